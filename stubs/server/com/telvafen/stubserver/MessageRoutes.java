/*
 * Backend stand-in, the message centre (state MessageBox): the member's messages by category, put
 * there by what happens elsewhere (a red packet received or withdrawn, RedPacketRoutes; other areas
 * add theirs through MessageBox.add).
 *   messageCategory/list         token -> {"success":true,"category":[{"Id","name","code","fullIconUrl",
 *                                "attributes":{"<kind>Entity":{"Id","content","sendTime"}}}],
 *                                "serveOrdernotRead","redPacketnotRead","healthReportnotRead",
 *                                "taocanMessagenotRead","shengqingMessagenotRead"} (bean MessageList): each
 *                                category with its newest message and the unread counts
 *   serveOrderMessage/list,
 *   redPacketMessage/list,
 *   healthReportMessage/list,
 *   taocanOrderMessage/list      token -> {"success":true,"list":[message]}, newest first; each message has
 *                                "Id","content","sendTime","read" and what its kind adds (orders:
 *                                "serveOrder":{"orderNumber","serve":{"name"}}; red packets: "type" 1 or -1;
 *                                health reports: "attributes":{"reportinfo":{..}}; packages: "title",
 *                                "serveTaocanOrder":{"orderNumber"}). Listing marks them read.
 *   serveOrderMessage/deleteByIds,
 *   redPacketMessage/deleteByIds,
 *   taocanOrderMessage/deleteByIds,
 *   healthReportMessage/delete   token, ids ("12,15", a trailing comma allowed) -> {"success":true}
 * The follow-request messages ("shenqingxiaoxi") are counted here; their list and delete calls
 * (shenqingMessage/...) belong to the attention area.
 * Calls answer {"success":false,"message":"请先登录"} without a token that sign-in handed out.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageRoutes implements Route {
    public static final String ORDER = "dingdanxiaoxi";
    public static final String RED_PACKET = "hongbaoxiaoxi";
    public static final String HEALTH_REPORT = "jiankangbaogao";
    public static final String PACKAGE = "taocanxiaoxi";
    public static final String APPLY = "shenqingxiaoxi";

    /**
     * The categories: code, name, the call name's stem, the attributes key of the newest
     * message, the key of the unread count.
     */
    private static final String[][] CATEGORIES = {
            {ORDER, "订单消息", "serveOrderMessage", "serveOrderEntity", "serveOrdernotRead"},
            {RED_PACKET, "红包消息", "redPacketMessage", "redPacketEntity", "redPacketnotRead"},
            {HEALTH_REPORT, "健康报告", "healthReportMessage", "healthReportEntity", "healthReportnotRead"},
            {PACKAGE, "套餐消息", "taocanOrderMessage", "taocanEntity", "taocanMessagenotRead"},
            {APPLY, "申请消息", "shenqingMessage", "shenqingEntity", "shengqingMessagenotRead"},
    };

    @Override
    public void register(Routes routes) {
        routes.on("messageCategory/list", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            MessageBox box = request.state().area(MessageBox.class);
            Map<String, Object> answer = Json.ok();
            List<Object> categories = new ArrayList<>();
            for (int i = 0; i < CATEGORIES.length; i++) {
                String[] category = CATEGORIES[i];
                List<Map<String, Object>> messages = box.messages(category[0]);
                Map<String, Object> attributes = new LinkedHashMap<>();
                if (!messages.isEmpty()) {
                    Map<String, Object> newest = messages.get(messages.size() - 1);
                    attributes.put(category[3], Json.obj("Id", newest.get("Id"), "content", newest.get("content"),
                            "sendTime", newest.get("sendTime")));
                }
                categories.add(Json.obj("Id", (long) (i + 1), "name", category[1], "code", category[0],
                        "fullIconUrl", MemberRoutes.Account.PAGES + "icon/" + category[0] + ".png",
                        "attributes", attributes));
                int notRead = 0;
                for (Map<String, Object> message : messages) {
                    if (!Boolean.TRUE.equals(message.get("read"))) {
                        notRead++;
                    }
                }
                answer.put(category[4], notRead);
            }
            answer.put("category", categories);
            return answer;
        });
        for (int i = 0; i < 4; i++) {
            final String code = CATEGORIES[i][0];
            String stem = CATEGORIES[i][2];
            routes.on(stem + "/list", request -> {
                if (!request.signedIn()) {
                    return Json.fail(MemberRoutes.NOT_SIGNED_IN);
                }
                List<Map<String, Object>> messages = request.state().area(MessageBox.class).messages(code);
                List<Object> list = new ArrayList<>();
                for (int j = messages.size() - 1; j >= 0; j--) {
                    list.add(new LinkedHashMap<>(messages.get(j)));
                }
                for (Map<String, Object> message : messages) {
                    message.put("read", true);
                }
                return Json.ok("list", list);
            });
            routes.on(stem + (HEALTH_REPORT.equals(code) ? "/delete" : "/deleteByIds"), request -> {
                if (!request.signedIn()) {
                    return Json.fail(MemberRoutes.NOT_SIGNED_IN);
                }
                List<Map<String, Object>> messages = request.state().area(MessageBox.class).messages(code);
                List<Map<String, Object>> chosen = new ArrayList<>();
                for (String id : request.param("ids", "").split(",")) {
                    for (Map<String, Object> message : messages) {
                        if (String.valueOf(message.get("Id")).equals(id.trim())) {
                            chosen.add(message);
                        }
                    }
                }
                if (chosen.isEmpty()) {
                    return Json.fail("请选择要删除的消息");
                }
                messages.removeAll(chosen);
                return Json.ok();
            });
        }
    }

    /**
     * The member's messages by category code, each list oldest first.
     */
    public static class MessageBox {
        private final Map<String, List<Map<String, Object>>> byCode = new LinkedHashMap<>();
        private long lastId = 500;

        MessageBox() {
        }

        public List<Map<String, Object>> messages(String code) {
            List<Map<String, Object>> messages = byCode.get(code);
            if (messages == null) {
                messages = new ArrayList<>();
                byCode.put(code, messages);
            }
            return messages;
        }

        /**
         * A new unread message of that category, sent now, with the given fields (content and
         * what its kind adds); returns it with its Id.
         */
        public Map<String, Object> add(String code, Map<String, Object> fields) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("Id", ++lastId);
            message.putAll(fields);
            message.put("sendTime", MemberCardRoutes.now());
            message.put("read", false);
            messages(code).add(message);
            return message;
        }
    }
}
