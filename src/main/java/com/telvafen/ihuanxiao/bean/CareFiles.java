/*
 * Holds one cared-for person's health file: a HealthUser for the personal data and three lists of
 * entries. The lists are handed out and replaced by reference, so code that adds to a returned
 * list changes this file directly. HealthUserStatusList is shared by the status list and the
 * history list, and Medicine is the entry type of dosageList. All three nested types are inner
 * classes, so creating one needs an enclosing CareFiles instance.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The health file of one cared-for person. The three lists start empty, so an answer without
 * them reads as "nothing entered". healthUser stays null until set.
 */
public class CareFiles extends Result {
    private HealthUser healthUser;
    // Blood-sugar status; the first entry is the one shown
    private List<HealthUserStatusList> healthUserStatusList = new ArrayList<>();
    // Past medical history, same shape as the status entries
    private List<HealthUserStatusList> medicalHistoryList = new ArrayList<>();
    /**
     * Each entry holds only an id and a medicine name. The fuller entry, with daily times and
     * dose, is the Dosage type in Medication.
     */
    private List<Medicine> dosageList = new ArrayList<>();

    public HealthUser getHealthUser() {
        return healthUser;
    }

    public void setHealthUser(HealthUser healthUser) {
        this.healthUser = healthUser;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to it or removing from it changes this
     * file.
     */
    public List<HealthUserStatusList> getHealthUserStatusList() {
        return healthUserStatusList;
    }

    /**
     * Stores the list passed in. Passing null replaces the empty default, and the getter then
     * returns null.
     */
    public void setHealthUserStatusList(List<HealthUserStatusList> healthUserStatusList) {
        this.healthUserStatusList = healthUserStatusList;
    }

    public List<HealthUserStatusList> getMedicalHistoryList() {
        return medicalHistoryList;
    }

    public void setMedicalHistoryList(List<HealthUserStatusList> medicalHistoryList) {
        this.medicalHistoryList = medicalHistoryList;
    }

    public List<Medicine> getDosageList() {
        return dosageList;
    }

    public void setDosageList(List<Medicine> dosageList) {
        this.dosageList = dosageList;
    }

    /**
     * The counts are ints; a negative count means "not filled in", while 0 is a real value.
     */
    public class HealthUser {
        private String appellation;
        private String sex;
        private String birthday;
        private String name;
        /**
         * Any count left unset keeps Java's default 0. By the rule above, 0 reads as a real value,
         * so a person with no stature entered shows 0 rather than "not filled in".
         */
        private int stature;
        private int weight;
        /**
         * The misspelled name is used the same way by the field, the getter and the setter.
         * Renaming one of them alone breaks the pairing.
         */
        private String physiclalStatus;
        private String eatingHabits;
        private String mentalHealth;
        private int dailySmoking;
        private int dailyDrinking;
        private int weeklyExercise;
        private int exerciseMinute;
        private String latestTime;

        public String getAppellation() {
            return appellation;
        }

        public void setAppellation(String appellation) {
            this.appellation = appellation;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStature() {
            return stature;
        }

        public void setStature(int stature) {
            this.stature = stature;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getPhysiclalStatus() {
            return physiclalStatus;
        }

        public void setPhysiclalStatus(String physiclalStatus) {
            this.physiclalStatus = physiclalStatus;
        }

        public String getEatingHabits() {
            return eatingHabits;
        }

        public void setEatingHabits(String eatingHabits) {
            this.eatingHabits = eatingHabits;
        }

        public String getMentalHealth() {
            return mentalHealth;
        }

        public void setMentalHealth(String mentalHealth) {
            this.mentalHealth = mentalHealth;
        }

        public int getDailySmoking() {
            return dailySmoking;
        }

        public void setDailySmoking(int dailySmoking) {
            this.dailySmoking = dailySmoking;
        }

        public int getDailyDrinking() {
            return dailyDrinking;
        }

        public void setDailyDrinking(int dailyDrinking) {
            this.dailyDrinking = dailyDrinking;
        }

        public int getWeeklyExercise() {
            return weeklyExercise;
        }

        public void setWeeklyExercise(int weeklyExercise) {
            this.weeklyExercise = weeklyExercise;
        }

        public int getExerciseMinute() {
            return exerciseMinute;
        }

        public void setExerciseMinute(int exerciseMinute) {
            this.exerciseMinute = exerciseMinute;
        }

        public String getLatestTime() {
            return latestTime;
        }

        public void setLatestTime(String latestTime) {
            this.latestTime = latestTime;
        }
    }

    public class HealthUserStatusList {
        /**
         * The id is a long here, but CareFilesDataItem.id and Medication.Dosage's Id are ints.
         * Copying an id across needs a cast, which drops any value above the int range.
         */
        private long Id;
        private String name;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            // No "this." is needed because the field is a capital-I Id and the parameter is a
            // lowercase id. If the two are renamed to match, the assignment must become this.Id =
            // id.
            Id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each entry carries only an id and a medicine name. It has no dose or daily times.
     */
    public class Medicine {
        private long Id;
        private String medicine;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public String getMedicine() {
            return medicine;
        }

        public void setMedicine(String medicine) {
            this.medicine = medicine;
        }
    }
}
