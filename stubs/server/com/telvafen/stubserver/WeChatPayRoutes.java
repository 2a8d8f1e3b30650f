/*
 * Backend stand-in, WeChat Pay's side of the orders: WeChat Pay's notice that an order was paid,
 * and the app's question whether it was. The stand-in's prepay ids are "wx" + the order number
 * (serveOrder/confirm and PayConfirm, taocanOrder/confirm, memberCard/confirm,
 * memberCard/rechargeConfirm).
 *   weixinpay/notify  prepayid: the order was paid through WeChat. Sent only by the WeChat SDK
 *                     stand-in (stubs/sdk WXAPIFactory) once a test made it answer paid, as WeChat
 *                     Pay notifies the merchant's server; so WeChat payments stay unpaid otherwise.
 *                     The order is settled: an unpaid WeChat service order -> yizhifu
 *                     (OrderRoutes.OrderBook); a package purchase -> paid, among the member's
 *                     packages (SetMealRoutes.MealBook.paid); a member-card order -> paid and its
 *                     cards bought (MemberCardRoutes.Cards.buy, the bought tab); a card recharge ->
 *                     the card credited (MemberCardRoutes.Cards.settle).
 *   weixinpay/query   orderNumber -> {"success":true} when that service order, package purchase,
 *                     member-card order or card recharge is paid, else {"success":false,"message"}
 */
package com.telvafen.stubserver;

import java.util.Map;

public class WeChatPayRoutes implements Route {
    static final String PREPAY_PREFIX = "wx";

    @Override
    public void register(Routes routes) {
        routes.on("weixinpay/notify", request -> {
            String prepayId = request.param("prepayid", "");
            if (!prepayId.startsWith(PREPAY_PREFIX)) {
                return Json.fail("预支付订单不存在");
            }
            String orderNumber = prepayId.substring(PREPAY_PREFIX.length());
            StubState state = request.state();
            Map<String, Object> order = state.area(OrderRoutes.OrderBook.class).find(orderNumber);
            if (order != null) {
                Object payType = order.get("payType");
                if (!OrderRoutes.OrderBook.UNPAID.equals(OrderRoutes.OrderBook.status(order))
                        || !(payType instanceof Map) || !"weixin".equals(((Map<?, ?>) payType).get("code"))) {
                    return Json.fail("订单不是待支付的微信订单");
                }
                OrderingRoutes.setStatus(state, order, OrderingRoutes.PAID);
                return Json.ok();
            }
            SetMealRoutes.MealBook meals = state.area(SetMealRoutes.MealBook.class);
            if (Boolean.FALSE.equals(meals.isPaid(orderNumber))) {
                meals.paid(orderNumber);
                return Json.ok();
            }
            if (state.area(CardShopRoutes.Shop.class).paid(state, orderNumber)) {
                return Json.ok();
            }
            if (state.area(MemberCardRoutes.Cards.class).settle(orderNumber)) {
                return Json.ok();
            }
            return Json.fail("订单不存在或已支付");
        });
        routes.on("weixinpay/query", request -> {
            Boolean paid = isPaid(request.state(), request.param("orderNumber", ""));
            if (paid == null) {
                return Json.fail("订单不存在");
            }
            return paid ? Json.ok() : Json.fail("订单未支付");
        });
    }

    /**
     * Whether the order of that number is paid; null when the stand-in has no such order.
     */
    private static Boolean isPaid(StubState state, String orderNumber) {
        Map<String, Object> order = state.area(OrderRoutes.OrderBook.class).find(orderNumber);
        if (order != null) {
            String status = OrderRoutes.OrderBook.status(order);
            return !OrderRoutes.OrderBook.UNPAID.equals(status) && !OrderRoutes.OrderBook.LAPSED.equals(status)
                    && !OrderingRoutes.CANCELLED.equals(status);
        }
        Boolean meal = state.area(SetMealRoutes.MealBook.class).isPaid(orderNumber);
        if (meal != null) {
            return meal;
        }
        Map<String, Object> cardOrder = state.area(CardShopRoutes.Shop.class).order(orderNumber);
        if (cardOrder != null) {
            return OrderingRoutes.PAID.equals(cardOrder.get("status"));
        }
        for (MemberCardRoutes.Recharge recharge : state.area(MemberCardRoutes.Cards.class).recharges) {
            if (recharge.orderNumber.equals(orderNumber)) {
                return recharge.paid;
            }
        }
        return null;
    }
}
