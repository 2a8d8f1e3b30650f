/*
 * Backend stand-in, the member's service orders (stored in OrderBook, empty until one is placed).
 *   serveOrder/list  token -> {"success":true,"list":[order, newest first]}; each order in the shape
 *                    of bean OrderEntity ("orderNumber","orderType","serve":{..},"status":{"code"},
 *                    ...,"attributes":{"countDown"}); without a valid token success false
 * An order waiting for payment (status "yixiadan") carries in attributes.countDown the seconds left
 * to pay; once that time is over it lapses (status "yishixiao", countDown 0).
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("serveOrder/list", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            OrderBook book = request.state().area(OrderBook.class);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> order : book.orders()) {
                list.add(book.toJson(order));
            }
            return Json.ok("list", list);
        });
    }

    /**
     * The member's orders, each a map in the JSON shape of OrderEntity (without attributes, which
     * toJson adds), newest first.
     */
    public static class OrderBook {
        public static final String UNPAID = "yixiadan";
        public static final String LAPSED = "yishixiao";

        private final List<Map<String, Object>> orders = new ArrayList<>();
        /**
         * Pay-by times (milliseconds) of the orders that wait for payment, by order number.
         */
        private final Map<String, Long> payBy = new HashMap<>();

        OrderBook() {
        }

        /**
         * Adds an order in front; payBy is when an unpaid order lapses (milliseconds), 0 for none.
         */
        public void add(Map<String, Object> order, long payBy) {
            orders.add(0, order);
            if (payBy > 0) {
                this.payBy.put((String) order.get("orderNumber"), payBy);
            }
        }

        public List<Map<String, Object>> orders() {
            lapse();
            return orders;
        }

        public Map<String, Object> find(String orderNumber) {
            lapse();
            for (Map<String, Object> order : orders) {
                if (order.get("orderNumber").equals(orderNumber)) {
                    return order;
                }
            }
            return null;
        }

        public boolean remove(String orderNumber) {
            payBy.remove(orderNumber);
            return orders.remove(find(orderNumber));
        }

        public static String status(Map<String, Object> order) {
            Object status = order.get("status");
            return status instanceof Map ? (String) ((Map<?, ?>) status).get("code") : null;
        }

        public static void setStatus(Map<String, Object> order, String code) {
            order.put("status", Json.obj("code", code));
        }

        /**
         * True when some order still waits for payment.
         */
        public boolean hasUnpaid() {
            for (Map<String, Object> order : orders()) {
                if (UNPAID.equals(status(order))) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The order as the app reads it, with attributes.countDown: the seconds left to pay an
         * unpaid order, else 0.
         */
        public Map<String, Object> toJson(Map<String, Object> order) {
            Map<String, Object> json = new LinkedHashMap<>(order);
            int countDown = 0;
            Long until = payBy.get((String) order.get("orderNumber"));
            if (until != null && UNPAID.equals(status(order))) {
                countDown = (int) Math.max(0, (until - System.currentTimeMillis()) / 1000);
            }
            json.put("attributes", Json.obj("countDown", countDown));
            return json;
        }

        /**
         * Unpaid orders whose time to pay is over lapse.
         */
        private void lapse() {
            long now = System.currentTimeMillis();
            for (Map<String, Object> order : orders) {
                Long until = payBy.get((String) order.get("orderNumber"));
                if (until != null && until <= now && UNPAID.equals(status(order))) {
                    setStatus(order, LAPSED);
                    payBy.remove((String) order.get("orderNumber"));
                }
            }
        }
    }
}
