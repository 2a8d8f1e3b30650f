/*
 * Backend stand-in, the home tab's red-packet popup: opening one of the account's red packets.
 *   redPacket/open  token -> {"success":true,"message":"5.00" (the amount, yuan),"redPacketContent",
 *                   "footPhotoUrl","headPhotoUrl","shareDetailPhoto","shareDetailUrl","shareMessage",
 *                   "shareTitle"} as RedPacketFgmDialog reads it. Opening takes the oldest of the
 *                   account's unopened red packets (RedPacketRoutes.RedPackets.unopened), which the
 *                   account receives: its amount in the balance, its record and message; with none
 *                   left, or without a valid token, success false.
 * The stand-in has no pictures (addresses "").
 */
package com.telvafen.stubserver;

import java.util.Locale;

public class RedPacketOpenRoutes implements Route {
    @Override
    public void register(Routes routes) {
        routes.on("redPacket/open", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);
            Object[] packet = request.state().area(RedPacketRoutes.RedPackets.class).open(request.state());
            if (packet == null) {
                return Json.fail("暂无未拆的红包");
            }
            String amount = String.format(Locale.ROOT, "%.2f", (Double) packet[1]);
            return Json.ok("message", amount,
                    "redPacketContent", "恭喜您获得" + amount + "元红包，下单可直接抵扣",
                    "footPhotoUrl", "", "headPhotoUrl", "", "shareDetailPhoto", "",
                    "shareDetailUrl", MemberRoutes.Account.PAGES + "share/redPacket?member=" + account.memberId,
                    "shareMessage", "我在健康关爱服务领到了" + amount + "元红包，快来一起领吧",
                    "shareTitle", "拆红包啦");
        });
    }
}
