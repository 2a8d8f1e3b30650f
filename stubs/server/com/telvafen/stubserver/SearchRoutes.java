/*
 * Backend stand-in, the service search of the home tab, over the service catalogue (ServiceRoutes).
 *   serve/nameList  token (optional), areaProjectCode -> {"success":true,"list":[{"name"}]}: the hot
 *                   searches, i.e. the names of the project's recommended services
 *   serve/search    areaProjectCode, content, token (optional; GET) -> {"success":true,"list":[{"name",
 *                   "Id","min_price","minCountPrice" (the least amount's price for members and for
 *                   others, as serve/list, with the sign "￥", which the search strips),
 *                   "marketPrice","minCount"}]}: the project's services
 *                   whose name or summary contains the content (case ignored), catalogue order; an empty
 *                   list when none does
 * Unknown project: success false.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("serve/nameList", request -> {
            String projectCode = request.param("areaProjectCode", "");
            if (!ServiceRoutes.isProject(request.state(), projectCode)) {
                return Json.fail("该地区暂未开通服务");
            }
            List<Object> list = new ArrayList<>();
            for (ServiceRoutes.Service service : request.state().area(ServiceRoutes.Catalog.class).recommended(projectCode)) {
                list.add(Json.obj("name", service.name));
            }
            return Json.ok("list", list);
        });
        routes.on("serve/search", request -> {
            String projectCode = request.param("areaProjectCode", "");
            if (!ServiceRoutes.isProject(request.state(), projectCode)) {
                return Json.fail("该地区暂未开通服务");
            }
            String content = request.param("content", "").trim().toLowerCase(Locale.ROOT);
            List<Object> list = new ArrayList<>();
            for (ServiceRoutes.Category category : request.state().area(ServiceRoutes.Catalog.class).categories(projectCode)) {
                for (ServiceRoutes.Service service : category.services) {
                    if (!content.isEmpty() && (service.name.toLowerCase(Locale.ROOT).contains(content)
                            || service.summary.toLowerCase(Locale.ROOT).contains(content))) {
                        OrderingRoutes.Terms terms = OrderingRoutes.Terms.of(service);
                        list.add(Json.obj("name", service.name, "Id", String.valueOf(service.id),
                                "min_price", "￥" + OrderingRoutes.money(terms.basePrice(true)),
                                "minCountPrice", "￥" + OrderingRoutes.money(terms.basePrice(false)),
                                "marketPrice", service.marketPrice, "minCount", service.minCount));
                    }
                }
            }
            return Json.ok("list", list);
        });
    }
}
