/*
 * Models the full project list as a tree: each Area is one project with its code, name and phone,
 * and its serviceAreas list names the province, city and county of each place it covers.
 * BidAreaEntity carries the same project fields alongside a province, a city and an area, one
 * entry per served place.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * Every service project with the counties it serves. list and serviceAreas are null until set.
 */
public class BotainAreaEntity {
    private List<Area> list;

    public List<Area> getList() {
        return list;
    }

    public void setList(List<Area> list) {
        this.list = list;
    }

    /**
     * Area and ServiceAreas are non-static inner classes, so each instance holds a reference to
     * its BotainAreaEntity, and creating one directly needs an outer instance, as in botain.new
     * Area().
     */
    public class Area {
        private String code;
        private String name;
        private String phone;
        private List<ServiceAreas> serviceAreas;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<ServiceAreas> getServiceAreas() {
            return serviceAreas;
        }

        public void setServiceAreas(List<ServiceAreas> serviceAreas) {
            this.serviceAreas = serviceAreas;
        }
    }

    public class ServiceAreas {
        private String province;
        private String city;
        /**
         * A place is held as three separate strings; two counties with the same name in different
         * cities differ only by city and province, so matching a place must compare all three.
         */
        private String county;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }
    }
}
