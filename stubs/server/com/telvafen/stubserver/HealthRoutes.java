/*
 * Backend stand-in, the home tab's health screens (health archive, health suggestions, health
 * service page): the blood-pressure readings of the cared people (kept by BloodRoutes) and what the
 * stand-in makes of them (its own grading and advice tables).
 *   health/archives  token, id (cared person) -> {"success":true,"healthUDR","haveData":"true"|"false",
 *                    "healthPro":{"heartR","highB","lowB","resultC","sendtime"} (the latest reading, zeros
 *                    and "" when none),"healthUserData":[{"date":"yyyy-MM-dd","heartRate","highBlood",
 *                    "lowBlood","resultCode"}] (the last reading of each day of the last 30 days, oldest
 *                    first)} as HealthDocumentActivity reads it; values are whole numbers
 *   health/proposal  token, id -> {"success":true,"healthUser":{"Id","appellation","avatar",...},
 *                    "healthPro":{"heartRate","highBlood","lowBlood","jyMessage","wxMessage","ydMessage",
 *                    "ysMessage"}} (beans HealthProposal, HealthPro): the latest reading (zeros when none)
 *                    and the advice for its grade
 *   health/service   token, healthUserId, areaProjectCode -> {"success":true,"serveUrl","isData"}: the
 *                    project's health-service page for that person; isData while the signed-in member's
 *                    person has readings. Unknown project: success false.
 * The calls with token answer success false without a token that sign-in handed out, and for a
 * person the member has not added.
 * Grades (resultC/resultCode), first match: dixueya (high < 90 or low < 60), danchunshousuoqigaoxueya
 * (high >= 140 and low < 90), sanjigaoxueya (>= 180 / >= 110), erjigaoxueya (>= 160 / >= 100),
 * yijigaoxueya (>= 140 / >= 90), xueyapiangao (>= 120 / >= 80), else zhengchangxueya.
 */
package com.telvafen.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class HealthRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("health/archives", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            CareRoutes.Person person = person(request, "id");
            if (person == null) {
                return Json.fail("请先添加关心的人");
            }
            List<Reading> readings = readingsOf(request.state(), person.id);
            Reading latest = latest(readings);
            Map<String, Object> healthPro = latest == null
                    ? Json.obj("heartR", 0, "highB", 0, "lowB", 0, "resultC", "", "sendtime", "")
                    : Json.obj("heartR", latest.heartRate, "highB", latest.highBlood, "lowB", latest.lowBlood,
                    "resultC", latest.grade(), "sendtime", latest.time);
            List<Object> days = new ArrayList<>();
            for (Reading reading : lastOfEachDay(readings, 30)) {
                days.add(Json.obj("date", reading.day(), "heartRate", reading.heartRate,
                        "highBlood", reading.highBlood, "lowBlood", reading.lowBlood, "resultCode", reading.grade()));
            }
            return Json.ok("healthUDR", person.appellation,
                    "haveData", String.valueOf(latest != null),
                    "healthPro", healthPro,
                    "healthUserData", days);
        });
        routes.on("health/proposal", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            CareRoutes.Person person = person(request, "id");
            if (person == null) {
                return Json.fail("请先添加关心的人");
            }
            Reading latest = latest(readingsOf(request.state(), person.id));
            Map<String, Object> healthPro;
            if (latest == null) {
                healthPro = Json.obj("heartRate", 0, "highBlood", 0, "lowBlood", 0,
                        "jyMessage", "", "wxMessage", "", "ydMessage", "", "ysMessage", "");
            } else {
                String[] advice = ADVICE.get(latest.grade());
                healthPro = Json.obj("heartRate", latest.heartRate, "highBlood", latest.highBlood,
                        "lowBlood", latest.lowBlood, "jyMessage", advice[0], "wxMessage", advice[1],
                        "ydMessage", advice[2], "ysMessage", advice[3]);
            }
            return Json.ok("healthUser", person.toJson(), "healthPro", healthPro);
        });
        routes.on("health/service", request -> {
            String projectCode = request.param("areaProjectCode", "");
            if (!ServiceRoutes.isProject(request.state(), projectCode)) {
                return Json.fail("该地区暂未开通服务");
            }
            CareRoutes.Person person = request.signedIn() ? person(request, "healthUserId") : null;
            boolean hasData = person != null && !readingsOf(request.state(), person.id).isEmpty();
            String url = MemberRoutes.Account.PAGES + "health/service?areaProjectCode=" + projectCode
                    + (person != null ? "&healthUserId=" + person.id : "");
            return Json.ok("serveUrl", url, "isData", hasData);
        });
    }

    /**
     * The member's cared person named by that parameter, or null.
     */
    private static CareRoutes.Person person(StubRequest request, String param) {
        try {
            return request.state().area(CareRoutes.CarePeople.class).find(Integer.parseInt(request.param(param, "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Advice per grade: conclusion (jy), warning (wx), exercise (yd), diet (ys).
     */
    static final Map<String, String[]> ADVICE = new LinkedHashMap<>();

    static {
        ADVICE.put("dixueya", new String[]{"血压偏低。", "起身时放慢动作，防止头晕跌倒。",
                "散步、太极拳等缓和运动，避免久站。", "少量多餐，适当增加盐分与饮水。"});
        ADVICE.put("zhengchangxueya", new String[]{"血压正常，请继续保持。", "保持规律作息，每周测量一至两次。",
                "每天步行30分钟左右。", "饮食清淡均衡，多吃蔬菜水果。"});
        ADVICE.put("xueyapiangao", new String[]{"血压偏高，属正常高值。", "注意休息，每天测量并记录。",
                "每周至少5天、每天30分钟中等强度运动。", "每日食盐不超过6克，少吃腌制食品。"});
        ADVICE.put("yijigaoxueya", new String[]{"一级高血压。", "请咨询医生，按时测量血压。",
                "快走、游泳等有氧运动，避免剧烈运动。", "低盐低脂饮食，戒烟限酒。"});
        ADVICE.put("erjigaoxueya", new String[]{"二级高血压。", "请尽快就医，遵医嘱服药。",
                "在医生指导下进行轻度运动。", "严格低盐低脂饮食，戒烟戒酒。"});
        ADVICE.put("sanjigaoxueya", new String[]{"三级高血压。", "请立即就医！",
                "暂停运动，注意卧床休息。", "严格限盐，避免情绪激动。"});
        ADVICE.put("danchunshousuoqigaoxueya", new String[]{"单纯收缩期高血压。", "请咨询医生，注意监测收缩压。",
                "散步、太极拳等缓和运动。", "低盐饮食，多吃富含钾的蔬菜水果。"});
    }

    /**
     * The person's blood-pressure readings: every call of this file (and RedPacketTaskRoutes) reads
     * them through here.
     */
    public static List<Reading> readingsOf(StubState state, int healthUserId) {
        // The readings that BloodRoutes keeps (entered by hand or sent by a meter).
        List<Reading> found = new ArrayList<>();
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        for (BloodRoutes.Reading reading : state.area(BloodRoutes.Readings.class).of(healthUserId)) {
            found.add(new Reading(healthUserId, reading.high, reading.low, reading.heartRate,
                    minutes.format(reading.time)));
        }
        return found;
    }

    /**
     * The reading with the latest time, or null.
     */
    static Reading latest(List<Reading> readings) {
        Reading latest = null;
        for (Reading reading : readings) {
            if (latest == null || reading.time.compareTo(latest.time) >= 0) {
                latest = reading;
            }
        }
        return latest;
    }

    /**
     * The last reading of each day of the last so many days (today included), oldest day first.
     */
    static List<Reading> lastOfEachDay(List<Reading> readings, int dayCount) {
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, -(dayCount - 1));
        String firstDay = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(first.getTime());
        Map<String, Reading> byDay = new TreeMap<>();
        for (Reading reading : readings) {
            Reading other = byDay.get(reading.day());
            if (reading.day().compareTo(firstDay) >= 0 && (other == null || reading.time.compareTo(other.time) >= 0)) {
                byDay.put(reading.day(), reading);
            }
        }
        return new ArrayList<>(byDay.values());
    }

    /**
     * One reading: mmHg and beats per minute, time "yyyy-MM-dd HH:mm".
     */
    public static class Reading {
        public final int healthUserId;
        public final int highBlood;
        public final int lowBlood;
        public final int heartRate;
        public final String time;

        public Reading(int healthUserId, int highBlood, int lowBlood, int heartRate, String time) {
            this.healthUserId = healthUserId;
            this.highBlood = highBlood;
            this.lowBlood = lowBlood;
            this.heartRate = heartRate;
            this.time = time;
        }

        /**
         * A reading taken now.
         */
        public static Reading now(int healthUserId, int highBlood, int lowBlood, int heartRate) {
            return new Reading(healthUserId, highBlood, lowBlood, heartRate,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        }

        public String day() {
            return time.length() >= 10 ? time.substring(0, 10) : time;
        }

        public String grade() {
            if (highBlood < 90 || lowBlood < 60) {
                return "dixueya";
            }
            if (highBlood >= 140 && lowBlood < 90) {
                return "danchunshousuoqigaoxueya";
            }
            if (highBlood >= 180 || lowBlood >= 110) {
                return "sanjigaoxueya";
            }
            if (highBlood >= 160 || lowBlood >= 100) {
                return "erjigaoxueya";
            }
            if (highBlood >= 140 || lowBlood >= 90) {
                return "yijigaoxueya";
            }
            if (highBlood >= 120 || lowBlood >= 80) {
                return "xueyapiangao";
            }
            return "zhengchangxueya";
        }
    }
}
