/*
 * Backend stand-in, the member's red packets (state RedPackets; the balance is
 * MemberRoutes.Account.balance): the balance, its records, withdrawing to Alipay and the rules page.
 *   member/myRedPacket     token -> {"success":true,"totalMoney":"12.50","footPhotoUrl","message"}
 *   member/redPacket       token -> {"success":true,"list":[{"money","name","recordTime","type"}]}, newest
 *                          first; type 1 a red packet received, -1 money withdrawn
 *   redEnvelope/drawaings  token -> {"success":true,"entity":{"alipayAccount","alipayName"},"list":["50",
 *                          "100"]}: the Alipay account saved at the last withdrawal ("" when none) and the
 *                          amounts that can be withdrawn
 *   drawaings/alipay       token, money ("50.00" or "100.00"), alipayAccount, alipayName, isSave (1 keeps
 *                          the account for next time, 0 forgets it) -> success; the money leaves the
 *                          balance and a withdrawal waits for review (type 0)
 *   member/withdraw        token -> {"success":true,"list":[{"time","date","money","account","type"}]},
 *                          newest first; type 1 paid out, 0 under review, -1 refused
 *   redPacket/rule         -> {"success":true,"message":<address of the rules page>}
 * Every red packet received or withdrawn also leaves a red-packet message (MessageRoutes.MessageBox).
 * Red packets of tasks (RedPacketTaskRoutes) wait unopened until redPacket/open.
 * Calls with token answer {"success":false,"message":"请先登录"} without a token that sign-in handed out.
 */
package com.telvafen.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RedPacketRoutes implements Route {
    static final String[] AMOUNTS = {"50", "100"};

    @Override
    public void register(Routes routes) {
        routes.on("member/myRedPacket", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);
            return Json.ok("totalMoney", MemberCardRoutes.money(account.balance),
                    "footPhotoUrl", MemberRoutes.Account.PAGES + "redPacket/follow",
                    "message", "");
        });
        routes.on("member/redPacket", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            return Json.ok("list", newestFirst(request.state().area(RedPackets.class).records));
        });
        routes.on("redEnvelope/drawaings", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            RedPackets packets = request.state().area(RedPackets.class);
            List<Object> amounts = new ArrayList<>();
            for (String amount : AMOUNTS) {
                amounts.add(amount);
            }
            return Json.ok("entity", Json.obj("alipayAccount", packets.alipayAccount,
                    "alipayName", packets.alipayName), "list", amounts);
        });
        routes.on("drawaings/alipay", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);
            RedPackets packets = request.state().area(RedPackets.class);
            String money = request.param("money", "");
            double amount = 0;
            for (String allowed : AMOUNTS) {
                if ((allowed + ".00").equals(money)) {
                    amount = Double.parseDouble(allowed);
                }
            }
            if (amount == 0) {
                return Json.fail("提现金额有误");
            }
            String alipayAccount = request.param("alipayAccount", "").trim();
            String alipayName = request.param("alipayName", "").trim();
            if (alipayAccount.isEmpty() || alipayName.isEmpty()) {
                return Json.fail("请填写支付宝账号和真实姓名");
            }
            if (account.balance + 0.005 < amount) {
                return Json.fail("红包余额不足");
            }
            account.balance -= amount;
            if ("1".equals(request.param("isSave"))) {
                packets.alipayAccount = alipayAccount;
                packets.alipayName = alipayName;
            } else {
                packets.alipayAccount = "";
                packets.alipayName = "";
            }
            Date now = new Date();
            packets.withdrawals.add(Json.obj("time", new SimpleDateFormat("HH:mm", Locale.ROOT).format(now),
                    "date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now),
                    "money", MemberCardRoutes.money(amount), "account", alipayAccount, "type", 0));
            packets.records.add(Json.obj("money", MemberCardRoutes.money(amount), "name", "红包提现",
                    "recordTime", MemberCardRoutes.now(), "type", -1));
            request.state().area(MessageRoutes.MessageBox.class).add(MessageRoutes.RED_PACKET,
                    Json.obj("type", "-1", "content", "您申请提现" + MemberCardRoutes.money(amount)
                            + "元到支付宝账号" + alipayAccount + "，正在审核中"));
            return Json.ok();
        });
        routes.on("member/withdraw", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            return Json.ok("list", newestFirst(request.state().area(RedPackets.class).withdrawals));
        });
        routes.on("redPacket/rule", request -> Json.ok("message", MemberRoutes.Account.PAGES + "redPacket/rule"));
    }

    private static List<Object> newestFirst(List<Map<String, Object>> items) {
        List<Object> list = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            list.add(items.get(i));
        }
        return list;
    }

    /**
     * The red-packet records (oldest first), the withdrawals (oldest first) and the Alipay account
     * saved for withdrawing.
     */
    public static class RedPackets {
        public final List<Map<String, Object>> records = new ArrayList<>();
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        public String alipayAccount = "";
        public String alipayName = "";
        /**
         * Red packets the account got and has not opened yet: {name, money}, oldest first.
         */
        public final List<Object[]> unopened = new ArrayList<>();

        RedPackets() {
        }

        /**
         * Opens the oldest unopened red packet: the account receives it. Null when none is left.
         */
        Object[] open(StubState state) {
            if (unopened.isEmpty()) {
                return null;
            }
            Object[] packet = unopened.remove(0);
            receive(state, (String) packet[0], (Double) packet[1]);
            return packet;
        }

        /**
         * The account receives a red packet: the balance grows, and a record and a message tell of it.
         */
        public void receive(StubState state, String name, double money) {
            state.area(MemberRoutes.Account.class).balance += money;
            records.add(Json.obj("money", MemberCardRoutes.money(money), "name", name,
                    "recordTime", MemberCardRoutes.now(), "type", 1));
            state.area(MessageRoutes.MessageBox.class).add(MessageRoutes.RED_PACKET,
                    Json.obj("type", "1", "content", "恭喜您获得" + name + "红包" + MemberCardRoutes.money(money) + "元"));
        }
    }
}
