/*
 * Backend stand-in, the offers behind news and activity pages: a page's "zenithscheme://" links
 * carry one key=value (serve=<service id>, activityManageId=<activity id of HomeRoutes>), and
 * these calls answer what the app orders from there. Prices are the catalogue's (OrderingRoutes).
 *   activity/message     token, serve=<id> -> {"success":true,"Url","shareUrl","balanceAmount",
 *                        "entity":{service detail, with "code" its category},"payType":[..]}
 *   new/activityMessage  token, serve=<id> | activityManageId=<id>, id (the service) -> the same
 *                        shape (bean ActivityMessage; Order's detail in "news" mode); with
 *                        activityManageId the offer is the service id among those that
 *                        activity/serveList lists for the activity, else the first of them
 *   activity/serveList   token, activityManageId=<id> -> {"success":true,"entity":{"name","remark"},
 *                        "list":[service rows]} (bean ServiceInfo, prices as serve/list sends
 *                        them): the services recommended in
 *                        the activity's area project
 * An unknown service or activity: success false.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsOfferRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("activity/message", request -> offer(request, request.param("serve")));
        routes.on("new/activityMessage", request -> {
            if (request.has("serve") || !request.has("activityManageId")) {
                return offer(request, request.has("serve") ? request.param("serve") : request.param("id"));
            }
            HomeRoutes.Activity activity = activity(request.state(), request.param("activityManageId", ""));
            if (activity == null) {
                return Json.fail("活动不存在或已结束");
            }
            // The service named by id when the activity lists it, else the activity's first.
            List<ServiceRoutes.Service> services = request.state().area(ServiceRoutes.Catalog.class).recommended(activity.projectCode);
            for (ServiceRoutes.Service service : services) {
                if (String.valueOf(service.id).equals(request.param("id"))) {
                    return offer(request, request.param("id"));
                }
            }
            return offer(request, services.isEmpty() ? null : String.valueOf(services.get(0).id));
        });
        routes.on("activity/serveList", request -> {
            HomeRoutes.Activity activity = activity(request.state(), request.param("activityManageId", ""));
            if (activity == null) {
                return Json.fail("活动不存在或已结束");
            }
            List<Object> list = new ArrayList<>();
            for (ServiceRoutes.Service service : request.state().area(ServiceRoutes.Catalog.class).recommended(activity.projectCode)) {
                OrderingRoutes.Terms terms = OrderingRoutes.Terms.of(service);
                list.add(Json.obj("Id", String.valueOf(service.id), "name", service.name, "fullAppPhoto", "",
                        "centerPrice", OrderingRoutes.money(terms.unitPrice(false)), "buyCount", "0",
                        "activityStauts", true, "summary", activity.title, "min_price", "￥" + OrderingRoutes.money(terms.basePrice(true)),
                        "minCountPrice", "￥" + OrderingRoutes.money(terms.basePrice(false)), "marketPrice", service.marketPrice,
                        "minCount", service.minCount));
            }
            return Json.ok("entity", Json.obj("name", activity.title, "remark", activity.summary), "list", list);
        });
    }

    private static Object offer(StubRequest request, String serviceId) {
        ServiceRoutes.Service service = OrderingRoutes.service(request.state(), serviceId);
        if (service == null) {
            return Json.fail("活动服务不存在或已下架");
        }
        Map<String, Object> entity = OrderingRoutes.entity(service);
        MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);
        return Json.ok("Url", MemberRoutes.Account.PAGES + "serve/" + service.id, "shareUrl", MemberRoutes.Account.PAGES + "share/serve/" + service.id,
                "balanceAmount", OrderingRoutes.money(account.balance), "entity", entity, "payType", OrderingRoutes.payTypes(),
                "memberInstructions", MemberRoutes.Account.PAGES + "member/instructions");
    }

    private static HomeRoutes.Activity activity(StubState state, String id) {
        HomeRoutes.HomeTable home = state.area(HomeRoutes.HomeTable.class);
        for (AreaRoutes.AreaTable.Project project : state.area(AreaRoutes.AreaTable.class).projects()) {
            for (HomeRoutes.Activity activity : home.activities(project.code)) {
                if (String.valueOf(activity.id).equals(id)) {
                    return activity;
                }
            }
        }
        return null;
    }
}
