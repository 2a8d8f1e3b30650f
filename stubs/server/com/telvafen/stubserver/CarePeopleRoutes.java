/*
 * Backend stand-in, adding and keeping the people the member cares for (CareRoutes.CarePeople),
 * with the health archive each one gets (CareFilesRoutes.Archives):
 *   healthUser/portrait          token -> {"success":true,"headPortraitList":[{"role","sex","photoUrl"}]}
 *                                (bean AddCareManBean): the preset roles with their pictures
 *   healthUser/add               token, sex, appellation, birthday, stature, weight, Phone, avatar,
 *                                acquiescent ("true"/"false") -> {"success":true}. The first person, or
 *                                one sent with acquiescent true, becomes the default. A role already
 *                                used: success false.
 *   careAbout/detail             token, healthUserId -> {"success":true,"healthUser":{"appellation",
 *                                "avatar","sex","acquiescent","Id","phone","binding"},"documentUpdate",
 *                                "healthUserArchives","bloodDataUpdate","bpdataAchive",
 *                                "reportMessageRead","reportUpdate"} (bean CarePeopleDetailEntity;
 *                                reportMessageRead and reportUpdate: a new report not looked at
 *                                yet; documentUpdate: the archive changed by another member,
 *                                CareFilesRoutes.change); looking clears the person's userUpdate mark
 *   healthUser/modifyAcquiescent token, id -> success: that person becomes the only default (which
 *                                may complete a red-packet task, RedPacketTaskRoutes)
 *   healthUser/modifyAvatar      token, id, file (Base64 picture) -> {"success":true,"message":new
 *                                avatar URL}: the picture is kept and served (PictureRoutes); for
 *                                "自己" the account's avatar changes too
 *   healthUser/delete            token, id -> success: the person, their archive, readings and
 *                                device bindings go
 *   healthUser/phone             token, id, Phone -> success: the family number (亲情号) of the
 *                                person; "" removes it
 * Without a valid token every call answers success false.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarePeopleRoutes implements Route {
    /**
     * The preset roles: role, sex ("" = chosen on the next screen), picture name.
     */
    static final String[][] PRESETS = {
            {"爸爸", "男", "baba"}, {"妈妈", "女", "mama"}, {"爷爷", "男", "yeye"}, {"奶奶", "女", "nainai"},
            {"外公", "男", "waigong"}, {"外婆", "女", "waipo"}, {"自己", "", "ziji"}};

    @Override
    public void register(Routes routes) {
        routes.on("healthUser/portrait", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            List<Object> list = new ArrayList<>();
            for (String[] preset : PRESETS) {
                list.add(Json.obj("role", preset[0], "sex", preset[1],
                        "photoUrl", MemberRoutes.Account.PAGES + "portrait/" + preset[2] + ".png"));
            }
            return Json.ok("headPortraitList", list);
        });
        routes.on("healthUser/add", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            CareRoutes.CarePeople people = request.state().area(CareRoutes.CarePeople.class);
            String appellation = request.param("appellation", "").trim();
            if (appellation.isEmpty()) {
                return Json.fail("请选择角色");
            }
            for (CareRoutes.Person other : people.people()) {
                if (other.appellation.equals(appellation)) {
                    return Json.fail("该角色已添加");
                }
            }
            String sex = request.param("sex", "");
            if (!"男".equals(sex) && !"女".equals(sex)) {
                return Json.fail("请选择性别");
            }
            CareFilesRoutes.Archive archive = new CareFilesRoutes.Archive();
            try {
                archive.birthday = CareFilesRoutes.checkBirthday(request.param("birthday", ""));
                archive.stature = Integer.parseInt(request.param("stature", ""));
                archive.weight = Integer.parseInt(request.param("weight", ""));
            } catch (IllegalArgumentException e) {
                return Json.fail("出生日期、身高或体重有误");
            }
            CareRoutes.Person person = new CareRoutes.Person((int) request.state().nextId(), appellation);
            person.sex = sex;
            person.phone = request.param("Phone", "");
            person.avatar = request.param("avatar", "");
            boolean makeDefault = people.people().isEmpty() || "true".equals(request.param("acquiescent"));
            people.people().add(person);
            if (makeDefault) {
                makeDefault(people, person);
            }
            request.state().area(CareFilesRoutes.Archives.class).put(person.id, archive);
            return Json.ok();
        });
        routes.on("careAbout/detail", request -> {
            CareRoutes.Person person = person(request, "healthUserId");
            if (person == null) {
                return Json.fail(request.signedIn() ? "该关心的人不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            person.userUpdate = false;
            CareFilesRoutes.Archive archive = request.state().area(CareFilesRoutes.Archives.class).of(person.id);
            BloodRoutes.Readings readings = request.state().area(BloodRoutes.Readings.class);
            Map<String, Object> healthUser = Json.obj("appellation", person.appellation, "avatar", person.avatar,
                    "sex", person.sex, "acquiescent", person.acquiescent, "Id", person.id, "phone", person.phone,
                    "binding", person.binding);
            return Json.ok("healthUser", healthUser,
                    "documentUpdate", archive.documentUpdate,
                    "healthUserArchives", archive.isComplete(),
                    "bloodDataUpdate", readings.dataUpdate.contains(person.id),
                    "bpdataAchive", !readings.of(person.id).isEmpty(),
                    "reportMessageRead", readings.reportUpdate.contains(person.id),
                    "reportUpdate", readings.reportUpdate.contains(person.id));
        });
        routes.on("healthUser/modifyAcquiescent", request -> {
            CareRoutes.Person person = person(request, "id");
            if (person == null) {
                return Json.fail(request.signedIn() ? "该关心的人不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            makeDefault(request.state().area(CareRoutes.CarePeople.class), person);
            request.state().area(RedPacketTaskRoutes.Tasks.class).settle(request.state());
            return Json.ok();
        });
        routes.on("healthUser/modifyAvatar", request -> {
            CareRoutes.Person person = person(request, "id");
            if (person == null) {
                return Json.fail(request.signedIn() ? "该关心的人不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            String url = request.state().area(PictureRoutes.Pictures.class).keep(request.state(),
                    request.param("file", ""));
            if (url == null) {
                return Json.fail("头像上传失败");
            }
            person.avatar = url;
            if ("自己".equals(person.appellation)) {
                request.state().area(MemberRoutes.Account.class).avatar = person.avatar;
            }
            return Json.ok("message", person.avatar);
        });
        routes.on("healthUser/delete", request -> {
            CareRoutes.Person person = person(request, "id");
            if (person == null) {
                return Json.fail(request.signedIn() ? "该关心的人不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            CareRoutes.CarePeople people = request.state().area(CareRoutes.CarePeople.class);
            people.people().remove(person);
            request.state().area(CareFilesRoutes.Archives.class).remove(person.id);
            request.state().area(BloodRoutes.Readings.class).remove(person.id);
            request.state().area(EquipmentRoutes.Devices.class).unbindAll(person.id);
            if (person.acquiescent && !people.people().isEmpty()) {
                makeDefault(people, people.people().get(0));
            }
            return Json.ok();
        });
        routes.on("healthUser/phone", request -> {
            CareRoutes.Person person = person(request, "id");
            if (person == null) {
                return Json.fail(request.signedIn() ? "该关心的人不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            String phone = request.param("Phone", "").trim();
            if (!phone.isEmpty() && !phone.matches("\\d{3,12}")) {
                return Json.fail("号码格式不正确");
            }
            person.phone = phone;
            return Json.ok();
        });
    }

    /**
     * The signed-in member's person whose id is in that parameter, or null.
     */
    static CareRoutes.Person person(StubRequest request, String param) {
        if (!request.signedIn()) {
            return null;
        }
        try {
            return request.state().area(CareRoutes.CarePeople.class).find(Integer.parseInt(request.param(param, "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static void makeDefault(CareRoutes.CarePeople people, CareRoutes.Person person) {
        for (CareRoutes.Person other : people.people()) {
            other.acquiescent = other == person;
        }
    }
}
