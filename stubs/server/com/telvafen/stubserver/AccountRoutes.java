/*
 * Part of the backend stand-in: the member's own account beyond sign-in (sign-up, passwords, the
 * personal data and the settings' feedback). State: Registry (numbers registered, password
 * changes, feedback) and MemberRoutes.Account (nickname, avatar).
 *   check/mobilePhoneExist  mobilePhone (GET) -> Result: success true while the number is free (not
 *                           the account's and not registered here), else success false, "该手机号已注册".
 *                           A free, well-formed number is remembered as the one being registered.
 *   member/register         x, android (GET) -> {"success"} or {"success":false,"errorCode","message"}.
 *                           The stand-in can't read x (RSA to the real server's key), so a well-formed
 *                           x registers the number check/mobilePhoneExist last found free (the app
 *                           always checks it first); with none, or a malformed x, it fails.
 *   member/resetPassword    x, android -> {"success"}: a well-formed x is counted as a password reset.
 *   member/modifyPassword   x, android -> {"success","message"}: a well-formed x is counted as a change
 *                           (the token inside x can't be read either).
 *   member/modifyAvatar     token, filename (Base64 picture) -> Result whose message is the new avatar
 *                           URL; the picture is kept and served (PictureRoutes) and the account's
 *                           avatar set to it.
 *   member/modifyName       token, name -> Result: the account's nickname becomes the name (1-16 chars).
 *   user/introduce          token -> {"success","introduceUrl"}: the page on the account's level.
 *   home/feedback           token, content -> Result: the text is stored with the time it came.
 * Calls with token answer {"success":false,"message":"请先登录"} without a token that sign-in handed out.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("check/mobilePhoneExist", request -> {
            String phone = request.param("mobilePhone", "").trim();
            Registry registry = request.state().area(Registry.class);
            if (!phone.matches("1\\d{10}")) {
                return Json.fail("手机号码格式不正确");
            }
            if (registry.isRegistered(request.state(), phone)) {
                return Json.fail("该手机号已注册");
            }
            registry.pendingPhone = phone;
            return Json.ok("message", "该手机号未注册");
        });
        routes.on("member/register", request -> {
            Registry registry = request.state().area(Registry.class);
            String phone = registry.pendingPhone;
            if (!MemberRoutes.isWellFormed(request.param("x")) || phone == null) {
                return refuse("注册信息有误");
            }
            if (registry.isRegistered(request.state(), phone)) {
                return refuse("该手机号已注册");
            }
            registry.phones.add(phone);
            registry.pendingPhone = null;
            return Json.ok("message", "注册成功");
        });
        routes.on("member/resetPassword", request -> {
            if (!MemberRoutes.isWellFormed(request.param("x"))) {
                return Json.fail("参数有误");
            }
            request.state().area(Registry.class).passwordResets++;
            return Json.ok("message", "密码重置成功");
        });
        routes.on("member/modifyPassword", request -> {
            if (!MemberRoutes.isWellFormed(request.param("x"))) {
                return Json.fail("参数有误");
            }
            request.state().area(Registry.class).passwordChanges++;
            return Json.ok("message", "密码修改成功");
        });
        routes.on("member/modifyAvatar", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            String url = request.state().area(PictureRoutes.Pictures.class).keep(request.state(),
                    request.param("filename", ""));
            if (url == null) {
                return Json.fail("请选择头像图片");
            }
            request.state().area(MemberRoutes.Account.class).avatar = url;
            return Json.ok("message", url);
        });
        routes.on("member/modifyName", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            String name = request.param("name", "");
            if (name.trim().isEmpty() || name.length() > 16) {
                return Json.fail("昵称为1-16个字符");
            }
            request.state().area(MemberRoutes.Account.class).username = name;
            return Json.ok("message", "昵称修改成功");
        });
        routes.on("user/introduce", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);
            return Json.ok("introduceUrl", MemberRoutes.Account.PAGES + "member/introduce?level="
                    + (account.boughtProduct ? "365" : "normal"));
        });
        routes.on("home/feedback", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            String content = request.param("content", "");
            if (content.trim().isEmpty()) {
                return Json.fail("反馈内容不能为空");
            }
            request.state().area(Registry.class).feedback.add(content);
            return Json.ok("message", "感谢您的反馈，我们会尽快处理");
        });
    }

    private static Map<String, Object> refuse(String why) {
        return Json.obj("success", false, "errorCode", why, "message", why);
    }

    /**
     * What the account calls keep: the numbers registered here (besides the account's own), the
     * number being registered, how often a password was reset or changed, and the feedback texts in
     * the order they came.
     */
    public static class Registry {
        public final Set<String> phones = new LinkedHashSet<>();
        public String pendingPhone;
        public int passwordResets;
        public int passwordChanges;
        public final List<String> feedback = new ArrayList<>();

        Registry() {
        }

        public boolean isRegistered(StubState state, String phone) {
            return phone.equals(state.phone()) || phones.contains(phone);
        }
    }
}
