/*
 * Backend stand-in, "how to earn red packets": the stand-in's own table of red-packet tasks and
 * whether the member has done each.
 *   user/action  token (optional, "" when logged out) -> {"success":true,"lingquIcon","list":[{"Id",
 *                "title","subtitle","fullIconUrl","code","attributes":{"money","identify","status"}}]}
 *                as RedPackageStrategyActivity reads it: the tasks register (identify "1"), invite ("2"),
 *                bind ("3") and upload ("4"), status "true" once done: registered = signed in; invited
 *                = Tasks.invitedFriends > 0; bind = the default cared person has a meter bound;
 *                upload = the default cared person has a blood-pressure reading (HealthRoutes).
 *                Logged out every status is "false". No pictures: addresses "".
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;

public class RedPacketTaskRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("user/action", request -> {
            boolean signedIn = request.signedIn();
            CareRoutes.Person person = signedIn ? request.state().area(CareRoutes.CarePeople.class).defaultPerson() : null;
            boolean registered = signedIn;
            boolean invited = signedIn && request.state().area(Tasks.class).invitedFriends > 0;
            boolean bound = person != null && person.binding;
            boolean uploaded = person != null
                    && !HealthRoutes.readingsOf(request.state(), person.id).isEmpty();
            List<Object> list = new ArrayList<>();
            list.add(task(701, "register", "1", "注册领红包", "新用户注册即得红包", "10", registered));
            list.add(task(702, "invite", "2", "邀请好友", "好友通过您的邀请注册，您得红包", "5", invited));
            list.add(task(703, "bind", "3", "绑定血压计", "为关心的人绑定血压计得红包", "5", bound));
            list.add(task(704, "upload", "4", "上传血压", "血压计上传第一次测量得红包", "2", uploaded));
            return Json.ok("lingquIcon", "", "list", list);
        });
    }

    private static Object task(int id, String code, String identify, String title, String subtitle, String money,
                               boolean done) {
        return Json.obj("Id", String.valueOf(id), "title", title, "subtitle", subtitle, "fullIconUrl", "",
                "code", code, "attributes", Json.obj("money", money, "identify", identify, "status", String.valueOf(done)));
    }

    /**
     * What the tasks count that no other table keeps: friends who registered through the member's
     * invitation.
     */
    public static class Tasks {
        public int invitedFriends;

        Tasks() {
        }
    }
}
