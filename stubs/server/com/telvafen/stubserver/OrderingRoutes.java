/*
 * Backend stand-in, ordering a service and what follows: the services of a category, a service's
 * detail and reviews, placing, booking, paying, confirming, cancelling, deleting and reviewing an
 * order. Orders live in OrderRoutes.OrderBook; the services are ServiceRoutes' catalogue.
 *   serve/list            categoryCode, areaProjectCode (token optional) -> {"success":true,
 *                         "entity":{"name","remark"},"list":[service rows]} (bean ServiceInfo;
 *                         min_price and minCountPrice with the sign "￥", which the list strips);
 *                         an unknown category: success false
 *   serve/detail          id -> {"success":true,"entity":{..},"payType":[..],"balanceAmount",
 *                         "memberInstructions"}; an unknown service: success false
 *   serveEvaluate/list    serveId -> {"success":true,"list":[{"score","content","evaluateDate",
 *                         "member":{"avatarUrl","mobilePhone","username"}}]}, newest first
 *   serveOrder/confirm    token, serveId, count, serveTime, money, payTypeId, balanceAmount (red
 *                         packets used), addressId, remark, offerInvoice, billType, billhead,
 *                         Isdeliver (one of the member's addresses, whose contact, phone and
 *                         address the order keeps) -> {"success":true,"entity":{"orderNumber"},"list":[],
 *                         "alipayRequestString","weixinPrepayMap":{..,"package",..}}. The price is
 *                         worked out again from the catalogue (member prices when the account
 *                         bought the 365 product); a money that differs, a count out of range, red
 *                         packets beyond the balance, a booked-only service: success false.
 *                         The service time ("yyyy-MM-dd HH:mm") is kept and answered with seconds,
 *                         as a date-time column reads it back; one that is no date-time: success false.
 *                         The order waits for payment (30 minutes) unless paid in full by red
 *                         packets (yizhifu) or cash on delivery (yixiadan, no time limit).
 *                         Member-card pay lists the member's cards in "list" (MemberCardRoutes;
 *                         refused, with the word the app acts on, when no card is added or none
 *                         holds enough).
 *   serveOrder/book       the same without payment, only for services that are booked (canBook)
 *   serveOrder/detail     orderNumber -> {"success":true,"entity":order,"sorderEvaluation":{..}}
 *   serveOrderStatus/list token, orderNumber -> {"success":true,"list":[{"operateTime",
 *                         "currentStatus":{"name","code","display"}}]}, oldest first
 *   serveOrder/cancel     token, orderNumber: an order not yet paid -> yiquxiao (red packets back)
 *   serveOrder/validate   token, orderNumber: a paid, dispatched, cash or booked order -> yiqueren
 *   serveOrder/delete     token, orderNumber: a cancelled, refunded, lapsed or reviewed order goes
 *   serveOrder/evaluate   token, orderNumber, serveId, score 1-5, content: a confirmed order (a
 *                         package's dispatched/started/finished one too) -> yipingjia; the review
 *                         is listed by serveEvaluate/list
 *   serveOrder/PayDetail  orderNumber -> {"success":true,"payTypeWay":[..],"entity":order}
 *   serveOrder/PayConfirm orderNumber, payTypeId -> as serveOrder/confirm for an unpaid order
 *   serveOrder/paySuccess token, orderNumber: the app's word that Alipay answered paid -> yizhifu
 *   again/order (GET)     token, orderNumber -> {"success":true,"totalPrice","count","balanceAmount",
 *                         "payType":[..],"entity":service detail}: the same service and count at
 *                         today's price; a package visit or a service no longer sold: success false
 * serve/list, serve/detail and the order calls take the blood-pressure monitors of CardShopRoutes
 * (category "xueyaji", ordered on site) like services.
 * Calls with token answer success false without a token that sign-in handed out.
 */
package com.telvafen.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderingRoutes implements Route {
    /**
     * Minutes an unpaid order waits for payment before it lapses.
     */
    static final int MINUTES_TO_PAY = 30;
    static final String PAID = "yizhifu";
    static final String CANCELLED = "yiquxiao";
    static final String CONFIRMED = "yiqueren";
    static final String REVIEWED = "yipingjia";

    /**
     * The ways to pay: name, code, Id.
     */
    static final String[][] PAY_TYPES = {
            {"会员卡支付", "memberCard", "1"},
            {"支付宝支付", "zhifubao", "2"},
            {"微信支付", "weixin", "3"},
            {"货到付款", "xianjin", "4"}};

    @Override
    public void register(Routes routes) {
        routes.on("serve/list", request -> {
            String projectCode = request.param("areaProjectCode", "");
            ServiceRoutes.Category category = request.state().area(ServiceRoutes.Catalog.class)
                    .category(projectCode, request.param("categoryCode", ""));
            boolean monitors = "xueyaji".equals(request.param("categoryCode")) && ServiceRoutes.isProject(request.state(), projectCode);
            if (monitors) {
                category = request.state().area(CardShopRoutes.Shop.class).monitors;
            }
            if (category == null) {
                return Json.fail("该地区暂无此类服务");
            }
            boolean member = request.state().area(MemberRoutes.Account.class).boughtProduct;
            List<Object> list = new ArrayList<>();
            for (ServiceRoutes.Service service : category.services) {
                Terms terms = Terms.of(service);
                list.add(Json.obj("Id", String.valueOf(service.id), "name", service.name, "fullAppPhoto", "",
                        "centerPrice", money(terms.unitPrice(false)), "buyCount", String.valueOf(bought(request.state(), service.id)),
                        "activityStauts", false, "summary", service.summary,
                        "min_price", "￥" + money(terms.basePrice(true)), "minCountPrice", "￥" + money(terms.basePrice(false)),
                        "marketPrice", service.marketPrice, "minCount", service.minCount,
                        "content", service.summary,
                        "attributes", Json.obj("url", monitors ? MemberRoutes.Account.PAGES + "xueyaji/" + service.id : "")));
            }
            return Json.ok("entity", Json.obj("name", category.name, "remark", member ? "365会员尊享会员价" : "专业上门，放心省心"),
                    "list", list);
        });
        routes.on("serve/detail", request -> {
            ServiceRoutes.Service service = service(request.state(), request.param("id"));
            if (service == null) {
                return Json.fail("服务不存在或已下架");
            }
            Map<String, Object> entity = entity(service);
            MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);
            return Json.ok("entity", entity, "payType", payTypes(), "balanceAmount", money(account.balance),
                    "memberInstructions", MemberRoutes.Account.PAGES + "member/instructions");
        });
        routes.on("serveEvaluate/list", request -> {
            List<Object> reviews = request.state().area(Reviews.class).byServe.get(request.param("serveId", ""));
            return Json.ok("list", reviews == null ? new ArrayList<>() : reviews);
        });
        routes.on("serveOrder/confirm", request -> place(request, false));
        routes.on("serveOrder/book", request -> place(request, true));
        routes.on("serveOrder/detail", request -> {
            OrderRoutes.OrderBook book = request.state().area(OrderRoutes.OrderBook.class);
            Map<String, Object> order = book.find(request.param("orderNumber", ""));
            if (order == null) {
                return Json.fail("订单不存在");
            }
            Object review = request.state().area(Reviews.class).byOrder.get(order.get("orderNumber"));
            return Json.ok("entity", book.toJson(order), "sorderEvaluation", review);
        });
        routes.on("serveOrderStatus/list", request -> {
            Map<String, Object> order = signedInOrder(request);
            if (order == null) {
                return Json.fail(request.signedIn() ? "订单不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            List<Object> history = request.state().area(Reviews.class).history.get(order.get("orderNumber"));
            return Json.ok("list", history == null ? new ArrayList<>() : history);
        });
        routes.on("serveOrder/cancel", request -> {
            Map<String, Object> order = signedInOrder(request);
            if (order == null) {
                return Json.fail(request.signedIn() ? "订单不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            if (!OrderRoutes.OrderBook.UNPAID.equals(OrderRoutes.OrderBook.status(order))) {
                return Json.fail("订单已支付，请联系客服取消");
            }
            request.state().area(MemberRoutes.Account.class).balance += ((Number) order.get("balanceAmount")).doubleValue();
            order.put("balanceAmount", 0.0);
            setStatus(request.state(), order, CANCELLED);
            return Json.ok("message", "订单已取消");
        });
        routes.on("serveOrder/validate", request -> {
            Map<String, Object> order = signedInOrder(request);
            if (order == null) {
                return Json.fail(request.signedIn() ? "订单不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            String status = OrderRoutes.OrderBook.status(order);
            boolean unpaidButSettledLater = OrderRoutes.OrderBook.UNPAID.equals(status)
                    && (isCash(order) || Boolean.TRUE.equals(((Map<?, ?>) order.get("serve")).get("canBook")));
            if (!unpaidButSettledLater && !PAID.equals(status) && !"yipaidan".equals(status)
                    && !"fuwukaishi".equals(status) && !"fuwuwancheng".equals(status)) {
                return Json.fail("订单当前状态不能确认");
            }
            setStatus(request.state(), order, CONFIRMED);
            return Json.ok("message", "已确认服务");
        });
        routes.on("serveOrder/delete", request -> {
            Map<String, Object> order = signedInOrder(request);
            if (order == null) {
                return Json.fail(request.signedIn() ? "订单不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            String status = OrderRoutes.OrderBook.status(order);
            if (!CANCELLED.equals(status) && !REVIEWED.equals(status) && !"yituikuan".equals(status)
                    && !OrderRoutes.OrderBook.LAPSED.equals(status)) {
                return Json.fail("订单进行中，不能删除");
            }
            request.state().area(OrderRoutes.OrderBook.class).remove((String) order.get("orderNumber"));
            return Json.ok("message", "订单已删除");
        });
        routes.on("serveOrder/evaluate", request -> {
            Map<String, Object> order = signedInOrder(request);
            if (order == null) {
                return Json.fail(request.signedIn() ? "订单不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            String status = OrderRoutes.OrderBook.status(order);
            boolean taocan = "taocan".equals(order.get("orderType"));
            boolean done = CONFIRMED.equals(status) || (taocan && ("yipaidan".equals(status)
                    || "fuwukaishi".equals(status) || "fuwuwancheng".equals(status)));
            if (!done) {
                return Json.fail("服务完成后才能评价");
            }
            int score;
            try {
                score = Integer.parseInt(request.param("score", ""));
            } catch (NumberFormatException e) {
                return Json.fail("请选择评分");
            }
            if (score < 1 || score > 5) {
                return Json.fail("请选择评分");
            }
            String content = request.param("content", "");
            String serveId = String.valueOf(((Map<?, ?>) order.get("serve")).get("Id"));
            MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);
            String date = now();
            Reviews reviews = request.state().area(Reviews.class);
            reviews.byServe.computeIfAbsent(serveId, k -> new ArrayList<>()).add(0, Json.obj("score", String.valueOf(score),
                    "content", content, "evaluateDate", date,
                    "member", Json.obj("avatarUrl", account.avatar == null ? "" : account.avatar,
                            "mobilePhone", request.state().phone(), "username", account.username == null ? "" : account.username)));
            reviews.byOrder.put((String) order.get("orderNumber"), Json.obj("evaluateDate", date, "content", content, "score", score));
            setStatus(request.state(), order, REVIEWED);
            return Json.ok("message", "评价成功");
        });
        routes.on("serveOrder/PayDetail", request -> {
            OrderRoutes.OrderBook book = request.state().area(OrderRoutes.OrderBook.class);
            Map<String, Object> order = book.find(request.param("orderNumber", ""));
            if (order == null || !OrderRoutes.OrderBook.UNPAID.equals(OrderRoutes.OrderBook.status(order))) {
                return Json.fail("订单不存在或已支付");
            }
            return Json.ok("payTypeWay", payTypes(), "entity", book.toJson(order));
        });
        routes.on("serveOrder/PayConfirm", request -> {
            OrderRoutes.OrderBook book = request.state().area(OrderRoutes.OrderBook.class);
            Map<String, Object> order = book.find(request.param("orderNumber", ""));
            if (order == null || !OrderRoutes.OrderBook.UNPAID.equals(OrderRoutes.OrderBook.status(order))) {
                return Json.fail("订单不存在或已支付");
            }
            String[] payType = payType(request.param("payTypeId", ""));
            if (payType == null) {
                return Json.fail("请选择支付方式");
            }
            double due = ((Number) order.get("money")).doubleValue() - ((Number) order.get("balanceAmount")).doubleValue();
            if ("memberCard".equals(payType[1]) && MemberCardRoutes.cannotPay(request.state(), due) != null) {
                return Json.fail(MemberCardRoutes.cannotPay(request.state(), due));
            }
            order.put("payType", Json.obj("name", payType[0], "code", payType[1]));
            return payAnswer(request.state(), order, payType);
        });
        routes.on("again/order", request -> {
            Map<String, Object> order = signedInOrder(request);
            if (order == null) {
                return Json.fail(request.signedIn() ? "订单不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            ServiceRoutes.Service service = service(request.state(), String.valueOf(((Map<?, ?>) order.get("serve")).get("Id")));
            if (service == null || !"serve".equals(order.get("orderType"))) {
                return Json.fail("该服务已下架，无法再次下单");
            }
            Terms terms = Terms.of(service);
            MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);
            int count = ((Number) order.get("serveCount")).intValue();
            double total = terms.basePrice(account.boughtProduct) + (count - service.minCount) * terms.unitPrice(account.boughtProduct);
            return Json.ok("totalPrice", total, "count", count, "balanceAmount", money(account.balance),
                    "payType", payTypes(), "entity", entity(service));
        });
        routes.on("serveOrder/paySuccess", request -> {
            Map<String, Object> order = signedInOrder(request);
            if (order == null) {
                return Json.fail(request.signedIn() ? "订单不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            if (!OrderRoutes.OrderBook.UNPAID.equals(OrderRoutes.OrderBook.status(order))
                    || !"zhifubao".equals(((Map<?, ?>) order.get("payType")).get("code"))) {
                return Json.fail("订单不是待支付的支付宝订单");
            }
            setStatus(request.state(), order, PAID);
            return Json.ok("message", "支付成功");
        });
    }

    /**
     * A service's detail as serve/detail answers it in "entity".
     */
    static Map<String, Object> entity(ServiceRoutes.Service service) {
        Terms terms = Terms.of(service);
        return Json.obj("Id", String.valueOf(service.id), "name", service.name, "subHead", service.summary,
                "code", service.category.code, "fullAppPhoto", "", "activityPriceManageId", 0, "supportMemberCard", true,
                "areaProjectCode", service.category.projectCode, "options", new ArrayList<>(),
                "centerPrice", terms.unitPrice(false), "price", terms.unitPrice(true), "marketPrice", Double.parseDouble(service.marketPrice),
                "min_price", terms.basePrice(true), "minCountPrice", terms.basePrice(false),
                "minCount", service.minCount, "maxCount", terms.maxCount,
                "content", "<p>" + service.summary + "</p>", "offerInvoice", terms.offerInvoice, "deliver", false,
                "doServeFirstTime", String.valueOf(terms.firstHours), "doServeLastDays", String.valueOf(terms.lastDays),
                "canOfflinePay", terms.canOfflinePay, "canBook", terms.canBook, "priceRemark", "");
    }

    /**
     * serveOrder/confirm and serveOrder/book: checks the order against the catalogue and adds it.
     */
    private static Object place(StubRequest request, boolean book) {
        if (!request.signedIn()) {
            return Json.fail(MemberRoutes.NOT_SIGNED_IN);
        }
        StubState state = request.state();
        ServiceRoutes.Service service = service(state, request.param("serveId"));
        if (service == null) {
            return Json.fail("服务不存在或已下架");
        }
        Terms terms = Terms.of(service);
        if (book != terms.canBook) {
            return Json.fail(book ? "该服务不支持预约" : "该服务需预约");
        }
        int count;
        try {
            count = Integer.parseInt(request.param("count", ""));
        } catch (NumberFormatException e) {
            return Json.fail("请输入正确的数量");
        }
        if (count < service.minCount || count > terms.maxCount) {
            return Json.fail("数量应在" + service.minCount + "到" + terms.maxCount + "之间");
        }
        String serveTime = serveTime(request.param("serveTime", ""));
        if (serveTime == null) {
            return Json.fail("请选择服务时间");
        }
        Map<String, Object> address = AddressRoutes.forOrder(state, request.param("addressId", ""));
        if (address == null) {
            return Json.fail("请选择服务地址");
        }
        MemberRoutes.Account account = state.area(MemberRoutes.Account.class);
        double money = terms.basePrice(account.boughtProduct) + (count - service.minCount) * terms.unitPrice(account.boughtProduct);
        double sent = number(request.param("money", ""));
        if (Double.isNaN(sent) || Math.abs(sent - money) > 0.005) {
            return Json.fail("订单金额有误，请重新下单");
        }
        String[] payType = null;
        double redPackets = 0;
        if (!book) {
            redPackets = request.param("balanceAmount", "").isEmpty() ? 0 : number(request.param("balanceAmount", ""));
            if (Double.isNaN(redPackets) || redPackets < 0 || redPackets > account.balance + 0.005 || redPackets > money + 0.005) {
                return Json.fail("红包抵用金额有误");
            }
            payType = payType(request.param("payTypeId", ""));
            if (payType == null && money - redPackets > 0.005) {
                return Json.fail("请选择支付方式");
            }
            if (payType != null && "xianjin".equals(payType[1]) && !terms.canOfflinePay) {
                return Json.fail("该服务不支持货到付款");
            }
            String refusal = payType != null && "memberCard".equals(payType[1]) && money - redPackets > 0.005
                    ? MemberCardRoutes.cannotPay(state, money - redPackets) : null;
            if (refusal != null) {
                return Json.fail(refusal);
            }
        }
        String orderNumber = "FW" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + state.nextId();
        Map<String, Object> order = Json.obj("orderNumber", orderNumber, "orderType", "serve",
                "serve", Json.obj("Id", service.id, "name", service.name, "marketPrice", Double.parseDouble(service.marketPrice),
                        "canBook", terms.canBook, "canOfflinePay", terms.canOfflinePay),
                "serveOption", Json.obj("Id", 0, "name", ""),
                "payType", payType == null ? Json.obj("name", "", "code", "") : Json.obj("name", payType[0], "code", payType[1]),
                "money", money, "balanceAmount", redPackets, "serveCount", count,
                "serveTime", serveTime, "createTime", now(),
                "contactMan", address.get("contactMan"), "mobilePhone", address.get("mobilePhone"),
                "address", address.get("address"), "addressId", request.param("addressId", ""), "remark", request.param("remark", ""),
                "supportOfferInvoice", terms.offerInvoice, "offerInvoice", "1".equals(request.param("offerInvoice")),
                "billType", request.param("billType", ""), "billhead", request.param("billhead", ""),
                "supportDeliver", false, "deliver", "1".equals(request.param("Isdeliver")),
                "serviceTelephone", "0592-12349", "areaProjectCode", service.category.projectCode);
        account.balance -= redPackets;
        OrderRoutes.OrderBook.setStatus(order, OrderRoutes.OrderBook.UNPAID);
        boolean waitsForPayment = !book && money - redPackets > 0.005 && !"xianjin".equals(payType[1]);
        state.area(OrderRoutes.OrderBook.class).add(order,
                waitsForPayment ? System.currentTimeMillis() + MINUTES_TO_PAY * 60_000L : 0);
        state.area(Reviews.class).record(order, OrderRoutes.OrderBook.UNPAID);
        if (!book && money - redPackets <= 0.005) {
            setStatus(state, order, PAID);
        }
        return payAnswer(state, order, payType);
    }

    /**
     * The answer to placing or paying an order: its number and what each way to pay needs (the
     * member's cards for member-card pay).
     */
    private static Map<String, Object> payAnswer(StubState state, Map<String, Object> order, String[] payType) {
        String orderNumber = (String) order.get("orderNumber");
        double due = ((Number) order.get("money")).doubleValue() - ((Number) order.get("balanceAmount")).doubleValue();
        boolean memberCard = payType != null && "memberCard".equals(payType[1]);
        Map<String, Object> answer = Json.ok("entity", Json.obj("orderNumber", orderNumber),
                "list", memberCard ? MemberCardRoutes.payingCards(state) : new ArrayList<>());
        if (payType != null && "zhifubao".equals(payType[1])) {
            answer.put("alipayRequestString", "out_trade_no=" + orderNumber + "&total_amount=" + money(due));
        }
        if (payType != null && "weixin".equals(payType[1])) {
            answer.put("weixinPrepayMap", Json.obj("appid", "stub-wechat-app", "noncestr", orderNumber,
                    "package", "Sign=WXPay", "partnerid", "stub-partner", "prepayid", "wx" + orderNumber,
                    "sign", "stub", "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        return answer;
    }

    /**
     * The order named by orderNumber when the call carries a valid token, else null.
     */
    private static Map<String, Object> signedInOrder(StubRequest request) {
        if (!request.signedIn()) {
            return null;
        }
        return request.state().area(OrderRoutes.OrderBook.class).find(request.param("orderNumber", ""));
    }

    static void setStatus(StubState state, Map<String, Object> order, String code) {
        OrderRoutes.OrderBook.setStatus(order, code);
        state.area(Reviews.class).record(order, code);
    }

    private static boolean isCash(Map<String, Object> order) {
        Object payType = order.get("payType");
        return payType instanceof Map && "xianjin".equals(((Map<?, ?>) payType).get("code"));
    }

    static List<Object> payTypes() {
        List<Object> list = new ArrayList<>();
        for (String[] payType : PAY_TYPES) {
            list.add(Json.obj("name", payType[0], "code", payType[1], "Id", payType[2]));
        }
        return list;
    }

    static String[] payType(String id) {
        for (String[] payType : PAY_TYPES) {
            if (payType[2].equals(id)) {
                return payType;
            }
        }
        return null;
    }

    static ServiceRoutes.Service service(StubState state, String id) {
        try {
            ServiceRoutes.Service service = state.area(ServiceRoutes.Catalog.class).service(Long.parseLong(id));
            return service != null ? service : state.area(CardShopRoutes.Shop.class).monitor(Long.parseLong(id));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /**
     * How many of the service's orders the book holds that were not cancelled.
     */
    private static int bought(StubState state, long serveId) {
        int count = 0;
        for (Map<String, Object> order : state.area(OrderRoutes.OrderBook.class).orders()) {
            Object serve = order.get("serve");
            if (serve instanceof Map && Long.valueOf(serveId).equals(((Map<?, ?>) serve).get("Id"))
                    && !CANCELLED.equals(OrderRoutes.OrderBook.status(order))) {
                count++;
            }
        }
        return count;
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /**
     * The service time the app sends ("yyyy-MM-dd HH:mm") as a date-time column reads it back,
     * with seconds; null when it is no date-time.
     */
    static String serveTime(String sent) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(sent));
        } catch (ParseException e) {
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    /**
     * The terms of a service beyond what the catalogue holds. Others pay minCountPrice for the
     * least amount and minPrice for each unit more; 365 members pay 90% of both.
     */
    static class Terms {
        final ServiceRoutes.Service service;
        final int maxCount = 10;
        final int firstHours = 2;
        final int lastDays = 7;
        final boolean offerInvoice = true;
        /** 陪同就医 is booked first and settled after the visit. */
        final boolean canBook;
        /** Household services may be paid in cash on the visit. */
        final boolean canOfflinePay;

        private Terms(ServiceRoutes.Service service) {
            this.service = service;
            this.canBook = "陪同就医".equals(service.name);
            this.canOfflinePay = "jiazhengfuwu".equals(service.category.code);
        }

        static Terms of(ServiceRoutes.Service service) {
            return new Terms(service);
        }

        double basePrice(boolean member) {
            double price = Double.parseDouble(service.minCountPrice);
            return member ? round(price * 0.9) : price;
        }

        double unitPrice(boolean member) {
            double price = Double.parseDouble(service.minPrice);
            return member ? round(price * 0.9) : price;
        }

        private static double round(double value) {
            return Math.round(value * 100) / 100.0;
        }
    }

    /**
     * Reviews by service and by order, and each order's status history.
     */
    public static class Reviews {
        final Map<String, List<Object>> byServe = new HashMap<>();
        final Map<String, Object> byOrder = new HashMap<>();
        final Map<String, List<Object>> history = new HashMap<>();

        Reviews() {
        }

        void record(Map<String, Object> order, String code) {
            history.computeIfAbsent((String) order.get("orderNumber"), k -> new ArrayList<>())
                    .add(Json.obj("operateTime", now(), "currentStatus", Json.obj("name", statusName(code), "code", code,
                            "display", statusName(code))));
        }

        static String statusName(String code) {
            switch (code) {
                case "yixiadan":
                    return "已下单";
                case PAID:
                    return "已支付";
                case "yipaidan":
                    return "已派单";
                case CONFIRMED:
                    return "已确认";
                case REVIEWED:
                    return "已评价";
                case CANCELLED:
                    return "已取消";
                default:
                    return code;
            }
        }
    }
}
