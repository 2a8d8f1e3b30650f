/*
 * Backend stand-in, the blood-pressure readings of each cared person (stored in Readings) and what
 * is made of them: the analysis of a reading, the week list, the month pages and the weekly and
 * monthly health reports.
 *   booldPressure/input   token, healthId, highBlood, lowBlood, heartRate, sendTime (yyyy-MM-dd HH:mm:ss)
 *                         -> {"success":true,"message","resultUrl","title","iconUrl","shareContent",
 *                         "shareUrl"}: a reading typed in (systolic 80..230, diastolic 40..110 and below
 *                         it, heart rate 30..200, not in the future)
 *   booldPressure/output  token, id -> {"success":true,"message","bpData":{"heartRate","highBlood",
 *                         "lowBlood","measureTime"}, + the share fields}: the last reading the person's
 *                         bound meter sent (all "0" when it sent none); without a meter success false.
 *                         The meter's uploads come in through Readings.measure.
 *   member/weeklyData     token, healthUserId, pageNumber (from 1), pageSize, comeFrom -> {"success":true,
 *                         "weekDateList":[{"updateDate","heartRate","bloodValue","analysisResult",
 *                         "detailUrl","messageResult","shareUrl","title","iconUrl","shareContent"}]}: the
 *                         readings of the last 7 days, newest first
 *   member/monthlyData    healthUserId, months (yyyy-MM) -> {"success":true,"monthDetailUrl","title",
 *                         "shareContent","iconUrl","shareUrl"}, the URLs "" for a month without readings
 *   member/monthlyHistory healthUserId -> {"success":true,"dateList":[{"year":["yyyy"],
 *                         "dateTimeList":["yyyy-MM"...]}]}: the months with readings, newest first
 *   healthReport/list     [token, comeFrom,] healthUserId, reportType (week|month), pageSize, pageNumber
 *                         -> {"success":true,"healthReportList":[{"healthReportUrl","healthReportName",
 *                         "title","iconUrl","shareUrl","shareContent"}]}: one report per week (Monday
 *                         to Sunday) or month with readings, newest first
 * Readings mark the person's new data and, when they open a new report, new reports, for the
 * member (with the person's mark on the care list, userUpdate) and for the followers the owner
 * lets see them (AttentionRoutes.Attention.news); the week list (comeFrom 1, or 2 for a follower)
 * and the report list clear those marks. comeFrom=2 and the
 * calls without a token also serve a followed member's cared person whose data (reports for the
 * report list) its owner lets the account see (Attention.visibleRole). A reading may complete a
 * red-packet task (RedPacketTaskRoutes).
 */
package com.telvafen.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BloodRoutes implements Route {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String ICON = MemberRoutes.Account.PAGES + "images/bp_icon.png";

    @Override
    public void register(Routes routes) {
        routes.on("booldPressure/input", request -> {
            CareRoutes.Person person = CarePeopleRoutes.person(request, "healthId");
            if (person == null) {
                return Json.fail(request.signedIn() ? "请先添加关心的人" : MemberRoutes.NOT_SIGNED_IN);
            }
            int high;
            int low;
            int rate;
            Date time;
            try {
                high = Integer.parseInt(request.param("highBlood", "").trim());
                low = Integer.parseInt(request.param("lowBlood", "").trim());
                rate = Integer.parseInt(request.param("heartRate", "").trim());
                time = format().parse(request.param("sendTime", ""));
            } catch (NumberFormatException | ParseException e) {
                return Json.fail("请填写完整的测量数据");
            }
            if (high < 80 || high > 230 || low < 40 || low > 110 || low >= high || rate < 30 || rate > 200) {
                return Json.fail("测量数据超出范围");
            }
            if (time.after(new Date())) {
                return Json.fail("测量时间不能晚于现在");
            }
            Reading reading = request.state().area(Readings.class).add(request.state(), person.id,
                    high, low, rate, time, false);
            Map<String, Object> answer = Json.ok("message", "录入成功");
            answer.putAll(reading.share(person));
            return answer;
        });
        routes.on("booldPressure/output", request -> {
            CareRoutes.Person person = CarePeopleRoutes.person(request, "id");
            if (person == null) {
                return Json.fail(request.signedIn() ? "请先添加关心的人" : MemberRoutes.NOT_SIGNED_IN);
            }
            if (!person.binding) {
                return Json.fail("请先绑定血压计");
            }
            Reading last = null;
            for (Reading reading : request.state().area(Readings.class).of(person.id)) {
                if (reading.fromMeter && (last == null || reading.time.after(last.time))) {
                    last = reading;
                }
            }
            if (last == null) {
                return Json.ok("message", "血压计暂无测量数据",
                        "bpData", Json.obj("heartRate", "0", "highBlood", "0", "lowBlood", "0", "measureTime", ""));
            }
            Map<String, Object> answer = Json.ok("message", "同步成功",
                    "bpData", Json.obj("heartRate", String.valueOf(last.heartRate), "highBlood", String.valueOf(last.high),
                            "lowBlood", String.valueOf(last.low), "measureTime", format().format(last.time)));
            answer.putAll(last.share(person));
            return answer;
        });
        routes.on("member/weeklyData", request -> {
            CareRoutes.Person person = CarePeopleRoutes.person(request, "healthUserId");
            if (person == null && request.signedIn() && "2".equals(request.param("comeFrom"))) {
                person = followed(request, "healthData");
            }
            if (person == null) {
                return Json.fail(request.signedIn() ? "该关心的人不存在" : MemberRoutes.NOT_SIGNED_IN);
            }
            Readings readings = request.state().area(Readings.class);
            if ("1".equals(request.param("comeFrom"))) {
                readings.dataUpdate.remove(person.id);
            } else if ("2".equals(request.param("comeFrom"))) {
                request.state().area(AttentionRoutes.Attention.class).seen(request.state(), person.id, "healthData");
            }
            long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            List<Reading> week = new ArrayList<>();
            for (Reading reading : newestFirst(readings.of(person.id))) {
                if (reading.time.getTime() >= since) {
                    week.add(reading);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Reading reading : page(week, request)) {
                Map<String, Object> share = reading.share(person);
                list.add(Json.obj("updateDate", format().format(reading.time),
                        "heartRate", String.valueOf(reading.heartRate),
                        "bloodValue", reading.high + "/" + reading.low,
                        "analysisResult", reading.level(),
                        "detailUrl", share.get("resultUrl"),
                        "messageResult", reading.advice(),
                        "shareUrl", share.get("shareUrl"), "title", share.get("title"),
                        "iconUrl", ICON, "shareContent", share.get("shareContent")));
            }
            return Json.ok("weekDateList", list);
        });
        routes.on("member/monthlyData", request -> {
            CareRoutes.Person person = person(request, "healthData");
            String months = request.param("months", "");
            if (person == null) {
                return Json.fail("该关心的人不存在");
            }
            String url = "";
            for (Reading reading : request.state().area(Readings.class).of(person.id)) {
                if (months.equals(new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(reading.time))) {
                    url = MemberRoutes.Account.PAGES + "bp/month?healthUserId=" + person.id + "&months=" + months;
                }
            }
            return Json.ok("monthDetailUrl", url, "title", person.appellation + "的" + months + "血压历史",
                    "shareContent", "来看看" + person.appellation + "这个月的血压", "iconUrl", ICON,
                    "shareUrl", url.isEmpty() ? "" : url + "&share=1");
        });
        routes.on("member/monthlyHistory", request -> {
            CareRoutes.Person person = person(request, "healthData");
            if (person == null) {
                return Json.fail("该关心的人不存在");
            }
            Map<String, List<String>> years = new LinkedHashMap<>();
            for (Reading reading : newestFirst(request.state().area(Readings.class).of(person.id))) {
                String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(reading.time);
                List<String> months = years.computeIfAbsent(month.substring(0, 4), y -> new ArrayList<>());
                if (!months.contains(month)) {
                    months.add(month);
                }
            }
            List<Object> dateList = new ArrayList<>();
            for (Map.Entry<String, List<String>> year : years.entrySet()) {
                List<String> yearArray = new ArrayList<>();
                yearArray.add(year.getKey());
                dateList.add(Json.obj("year", yearArray, "dateTimeList", year.getValue()));
            }
            return Json.ok("dateList", dateList);
        });
        routes.on("healthReport/list", request -> {
            if (request.has("token") && !request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            CareRoutes.Person person = person(request, "report");
            String type = request.param("reportType", "");
            if (person == null || !("week".equals(type) || "month".equals(type))) {
                return Json.fail(person == null ? "该关心的人不存在" : "报告类型有误");
            }
            Readings readings = request.state().area(Readings.class);
            readings.reportUpdate.remove(person.id);
            request.state().area(AttentionRoutes.Attention.class).seen(request.state(), person.id, "report");
            List<Object> list = new ArrayList<>();
            for (String[] report : page(reports(readings.of(person.id), type), request)) {
                String url = MemberRoutes.Account.PAGES + "healthReport/" + type + "?healthUserId=" + person.id
                        + "&period=" + report[0];
                list.add(Json.obj("healthReportUrl", url, "healthReportName", report[1],
                        "title", person.appellation + "的" + report[1], "iconUrl", ICON,
                        "shareUrl", url + "&share=1",
                        "shareContent", "来看看" + person.appellation + "的血压" + ("week".equals(type) ? "周报" : "月报")));
            }
            return Json.ok("healthReportList", list);
        });
    }

    /**
     * The account's cared person named by healthUserId, else a followed member's one whose owner
     * lets the account see that item, else null.
     */
    private static CareRoutes.Person person(StubRequest request, String item) {
        CareRoutes.Person own = request.state().area(CareRoutes.CarePeople.class).find(healthUserId(request));
        return own != null ? own : followed(request, item);
    }

    private static CareRoutes.Person followed(StubRequest request, String item) {
        return request.state().area(AttentionRoutes.Attention.class).visibleRole(request.state(),
                healthUserId(request), item);
    }

    /**
     * The healthUserId sent, or -1 (no one's) when it isn't a number.
     */
    private static int healthUserId(StubRequest request) {
        try {
            return Integer.parseInt(request.param("healthUserId", "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static SimpleDateFormat format() {
        return new SimpleDateFormat(TIME, Locale.ROOT);
    }

    private static List<Reading> newestFirst(List<Reading> readings) {
        List<Reading> sorted = new ArrayList<>(readings);
        sorted.sort((a, b) -> b.time.compareTo(a.time));
        return sorted;
    }

    private static <T> List<T> page(List<T> all, StubRequest request) {
        int number;
        int size;
        try {
            number = Math.max(1, Integer.parseInt(request.param("pageNumber", "1")));
            size = Math.max(1, Integer.parseInt(request.param("pageSize", "10")));
        } catch (NumberFormatException e) {
            number = 1;
            size = 10;
        }
        int from = Math.min(all.size(), (number - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * The reports the readings make, newest first: {period key, name}. A week runs Monday to
     * Sunday.
     */
    static List<String[]> reports(List<Reading> readings, String type) {
        Map<String, String[]> reports = new LinkedHashMap<>();
        for (Reading reading : newestFirst(readings)) {
            Calendar start = Calendar.getInstance();
            start.setTime(reading.time);
            String key;
            String name;
            if ("week".equals(type)) {
                start.setFirstDayOfWeek(Calendar.MONDAY);
                start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                Calendar end = (Calendar) start.clone();
                end.add(Calendar.DAY_OF_MONTH, 6);
                key = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(start.getTime());
                name = new SimpleDateFormat("yyyy年M月d日", Locale.ROOT).format(start.getTime()) + "-"
                        + new SimpleDateFormat("M月d日", Locale.ROOT).format(end.getTime()) + "血压周报";
            } else {
                key = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(start.getTime());
                name = new SimpleDateFormat("yyyy年M月", Locale.ROOT).format(start.getTime()) + "血压月报";
            }
            reports.putIfAbsent(key, new String[]{key, name});
        }
        return new ArrayList<>(reports.values());
    }

    /**
     * The readings by person id, and the marks of new data and new reports.
     */
    public static class Readings {
        final Map<Integer, List<Reading>> readings = new HashMap<>();
        final Set<Integer> dataUpdate = new HashSet<>();
        final Set<Integer> reportUpdate = new HashSet<>();

        Readings() {
        }

        public List<Reading> of(int personId) {
            return readings.computeIfAbsent(personId, id -> new ArrayList<>());
        }

        /**
         * A reading the person's bound meter sends (yyyy-MM-dd HH:mm:ss).
         */
        public Reading measure(StubState state, int personId, int high, int low, int heartRate, String time)
                throws ParseException {
            return add(state, personId, high, low, heartRate, format().parse(time), true);
        }

        Reading add(StubState state, int personId, int high, int low, int heartRate, Date time, boolean fromMeter) {
            int reportsBefore = reports(of(personId), "week").size();
            Reading reading = new Reading(state.nextId(), high, low, heartRate, time, fromMeter);
            of(personId).add(reading);
            dataUpdate.add(personId);
            CareRoutes.Person person = state.area(CareRoutes.CarePeople.class).find(personId);
            if (person != null) {
                person.userUpdate = true;
            }
            AttentionRoutes.Attention attention = state.area(AttentionRoutes.Attention.class);
            attention.news(state, personId, "healthData");
            if (reports(of(personId), "week").size() > reportsBefore) {
                reportUpdate.add(personId);
                attention.news(state, personId, "report");
            }
            state.area(RedPacketTaskRoutes.Tasks.class).settle(state);
            return reading;
        }

        void remove(int personId) {
            readings.remove(personId);
            dataUpdate.remove(personId);
            reportUpdate.remove(personId);
        }
    }

    /**
     * One reading: systolic (high), diastolic (low), heart rate, when, and whether a meter sent it.
     */
    public static class Reading {
        public final long id;
        public final int high;
        public final int low;
        public final int heartRate;
        public final Date time;
        public final boolean fromMeter;

        Reading(long id, int high, int low, int heartRate, Date time, boolean fromMeter) {
            this.id = id;
            this.high = high;
            this.low = low;
            this.heartRate = heartRate;
            this.time = time;
            this.fromMeter = fromMeter;
        }

        /**
         * The grade of the reading.
         */
        public String level() {
            if (high >= 180 || low >= 110) {
                return "重度高血压";
            }
            if (high >= 160 || low >= 100) {
                return "中度高血压";
            }
            if (high >= 140 || low >= 90) {
                return "轻度高血压";
            }
            if (high < 90 || low < 60) {
                return "低血压";
            }
            if (high >= 120 || low >= 80) {
                return "正常高值";
            }
            return "正常血压";
        }

        String advice() {
            switch (level()) {
                case "正常血压":
                    return "血压正常，请继续保持良好的生活习惯";
                case "正常高值":
                    return "血压偏高，注意低盐饮食，适量运动";
                case "低血压":
                    return "血压偏低，起身时动作放慢，注意补充水分";
                default:
                    return "血压高于正常范围，请按时服药并及时就医";
            }
        }

        Map<String, Object> share(CareRoutes.Person person) {
            String url = MemberRoutes.Account.PAGES + "bp/analysis?id=" + id;
            return Json.obj("resultUrl", url, "title", person.appellation + "的血压分析：" + level(),
                    "iconUrl", ICON, "shareContent", high + "/" + low + "mmHg，心率" + heartRate + "次/分。" + advice(),
                    "shareUrl", url + "&share=1");
        }
    }
}
