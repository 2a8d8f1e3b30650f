/*
 * Backend stand-in, the shop's goods besides services: membership cards for sale and
 * blood-pressure monitors (category "xueyaji", listed by OrderingRoutes' serve/list and ordered
 * like a service, on site). State: Shop.
 *   meberCard/serverlist   -> {"success":true,"list":[{"Id","fullAppPhoto","name","centerPrice",
 *                          "buyCount","min_price","minCountPrice","marketPrice","activityStauts",
 *                          "summary","minCount"}]}: the cards for sale
 *   memberCard/serveDetail id -> {"success":true,"entity":{..,"options":[{"name","Id","marketPrice",
 *                          "maxCount","minCount","minCountPrice","price","optionPrice",
 *                          "minOptionPrice","content"}],"Isdeliver"},"payType":[..],"xieyiInfo",
 *                          "memberInstructions"}
 *   memberCard/validateCount count -> success while 1 <= count <= 5, else the limit as message
 *   memberCard/confirm     token, serveId, serveOptionId, count, money, payTypeId, addressId ..
 *                          -> {"success":true,"entity":{"orderNumber"},"alipayRequestString"|
 *                          "weixinPrepayMap"}; money must be the option's price for the count;
 *                          the card order waits for payment (cash on delivery: paid on delivery);
 *                          once paid (WeChatPayRoutes' notice) its cards are the member's bought
 *                          cards (MemberCardRoutes.Cards)
 */
package com.telvafen.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CardShopRoutes implements Route {
    static final int MAX_CARDS = 5;

    @Override
    public void register(Routes routes) {
        routes.on("meberCard/serverlist", request -> {
            Shop shop = request.state().area(Shop.class);
            List<Object> list = new ArrayList<>();
            for (Card card : shop.cards) {
                CardOption cheapest = card.options.get(0);
                list.add(Json.obj("Id", String.valueOf(card.id), "fullAppPhoto", "", "name", card.name,
                        "centerPrice", cheapest.price, "buyCount", String.valueOf(shop.sold(card.id)),
                        "min_price", cheapest.price, "minCountPrice", cheapest.price, "marketPrice", cheapest.marketPrice,
                        "activityStauts", false, "summary", card.summary, "minCount", 1));
            }
            return Json.ok("list", list);
        });
        routes.on("memberCard/serveDetail", request -> {
            Card card = request.state().area(Shop.class).card(request.param("id", ""));
            if (card == null) {
                return Json.fail("会员卡不存在或已下架");
            }
            List<Object> options = new ArrayList<>();
            for (CardOption option : card.options) {
                options.add(Json.obj("name", option.name, "Id", String.valueOf(option.id), "marketPrice", Double.parseDouble(option.marketPrice),
                        "maxCount", MAX_CARDS, "minCount", 1, "minCountPrice", Double.parseDouble(option.price),
                        "price", Double.parseDouble(option.price), "optionPrice", Double.parseDouble(option.price),
                        "minOptionPrice", Double.parseDouble(option.price), "content", "<p>" + option.name + "：" + card.summary + "</p>"));
            }
            CardOption first = card.options.get(0);
            Map<String, Object> entity = Json.obj("Id", String.valueOf(card.id), "name", card.name, "subHead", card.summary,
                    "fullAppPhoto", "", "supportMemberCard", false, "areaProjectCode", "", "options", options,
                    "centerPrice", Double.parseDouble(first.price), "price", Double.parseDouble(first.price),
                    "marketPrice", Double.parseDouble(first.marketPrice), "min_price", Double.parseDouble(first.price),
                    "minCountPrice", Double.parseDouble(first.price), "minCount", 1, "maxCount", MAX_CARDS,
                    "content", "<p>" + card.summary + "</p>", "offerInvoice", true, "Isdeliver", true);
            return Json.ok("entity", entity, "payType", OrderingRoutes.payTypes(),
                    "xieyiInfo", "<p>会员卡售出后不退不换，余额可用于支付平台内的服务。</p>",
                    "memberInstructions", MemberRoutes.Account.PAGES + "member/instructions");
        });
        routes.on("memberCard/validateCount", request -> {
            int count;
            try {
                count = Integer.parseInt(request.param("count", ""));
            } catch (NumberFormatException e) {
                return Json.fail("请输入正确的数量");
            }
            if (count < 1 || count > MAX_CARDS) {
                return Json.fail("每次最多购买" + MAX_CARDS + "张会员卡");
            }
            return Json.ok();
        });
        routes.on("memberCard/confirm", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            Shop shop = request.state().area(Shop.class);
            Card card = shop.card(request.param("serveId", ""));
            CardOption option = card == null ? null : card.option(request.param("serveOptionId", ""));
            if (option == null) {
                return Json.fail("请选择会员卡");
            }
            int count;
            try {
                count = Integer.parseInt(request.param("count", ""));
            } catch (NumberFormatException e) {
                return Json.fail("请输入正确的数量");
            }
            if (count < 1 || count > MAX_CARDS) {
                return Json.fail("每次最多购买" + MAX_CARDS + "张会员卡");
            }
            double money = Double.parseDouble(option.price) * count;
            double sent = OrderingRoutes.number(request.param("money", ""));
            if (Double.isNaN(sent) || Math.abs(sent - money) > 0.005) {
                return Json.fail("订单金额有误，请重新下单");
            }
            if (request.param("addressId", "").isEmpty()) {
                return Json.fail("请选择收货地址");
            }
            String[] payType = OrderingRoutes.payType(request.param("payTypeId", ""));
            if (payType == null || "memberCard".equals(payType[1])) {
                return Json.fail("请选择支付方式");
            }
            String orderNumber = "HYK" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + request.state().nextId();
            shop.orders.add(0, Json.obj("orderNumber", orderNumber, "serveId", card.id, "optionId", option.id,
                    "name", card.name + "-" + option.name, "count", count, "money", money, "payType", payType[1],
                    "status", "xianjin".equals(payType[1]) ? "huodaofukuan" : OrderRoutes.OrderBook.UNPAID,
                    "addressId", request.param("addressId", ""), "remark", request.param("remark", ""),
                    "createTime", OrderingRoutes.now()));
            Map<String, Object> answer = Json.ok("entity", Json.obj("orderNumber", orderNumber));
            if ("zhifubao".equals(payType[1])) {
                // The order string holds only out_trade_no and total_amount, unlike an Alipay app
                // payment string, which also carries app_id, method, biz_content and a sign made
                // with the merchant's key.
                answer.put("alipayRequestString", "out_trade_no=" + orderNumber + "&total_amount=" + OrderingRoutes.money(money));
            } else if ("weixin".equals(payType[1])) {
                // The fields are fixed or built from the order number (the appid, the partnerid, a
                // prepayid of "wx" plus the number, a sign of "stub"), unlike WeChat Pay, whose
                // prepayid comes from its unified order and whose sign is a signature over these
                // fields made with the merchant's key.
                answer.put("weixinPrepayMap", Json.obj("appid", "stub-wechat-app", "noncestr", orderNumber,
                        "package", "Sign=WXPay", "partnerid", "stub-partner", "prepayid", "wx" + orderNumber,
                        "sign", "stub", "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            }
            return answer;
        });
    }

    /**
     * The cards for sale, the card orders, and the blood-pressure monitors.
     */
    public static class Shop {
        final List<Card> cards = new ArrayList<>();
        /** Card orders, newest first: orderNumber, serveId, optionId, name, count, money, payType, status. */
        public final List<Map<String, Object>> orders = new ArrayList<>();
        final ServiceRoutes.Category monitors = new ServiceRoutes.Category("", "xueyaji", "血压计");

        Shop() {
            Card card = new Card(801, "365健康会员卡", "一年内享会员价、免费健康咨询与上门测血压");
            card.options.add(new CardOption(8011, "标准卡", "365.00", "498.00"));
            card.options.add(new CardOption(8012, "家庭卡", "680.00", "996.00"));
            cards.add(card);
            monitors.add(new ServiceRoutes.Service(901, "电子血压计（上门指导）", "上臂式电子血压计，护士上门教会使用", "399.00", "299.00", 1, "299.00", false));
        }

        Card card(String id) {
            for (Card card : cards) {
                if (String.valueOf(card.id).equals(id)) {
                    return card;
                }
            }
            return null;
        }

        /**
         * The card order of that number, or null.
         */
        Map<String, Object> order(String orderNumber) {
            for (Map<String, Object> order : orders) {
                if (order.get("orderNumber").equals(orderNumber)) {
                    return order;
                }
            }
            return null;
        }

        /**
         * Marks an unpaid card order paid and puts its cards among the member's bought cards, each
         * holding the option's price, its password the member's phone (reservedPhoneNumber);
         * false when there is no such unpaid order.
         */
        boolean paid(StubState state, String orderNumber) {
            Map<String, Object> order = order(orderNumber);
            if (order == null || !OrderRoutes.OrderBook.UNPAID.equals(order.get("status"))) {
                return false;
            }
            order.put("status", OrderingRoutes.PAID);
            CardOption option = card(String.valueOf(order.get("serveId"))).option(String.valueOf(order.get("optionId")));
            MemberCardRoutes.Cards cards = state.area(MemberCardRoutes.Cards.class);
            for (int i = 0; i < (Integer) order.get("count"); i++) {
                cards.buy((String) order.get("name"), String.format(Locale.ROOT, "HX%08d", state.nextId()), state.phone(),
                        Double.parseDouble(option.price));
            }
            return true;
        }

        int sold(long cardId) {
            int count = 0;
            for (Map<String, Object> order : orders) {
                if (Long.valueOf(cardId).equals(order.get("serveId"))) {
                    count++;
                }
            }
            return count;
        }

        /**
         * The monitor of that id, or null.
         */
        ServiceRoutes.Service monitor(long id) {
            for (ServiceRoutes.Service service : monitors.services) {
                if (service.id == id) {
                    return service;
                }
            }
            return null;
        }
    }

    static class Card {
        final long id;
        final String name;
        final String summary;
        final List<CardOption> options = new ArrayList<>();

        Card(long id, String name, String summary) {
            this.id = id;
            this.name = name;
            this.summary = summary;
        }

        CardOption option(String id) {
            for (CardOption option : options) {
                if (String.valueOf(option.id).equals(id)) {
                    return option;
                }
            }
            return null;
        }
    }

    static class CardOption {
        final long id;
        final String name;
        final String price;
        final String marketPrice;

        CardOption(long id, String name, String price, String marketPrice) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.marketPrice = marketPrice;
        }
    }
}
