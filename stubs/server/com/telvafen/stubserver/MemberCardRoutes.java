/*
 * Backend stand-in, the member's cards (state Cards): the cards bought and the cards added (bound
 * by number and password), their details and money records, remark, password, safety questions,
 * recharge and paying a service order with a card.
 *   memberCard/list            token -> {"success":true,"list":[card]} the cards bought (bean MemberCard;
 *                              card: "Id","name","cardNumber","remark","buyTime","cardMonney","status",
 *                              "reservedPhoneNumber")
 *   addMemberCard/list         token -> the same for the cards added
 *   memberCard/delete          token, ids ("3,7") -> the cards leave the bought list
 *   addMemberCard/delete       token, ids -> the cards leave the added list
 *   autoAdd/memberCard         token, cardNumber, reservedPhoneNumber (the card password) -> adds the card
 *   memberCard/detail,
 *   addMemberCard/detail       token, id -> {"success":true,"status","exitsSafeProblem","entity":{"Id",
 *                              "totalMoney","remark","name","cardNumber","buyTime","reservedPhoneNumber"},
 *                              "list":[{"rechargeTime","type","rechargeType","memberCardMoney","cardMoney"}]}
 *                              (bean MemberCardDetails; records newest first)
 *   change/remark              token, id, remark -> sets the holder's name
 *   cardSafe/tips              token, id, question, answer -> sets (or replaces) a safety question
 *   memberCard/modifyPassword  token, id, oldPassword, newPassword
 *   memberCard/hasProblem      token, id -> success when the card has safety questions
 *   safeProblem/list           token, id -> {"success":true,"list":[{"question"}]}
 *   verify/safeProblem         id, question1..n, answer1..n (GET, no token) -> success when every
 *                              question of the card is answered right
 *   memberCard/resetPassword   token, id, password -> sets the password once the questions were
 *                              answered right
 *   memberCard/recharge        token, id -> {"success":true,"activityMessage":{"Id","activityUrl"},
 *                              "entity":{"cardNumber"},"payType":[{"Id","name","code"}],"list":[tier]}
 *                              (bean Recharge; tier: "totalMoney","unit" yuan|baifen,"disount","disountMoney")
 *   memberCard/rechargeConfirm token, money (paid), cardMoney (credited), payTypeId, id,
 *                              cardAcivityCategoryId -> a recharge order waiting for payment:
 *                              {"success":true,"entity":{"orderNumber"},"alipayRequestString",
 *                              "weixinPrepayMap":{"appid","noncestr","package","partnerid","prepayid",
 *                              "sign","timestamp"}}. The amounts must follow the activity's tiers.
 *                              The card is credited only when the payment service reports the order
 *                              paid (Cards.settle), which the stand-in's billing never does by itself.
 *   memberCard/payment         orderNumber, memberCardId, reservedPhoneNumber -> pays an unpaid service
 *                              order (OrderRoutes.OrderBook, its "money" less the red packets used)
 *                              or package purchase (SetMealRoutes.MealBook) from an added card in use
 * The order confirmations list the cards for member-card pay (payingCards, cannotPay).
 * Calls with token answer {"success":false,"message":"请先登录"} without a token that sign-in handed out.
 */
package com.telvafen.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MemberCardRoutes implements Route {
    public static final String ACTIVE = "youxiao";
    public static final String EXPIRED = "yishixiao";
    static final String NO_CARD = "会员卡信息有误";

    @Override
    public void register(Routes routes) {
        routes.on("memberCard/list", request -> list(request, true));
        routes.on("addMemberCard/list", request -> list(request, false));
        routes.on("memberCard/delete", request -> delete(request, true));
        routes.on("addMemberCard/delete", request -> delete(request, false));
        routes.on("autoAdd/memberCard", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            Cards cards = request.state().area(Cards.class);
            Card card = cards.byNumber(request.param("cardNumber", "").trim());
            if (card == null || !card.password.equals(request.param("reservedPhoneNumber", ""))) {
                return Json.fail("卡号或密码错误");
            }
            if (!ACTIVE.equals(card.status)) {
                return Json.fail("该会员卡已失效");
            }
            if (card.added) {
                return Json.fail("该会员卡已添加");
            }
            card.added = true;
            return Json.ok("message", "添加成功");
        });
        routes.on("memberCard/detail", MemberCardRoutes::detail);
        routes.on("addMemberCard/detail", MemberCardRoutes::detail);
        routes.on("change/remark", request -> {
            Card card = signedInCard(request);
            if (card == null) {
                return failure(request);
            }
            String remark = request.param("remark", "").trim();
            if (remark.length() > 10) {
                return Json.fail("持卡人名称不能超过10个字");
            }
            card.remark = remark;
            return Json.ok("message", "保存成功");
        });
        routes.on("cardSafe/tips", request -> {
            Card card = signedInCard(request);
            if (card == null) {
                return failure(request);
            }
            String question = request.param("question", "").trim();
            String answer = request.param("answer", "").trim();
            if (question.isEmpty() || answer.isEmpty()) {
                return Json.fail("请填写问题和答案");
            }
            card.questions.put(question, answer);
            return Json.ok();
        });
        routes.on("memberCard/modifyPassword", request -> {
            Card card = signedInCard(request);
            if (card == null) {
                return failure(request);
            }
            if (!card.password.equals(request.param("oldPassword", ""))) {
                return Json.fail("原密码错误");
            }
            String password = request.param("newPassword", "");
            if (!isPassword(password)) {
                return Json.fail("密码格式错误");
            }
            card.password = password;
            return Json.ok();
        });
        routes.on("memberCard/hasProblem", request -> {
            Card card = signedInCard(request);
            if (card == null) {
                return failure(request);
            }
            if (card.questions.isEmpty()) {
                return Json.fail("该会员卡未设置安全问题");
            }
            return Json.ok();
        });
        routes.on("safeProblem/list", request -> {
            Card card = signedInCard(request);
            if (card == null) {
                return failure(request);
            }
            List<Object> list = new ArrayList<>();
            for (String question : card.questions.keySet()) {
                list.add(Json.obj("question", question));
            }
            return Json.ok("list", list);
        });
        routes.on("verify/safeProblem", request -> {
            Card card = request.state().area(Cards.class).byId(request.param("id"));
            if (card == null || card.questions.isEmpty()) {
                return Json.fail(NO_CARD);
            }
            Map<String, String> answers = new LinkedHashMap<>();
            for (int i = 1; request.has("question" + i); i++) {
                answers.put(request.param("question" + i), request.param("answer" + i, "").trim());
            }
            if (!answers.equals(card.questions)) {
                card.verified = false;
                return Json.fail("安全问题答案错误");
            }
            card.verified = true;
            return Json.ok();
        });
        routes.on("memberCard/resetPassword", request -> {
            Card card = signedInCard(request);
            if (card == null) {
                return failure(request);
            }
            if (!card.verified) {
                return Json.fail("请先回答安全问题");
            }
            String password = request.param("password", "");
            if (!isPassword(password)) {
                return Json.fail("密码格式错误");
            }
            card.password = password;
            card.verified = false;
            return Json.ok();
        });
        routes.on("memberCard/recharge", request -> {
            Card card = signedInCard(request);
            if (card == null) {
                return failure(request);
            }
            Cards cards = request.state().area(Cards.class);
            List<Object> payTypes = new ArrayList<>();
            payTypes.add(Json.obj("Id", Cards.ALIPAY, "name", "支付宝支付", "code", "zhifubao"));
            payTypes.add(Json.obj("Id", Cards.WECHAT, "name", "微信支付", "code", "weixin"));
            List<Object> tiers = new ArrayList<>();
            for (Tier tier : cards.tiers) {
                tiers.add(Json.obj("totalMoney", tier.totalMoney, "unit", tier.unit, "disount", tier.text,
                        "disountMoney", tier.value));
            }
            return Json.ok("activityMessage", Json.obj("Id", cards.activityId,
                            "activityUrl", MemberRoutes.Account.PAGES + "card/activity?id=" + cards.activityId),
                    "entity", Json.obj("cardNumber", card.cardNumber),
                    "payType", payTypes,
                    "list", tiers);
        });
        routes.on("memberCard/rechargeConfirm", request -> {
            Card card = signedInCard(request);
            if (card == null) {
                return failure(request);
            }
            if (!ACTIVE.equals(card.status)) {
                return Json.fail("该会员卡已失效");
            }
            Cards cards = request.state().area(Cards.class);
            double money;
            double cardMoney;
            long payTypeId;
            try {
                money = Double.parseDouble(request.param("money", ""));
                cardMoney = Double.parseDouble(request.param("cardMoney", ""));
                payTypeId = Long.parseLong(request.param("payTypeId", ""));
            } catch (NumberFormatException e) {
                return Json.fail("充值金额有误");
            }
            if (payTypeId != Cards.ALIPAY && payTypeId != Cards.WECHAT) {
                return Json.fail("请选择支付方式");
            }
            if (!cards.amountsAgree(money, cardMoney)) {
                return Json.fail("充值金额有误");
            }
            Recharge recharge = new Recharge();
            recharge.orderNumber = "CZ" + request.state().nextId();
            recharge.cardId = card.id;
            recharge.money = money;
            recharge.cardMoney = cardMoney;
            recharge.payTypeId = payTypeId;
            cards.recharges.add(recharge);
            String amount = money(money);
            return Json.ok("entity", Json.obj("orderNumber", recharge.orderNumber),
                    "alipayRequestString", "out_trade_no=" + recharge.orderNumber + "&total_amount=" + amount
                            + "&subject=会员卡充值",
                    "weixinPrepayMap", Json.obj("appid", "wx-stand-in", "noncestr", recharge.orderNumber,
                            "package", "Sign=WXPay", "partnerid", "stand-in", "prepayid", "wx" + recharge.orderNumber,
                            "sign", "stand-in", "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        });
        routes.on("memberCard/payment", request -> {
            Cards cards = request.state().area(Cards.class);
            Card card = cards.byId(request.param("memberCardId"));
            if (card == null || !card.added) {
                return Json.fail(NO_CARD);
            }
            if (!card.password.equals(request.param("reservedPhoneNumber", ""))) {
                return Json.fail("会员卡密码错误");
            }
            if (!ACTIVE.equals(card.status)) {
                return Json.fail("该会员卡已失效");
            }
            String orderNumber = request.param("orderNumber", "");
            Map<String, Object> order = request.state().area(OrderRoutes.OrderBook.class).find(orderNumber);
            SetMealRoutes.MealBook meals = request.state().area(SetMealRoutes.MealBook.class);
            double price;
            if (order != null && OrderRoutes.OrderBook.UNPAID.equals(OrderRoutes.OrderBook.status(order))) {
                Object redPackets = order.get("balanceAmount");
                price = ((Number) order.get("money")).doubleValue() - (redPackets == null ? 0 : ((Number) redPackets).doubleValue());
            } else if (order == null && Boolean.FALSE.equals(meals.isPaid(orderNumber))) {
                price = meals.money(orderNumber);
            } else {
                return Json.fail("订单不存在或已支付");
            }
            if (card.money + 0.005 < price) {
                return Json.fail("会员卡余额不足");
            }
            card.money -= price;
            card.record("consume", "订单支付", price);
            if (order != null) {
                OrderingRoutes.setStatus(request.state(), order, OrderingRoutes.PAID);
            } else {
                meals.paid(orderNumber);
            }
            return Json.ok("message", "支付成功");
        });
    }

    /**
     * The member's cards that can pay an order (added and in use), as the order confirmations list
     * them for member-card pay: [{"Id","name","cardNumber","cardMoney"}] (OrderSureEntity.ListEntity).
     */
    static List<Object> payingCards(StubState state) {
        List<Object> list = new ArrayList<>();
        for (Card card : state.area(Cards.class).cards) {
            if (card.added && ACTIVE.equals(card.status)) {
                list.add(Json.obj("Id", card.id, "name", card.name, "cardNumber", card.cardNumber, "cardMoney", card.money));
            }
        }
        return list;
    }

    /**
     * Why the member's cards can't pay due, in the words the order screens act on ("添加": no card
     * added, "余额": none holds enough), or null when one can.
     */
    static String cannotPay(StubState state, double due) {
        boolean any = false;
        for (Card card : state.area(Cards.class).cards) {
            if (card.added && ACTIVE.equals(card.status)) {
                any = true;
                if (card.money + 0.005 >= due) {
                    return null;
                }
            }
        }
        return any ? "会员卡余额不足，请先充值" : "您还没有可用的会员卡，请先添加会员卡";
    }

    private static Object list(StubRequest request, boolean bought) {
        if (!request.signedIn()) {
            return Json.fail(MemberRoutes.NOT_SIGNED_IN);
        }
        List<Object> list = new ArrayList<>();
        for (Card card : request.state().area(Cards.class).cards) {
            if (bought ? card.bought : card.added) {
                list.add(Json.obj("Id", card.id, "name", card.name, "cardNumber", card.cardNumber,
                        "remark", card.remark, "buyTime", card.buyTime, "cardMonney", money(card.money),
                        "status", card.status, "reservedPhoneNumber", card.password));
            }
        }
        return Json.ok("list", list);
    }

    private static Object delete(StubRequest request, boolean bought) {
        if (!request.signedIn()) {
            return Json.fail(MemberRoutes.NOT_SIGNED_IN);
        }
        Cards cards = request.state().area(Cards.class);
        List<Card> chosen = new ArrayList<>();
        for (String id : request.param("ids", "").split(",")) {
            Card card = cards.byId(id.trim());
            if (card == null || !(bought ? card.bought : card.added)) {
                return Json.fail("请选择要删除的会员卡");
            }
            chosen.add(card);
        }
        for (Card card : chosen) {
            if (bought) {
                card.bought = false;
            } else {
                card.added = false;
            }
        }
        return Json.ok("message", "删除成功");
    }

    private static Object detail(StubRequest request) {
        Card card = signedInCard(request);
        if (card == null) {
            return failure(request);
        }
        List<Object> list = new ArrayList<>();
        for (int i = card.records.size() - 1; i >= 0; i--) {
            list.add(card.records.get(i));
        }
        return Json.ok("status", card.status, "exitsSafeProblem", !card.questions.isEmpty(),
                "entity", Json.obj("Id", card.id, "totalMoney", money(card.money), "remark", card.remark,
                        "name", card.name, "cardNumber", card.cardNumber, "buyTime", card.buyTime,
                        "reservedPhoneNumber", card.password),
                "list", list);
    }

    /**
     * The card named by the "id" parameter of a signed-in call, or null (see failure).
     */
    private static Card signedInCard(StubRequest request) {
        if (!request.signedIn()) {
            return null;
        }
        return request.state().area(Cards.class).byId(request.param("id"));
    }

    private static Object failure(StubRequest request) {
        return Json.fail(request.signedIn() ? NO_CARD : MemberRoutes.NOT_SIGNED_IN);
    }

    static boolean isPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{4,11}");
    }

    static String money(double money) {
        return String.format(Locale.ROOT, "%.2f", money);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /**
     * All member cards the stand-in knows: the ones the account bought (bought), the ones it added
     * (added), and cards sold elsewhere that can be added by number and password. Also the
     * recharge activity's tiers, highest first, and the recharge orders made.
     */
    public static class Cards {
        public static final long ALIPAY = 1;
        public static final long WECHAT = 2;

        public final List<Card> cards = new ArrayList<>();
        public final long activityId = 7;
        public final List<Tier> tiers = new ArrayList<>();
        public final List<Recharge> recharges = new ArrayList<>();
        private int lastId = 100;

        Cards() {
            tiers.add(new Tier(1000, "yuan", "充1000元送100元", 100));
            tiers.add(new Tier(500, "yuan", "充500元送30元", 30));
        }

        /**
         * A card sold outside the app (not yet added to the account).
         */
        public Card issue(String name, String cardNumber, String password, double money) {
            Card card = new Card();
            card.id = ++lastId;
            card.name = name;
            card.cardNumber = cardNumber;
            card.password = password;
            card.money = money;
            card.buyTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            cards.add(card);
            return card;
        }

        /**
         * A card the account bought in the app: it shows in the bought list.
         */
        public Card buy(String name, String cardNumber, String password, double money) {
            Card card = issue(name, cardNumber, password, money);
            card.bought = true;
            card.record("recharge", "购卡", money);
            return card;
        }

        public Card byId(String id) {
            for (Card card : cards) {
                if (String.valueOf(card.id).equals(id)) {
                    return card;
                }
            }
            return null;
        }

        public Card byNumber(String cardNumber) {
            for (Card card : cards) {
                if (card.cardNumber.equals(cardNumber)) {
                    return card;
                }
            }
            return null;
        }

        /**
         * True when paying money for cardMoney follows the first tier that cardMoney's base amount
         * reaches (or pays money for money below every tier), for at least 200 yuan.
         */
        boolean amountsAgree(double money, double cardMoney) {
            for (Tier tier : tiers) {
                if ("yuan".equals(tier.unit) && money >= tier.totalMoney) {
                    return Math.abs(cardMoney - money - tier.value) < 0.005 && money >= 200;
                }
                if ("baifen".equals(tier.unit) && cardMoney >= tier.totalMoney) {
                    return Math.abs(money - cardMoney * tier.value / 100.0) < 0.005 && cardMoney >= 200;
                }
            }
            return Math.abs(money - cardMoney) < 0.005 && money >= 200;
        }

        /**
         * The payment service reports the recharge order paid: the card is credited once.
         */
        public boolean settle(String orderNumber) {
            for (Recharge recharge : recharges) {
                if (recharge.orderNumber.equals(orderNumber) && !recharge.paid) {
                    recharge.paid = true;
                    Card card = byId(String.valueOf(recharge.cardId));
                    card.money += recharge.cardMoney;
                    card.record("recharge", recharge.payTypeId == ALIPAY ? "支付宝" : "微信", recharge.cardMoney);
                    return true;
                }
            }
            return false;
        }
    }

    public static class Card {
        public int id;
        public String name;
        public String cardNumber;
        public String password;
        public String remark;
        public String buyTime;
        public String status = ACTIVE;
        public double money;
        public boolean bought;
        public boolean added;
        /**
         * Safety questions and their answers, in the order set.
         */
        public final Map<String, String> questions = new LinkedHashMap<>();
        /**
         * The card's money records, oldest first, in the shape of MemberCardDetails.Details.
         */
        public final List<Map<String, Object>> records = new ArrayList<>();
        /**
         * True once the safety questions were answered right, until the password is reset.
         */
        boolean verified;

        void record(String type, String rechargeType, double amount) {
            records.add(Json.obj("rechargeTime", now(), "type", type, "rechargeType", rechargeType,
                    "memberCardMoney", money(amount), "cardMoney", money(this.money)));
        }
    }

    /**
     * One tier of the recharge activity: from totalMoney on, "yuan" adds value yuan to the card,
     * "baifen" charges value percent of the amount.
     */
    public static class Tier {
        public final long totalMoney;
        public final String unit;
        public final String text;
        public final double value;

        public Tier(long totalMoney, String unit, String text, double value) {
            this.totalMoney = totalMoney;
            this.unit = unit;
            this.text = text;
            this.value = value;
        }
    }

    public static class Recharge {
        public String orderNumber;
        public int cardId;
        public double money;
        public double cardMoney;
        public long payTypeId;
        public boolean paid;
    }
}
