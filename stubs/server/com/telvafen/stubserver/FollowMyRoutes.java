/*
 * Backend stand-in, being followed ("follows me", 关注我的人): other members ask to follow the
 * account, the account approves or refuses, gives followers a note, chooses which of its cared
 * people (CareRoutes.CarePeople) each follower may see and, per cared person, which items (phone,
 * archives, health data, reports), or removes the follower. The records are those of
 * AttentionRoutes.Attention, seen from the followed side.
 *   careAbount/mySelfList    token -> {"success":true,"yiguanzhuList":[follower],"daiguanzhuList":
 *                            [request], "title","shareContent","iconUrl","shareUrl"}; each entry
 *                            {"Id" (the record, a string),"memberRemark","nickName","phoneNumber",
 *                            "headUrl"} (bean AlreadFollowManBean); the share fields invite others
 *   careMyself/change        token, id, isPass "1"|"0" -> Result: the request approved or refused
 *   careMyself/manage        token, id -> {"success":true,"entity":{"memberRemark","nickName",
 *                            "phoneNumber","headUrl"},"list":[{"Id" (cared person),"roleRecordId",
 *                            "appellation","avatar","notAllow"}]} (bean AttentionDetails)
 *   careMyself/modifyRemark  token, id, remark -> Result: the account's note on the follower
 *   careMyself/delete        token, id -> Result: the follower is removed
 *   change/authority         token, id, healthUserId, isAllow "1" (hide) | "0" (show) -> Result
 *   careMySelf/role          token, roleRecordId -> {"success":true,"healhUser":{"appellation",
 *                            "avatar"},"list":[{"type","isNotAllow"}] in the order mobilephone,
 *                            archives, healthData, report} (bean AttentionRoleMsg)
 *   careMySelf/roleChange    token, roleRecordId, type, isAllow "1" (hide) | "0" (show) -> Result
 * Without a valid token every call answers {"success":false,"message":"请先登录"}.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowMyRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("careAbount/mySelfList", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            AttentionRoutes.Attention attention = state.area(AttentionRoutes.Attention.class);
            long memberId = state.area(MemberRoutes.Account.class).memberId;
            return Json.ok("yiguanzhuList", entries(state, attention, AttentionRoutes.Follow.APPROVED),
                    "daiguanzhuList", entries(state, attention, AttentionRoutes.Follow.PENDING),
                    "title", "邀请您关注我的家人健康",
                    "shareContent", "关注我之后，就能随时看到我家人的健康档案、数据和报告",
                    "iconUrl", "",
                    "shareUrl", MemberRoutes.Account.PAGES + "share/follow?member=" + memberId);
        });
        routes.on("careMyself/change", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            AttentionRoutes.Follow follow = state.area(AttentionRoutes.Attention.class).find(request.param("id"));
            if (follow == null || !follow.followee.equals(state.phone())
                    || !AttentionRoutes.Follow.PENDING.equals(follow.status)) {
                return Json.fail("该申请不存在或已处理");
            }
            String isPass = request.param("isPass", "");
            if ("1".equals(isPass)) {
                follow.status = AttentionRoutes.Follow.APPROVED;
                return Json.ok("message", "已同意该用户的关注申请");
            }
            if ("0".equals(isPass)) {
                follow.status = AttentionRoutes.Follow.REFUSED;
                return Json.ok("message", "已拒绝该用户的关注申请");
            }
            return Json.fail("参数错误");
        });
        routes.on("careMyself/manage", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            AttentionRoutes.Attention attention = state.area(AttentionRoutes.Attention.class);
            AttentionRoutes.Follow follow = attention.myFollower(state, request.param("id"));
            if (follow == null) {
                return Json.fail("该用户未关注您");
            }
            List<Object> list = new ArrayList<>();
            for (CareRoutes.Person person : attention.roles(state, state.phone())) {
                AttentionRoutes.Share share = follow.share(state, person.id);
                list.add(Json.obj("Id", person.id, "roleRecordId", share.roleRecordId,
                        "appellation", person.appellation, "avatar", person.avatar, "notAllow", share.notAllow));
            }
            return Json.ok("entity", Json.obj("memberRemark", follow.memberRemark,
                    "nickName", attention.nickName(state, follow.follower), "phoneNumber", follow.follower,
                    "headUrl", attention.headUrl(state, follow.follower)), "list", list);
        });
        routes.on("careMyself/modifyRemark", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            AttentionRoutes.Follow follow = state.area(AttentionRoutes.Attention.class)
                    .myFollower(state, request.param("id"));
            if (follow == null) {
                return Json.fail("该用户未关注您");
            }
            String remark = request.param("remark", "").trim();
            if (remark.length() > AttentionRoutes.REMARK_MAX) {
                return Json.fail("备注最多" + AttentionRoutes.REMARK_MAX + "个字");
            }
            follow.memberRemark = remark;
            return Json.ok("message", "备注修改成功");
        });
        routes.on("careMyself/delete", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            AttentionRoutes.Attention attention = state.area(AttentionRoutes.Attention.class);
            AttentionRoutes.Follow follow = attention.myFollower(state, request.param("id"));
            if (follow == null) {
                return Json.fail("该用户未关注您");
            }
            attention.follows.remove(follow);
            return Json.ok("message", "删除成功");
        });
        routes.on("change/authority", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            AttentionRoutes.Follow follow = state.area(AttentionRoutes.Attention.class)
                    .myFollower(state, request.param("id"));
            if (follow == null) {
                return Json.fail("该用户未关注您");
            }
            CareRoutes.Person person = findPerson(state, request.param("healthUserId"));
            Boolean hide = hide(request.param("isAllow"));
            if (person == null || hide == null) {
                return Json.fail("参数错误");
            }
            follow.share(state, person.id).notAllow = hide;
            return Json.ok("message", hide ? "已对该用户隐藏" + person.appellation : "已向该用户开放" + person.appellation);
        });
        routes.on("careMySelf/role", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            AttentionRoutes.Share share = state.area(AttentionRoutes.Attention.class)
                    .followerRole(state, request.param("roleRecordId", ""));
            if (share == null) {
                return Json.fail("该角色不存在");
            }
            CareRoutes.Person person = state.area(CareRoutes.CarePeople.class).find(share.healthUserId);
            List<Object> list = new ArrayList<>();
            for (String item : AttentionRoutes.ITEMS) {
                list.add(Json.obj("type", item, "isNotAllow", !share.allows(item)));
            }
            return Json.ok("healhUser", Json.obj("appellation", person.appellation, "avatar", person.avatar),
                    "list", list);
        });
        routes.on("careMySelf/roleChange", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            AttentionRoutes.Share share = state.area(AttentionRoutes.Attention.class)
                    .followerRole(state, request.param("roleRecordId", ""));
            if (share == null) {
                return Json.fail("该角色不存在");
            }
            String type = request.param("type", "");
            Boolean hide = hide(request.param("isAllow"));
            if (!AttentionRoutes.ITEMS.contains(type) || hide == null) {
                return Json.fail("参数错误");
            }
            if (hide) {
                share.hidden.add(type);
            } else {
                share.hidden.remove(type);
            }
            return Json.ok("message", "权限设置成功");
        });
    }

    private static List<Object> entries(StubState state, AttentionRoutes.Attention attention, String status) {
        List<Object> list = new ArrayList<>();
        for (AttentionRoutes.Follow follow : attention.followers(state, status)) {
            Map<String, Object> entry = Json.obj("Id", String.valueOf(follow.id), "memberRemark", follow.memberRemark,
                    "nickName", attention.nickName(state, follow.follower), "phoneNumber", follow.follower,
                    "headUrl", attention.headUrl(state, follow.follower));
            list.add(entry);
        }
        return list;
    }

    private static CareRoutes.Person findPerson(StubState state, String id) {
        try {
            return state.area(CareRoutes.CarePeople.class).find(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * isAllow "1" hides, "0" shows; anything else is null.
     */
    private static Boolean hide(String isAllow) {
        return "1".equals(isAllow) ? Boolean.TRUE : "0".equals(isAllow) ? Boolean.FALSE : null;
    }
}
