/*
 * Wraps one Dosage, the full medication entry with its daily times and dose. CareFiles.Medicine
 * holds only the id and name of such an entry.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One medication entry of a care file. The amounts are Strings as they are typed.
 */
public class Medication extends Result {
    private Dosage dosage;

    public Dosage getDosage() {
        return dosage;
    }

    public void setDosage(Dosage dosage) {
        this.dosage = dosage;
    }

    public class Dosage {
        /**
         * Here the id is an int, while CareFiles.Medicine uses a long. Moving an id between the
         * two needs a cast.
         */
        private int Id;
        private String medicine;
        /**
         * Daily times and dose are Strings, so numeric use needs parsing. Integer.parseInt throws
         * NumberFormatException on text that is not a number.
         */
        private String dailyTimes;
        private String dose;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getMedicine() {
            return medicine;
        }

        public void setMedicine(String medicine) {
            this.medicine = medicine;
        }

        public String getDailyTimes() {
            return dailyTimes;
        }

        public void setDailyTimes(String dailyTimes) {
            this.dailyTimes = dailyTimes;
        }

        public String getDose() {
            return dose;
        }

        public void setDose(String dose) {
            this.dose = dose;
        }
    }
}
