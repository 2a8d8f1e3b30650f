/*
 * Backend stand-in, the blood-pressure meters (stored in Devices: the meters made, each known by its
 * device ID "sn" and production serial number, and whom each is bound to):
 *   booldPressure/instrument   -> {"success":true,"serveId","instrumentUrl"}: where the meter is sold
 *   equipment/query            equipmentId, serialNumber -> {"success":true,"message","entity":{"model":
 *                              {"name","category":{"name"}},"sn","serialNumber","pictureAddress"}} for a
 *                              meter made and not yet bound; else success false with the reason
 *   member/equipmentAdd        equimentId, token, healthUserId -> {"success":true,"message"}: binds the
 *                              meter to the person (binding true); the account becomes "365会员" and
 *                              has bought a product; it may complete a red-packet task
 *                              (RedPacketTaskRoutes)
 *   healthUser/equipmentList   token, healthUserId -> {"success":true,"list":[entity...]}
 *   delete/equipment           token, healthUserId, equipmentId (the sn) -> {"success":true,"list":[the
 *                              rest]}; binding stays true only while a meter is left
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EquipmentRoutes implements Route {
    public static final String SERVE_ID = "114";

    @Override
    public void register(Routes routes) {
        routes.on("booldPressure/instrument", request -> Json.ok("serveId", SERVE_ID,
                "instrumentUrl", MemberRoutes.Account.PAGES + "instrument/detail?serveId=" + SERVE_ID));
        routes.on("equipment/query", request -> {
            Devices devices = request.state().area(Devices.class);
            Device device = devices.meters.get(request.param("equipmentId", "").trim());
            if (device == null) {
                return Json.fail("设备不存在，请核对设备ID");
            }
            if (!device.serialNumber.equalsIgnoreCase(request.param("serialNumber", "").trim())) {
                return Json.fail("生产序列号不正确");
            }
            if (device.boundTo != 0) {
                return Json.fail("该设备已被绑定");
            }
            return Json.ok("message", "查询成功", "entity", device.toJson());
        });
        routes.on("member/equipmentAdd", request -> {
            CareRoutes.Person person = CarePeopleRoutes.person(request, "healthUserId");
            if (person == null) {
                return Json.fail(request.signedIn() ? "该关心的人不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            Device device = request.state().area(Devices.class).meters.get(request.param("equimentId", "").trim());
            if (device == null) {
                return Json.fail("设备不存在，请核对设备ID");
            }
            if (device.boundTo != 0) {
                return Json.fail("该设备已被绑定");
            }
            device.boundTo = person.id;
            person.binding = true;
            MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);
            account.levelName = "365会员";
            account.boughtProduct = true;
            request.state().area(RedPacketTaskRoutes.Tasks.class).settle(request.state());
            return Json.ok("message", "绑定成功");
        });
        routes.on("healthUser/equipmentList", request -> {
            CareRoutes.Person person = CarePeopleRoutes.person(request, "healthUserId");
            if (person == null) {
                return Json.fail(request.signedIn() ? "该关心的人不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            return Json.ok("list", request.state().area(Devices.class).listOf(person.id));
        });
        routes.on("delete/equipment", request -> {
            CareRoutes.Person person = CarePeopleRoutes.person(request, "healthUserId");
            if (person == null) {
                return Json.fail(request.signedIn() ? "该关心的人不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            Devices devices = request.state().area(Devices.class);
            Device device = devices.meters.get(request.param("equipmentId", ""));
            if (device == null || device.boundTo != person.id) {
                return Json.fail("该设备未绑定");
            }
            device.boundTo = 0;
            List<Object> rest = devices.listOf(person.id);
            person.binding = !rest.isEmpty();
            return Json.ok("list", rest);
        });
    }

    /**
     * The meters made, by device ID (sn).
     */
    public static class Devices {
        final Map<String, Device> meters = new LinkedHashMap<>();

        Devices() {
            add(new Device("BP80012345", "SN2016A0001", "远程血压计 RBP-9801", "血压计"));
            add(new Device("BP80012346", "SN2016A0002", "远程血压计 RBP-9801", "血压计"));
            add(new Device("BP90054321", "SN2016B0001", "腕式远程血压计 RBP-9803", "血压计"));
        }

        private void add(Device device) {
            meters.put(device.sn, device);
        }

        public Device meter(String sn) {
            return meters.get(sn);
        }

        List<Object> listOf(int personId) {
            List<Object> list = new ArrayList<>();
            for (Device device : meters.values()) {
                if (device.boundTo == personId) {
                    list.add(device.toJson());
                }
            }
            return list;
        }

        void unbindAll(int personId) {
            for (Device device : meters.values()) {
                if (device.boundTo == personId) {
                    device.boundTo = 0;
                }
            }
        }
    }

    /**
     * One meter. boundTo: the person's id, 0 while free.
     */
    public static class Device {
        public final String sn;
        public final String serialNumber;
        public final String model;
        public final String category;
        public int boundTo;

        Device(String sn, String serialNumber, String model, String category) {
            this.sn = sn;
            this.serialNumber = serialNumber;
            this.model = model;
            this.category = category;
        }

        Map<String, Object> toJson() {
            return Json.obj("model", Json.obj("name", model, "category", Json.obj("name", category)),
                    "sn", sn, "serialNumber", serialNumber,
                    "pictureAddress", MemberRoutes.Account.PAGES + "equipment/" + sn + ".png");
        }
    }
}
