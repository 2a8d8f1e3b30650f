/*
 * Backend stand-in, start screen and area choice: the service projects and the areas they serve.
 *   obtain/areaProject  -> {"success":true,"list":[{"code","name","phone",
 *                           "serviceAreas":[{"province","city","county"}]}]}  (bean BotainAreaEntity)
 *   obtain/areacode     province, city, county -> {"success":true,"entity":{"code","name","phone"}}
 *                           of the project serving that county; unknown area: success false and
 *                           no entity (bean AreaCodeEntity)
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("obtain/areaProject", request -> {
            List<Object> list = new ArrayList<>();
            for (AreaTable.Project project : request.state().area(AreaTable.class).projects()) {
                list.add(project.toJson());
            }
            return Json.ok("list", list);
        });
        routes.on("obtain/areacode", request -> {
            AreaTable.Project project = request.state().area(AreaTable.class)
                    .find(request.param("province"), request.param("city"), request.param("county"));
            if (project == null) {
                return Json.fail("该地区暂未开通服务");
            }
            Map<String, Object> entity = Json.obj("code", project.code, "name", project.name, "phone", project.phone);
            return Json.ok("entity", entity);
        });
    }

    /**
     * The stand-in's own table of service projects: Xiamen with the six districts the app's start
     * screen names by default, and Fuzhou.
     */
    public static class AreaTable {
        private final List<Project> projects = new ArrayList<>();

        AreaTable() {
            Project xiamen = new Project("xiamen", "厦门", "0592-12349");
            for (String county : new String[]{"思明区", "同安区", "集美区", "湖里区", "海沧区", "翔安区"}) {
                xiamen.serves("福建省", "厦门市", county);
            }
            projects.add(xiamen);
            Project fuzhou = new Project("fuzhou", "福州", "0591-12349");
            for (String county : new String[]{"鼓楼区", "台江区", "仓山区", "晋安区"}) {
                fuzhou.serves("福建省", "福州市", county);
            }
            projects.add(fuzhou);
        }

        public List<Project> projects() {
            return projects;
        }

        /**
         * The project that serves exactly this province, city and county, or null.
         */
        public Project find(String province, String city, String county) {
            if (province == null || city == null || county == null) {
                return null;
            }
            for (Project project : projects) {
                for (String[] area : project.areas) {
                    if (area[0].equals(province.trim()) && area[1].equals(city.trim()) && area[2].equals(county.trim())) {
                        return project;
                    }
                }
            }
            return null;
        }

        public static class Project {
            public final String code;
            public final String name;
            public final String phone;
            private final List<String[]> areas = new ArrayList<>();

            Project(String code, String name, String phone) {
                this.code = code;
                this.name = name;
                this.phone = phone;
            }

            void serves(String province, String city, String county) {
                areas.add(new String[]{province, city, county});
            }

            Map<String, Object> toJson() {
                List<Object> serviceAreas = new ArrayList<>();
                for (String[] area : areas) {
                    serviceAreas.add(Json.obj("province", area[0], "city", area[1], "county", area[2]));
                }
                return Json.obj("code", code, "name", name, "phone", phone, "serviceAreas", serviceAreas);
            }
        }
    }
}
