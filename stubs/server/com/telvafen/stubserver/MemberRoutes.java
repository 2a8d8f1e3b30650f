/*
 * Backend stand-in, the member's account: sign-in, the account's level, its badges and the
 * invitation to friends. There is one account (phone from StubState.phone()).
 *   member/login           x, android -> the UserInfo shape: {"success":true,"token",
 *                          "defaulHealth":{"Id","appellation","avatar","binding"},
 *                          "entity":{"mobilePhone","username","avatar","boughtProduct","level":{"name"}},
 *                          "existNoPayOrder","balanceAmount"}. The app RSA-encrypts its credentials
 *                          into x with the real server's public key; the stand-in has no private key,
 *                          so every well-formed x (Base64 of whole 1024-bit RSA blocks) signs the one
 *                          account in with a new token. A missing or malformed x: success false.
 *   member/info            token -> {"success":true,"levelName","boughtProduct"} (bean MemberInfo)
 *   member/isOpenRedPacket token -> success true while the account has a red packet not yet opened
 *                          (RedPacketRoutes.RedPackets.unopened)
 *   my/redPoints           token -> {"success":true,"careManPoint","followManPoint"} (bean RedPointBean):
 *                          careManPoint while one of the account's cared people has a new archive,
 *                          data or report; followManPoint while a role it follows has news
 *   share/friends          token -> {"success":true,"shareUrl","shareTitle","shareMessage","sharePhoto",
 *                          "showUrl"} (bean FriendInvitation): the account's invitation
 * Calls with token answer {"success":false,"message":"请先登录"} without a token that sign-in handed out.
 */
package com.telvafen.stubserver;

import java.util.Base64;
import java.util.Locale;
import java.util.Map;

public class MemberRoutes implements Route {
    public static final String NOT_SIGNED_IN = "请先登录";

    /**
     * Bytes of one block of the app's 1024-bit RSA key.
     */
    private static final int RSA_BLOCK = 128;

    @Override
    public void register(Routes routes) {
        routes.on("member/login", request -> {
            if (!isWellFormed(request.param("x"))) {
                return Json.fail("账号或密码错误");
            }
            return userInfo(request.state(), request.state().signIn());
        });
        routes.on("member/info", request -> {
            if (!request.signedIn()) {
                return Json.fail(NOT_SIGNED_IN);
            }
            Account account = request.state().area(Account.class);
            return Json.ok("levelName", account.levelName, "boughtProduct", account.boughtProduct);
        });
        routes.on("member/isOpenRedPacket", request -> {
            if (!request.signedIn()) {
                return Json.fail(NOT_SIGNED_IN);
            }
            if (!request.state().area(RedPacketRoutes.RedPackets.class).unopened.isEmpty()) {
                return Json.ok();
            }
            return Json.fail("暂无未拆的红包");
        });
        routes.on("my/redPoints", request -> {
            if (!request.signedIn()) {
                return Json.fail(NOT_SIGNED_IN);
            }
            StubState state = request.state();
            boolean careManPoint = false;
            BloodRoutes.Readings readings = state.area(BloodRoutes.Readings.class);
            for (CareRoutes.Person person : state.area(CareRoutes.CarePeople.class).people()) {
                careManPoint |= state.area(CareFilesRoutes.Archives.class).of(person.id).documentUpdate
                        || readings.dataUpdate.contains(person.id) || readings.reportUpdate.contains(person.id);
            }
            boolean followManPoint = false;
            AttentionRoutes.Attention attention = state.area(AttentionRoutes.Attention.class);
            for (AttentionRoutes.Follow follow : attention.following(state, AttentionRoutes.Follow.APPROVED)) {
                followManPoint |= attention.hasNews(state, follow);
            }
            return Json.ok("careManPoint", careManPoint, "followManPoint", followManPoint);
        });
        routes.on("share/friends", request -> {
            if (!request.signedIn()) {
                return Json.fail(NOT_SIGNED_IN);
            }
            Account account = request.state().area(Account.class);
            return Json.ok("shareUrl", Account.PAGES + "share/register?inviter=" + account.memberId,
                    "shareTitle", "邀请好友注册，一起领红包",
                    "shareMessage", "我在用健康关爱服务，注册就送红包，快来看看吧",
                    "sharePhoto", "",
                    "showUrl", Account.PAGES + "share/invite?member=" + account.memberId);
        });
    }

    /**
     * True when x is Base64 of one or more whole RSA blocks, as RSAUtil02.encrypt writes it.
     */
    static boolean isWellFormed(String x) {
        if (x == null || x.isEmpty()) {
            return false;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(x.trim());
            return bytes.length > 0 && bytes.length % RSA_BLOCK == 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The signed-in member as member/login answers it.
     */
    static Map<String, Object> userInfo(StubState state, String token) {
        Account account = state.area(Account.class);
        Map<String, Object> entity = Json.obj("mobilePhone", state.phone(), "username", account.username,
                "avatar", account.avatar, "boughtProduct", account.boughtProduct,
                "level", Json.obj("name", account.levelName));
        return Json.ok("token", token,
                "defaulHealth", state.area(CareRoutes.CarePeople.class).defaultJson(),
                "entity", entity,
                "existNoPayOrder", state.area(OrderRoutes.OrderBook.class).hasUnpaid(),
                "balanceAmount", String.format(Locale.ROOT, "%.2f", account.balance));
    }

    /**
     * The one account: what the member set (nickname, avatar), the level bought, the red-packet
     * balance and the mark of a new voucher.
     */
    public static class Account {
        /**
         * Where the stand-in's pages would be (shared pages, news details).
         */
        public static final String PAGES = "https://app-server.example:8446/app/v35/";

        public final long memberId = 10001;
        public String username;
        public String avatar = "";   // none set: "" (the profile parses it as a URI)
        public String levelName = "普通会员";
        public boolean boughtProduct;
        public double balance;
        public boolean newVoucher;

        Account() {
        }
    }
}
