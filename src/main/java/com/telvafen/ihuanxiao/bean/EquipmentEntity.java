/*
 * Holds one meter with its model, and the model holds its category. The whole chain is
 * Serializable so it can travel in an Intent. Reading the category name goes
 * getModel().getCategory().getName(), and either link may be null if it was never set.
 */
package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;

/**
 * One blood-pressure meter bound to a cared-for person. It goes to the detail screen under
 * "equipment_entity", so it and its parts are Serializable. sn is the device ID.
 */
public class EquipmentEntity implements Serializable {
    private Model model;
    private String sn;
    /**
     * Kept apart from sn. Each has its own getter and setter.
     */
    private String serialNumber;
    private String pictureAddress;

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPictureAddress() {
        return pictureAddress;
    }

    public void setPictureAddress(String pictureAddress) {
        this.pictureAddress = pictureAddress;
    }

    /**
     * Model is a non-static inner class, so serializing it also writes its enclosing
     * EquipmentEntity. That works because EquipmentEntity is Serializable too.
     */
    public class Model implements Serializable {
        private String name;
        private Category category;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Category getCategory() {
            return category;
        }

        public void setCategory(Category category) {
            this.category = category;
        }
    }

    /**
     * Category is also an inner class. Like Model, it carries a reference to its enclosing
     * EquipmentEntity when it is serialized.
     */
    public class Category implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
