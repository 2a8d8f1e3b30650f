/*
 * Backend stand-in, the member's delivery addresses (state Addresses, empty until one is added).
 *   member/addressList    token, mobilePhone (the account's; province, city, county are also sent by
 *                         the order screens, which sort the addresses themselves) ->
 *                         {"success":true,"list":[{"Id","mobilePhone","contactMan","street","province",
 *                         "city","county","detail","address","acquiescent"}]} in the order added;
 *                         street is the area line (province+city+county), address is street+detail,
 *                         acquiescent true for the one default address
 *   member/addressChoose  token -> {"success":true,"entity":"<the default address as a JSON string, in
 *                         the list's shape>"}; success false when there is no address
 *   member/addAddress     token, mobilePhone (the contact's), contactMan, street, province, city,
 *                         county, detail, acquiescent (1 or 0) -> success; a new default replaces the
 *                         old one, and the first address is always the default
 *   member/modifyAddress  token, id and the same fields -> success
 *   member/deleteAddress  token, mobilePhone, id -> success; when the default goes, the oldest
 *                         address left becomes the default
 * Calls answer {"success":false,"message":"请先登录"} without a token that sign-in handed out.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("member/addressList", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> address : request.state().area(Addresses.class).list) {
                list.add(toJson(address));
            }
            return Json.ok("list", list);
        });
        routes.on("member/addressChoose", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            for (Map<String, Object> address : request.state().area(Addresses.class).list) {
                if (Boolean.TRUE.equals(address.get("acquiescent"))) {
                    return Json.ok("entity", Json.write(toJson(address)));
                }
            }
            return Json.fail("暂无收货地址");
        });
        routes.on("member/addAddress", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            String wrong = check(request);
            if (wrong != null) {
                return Json.fail(wrong);
            }
            Addresses addresses = request.state().area(Addresses.class);
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("Id", String.valueOf(request.state().nextId()));
            fill(address, request);
            addresses.list.add(address);
            addresses.settleDefault("1".equals(request.param("acquiescent")) ? address : null);
            return Json.ok("message", "添加成功");
        });
        routes.on("member/modifyAddress", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            Addresses addresses = request.state().area(Addresses.class);
            Map<String, Object> address = addresses.find(request.param("id"));
            if (address == null) {
                return Json.fail("地址不存在");
            }
            String wrong = check(request);
            if (wrong != null) {
                return Json.fail(wrong);
            }
            fill(address, request);
            addresses.settleDefault("1".equals(request.param("acquiescent")) ? address : null);
            return Json.ok("message", "修改成功");
        });
        routes.on("member/deleteAddress", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            Addresses addresses = request.state().area(Addresses.class);
            Map<String, Object> address = addresses.find(request.param("id"));
            if (address == null) {
                return Json.fail("地址不存在");
            }
            addresses.list.remove(address);
            addresses.settleDefault(null);
            return Json.ok("message", "删除成功");
        });
    }

    /**
     * The address as the list sends it: with "address", the area line and the detail.
     */
    public static Map<String, Object> toJson(Map<String, Object> address) {
        Map<String, Object> json = new LinkedHashMap<>(address);
        json.put("address", "" + address.get("street") + address.get("detail"));
        return json;
    }

    /**
     * The member's address of that id as an order keeps it (contactMan, mobilePhone, address), or
     * null when there is none.
     */
    static Map<String, Object> forOrder(StubState state, String id) {
        Map<String, Object> address = state.area(Addresses.class).find(id);
        return address == null ? null : Json.obj("contactMan", address.get("contactMan"),
                "mobilePhone", address.get("mobilePhone"), "address", toJson(address).get("address"));
    }

    private static String check(StubRequest request) {
        if (request.param("contactMan", "").trim().isEmpty()) {
            return "请填写联系人";
        }
        if (!request.param("mobilePhone", "").matches("1[3-9]\\d{9}")) {
            return "手机号码有误";
        }
        if (request.param("province", "").isEmpty() || request.param("city", "").isEmpty()
                || request.param("detail", "").trim().isEmpty()) {
            return "请填写完整地址";
        }
        return null;
    }

    private static void fill(Map<String, Object> address, StubRequest request) {
        address.put("mobilePhone", request.param("mobilePhone"));
        address.put("contactMan", request.param("contactMan").trim());
        address.put("street", request.param("street", ""));
        address.put("province", request.param("province"));
        address.put("city", request.param("city"));
        address.put("county", request.param("county", ""));
        address.put("detail", request.param("detail").trim());
        address.put("acquiescent", false);
    }

    /**
     * The member's addresses, in the order added, each a map in the list's JSON shape (without
     * "address", which the list adds).
     */
    public static class Addresses {
        public final List<Map<String, Object>> list = new ArrayList<>();

        Addresses() {
        }

        public Map<String, Object> find(String id) {
            for (Map<String, Object> address : list) {
                if (address.get("Id").equals(id)) {
                    return address;
                }
            }
            return null;
        }

        /**
         * Makes the given address the one default; with null, keeps the current default, or
         * makes the oldest address the default when none is.
         */
        void settleDefault(Map<String, Object> chosen) {
            if (chosen == null) {
                for (Map<String, Object> address : list) {
                    if (Boolean.TRUE.equals(address.get("acquiescent"))) {
                        chosen = address;
                    }
                }
            }
            if (chosen == null && !list.isEmpty()) {
                chosen = list.get(0);
            }
            for (Map<String, Object> address : list) {
                address.put("acquiescent", address == chosen);
            }
        }
    }
}
