/*
 * Backend stand-in, the home tab: the stand-in's own table of activities and pop-ups per area
 * project, the sign-up red-packet offer, and the recommended services of the service catalogue
 * (ServiceRoutes). The stand-in has no pictures: every picture address is "", except a popup's
 * (a popup is its picture; the app loads it from there and falls back to its default picture).
 *   home/default  token (optional, "" when logged out), healthUserId (accepted, not needed for the
 *                 answer), areaProjectCode -> the HomeDefault shape: {"success":true,
 *                 "lunboList":[{"title","fullPhotoUrl","url"}] (one banner per activity),
 *                 "huodongList":[{"Id","title","summary","fullPhotoUrl","keywords",
 *                 "attributes":{"shareTitle","shareIcon","activityShareUrl"}}],"ExistHuodong",
 *                 "serveList":[{"Id","fullIcon","name","summary","serveType","marketPrice","min_price",
 *                 "minCount","minCountPrice"}] (prices as serve/list's, without the sign),"hongbaohuodong":{"Id","title","summary","keywords",
 *                 "fullPhotoUrl","attributes"},"Existhongbao","redPacketPhoto","newsDetailUrl",
 *                 "registerContent","registerfootPhoto","existNoPayOrder":"true"|"false","existsvoucher"}.
 *                 Signed in (valid token): Existhongbao while a red packet waits to be opened,
 *                 existNoPayOrder from the order book, existsvoucher from the account; logged out:
 *                 Existhongbao true (the sign-up offer), the rest false. Unknown project: success false.
 *   home/popup    token, areaProjectCode -> {"success":true,"list":[{"name","popupIcon","popupURL",
 *                 "pageJump","pageJumpFlag","shareTitle","shareIcon","activityShareUrl"}]} (bean HomePop);
 *                 unknown project: success false
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("home/default", request -> {
            String projectCode = request.param("areaProjectCode", "");
            if (!ServiceRoutes.isProject(request.state(), projectCode)) {
                return Json.fail("该地区暂未开通服务");
            }
            HomeTable home = request.state().area(HomeTable.class);
            boolean signedIn = request.signedIn();
            MemberRoutes.Account account = request.state().area(MemberRoutes.Account.class);

            List<Object> banners = new ArrayList<>();
            List<Object> activities = new ArrayList<>();
            for (Activity activity : home.activities(projectCode)) {
                banners.add(Json.obj("title", activity.title, "fullPhotoUrl", "", "url", activity.detailUrl()));
                activities.add(activity.toJson());
            }
            List<Object> serves = new ArrayList<>();
            for (ServiceRoutes.Service service : request.state().area(ServiceRoutes.Catalog.class).recommended(projectCode)) {
                OrderingRoutes.Terms terms = OrderingRoutes.Terms.of(service);
                serves.add(Json.obj("Id", String.valueOf(service.id), "fullIcon", "", "name", service.name,
                        "summary", service.summary, "serveType", service.category.code,
                        "marketPrice", service.marketPrice, "min_price", OrderingRoutes.money(terms.basePrice(true)),
                        "minCount", service.minCount, "minCountPrice", OrderingRoutes.money(terms.basePrice(false))));
            }
            boolean redPacket = signedIn ? !request.state().area(RedPacketRoutes.RedPackets.class).unopened.isEmpty() : true;
            boolean noPayOrder = signedIn && request.state().area(OrderRoutes.OrderBook.class).hasUnpaid();
            return Json.ok("lunboList", banners,
                    "huodongList", activities,
                    "ExistHuodong", !activities.isEmpty(),
                    "serveList", serves,
                    "hongbaohuodong", home.signUpRedPacket(),
                    "Existhongbao", redPacket,
                    "redPacketPhoto", false,
                    "newsDetailUrl", HomeTable.NEWS_DETAIL_URL,
                    "registerContent", home.registerContent,
                    "registerfootPhoto", "",
                    "existNoPayOrder", String.valueOf(noPayOrder),
                    "existsvoucher", signedIn && account.newVoucher);
        });
        routes.on("home/popup", request -> {
            String projectCode = request.param("areaProjectCode", "");
            if (!ServiceRoutes.isProject(request.state(), projectCode)) {
                return Json.fail("该地区暂未开通服务");
            }
            List<Object> list = new ArrayList<>();
            for (Popup popup : request.state().area(HomeTable.class).popups(projectCode)) {
                list.add(popup.toJson());
            }
            return Json.ok("list", list);
        });
    }

    /**
     * The home tab's content per area project.
     */
    public static class HomeTable {
        /**
         * An activity's page is this address followed by its id.
         */
        public static final String NEWS_DETAIL_URL = MemberRoutes.Account.PAGES + "news/detail?id=";

        public String registerContent = "注册即送新人红包，下单可直接抵扣";
        private final List<Activity> activities = new ArrayList<>();
        private final List<Popup> popups = new ArrayList<>();

        HomeTable() {
            Activity care = new Activity(501, "xiamen", "重阳敬老月", "为家中老人预约上门服务，享敬老月专属价", "敬老,重阳");
            activities.add(care);
            activities.add(new Activity(502, "xiamen", "免费测血压", "社区服务站每周六免费为老人测量血压", "血压,义诊"));
            activities.add(new Activity(511, "fuzhou", "康复理疗体验周", "首次预约康复理疗立减30元", "康复,体验"));
            popups.add(new Popup("xiamen", care));
        }

        public List<Activity> activities(String projectCode) {
            List<Activity> found = new ArrayList<>();
            for (Activity activity : activities) {
                if (activity.projectCode.equals(projectCode)) {
                    found.add(activity);
                }
            }
            return found;
        }

        public List<Popup> popups(String projectCode) {
            List<Popup> found = new ArrayList<>();
            for (Popup popup : popups) {
                if (popup.projectCode.equals(projectCode)) {
                    found.add(popup);
                }
            }
            return found;
        }

        /**
         * The sign-up red-packet activity (HomeDefault.hongbaohuodong).
         */
        public Map<String, Object> signUpRedPacket() {
            return Json.obj("Id", 601, "title", "新人红包", "summary", "注册即可领取，下单立减",
                    "keywords", "红包,注册", "fullPhotoUrl", "", "attributes", Json.obj());
        }
    }

    public static class Activity {
        public final int id;
        public final String projectCode;
        public final String title;
        public final String summary;
        public final String keywords;

        Activity(int id, String projectCode, String title, String summary, String keywords) {
            this.id = id;
            this.projectCode = projectCode;
            this.title = title;
            this.summary = summary;
            this.keywords = keywords;
        }

        public String detailUrl() {
            return HomeTable.NEWS_DETAIL_URL + id;
        }

        Map<String, Object> toJson() {
            return Json.obj("Id", String.valueOf(id), "title", title, "summary", summary, "fullPhotoUrl", "",
                    "keywords", keywords,
                    "attributes", Json.obj("shareTitle", title, "shareIcon", "", "activityShareUrl", detailUrl()));
        }
    }

    /**
     * A pop-up shown once per launch. pageJumpFlag 1 opens popupURL as a news page.
     */
    public static class Popup {
        public final String projectCode;
        private final Activity activity;

        Popup(String projectCode, Activity activity) {
            this.projectCode = projectCode;
            this.activity = activity;
        }

        Map<String, Object> toJson() {
            // A popup is its picture: the address is never empty (the stand-in serves no picture
            // there, so the app shows its default one).
            return Json.obj("name", activity.title, "popupIcon", MemberRoutes.Account.PAGES + "images/popup-" + activity.id + ".png",
                    "popupURL", activity.detailUrl(),
                    "pageJump", true, "pageJumpFlag", 1, "shareTitle", activity.title, "shareIcon", "",
                    "activityShareUrl", activity.detailUrl());
        }
    }
}
