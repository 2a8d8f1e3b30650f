/*
 * Holds the lookup result for one area: the code, name and phone of the project serving it,
 * wrapped in Entity.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * The service project of one province/city/county. entity is null when the area has none.
 */
public class AreaCodeEntity {
    private Entity entity;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * Entity is a non-static inner class, so each instance keeps a reference to its
     * AreaCodeEntity, and creating one directly needs an outer instance.
     */
    public class Entity {
        private String code;
        private String name;
        private String phone;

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
    }
}
