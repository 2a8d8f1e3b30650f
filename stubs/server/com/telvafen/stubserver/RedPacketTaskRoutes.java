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
 * The first time the member has done bind or upload (Tasks.settle, run by the events that can
 * complete them), and for each friend who registers through the invitation, the account gets an
 * unopened red packet of that task's money (RedPacketRoutes.RedPackets.unopened).
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RedPacketTaskRoutes implements Route {
    /**
     * The tasks: Id, code, identify, title, subtitle, money (yuan).
     */
    static final String[][] TASKS = {
            {"701", "register", "1", "注册领红包", "新用户注册即得红包", "10"},
            {"702", "invite", "2", "邀请好友", "好友通过您的邀请注册，您得红包", "5"},
            {"703", "bind", "3", "绑定血压计", "为关心的人绑定血压计得红包", "5"},
            {"704", "upload", "4", "上传血压", "血压计上传第一次测量得红包", "2"}};

    @Override
    public void register(Routes routes) {
        routes.on("user/action", request -> {
            List<Object> list = new ArrayList<>();
            for (String[] task : TASKS) {
                list.add(Json.obj("Id", task[0], "title", task[3], "subtitle", task[4], "fullIconUrl", "",
                        "code", task[1], "attributes", Json.obj("money", task[5], "identify", task[2],
                                "status", String.valueOf(request.signedIn() && done(request.state(), task[1])))));
            }
            return Json.ok("lingquIcon", "", "list", list);
        });
    }

    /**
     * Whether the signed-in member has done the task with that code.
     */
    static boolean done(StubState state, String code) {
        CareRoutes.Person person = state.area(CareRoutes.CarePeople.class).defaultPerson();
        switch (code) {
            case "register":
                return true;
            case "invite":
                return state.area(Tasks.class).invitedFriends > 0;
            case "bind":
                return person != null && person.binding;
            default:
                return person != null && !HealthRoutes.readingsOf(state, person.id).isEmpty();
        }
    }

    /**
     * What the tasks count that no other table keeps: friends who registered through the member's
     * invitation, and the tasks (bind, upload) already rewarded.
     */
    public static class Tasks {
        public int invitedFriends;
        final Set<String> rewarded = new HashSet<>();

        Tasks() {
        }

        /**
         * A friend registered through the member's invitation: the invite task's red packet.
         */
        public void friendRegistered(StubState state) {
            invitedFriends++;
            grant(state, TASKS[1]);
        }

        /**
         * Gives an unopened red packet for each of bind and upload done for the first time.
         */
        void settle(StubState state) {
            for (String[] task : TASKS) {
                if (("bind".equals(task[1]) || "upload".equals(task[1])) && !rewarded.contains(task[1])
                        && done(state, task[1])) {
                    rewarded.add(task[1]);
                    grant(state, task);
                }
            }
        }

        private static void grant(StubState state, String[] task) {
            state.area(RedPacketRoutes.RedPackets.class).unopened.add(new Object[]{task[3], Double.parseDouble(task[5])});
        }
    }
}
