/*
 * Backend stand-in, service packages (taocan): the packages for sale per area project, buying
 * one, the member's bought packages and using a service from one. State: MealBook.
 *   taocan/list          areaProjectCode -> {"success":true,"list":[{"Id","code","name","summary",
 *                        "marketPrice","taocanPrice","buyCount","icon","activityStauts","content"}]}
 *   taocan/detail        id (token optional) -> {"success":true,"existsvoucher","voucherPrice",
 *                        "taocanUrl","entity":{"Id","code","subtitle","taocanPrice","taocanNumber",
 *                        "unEffectiveTime",..},"taocanContent":[..],"totalAmount","xieyiInfo",
 *                        "payType":[..]}; an unknown package: success false
 *   taocan/actvityMessage token, taocan=<id> (a news page's link) -> as taocan/detail
 *   taocanOrder/confirm  token, taocanId, payTypeId, money, addressId.. -> {"success":true,
 *                        "entity":{"orderNumber"},"list":[],"alipayRequestString"|"weixinPrepayMap"}.
 *                        money must be the package price less, for 365 members, the health-advice
 *                        part (jkzxPrice); members can't buy the health-advice package itself.
 *                        The purchase waits for payment and is listed once paid (MealBook.paid).
 *                        Member-card pay lists the member's cards in "list" (refused, with the
 *                        word the app acts on, when no card is added or none holds enough).
 *   taocanOrder/list     token -> {"success":true,"list":[SetMeal{"name","maturityTime",
 *                        "taocanNumber","leftAmount","totalAmount","appColor","status","orderNumber"}]}
 *   taocanOrder/detail   token, taocanOrderNumber -> {"success":true,"entity":{"name","taocanNumber"},
 *                        "taocanHelpUrl","taocanContent":[SetMealContent]}
 *   taocan/serve         token, taocanorderNumber, serveId, serveOptionId, serveTime, addressId,
 *                        remark: uses one visit of a valid package; the visit is a service order
 *                        at that address of the member
 *                        (orderType "taocan", status yipaidan) in OrderRoutes.OrderBook, its
 *                        serveTime kept with seconds as serveOrder/confirm keeps it
 *   agin/taocanOrder (GET) token, orderNumber of a package visit -> {"success":true,"entity":
 *                        {"serveName","optionName","serveId","optionId","doServeFirstTime",
 *                        "doServeLastDays"}} while the package has that visit left
 *   security/init        token -> {"success":true,"securityInfo","qustion","answer"}: the safety
 *                        tip the member set for the packages ("" when none)
 *   security/question    token, question, answer -> sets the tip; both present, the answer at most
 *                        15 characters
 *   security/no          token -> clears the tip
 */
package com.telvafen.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SetMealRoutes implements Route {

    @Override
    public void register(Routes routes) {
        registerSafetyTip(routes);
        routes.on("taocan/list", request -> {
            String projectCode = request.param("areaProjectCode", "");
            if (!ServiceRoutes.isProject(request.state(), projectCode)) {
                return Json.fail("该地区暂未开通服务");
            }
            MealBook meals = request.state().area(MealBook.class);
            List<Object> list = new ArrayList<>();
            for (Meal meal : meals.meals) {
                if (meal.projectCode.equals(projectCode)) {
                    list.add(Json.obj("Id", String.valueOf(meal.id), "code", meal.code, "name", meal.name,
                            "summary", meal.summary, "marketPrice", meal.marketPrice, "taocanPrice", meal.price,
                            "buyCount", String.valueOf(meals.sold(meal)), "icon", "", "activityStauts", false,
                            "content", meal.summary));
                }
            }
            return Json.ok("list", list);
        });
        routes.on("taocan/detail", request -> detail(request, request.param("id", "")));
        // A news page's "taocan=<id>" link: the same detail.
        routes.on("taocan/actvityMessage", request -> detail(request, request.param("taocan", "")));
        routes.on("taocanOrder/confirm", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            MealBook meals = request.state().area(MealBook.class);
            Meal meal = meals.meal(request.param("taocanId", ""));
            if (meal == null) {
                return Json.fail("套餐不存在或已下架");
            }
            boolean member = request.state().area(MemberRoutes.Account.class).boughtProduct;
            if (member && "jkzx".equals(meal.code)) {
                return Json.fail("365会员已享有健康咨询服务，无需购买");
            }
            if (request.param("addressId", "").isEmpty()) {
                return Json.fail("请选择地址");
            }
            double due = Double.parseDouble(meal.price) - (member ? meal.memberOff() : 0);
            double sent = OrderingRoutes.number(request.param("money", ""));
            if (Double.isNaN(sent) || Math.abs(sent - due) > 0.005) {
                return Json.fail("订单金额有误，请重新下单");
            }
            String[] payType = OrderingRoutes.payType(request.param("payTypeId", ""));
            if (payType == null || "xianjin".equals(payType[1])) {
                return Json.fail("请选择支付方式");
            }
            boolean memberCard = "memberCard".equals(payType[1]);
            if (memberCard && MemberCardRoutes.cannotPay(request.state(), due) != null) {
                return Json.fail(MemberCardRoutes.cannotPay(request.state(), due));
            }
            String orderNumber = "TC" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + request.state().nextId();
            Bought purchase = new Bought(orderNumber, meal);
            purchase.money = due;
            meals.bought.add(0, purchase);
            Map<String, Object> answer = Json.ok("entity", Json.obj("orderNumber", orderNumber),
                    "list", memberCard ? MemberCardRoutes.payingCards(request.state()) : new ArrayList<>());
            if ("zhifubao".equals(payType[1])) {
                answer.put("alipayRequestString", "out_trade_no=" + orderNumber + "&total_amount=" + OrderingRoutes.money(due));
            } else if ("weixin".equals(payType[1])) {
                answer.put("weixinPrepayMap", Json.obj("appid", "stub-wechat-app", "noncestr", orderNumber,
                        "package", "Sign=WXPay", "partnerid", "stub-partner", "prepayid", "wx" + orderNumber,
                        "sign", "stub", "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            }
            return answer;
        });
        routes.on("taocanOrder/list", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            List<Object> list = new ArrayList<>();
            for (Bought bought : request.state().area(MealBook.class).bought) {
                if (bought.paid) {
                    list.add(Json.obj("name", bought.meal.name, "maturityTime", bought.maturityTime,
                            "taocanNumber", bought.meal.number, "leftAmount", bought.left(), "totalAmount", bought.meal.visits(),
                            "appColor", "#FF7A45", "status", bought.status(), "orderNumber", bought.orderNumber));
                }
            }
            return Json.ok("list", list);
        });
        routes.on("taocanOrder/detail", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            Bought bought = request.state().area(MealBook.class).bought(request.param("taocanOrderNumber", ""));
            if (bought == null) {
                return Json.fail("套餐订单不存在");
            }
            List<Object> content = new ArrayList<>();
            for (int i = 0; i < bought.meal.parts.size(); i++) {
                Part part = bought.meal.parts.get(i);
                boolean service = part.serveId > 0;
                int left = service ? part.amount - bought.used[i] : 0;
                String status = !bought.status().equals("youxiao") ? bought.status() : service && left == 0 ? "yiyongwan" : "youxiao";
                content.add(Json.obj("serveName", part.serveName(request.state()), "optionName", "",
                        "doServeFirstTime", 2, "doServeLastDays", 7, "serveId", part.serveId, "optionId", 0,
                        "status", status, "leftAmount", left, "totalAmount", service ? part.amount : 0,
                        "taocanType", service ? "youfuwu" : "wufuwu", "content", part.text,
                        "taocanText", part.text, "taocanTextContent", part.text, "all", false));
            }
            return Json.ok("entity", Json.obj("name", bought.meal.name, "taocanNumber", bought.meal.number),
                    "taocanHelpUrl", MemberRoutes.Account.PAGES + "taocan/help", "taocanContent", content);
        });
        routes.on("agin/taocanOrder", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            Map<String, Object> visit = request.state().area(OrderRoutes.OrderBook.class).find(request.param("orderNumber", ""));
            if (visit == null || !"taocan".equals(visit.get("orderType"))) {
                return Json.fail("订单不存在");
            }
            Bought bought = request.state().area(MealBook.class).bought((String) ((Map<?, ?>) visit.get("taocanOrder")).get("orderNumber"));
            long serveId = ((Number) ((Map<?, ?>) visit.get("serve")).get("Id")).longValue();
            for (int i = 0; bought != null && i < bought.meal.parts.size(); i++) {
                Part part = bought.meal.parts.get(i);
                if (part.serveId == serveId && bought.used[i] < part.amount && "youxiao".equals(bought.status())) {
                    return Json.ok("entity", Json.obj("serveName", part.serveName(request.state()), "optionName", "",
                            "serveId", serveId, "optionId", 0, "doServeFirstTime", 2, "doServeLastDays", 7));
                }
            }
            return Json.fail("套餐中该服务次数已用完");
        });
        routes.on("taocan/serve", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            Bought bought = request.state().area(MealBook.class).bought(request.param("taocanorderNumber", ""));
            if (bought == null || !"youxiao".equals(bought.status())) {
                return Json.fail("套餐不可用");
            }
            int index = -1;
            for (int i = 0; i < bought.meal.parts.size(); i++) {
                if (String.valueOf(bought.meal.parts.get(i).serveId).equals(request.param("serveId", ""))) {
                    index = i;
                }
            }
            if (index < 0 || bought.used[index] >= bought.meal.parts.get(index).amount) {
                return Json.fail("该服务次数已用完");
            }
            Map<String, Object> address = AddressRoutes.forOrder(request.state(), request.param("addressId", ""));
            String serveTime = OrderingRoutes.serveTime(request.param("serveTime", ""));
            if (serveTime == null || address == null) {
                return Json.fail("请选择服务时间和地址");
            }
            bought.used[index]++;
            Part part = bought.meal.parts.get(index);
            String orderNumber = "FW" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + request.state().nextId();
            Map<String, Object> order = Json.obj("orderNumber", orderNumber, "orderType", "taocan",
                    "serve", Json.obj("Id", part.serveId, "name", part.serveName(request.state()), "marketPrice", 0.0, "canBook", false),
                    "serveOption", Json.obj("Id", 0, "name", ""), "payType", Json.obj("name", "套餐", "code", "taocan"),
                    "money", 0.0, "balanceAmount", 0.0, "serveCount", 1, "serveTime", serveTime,
                    "createTime", OrderingRoutes.now(), "contactMan", address.get("contactMan"),
                    "mobilePhone", address.get("mobilePhone"), "address", address.get("address"),
                    "addressId", request.param("addressId", ""), "remark", request.param("remark", ""),
                    "serviceTelephone", "0592-12349", "areaProjectCode", bought.meal.projectCode,
                    "taocanOrder", Json.obj("orderNumber", bought.orderNumber,
                            "taocan", Json.obj("name", bought.meal.name, "taocanNumber", bought.meal.number)));
            OrderRoutes.OrderBook.setStatus(order, "yipaidan");
            request.state().area(OrderRoutes.OrderBook.class).add(order, 0);
            request.state().area(OrderingRoutes.Reviews.class).record(order, "yipaidan");
            return Json.ok("message", "预约成功");
        });
    }

    /**
     * taocan/detail: the package of that id for sale.
     */
    private static Object detail(StubRequest request, String id) {
        Meal meal = request.state().area(MealBook.class).meal(id);
        if (meal == null) {
            return Json.fail("套餐不存在或已下架");
        }
        List<Object> content = new ArrayList<>();
        for (Part part : meal.parts) {
            content.add(Json.obj("serveName", part.serveName(request.state()), "optionName", "", "amount", String.valueOf(part.amount),
                    "taocanType", part.serveId > 0 ? "youfuwu" : "wufuwu", "taocanText", part.text, "taocanTextCode", part.textCode,
                    "jkzxPrice", part.jkzxPrice));
        }
        return Json.ok("existsvoucher", false, "voucherPrice", "0", "taocanUrl", MemberRoutes.Account.PAGES + "taocan/" + meal.id,
                "entity", Json.obj("Id", String.valueOf(meal.id), "code", meal.code, "subtitle", meal.name,
                        "supportMemberCard", true, "areaProjectCode", meal.projectCode, "unEffectiveTime", maturity(),
                        "offerInvoice", true, "deliver", false, "taocanPrice", meal.price, "taocanNumber", meal.number),
                "taocanContent", content, "totalAmount", String.valueOf(meal.visits()),
                "xieyiInfo", "<p>套餐自购买之日起一年内有效，服务次数用完或到期后失效。</p>",
                "payType", OrderingRoutes.payTypes());
    }

    private static void registerSafetyTip(Routes routes) {
        routes.on("security/init", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            MealBook meals = request.state().area(MealBook.class);
            return Json.ok("securityInfo", "<p>设置安全提示后，服务人员上门使用套餐服务时将向您核对问题答案，以保障您的套餐安全。</p>",
                    "qustion", meals.tipQuestion, "answer", meals.tipAnswer);
        });
        routes.on("security/question", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            String question = request.param("question", "").trim();
            String answer = request.param("answer", "").trim();
            if (question.isEmpty() || answer.isEmpty()) {
                return Json.fail("请填写问题和答案");
            }
            if (answer.length() > 15) {
                return Json.fail("答案不能超过15个字");
            }
            MealBook meals = request.state().area(MealBook.class);
            meals.tipQuestion = question;
            meals.tipAnswer = answer;
            return Json.ok("message", "保存成功");
        });
        routes.on("security/no", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            MealBook meals = request.state().area(MealBook.class);
            meals.tipQuestion = "";
            meals.tipAnswer = "";
            return Json.ok("message", "已取消安全提示");
        });
    }

    private static String maturity() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
    }

    /**
     * The packages for sale and the ones the member bought.
     */
    public static class MealBook {
        final List<Meal> meals = new ArrayList<>();
        final List<Bought> bought = new ArrayList<>();
        /** The packages' safety tip: a question the visitor asks and its answer ("" when none). */
        public String tipQuestion = "";
        public String tipAnswer = "";

        MealBook() {
            Meal care = new Meal(501, "xiamen", "jjzh", "居家照护套餐", "保洁、助餐各4次，含健康咨询", "720.00", "599.00", "TC0501");
            care.parts.add(new Part(301, 4, "", "", 0));
            care.parts.add(new Part(311, 4, "", "", 0));
            care.parts.add(new Part(0, 0, "全年健康咨询热线", "jkzx", 30.0));
            meals.add(care);
            Meal advice = new Meal(502, "xiamen", "jkzx", "健康咨询套餐", "全年健康咨询与上门测血糖2次", "260.00", "199.00", "TC0502");
            advice.parts.add(new Part(322, 2, "", "", 0));
            advice.parts.add(new Part(0, 0, "全年健康咨询热线", "jkzx", 0));
            meals.add(advice);
        }

        Meal meal(String id) {
            for (Meal meal : meals) {
                if (String.valueOf(meal.id).equals(id)) {
                    return meal;
                }
            }
            return null;
        }

        Bought bought(String orderNumber) {
            for (Bought b : bought) {
                if (b.orderNumber.equals(orderNumber)) {
                    return b;
                }
            }
            return null;
        }

        int sold(Meal meal) {
            int count = 0;
            for (Bought b : bought) {
                if (b.meal == meal && b.paid) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Marks a bought package paid, so it is listed and can be used; false when there is no
         * such purchase. For the payment that settles it (e.g. a member-card payment).
         */
        public boolean paid(String orderNumber) {
            Bought b = bought(orderNumber);
            if (b == null) {
                return false;
            }
            b.paid = true;
            return true;
        }

        /**
         * What the purchase of that number costs; null when there is no such purchase.
         */
        public Double money(String orderNumber) {
            Bought b = bought(orderNumber);
            return b == null ? null : b.money;
        }

        /**
         * Whether the purchase of that number is paid; null when there is no such purchase.
         */
        public Boolean isPaid(String orderNumber) {
            Bought b = bought(orderNumber);
            return b == null ? null : b.paid;
        }

        /**
         * Buys and pays the package of that id at once, as a finished purchase; its order number.
         */
        public String buyPaid(long mealId, String orderNumber) {
            Bought b = new Bought(orderNumber, meal(String.valueOf(mealId)));
            b.paid = true;
            bought.add(0, b);
            return orderNumber;
        }
    }

    static class Meal {
        final long id;
        final String projectCode;
        final String code;
        final String name;
        final String summary;
        final String marketPrice;
        final String price;
        final String number;
        final List<Part> parts = new ArrayList<>();

        Meal(long id, String projectCode, String code, String name, String summary, String marketPrice, String price, String number) {
            this.id = id;
            this.projectCode = projectCode;
            this.code = code;
            this.name = name;
            this.summary = summary;
            this.marketPrice = marketPrice;
            this.price = price;
            this.number = number;
        }

        int visits() {
            int total = 0;
            for (Part part : parts) {
                total += part.amount;
            }
            return total;
        }

        /**
         * What a 365 member doesn't pay: the last positive health-advice part.
         */
        double memberOff() {
            double off = 0;
            for (Part part : parts) {
                if (part.jkzxPrice > 0) {
                    off = part.jkzxPrice;
                }
            }
            return off;
        }
    }

    /**
     * One part of a package: visits of a catalogue service (serveId > 0, amount times) or a
     * benefit told by text.
     */
    static class Part {
        final long serveId;
        final int amount;
        final String text;
        final String textCode;
        final double jkzxPrice;

        Part(long serveId, int amount, String text, String textCode, double jkzxPrice) {
            this.serveId = serveId;
            this.amount = amount;
            this.text = text;
            this.textCode = textCode;
            this.jkzxPrice = jkzxPrice;
        }

        String serveName(StubState state) {
            ServiceRoutes.Service service = serveId > 0 ? state.area(ServiceRoutes.Catalog.class).service(serveId) : null;
            return service == null ? "" : service.name;
        }
    }

    static class Bought {
        final String orderNumber;
        final Meal meal;
        final int[] used;
        final String maturityTime = maturity();
        boolean paid;
        /** The price paid (less a 365 member's health-advice part). */
        double money;

        Bought(String orderNumber, Meal meal) {
            this.orderNumber = orderNumber;
            this.meal = meal;
            this.used = new int[meal.parts.size()];
        }

        int left() {
            int left = 0;
            for (int i = 0; i < used.length; i++) {
                left += meal.parts.get(i).amount - used[i];
            }
            return left;
        }

        String status() {
            return left() == 0 ? "yiyongwan" : "youxiao";
        }
    }
}
