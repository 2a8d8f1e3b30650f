/*
 * Backend stand-in, the service hall: the stand-in's own catalogue of service categories and their
 * services, per area project (the project codes of AreaRoutes' table).
 *   serveCategory/list  areaProjectCode -> {"success":true,"list":[{"code","icon","backgroundIcon",
 *                       "name","areaProjectCode"}]} (bean ServiceClassifyBean); an unknown project:
 *                       success false. The stand-in has no pictures: icon and backgroundIcon are "".
 * The home tab's recommended services (HomeRoutes) are the catalogue's services marked recommended.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("serveCategory/list", request -> {
            String projectCode = request.param("areaProjectCode", "");
            if (!isProject(request.state(), projectCode)) {
                return Json.fail("该地区暂未开通服务");
            }
            Catalog catalog = request.state().area(Catalog.class);
            List<Object> list = new ArrayList<>();
            for (Category category : catalog.categories(projectCode)) {
                list.add(category.toJson());
            }
            return Json.ok("list", list);
        });
    }

    /**
     * True when the code is one of the area projects of AreaRoutes' table.
     */
    static boolean isProject(StubState state, String projectCode) {
        for (AreaRoutes.AreaTable.Project project : state.area(AreaRoutes.AreaTable.class).projects()) {
            if (project.code.equals(projectCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The categories of every area project, and the services in them.
     */
    public static class Catalog {
        private final List<Category> categories = new ArrayList<>();

        Catalog() {
            Category homemaking = add("xiamen", "jiazhengfuwu", "家政服务");
            homemaking.add(new Service(301, "日常保洁", "居家清洁，整理收纳，每次不少于2小时", "50.00", "40.00", 2, "80.00", true));
            homemaking.add(new Service(302, "助浴服务", "专业护理员上门协助老人沐浴", "120.00", "100.00", 1, "100.00", false));
            Category housework = add("xiamen", "shenghuoliaoli", "生活料理");
            housework.add(new Service(311, "上门助餐", "按老人口味与饮食禁忌上门做饭", "60.00", "45.00", 1, "45.00", true));
            housework.add(new Service(312, "陪同就医", "陪同挂号、就诊、取药", "150.00", "120.00", 1, "120.00", false));
            Category recovery = add("xiamen", "yiliaokangfu", "医疗康复");
            recovery.add(new Service(321, "康复理疗", "康复师上门做肢体功能训练", "200.00", "168.00", 1, "168.00", true));
            recovery.add(new Service(322, "上门测血糖", "护士上门测量血糖并记录", "30.00", "25.00", 1, "25.00", false));
            add("xiamen", "taocanfuwu", "套餐服务");
            Category fuzhouHomemaking = add("fuzhou", "jiazhengfuwu", "家政服务");
            fuzhouHomemaking.add(new Service(401, "日常保洁", "居家清洁，整理收纳，每次不少于2小时", "45.00", "38.00", 2, "76.00", true));
            Category fuzhouRecovery = add("fuzhou", "yiliaokangfu", "医疗康复");
            fuzhouRecovery.add(new Service(411, "康复理疗", "康复师上门做肢体功能训练", "180.00", "150.00", 1, "150.00", false));
        }

        private Category add(String projectCode, String code, String name) {
            Category category = new Category(projectCode, code, name);
            categories.add(category);
            return category;
        }

        public List<Category> categories(String projectCode) {
            List<Category> found = new ArrayList<>();
            for (Category category : categories) {
                if (category.projectCode.equals(projectCode)) {
                    found.add(category);
                }
            }
            return found;
        }

        public Category category(String projectCode, String code) {
            for (Category category : categories(projectCode)) {
                if (category.code.equals(code)) {
                    return category;
                }
            }
            return null;
        }

        public Service service(long id) {
            for (Category category : categories) {
                for (Service service : category.services) {
                    if (service.id == id) {
                        return service;
                    }
                }
            }
            return null;
        }

        /**
         * The project's services marked recommended, in catalogue order.
         */
        public List<Service> recommended(String projectCode) {
            List<Service> found = new ArrayList<>();
            for (Category category : categories(projectCode)) {
                for (Service service : category.services) {
                    if (service.recommended) {
                        found.add(service);
                    }
                }
            }
            return found;
        }
    }

    public static class Category {
        public final String projectCode;
        public final String code;
        public final String name;
        public final List<Service> services = new ArrayList<>();

        Category(String projectCode, String code, String name) {
            this.projectCode = projectCode;
            this.code = code;
            this.name = name;
        }

        void add(Service service) {
            service.category = this;
            services.add(service);
        }

        Map<String, Object> toJson() {
            return Json.obj("code", code, "icon", "", "backgroundIcon", "", "name", name, "areaProjectCode", projectCode);
        }
    }

    /**
     * One service. Prices are yuan with two decimals: marketPrice the list price, minPrice the
     * lowest price per unit, minCountPrice the price of the least amount one can book (minCount
     * units).
     */
    public static class Service {
        public final long id;
        public final String name;
        public final String summary;
        public final String marketPrice;
        public final String minPrice;
        public final int minCount;
        public final String minCountPrice;
        public final boolean recommended;
        public Category category;

        Service(long id, String name, String summary, String marketPrice, String minPrice, int minCount,
                String minCountPrice, boolean recommended) {
            this.id = id;
            this.name = name;
            this.summary = summary;
            this.marketPrice = marketPrice;
            this.minPrice = minPrice;
            this.minCount = minCount;
            this.minCountPrice = minCountPrice;
            this.recommended = recommended;
        }
    }
}
