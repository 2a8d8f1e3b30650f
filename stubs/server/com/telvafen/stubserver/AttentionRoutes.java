/*
 * Backend stand-in, following others ("my attention", 我关注的人): the member asks another member
 * of the service to be followed, the other approves (see FollowMyRoutes for the same records seen
 * from the followed side), and the member then sees the cared-for people ("roles") the other
 * shares, as far as the other allows. The follow records and the other members live in Attention.
 *   myFollow/users               token -> {"success":true,"list":[{"Id","headUrl","nickName",
 *                                "attentionRemark","mobilePhone","followRedPoint"}]}: the approved
 *                                follows (bean AttentionPeopleEntity)
 *   searchMyFollow/people        token, phoneNumber -> {"success":true,"list":[{"status","headUrl",
 *                                "phoneNumber","nickName"}]} (bean SearchAttentionPeopleEntity);
 *                                status "1" not followed, "2" followed, "3" refused before (may ask
 *                                again), "4" asked and waiting; an unknown number: message "无此用户"
 *   addMyFollow/people           token, phoneNumber -> Result: a follow request waiting for approval
 *   cancel/follow                token, id (the follow record) -> Result: the follow is gone
 *   myFollowUser/detail          token, id -> {"success":true,"entity":{"headUrl","attentionRemark",
 *                                "mobilePhone","nickName"},"list":[{"Id" (the health user),
 *                                "roleRecordId","appellation","roleRemark","avatar","sex",
 *                                "recordNew"}]}: the roles the followed member lets me see
 *                                (bean AttentionPeopleDetailEntity)
 *   modifyFollowUser/remark      token, id, remark -> Result: my note on the followed member
 *   followRole/healhUserDetail   token, roleRecordId -> {"success":true,"list":[{"type",
 *                                "isNotAllow":false}],"documentNew","dataNew","reportNew"}: the
 *                                items of the role I may see (bean AttentionRoleBean); looking
 *                                clears the role's "new" mark (recordNew). The owner's changes
 *                                (Attention.news: a reading, an archive edit, a new report) set
 *                                recordNew and the item's mark; looking at the item clears that.
 *   modifyFollowRole/remark      token, id (the health user), remark -> Result: my note on the role
 *   queryHealthUser/phone        token, id (the health user) -> {"success":true,"binding":"true"|
 *                                "false","phone"} (bean AttentionRolePhoneEntity), when its owner
 *                                lets me see the number; for one of my own cared people (the
 *                                home's family call) its family number (healthUser/phone)
 * Without a valid token every call answers {"success":false,"message":"请先登录"}.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttentionRoutes implements Route {
    /**
     * The items of a role a follower may be let see, in the order the permission screen reads.
     */
    public static final List<String> ITEMS = Arrays.asList("mobilephone", "archives", "healthData", "report");
    static final int REMARK_MAX = 16;

    @Override
    public void register(Routes routes) {
        routes.on("myFollow/users", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            Attention attention = state.area(Attention.class);
            List<Object> list = new ArrayList<>();
            for (Follow follow : attention.following(state, Follow.APPROVED)) {
                list.add(Json.obj("Id", follow.id, "headUrl", attention.headUrl(state, follow.followee),
                        "nickName", attention.nickName(state, follow.followee),
                        "attentionRemark", follow.attentionRemark, "mobilePhone", follow.followee,
                        "followRedPoint", attention.hasNews(state, follow)));
            }
            return Json.ok("list", list);
        });
        routes.on("searchMyFollow/people", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            Attention attention = state.area(Attention.class);
            String phone = request.param("phoneNumber", "").trim();
            if (!attention.isMember(state, phone)) {
                return Json.fail("无此用户");
            }
            Follow follow = attention.between(state.phone(), phone);
            String status = follow == null ? "1" : Follow.APPROVED.equals(follow.status) ? "2"
                    : Follow.REFUSED.equals(follow.status) ? "3" : "4";
            return Json.ok("list", List.of(Json.obj("status", status, "headUrl", attention.headUrl(state, phone),
                    "phoneNumber", phone, "nickName", attention.nickName(state, phone))));
        });
        routes.on("addMyFollow/people", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            Attention attention = state.area(Attention.class);
            String phone = request.param("phoneNumber", "").trim();
            if (!attention.isMember(state, phone)) {
                return Json.fail("无此用户");
            }
            if (phone.equals(state.phone())) {
                return Json.fail("不能关注自己");
            }
            Follow follow = attention.between(state.phone(), phone);
            if (follow != null && Follow.APPROVED.equals(follow.status)) {
                return Json.fail("您已关注该用户");
            }
            if (follow != null && Follow.PENDING.equals(follow.status)) {
                return Json.fail("已发送过申请，请等待对方同意");
            }
            if (follow == null) {
                attention.request(state, state.phone(), phone);
            } else {
                follow.status = Follow.PENDING;
            }
            return Json.ok("message", "关注申请已发送，请等待对方同意");
        });
        routes.on("cancel/follow", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            Attention attention = state.area(Attention.class);
            Follow follow = attention.find(request.param("id"));
            if (follow == null || !follow.follower.equals(state.phone()) || !Follow.APPROVED.equals(follow.status)) {
                return Json.fail("您没有关注该用户");
            }
            attention.follows.remove(follow);
            return Json.ok("message", "已取消关注");
        });
        routes.on("myFollowUser/detail", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            Attention attention = state.area(Attention.class);
            Follow follow = attention.myFollow(state, request.param("id"));
            if (follow == null) {
                return Json.fail("您没有关注该用户");
            }
            List<Object> roles = new ArrayList<>();
            for (CareRoutes.Person role : attention.roles(state, follow.followee)) {
                Share share = follow.share(state, role.id);
                if (!share.notAllow) {
                    roles.add(Json.obj("Id", role.id, "roleRecordId", share.roleRecordId,
                            "appellation", role.appellation, "roleRemark", share.roleRemark,
                            "avatar", role.avatar, "sex", role.sex, "recordNew", share.recordNew));
                }
            }
            return Json.ok("entity", Json.obj("headUrl", attention.headUrl(state, follow.followee),
                    "attentionRemark", follow.attentionRemark, "mobilePhone", follow.followee,
                    "nickName", attention.nickName(state, follow.followee)), "list", roles);
        });
        routes.on("modifyFollowUser/remark", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            Follow follow = state.area(Attention.class).myFollow(state, request.param("id"));
            if (follow == null) {
                return Json.fail("您没有关注该用户");
            }
            String remark = request.param("remark", "").trim();
            if (remark.length() > REMARK_MAX) {
                return Json.fail("备注最多" + REMARK_MAX + "个字");
            }
            follow.attentionRemark = remark;
            return Json.ok("message", "备注修改成功");
        });
        routes.on("followRole/healhUserDetail", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            Share share = state.area(Attention.class).mySharedRole(state, request.param("roleRecordId"));
            if (share == null) {
                return Json.fail("对方未向您开放该角色");
            }
            List<Object> items = new ArrayList<>();
            for (String item : ITEMS) {
                if (share.allows(item)) {
                    items.add(Json.obj("type", item, "isNotAllow", false));
                }
            }
            Map<String, Object> answer = Json.ok("list", items, "documentNew", share.documentNew,
                    "dataNew", share.dataNew, "reportNew", share.reportNew);
            share.recordNew = false;
            return answer;
        });
        routes.on("modifyFollowRole/remark", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            StubState state = request.state();
            Share share = state.area(Attention.class).mySharedRole(state, request.param("id", ""), null);
            if (share == null) {
                return Json.fail("对方未向您开放该角色");
            }
            String remark = request.param("remark", "").trim();
            if (remark.length() > REMARK_MAX) {
                return Json.fail("备注最多" + REMARK_MAX + "个字");
            }
            share.roleRemark = remark;
            return Json.ok("message", "备注修改成功");
        });
        routes.on("queryHealthUser/phone", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            CareRoutes.Person own = CarePeopleRoutes.person(request, "id");
            if (own != null) {
                boolean bound = own.phone != null && !own.phone.isEmpty();
                return Json.ok("binding", String.valueOf(bound), "phone", bound ? own.phone : "");
            }
            StubState state = request.state();
            Attention attention = state.area(Attention.class);
            Share share = attention.mySharedRole(state, request.param("id", ""), "mobilephone");
            if (share == null) {
                return Json.fail("对方未向您开放该角色的电话号码");
            }
            CareRoutes.Person role = attention.role(state, share);
            boolean bound = role.phone != null && !role.phone.isEmpty();
            return Json.ok("binding", String.valueOf(bound), "phone", bound ? role.phone : "");
        });
    }

    /**
     * The other members of the service and every follow record between two members (one of them
     * the account). The account itself is a member with its phone, the nickname and avatar of
     * MemberRoutes.Account and the cared people of CareRoutes.CarePeople.
     */
    public static class Attention {
        private final List<Member> members = new ArrayList<>();
        final List<Follow> follows = new ArrayList<>();

        Attention() {
            Member wang = addMember(800001, "13900139001", "王芳");
            CareRoutes.Person mother = new CareRoutes.Person(800101, "妈妈");
            mother.sex = "女";
            mother.phone = "13900139011";
            wang.roles.add(mother);
            CareRoutes.Person father = new CareRoutes.Person(800102, "爸爸");
            father.sex = "男";
            wang.roles.add(father);
            addMember(800002, "13700137002", "");
        }

        /**
         * Another member of the service (not the account).
         */
        public Member addMember(long id, String phone, String nickName) {
            Member member = new Member(id, phone, nickName);
            members.add(member);
            return member;
        }

        public Member member(String phone) {
            for (Member member : members) {
                if (member.phone.equals(phone)) {
                    return member;
                }
            }
            return null;
        }

        public List<Follow> follows() {
            return follows;
        }

        boolean isMember(StubState state, String phone) {
            return phone.equals(state.phone()) || member(phone) != null;
        }

        String nickName(StubState state, String phone) {
            if (phone.equals(state.phone())) {
                String name = state.area(MemberRoutes.Account.class).username;
                return name == null ? "" : name;
            }
            Member member = member(phone);
            return member == null ? "" : member.nickName;
        }

        String headUrl(StubState state, String phone) {
            if (phone.equals(state.phone())) {
                String avatar = state.area(MemberRoutes.Account.class).avatar;
                return avatar == null ? "" : avatar;
            }
            Member member = member(phone);
            return member == null ? "" : member.headUrl;
        }

        /**
         * The cared people of that member: the account's own for its phone.
         */
        public List<CareRoutes.Person> roles(StubState state, String phone) {
            if (phone.equals(state.phone())) {
                return state.area(CareRoutes.CarePeople.class).people();
            }
            Member member = member(phone);
            return member == null ? new ArrayList<>() : member.roles;
        }

        CareRoutes.Person role(StubState state, Share share) {
            for (CareRoutes.Person person : roles(state, share.owner.followee)) {
                if (person.id == share.healthUserId) {
                    return person;
                }
            }
            return null;
        }

        /**
         * A new follow request from follower to followee, waiting for approval.
         */
        public Follow request(StubState state, String follower, String followee) {
            Follow follow = new Follow(state.nextId(), follower, followee);
            follows.add(follow);
            return follow;
        }

        public Follow between(String follower, String followee) {
            for (Follow follow : follows) {
                if (follow.follower.equals(follower) && follow.followee.equals(followee)) {
                    return follow;
                }
            }
            return null;
        }

        public Follow find(String id) {
            for (Follow follow : follows) {
                if (String.valueOf(follow.id).equals(id)) {
                    return follow;
                }
            }
            return null;
        }

        /**
         * The account's follows of others in that status, in the order asked.
         */
        List<Follow> following(StubState state, String status) {
            List<Follow> list = new ArrayList<>();
            for (Follow follow : follows) {
                if (follow.follower.equals(state.phone()) && follow.status.equals(status)) {
                    list.add(follow);
                }
            }
            return list;
        }

        /**
         * Others' follows of the account in that status.
         */
        List<Follow> followers(StubState state, String status) {
            List<Follow> list = new ArrayList<>();
            for (Follow follow : follows) {
                if (follow.followee.equals(state.phone()) && follow.status.equals(status)) {
                    list.add(follow);
                }
            }
            return list;
        }

        /**
         * The account's approved follow with that record id, or null.
         */
        Follow myFollow(StubState state, String id) {
            Follow follow = find(id);
            return follow != null && follow.follower.equals(state.phone()) && Follow.APPROVED.equals(follow.status)
                    ? follow : null;
        }

        /**
         * An approved follower's record of the account with that id, or null.
         */
        Follow myFollower(StubState state, String id) {
            Follow follow = find(id);
            return follow != null && follow.followee.equals(state.phone()) && Follow.APPROVED.equals(follow.status)
                    ? follow : null;
        }

        /**
         * The role with that sharing record in one of the account's approved follows, when its
         * owner lets the account see it; else null.
         */
        Share mySharedRole(StubState state, String roleRecordId) {
            for (Follow follow : following(state, Follow.APPROVED)) {
                for (CareRoutes.Person role : roles(state, follow.followee)) {
                    Share share = follow.share(state, role.id);
                    if (share.roleRecordId.equals(roleRecordId)) {
                        return share.notAllow ? null : share;
                    }
                }
            }
            return null;
        }

        /**
         * The role with that health-user id in one of the account's approved follows, when its
         * owner lets the account see it (and the item, when one is given); else null.
         */
        Share mySharedRole(StubState state, String healthUserId, String item) {
            for (Follow follow : following(state, Follow.APPROVED)) {
                Share share = visibleShare(state, follow, healthUserId, item);
                if (share != null) {
                    return share;
                }
            }
            return null;
        }

        /**
         * The followed member's role with that health-user id as shared in the follow, when its
         * owner lets the follower see it (and the item, when one is given); else null.
         */
        private Share visibleShare(StubState state, Follow follow, String healthUserId, String item) {
            for (CareRoutes.Person role : roles(state, follow.followee)) {
                if (String.valueOf(role.id).equals(healthUserId)) {
                    Share share = follow.share(state, role.id);
                    return !share.notAllow && (item == null || share.allows(item)) ? share : null;
                }
            }
            return null;
        }

        /**
         * The cared person with that health-user id of someone the account follows, when its owner
         * lets the account see it and that item (one of ITEMS, or null for the role alone); else
         * null. For calls of other areas that serve a follower (e.g. the archive with comeFrom=2).
         */
        public CareRoutes.Person visibleRole(StubState state, int healthUserId, String item) {
            Share share = mySharedRole(state, String.valueOf(healthUserId), item);
            return share == null ? null : role(state, share);
        }

        /**
         * News of the cared person with that health-user id in that item (one of ITEMS): each
         * follower its owner lets see the item gets the role's mark and the item's.
         */
        public void news(StubState state, int healthUserId, String item) {
            for (Follow follow : follows) {
                Share share = Follow.APPROVED.equals(follow.status)
                        ? visibleShare(state, follow, String.valueOf(healthUserId), item) : null;
                if (share != null) {
                    share.recordNew = true;
                    share.mark(item, true);
                }
            }
        }

        /**
         * The account has looked at that item of a role it follows: the item's mark goes.
         */
        public void seen(StubState state, int healthUserId, String item) {
            Share share = mySharedRole(state, String.valueOf(healthUserId), item);
            if (share != null) {
                share.mark(item, false);
            }
        }

        /**
         * One of the account's cared people as shared with one of its followers, found by the
         * sharing record; else null.
         */
        Share followerRole(StubState state, String roleRecordId) {
            for (Follow follow : followers(state, Follow.APPROVED)) {
                for (CareRoutes.Person role : roles(state, follow.followee)) {
                    Share share = follow.share(state, role.id);
                    if (share.roleRecordId.equals(roleRecordId)) {
                        return share;
                    }
                }
            }
            return null;
        }

        /**
         * True when a role the followed member lets the account see has news.
         */
        boolean hasNews(StubState state, Follow follow) {
            for (CareRoutes.Person role : roles(state, follow.followee)) {
                Share share = follow.share(state, role.id);
                if (!share.notAllow && share.recordNew) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Another member of the service: phone, nickname, avatar and the people he cares for.
     */
    public static class Member {
        public final long id;
        public final String phone;
        public String nickName;
        public String headUrl = "";
        public final List<CareRoutes.Person> roles = new ArrayList<>();

        Member(long id, String phone, String nickName) {
            this.id = id;
            this.phone = phone;
            this.nickName = nickName;
        }
    }

    /**
     * One member following another: asked (PENDING), approved or refused. attentionRemark is the
     * follower's note on the followed member, memberRemark the followed member's note on the
     * follower; shares say what the follower may see of each of the followed member's roles.
     */
    public static class Follow {
        public static final String PENDING = "daiguanzhu";
        public static final String APPROVED = "yiguanzhu";
        public static final String REFUSED = "refused";

        public final long id;
        public final String follower;
        public final String followee;
        public String status = PENDING;
        public String attentionRemark = "";
        public String memberRemark = "";
        private final Map<Integer, Share> shares = new LinkedHashMap<>();

        Follow(long id, String follower, String followee) {
            this.id = id;
            this.follower = follower;
            this.followee = followee;
        }

        /**
         * What the follower may see of the followed member's role with that health-user id (all of
         * it until the followed member hides something).
         */
        public Share share(StubState state, int healthUserId) {
            Share share = shares.get(healthUserId);
            if (share == null) {
                share = new Share(this, String.valueOf(state.nextId()), healthUserId);
                shares.put(healthUserId, share);
            }
            return share;
        }
    }

    /**
     * One role shared in a follow: roleRecordId names it; notAllow hides the whole role, hidden the
     * single items (ITEMS); roleRemark is the follower's note on it; recordNew and the three item
     * marks tell the follower of news.
     */
    public static class Share {
        public final Follow owner;
        public final String roleRecordId;
        public final int healthUserId;
        public boolean notAllow;
        public final Set<String> hidden = new LinkedHashSet<>();
        public String roleRemark = "";
        public boolean recordNew;
        public boolean documentNew;
        public boolean dataNew;
        public boolean reportNew;

        Share(Follow owner, String roleRecordId, int healthUserId) {
            this.owner = owner;
            this.roleRecordId = roleRecordId;
            this.healthUserId = healthUserId;
        }

        public boolean allows(String item) {
            return !hidden.contains(item);
        }

        /**
         * Sets the news mark of that item (archives, healthData or report).
         */
        void mark(String item, boolean news) {
            if ("archives".equals(item)) {
                documentNew = news;
            } else if ("healthData".equals(item)) {
                dataNew = news;
            } else if ("report".equals(item)) {
                reportNew = news;
            }
        }
    }
}
