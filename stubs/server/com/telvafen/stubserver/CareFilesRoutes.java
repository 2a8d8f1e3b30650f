/*
 * Backend stand-in, the health archive (健康档案) of each cared person (stored in Archives, made when
 * the person is added):
 *   healthUser/archives          token, comeFrom, healthUserId -> {"success":true,"healthUser":{"appellation",
 *                                "sex","birthday","name","stature","weight","physiclalStatus","eatingHabits",
 *                                "mentalHealth","dailySmoking","dailyDrinking","weeklyExercise","exerciseMinute",
 *                                "latestTime"},"healthUserStatusList":[{"Id","name"}],"medicalHistoryList":
 *                                [{"Id","name"}],"dosageList":[{"Id","medicine"}]} (bean CareFiles); counts
 *                                not yet given are -1; comeFrom=2 (a follower) serves only a cared person
 *                                of a member the account follows who lets it see the archive
 *                                (AttentionRoutes.Attention.visibleRole), and clears its archive mark;
 *                                comeFrom=1 (the member) clears documentUpdate
 *   healthUserArchives/update    attributeName, healthUserId, attributeValue -> success: one field of the
 *                                archive (birthday, name, stature, weight, the four counts, the three
 *                                multi-choice texts, appellation)
 *   healthUserBloodSugar/update  bloodSugar, bloodSugarId, healthUserId -> success: the blood-sugar status
 *                                (id 0 adds it, else renames that entry)
 *   member/medicalHistory        token, healthUserId, medicalHistoyId (0 = new), name (up to 30, a
 *                                character beyond ASCII counting two), medicalDetail (up to 150),
 *                                con<i> (Base64 pictures, kept and served by PictureRoutes), count
 *                                -> success
 *   medicalHistory/detail        medicalHistoryId -> {"success":true,"medicalHistory":{"name","medicalDetail",
 *                                "Id"},"medicalRecordList":[picture URLs]}
 *   delete/medicalHistory        medicalHistoryId, healthUserId -> success
 *   modify/medicalHistory        dosageId (0 = new), name (2..16, counted alike), dailyTime, amount,
 *                                healthUserId -> success (a medication being taken)
 *   medication/detail            dosageId -> {"success":true,"dosage":{"medicine","dailyTimes","dose","Id"}}
 *   member/deleteMedical         dosageId, healthUserId -> success
 * The calls the app sends without a token answer for any stored person; those with a token need it
 * valid. Each change of an archive marks the person on the care list (userUpdate) and the archive
 * new for the followers its owner lets see it. Another member's change of a cared person's
 * archive comes in through CareFilesRoutes.change; for one of the account's own people it also
 * raises the archive's mark on the care detail (documentUpdate), which healthUser/archives with
 * comeFrom=1 clears.
 */
package com.telvafen.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CareFilesRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("healthUser/archives", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            Entry entry = "2".equals(request.param("comeFrom"))
                    ? followedEntry(request, request.param("healthUserId"))
                    : entry(request, request.param("healthUserId"));
            if (entry == null) {
                return Json.fail("该关心的人不存在");
            }
            Archive a = entry.archive;
            if ("1".equals(request.param("comeFrom"))) {
                a.documentUpdate = false;
            } else if ("2".equals(request.param("comeFrom"))) {
                request.state().area(AttentionRoutes.Attention.class).seen(request.state(), entry.person.id, "archives");
            }
            Map<String, Object> healthUser = Json.obj("appellation", entry.person.appellation,
                    "sex", entry.person.sex, "birthday", a.birthday, "name", a.name, "stature", a.stature,
                    "weight", a.weight, "physiclalStatus", a.physiclalStatus, "eatingHabits", a.eatingHabits,
                    "mentalHealth", a.mentalHealth, "dailySmoking", a.dailySmoking, "dailyDrinking", a.dailyDrinking,
                    "weeklyExercise", a.weeklyExercise, "exerciseMinute", a.exerciseMinute,
                    "latestTime", a.latestTime);
            List<Object> status = new ArrayList<>();
            if (a.bloodSugar != null) {
                status.add(Json.obj("Id", a.bloodSugarId, "name", a.bloodSugar));
            }
            List<Object> histories = new ArrayList<>();
            for (History history : a.histories.values()) {
                histories.add(Json.obj("Id", history.id, "name", history.name));
            }
            List<Object> dosages = new ArrayList<>();
            for (Dosage dosage : a.dosages.values()) {
                dosages.add(Json.obj("Id", dosage.id, "medicine", dosage.medicine));
            }
            return Json.ok("healthUser", healthUser, "healthUserStatusList", status,
                    "medicalHistoryList", histories, "dosageList", dosages);
        });
        routes.on("healthUserArchives/update", request -> {
            Entry entry = entry(request, request.param("healthUserId"));
            if (entry == null) {
                return Json.fail("该关心的人不存在");
            }
            String refused = update(request.state(), entry.person, request.param("attributeName", ""),
                    request.param("attributeValue", ""));
            return refused == null ? Json.ok() : Json.fail(refused);
        });
        routes.on("healthUserBloodSugar/update", request -> {
            Entry entry = entry(request, request.param("healthUserId"));
            String bloodSugar = request.param("bloodSugar", "").trim();
            if (entry == null || bloodSugar.isEmpty()) {
                return Json.fail(entry == null ? "该关心的人不存在" : "请选择血糖状况");
            }
            Archive a = entry.archive;
            long id = parseLong(request.param("bloodSugarId"));
            if (id == 0 || a.bloodSugar == null) {
                a.bloodSugarId = request.state().nextId();
            } else if (id != a.bloodSugarId) {
                return Json.fail("该血糖状况不存在");
            }
            a.bloodSugar = bloodSugar;
            entry.touch(request.state());
            return Json.ok();
        });
        routes.on("member/medicalHistory", request -> {
            if (!request.signedIn()) {
                return Json.fail(MemberRoutes.NOT_SIGNED_IN);
            }
            Entry entry = entry(request, request.param("healthUserId"));
            if (entry == null) {
                return Json.fail("该关心的人不存在");
            }
            String name = request.param("name", "").trim();
            String detail = request.param("medicalDetail", "").trim();
            if (name.isEmpty() || units(name) > 30 || detail.length() > 150) {
                return Json.fail("病史名称或描述有误");
            }
            long id = parseLong(request.param("medicalHistoyId"));
            History history;
            if (id == 0) {
                history = new History(request.state().nextId());
                entry.archive.histories.put(history.id, history);
            } else {
                history = entry.archive.histories.get(id);
                if (history == null) {
                    return Json.fail("该病史不存在");
                }
                history.pictures.clear();
            }
            history.name = name;
            history.detail = detail;
            for (Map.Entry<String, String> param : request.params().entrySet()) {
                String url = param.getKey().startsWith("con")
                        ? request.state().area(PictureRoutes.Pictures.class).keep(request.state(), param.getValue()) : null;
                if (url != null) {
                    history.pictures.add(url);
                }
            }
            entry.touch(request.state());
            return Json.ok();
        });
        routes.on("medicalHistory/detail", request -> {
            long id = parseLong(request.param("medicalHistoryId"));
            for (Archive archive : request.state().area(Archives.class).archives.values()) {
                History history = archive.histories.get(id);
                if (history != null) {
                    return Json.ok("medicalHistory", Json.obj("name", history.name,
                            "medicalDetail", history.detail, "Id", history.id),
                            "medicalRecordList", new ArrayList<>(history.pictures));
                }
            }
            return Json.fail("该病史不存在");
        });
        routes.on("delete/medicalHistory", request -> {
            Entry entry = entry(request, request.param("healthUserId"));
            if (entry == null || entry.archive.histories.remove(parseLong(request.param("medicalHistoryId"))) == null) {
                return Json.fail("该病史不存在");
            }
            entry.touch(request.state());
            return Json.ok();
        });
        routes.on("modify/medicalHistory", request -> {
            Entry entry = entry(request, request.param("healthUserId"));
            if (entry == null) {
                return Json.fail("该关心的人不存在");
            }
            String name = request.param("name", "").trim();
            if (units(name) < 2 || units(name) > 16) {
                return Json.fail("药物名称为2-16位字符");
            }
            long id = parseLong(request.param("dosageId"));
            Dosage dosage;
            if (id == 0) {
                dosage = new Dosage(request.state().nextId());
                entry.archive.dosages.put(dosage.id, dosage);
            } else {
                dosage = entry.archive.dosages.get(id);
                if (dosage == null) {
                    return Json.fail("该用药不存在");
                }
            }
            dosage.medicine = name;
            dosage.dailyTimes = request.param("dailyTime", "").trim();
            dosage.dose = request.param("amount", "").trim();
            entry.touch(request.state());
            return Json.ok();
        });
        routes.on("medication/detail", request -> {
            long id = parseLong(request.param("dosageId"));
            for (Archive archive : request.state().area(Archives.class).archives.values()) {
                Dosage dosage = archive.dosages.get(id);
                if (dosage != null) {
                    return Json.ok("dosage", Json.obj("medicine", dosage.medicine, "dailyTimes", dosage.dailyTimes,
                            "dose", dosage.dose, "Id", dosage.id));
                }
            }
            return Json.fail("该用药不存在");
        });
        routes.on("member/deleteMedical", request -> {
            Entry entry = entry(request, request.param("healthUserId"));
            if (entry == null || entry.archive.dosages.remove(parseLong(request.param("dosageId"))) == null) {
                return Json.fail("该用药不存在");
            }
            entry.touch(request.state());
            return Json.ok();
        });
    }

    /**
     * Another member changes one field of a cared person's archive, the stand-in's entry for what
     * happens outside the app: stored and marked as update does, so her followers see it
     * (comeFrom=2) as new; when the account cares for that person too, the archive is also marked
     * changed by someone else (documentUpdate) until the member looks at it (comeFrom=1). Null
     * when done, else why it was refused.
     */
    public static String change(StubState state, CareRoutes.Person person, String attributeName, String attributeValue) {
        String refused = update(state, person, attributeName, attributeValue);
        if (refused == null && state.area(CareRoutes.CarePeople.class).find(person.id) == person) {
            state.area(Archives.class).of(person.id).documentUpdate = true;
        }
        return refused;
    }

    /**
     * One field of the person's archive gets that value (see healthUserArchives/update) and the
     * archive is marked changed: null when done, else why it was refused.
     */
    static String update(StubState state, CareRoutes.Person person, String attributeName, String attributeValue) {
        String value = attributeValue.trim();
        Archive a = state.area(Archives.class).of(person.id);
        try {
            switch (attributeName) {
                case "birthday":
                    a.birthday = checkBirthday(value);
                    break;
                case "name":
                    if (value.isEmpty() || value.length() > 4) {
                        return "姓名为1-4个字";
                    }
                    a.name = value;
                    break;
                case "appellation":
                    if (value.isEmpty()) {
                        return "请输入角色";
                    }
                    person.appellation = value;
                    break;
                case "stature":
                    a.stature = range(value, 50, 250);
                    break;
                case "weight":
                    a.weight = range(value, 10, 250);
                    break;
                case "dailySmoking":
                    a.dailySmoking = range(value, 0, 40);
                    break;
                case "dailyDrinking":
                    a.dailyDrinking = range(value, 0, 1000);
                    break;
                case "weeklyExercise":
                    a.weeklyExercise = range(value, 0, 25);
                    break;
                case "exerciseMinute":
                    a.exerciseMinute = range(value, 0, 120);
                    break;
                case "physiclalStatus":
                    a.physiclalStatus = value;
                    break;
                case "eatingHabits":
                    a.eatingHabits = value;
                    break;
                case "mentalHealth":
                    a.mentalHealth = value;
                    break;
                default:
                    return "无此档案项";
            }
        } catch (IllegalArgumentException e) {
            return "数值有误";
        }
        new Entry(person, a).touch(state);
        return null;
    }

    /**
     * yyyy-MM-dd, not in the future; anything else throws IllegalArgumentException.
     */
    static String checkBirthday(String value) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(value.trim().split(" ")[0]);
            if (date.after(new Date())) {
                throw new IllegalArgumentException("future");
            }
            return format.format(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The length of a name as the app counts it: a character beyond ASCII counts two.
     */
    private static int units(String text) {
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += text.charAt(i) < 128 ? 1 : 2;
        }
        return units;
    }

    private static int range(String value, int min, int max) {
        int n = Integer.parseInt(value);
        if (n < min || n > max) {
            throw new IllegalArgumentException("out of range");
        }
        return n;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Entry entry(StubRequest request, String healthUserId) {
        long id = parseLong(healthUserId);
        CareRoutes.Person person = request.state().area(CareRoutes.CarePeople.class).find((int) id);
        if (person == null) {
            return null;
        }
        return new Entry(person, request.state().area(Archives.class).of(person.id));
    }

    /**
     * A cared person of a member the account follows, when that member lets it see the archive.
     */
    private static Entry followedEntry(StubRequest request, String healthUserId) {
        StubState state = request.state();
        CareRoutes.Person person = state.area(AttentionRoutes.Attention.class)
                .visibleRole(state, (int) parseLong(healthUserId), "archives");
        return person == null ? null : new Entry(person, state.area(Archives.class).of(person.id));
    }

    private static final class Entry {
        final CareRoutes.Person person;
        final Archive archive;

        Entry(CareRoutes.Person person, Archive archive) {
            this.person = person;
            this.archive = archive;
        }

        /**
         * The archive changed: its time, the person's mark on the care list, and the news for the
         * followers who may see it.
         */
        void touch(StubState state) {
            archive.touch();
            person.userUpdate = true;
            state.area(AttentionRoutes.Attention.class).news(state, person.id, "archives");
        }
    }

    /**
     * The archives by person id.
     */
    public static class Archives {
        final Map<Integer, Archive> archives = new HashMap<>();

        Archives() {
        }

        public void put(int personId, Archive archive) {
            archives.put(personId, archive);
        }

        /**
         * The person's archive, made empty when there is none yet.
         */
        public Archive of(int personId) {
            Archive archive = archives.get(personId);
            if (archive == null) {
                archive = new Archive();
                archives.put(personId, archive);
            }
            return archive;
        }

        public void remove(int personId) {
            archives.remove(personId);
        }
    }

    /**
     * One person's archive. documentUpdate: changed by someone else since the member last looked.
     */
    public static class Archive {
        public String birthday = "";
        public String name = "";
        public int stature;
        public int weight;
        public String physiclalStatus = "";
        public String eatingHabits = "";
        public String mentalHealth = "";
        public int dailySmoking = -1;
        public int dailyDrinking = -1;
        public int weeklyExercise = -1;
        public int exerciseMinute = -1;
        public String latestTime = "";
        public String bloodSugar;
        public long bloodSugarId;
        public boolean documentUpdate;
        public final Map<Long, History> histories = new LinkedHashMap<>();
        public final Map<Long, Dosage> dosages = new LinkedHashMap<>();

        /**
         * Every field of the archive given.
         */
        public boolean isComplete() {
            return !name.isEmpty() && !physiclalStatus.isEmpty() && !eatingHabits.isEmpty()
                    && !mentalHealth.isEmpty() && dailySmoking >= 0 && dailyDrinking >= 0
                    && weeklyExercise >= 0 && exerciseMinute >= 0 && bloodSugar != null;
        }

        void touch() {
            latestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
        }
    }

    public static class History {
        public final long id;
        public String name;
        public String detail;
        public final List<String> pictures = new ArrayList<>();

        public History(long id) {
            this.id = id;
        }
    }

    public static class Dosage {
        public final long id;
        public String medicine;
        public String dailyTimes;
        public String dose;

        public Dosage(long id) {
            this.id = id;
        }
    }
}
