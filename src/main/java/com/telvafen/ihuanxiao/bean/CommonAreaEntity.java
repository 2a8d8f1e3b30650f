/*
 * Maps one row of the ORMLite table "common_area" to an object, with one column per annotated
 * field. ORMLite builds rows through the implicit no-argument constructor and fills the fields
 * itself. The id column is generated by the database, so it has no setter.
 */
package com.telvafen.ihuanxiao.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A service area kept on the device: the current area (is_current_area) and the areas a member
 * saved as common ones (user_name, add_time).
 */
@DatabaseTable(tableName = "common_area")
public class CommonAreaEntity {
    /**
     * ORMLite assigns this id when the row is created. A new object reads 0 until it has been
     * created through a Dao, and code that looks up or deletes by id must wait until then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "province")
    private String province;
    @DatabaseField(columnName = "city")
    private String city;
    @DatabaseField(columnName = "area")
    private String area;
    /**
     * The project id is kept as text, so lookups compare it as a string.
     */
    @DatabaseField(columnName = "project_id")
    private String projectId;
    @DatabaseField(columnName = "project_name")
    private String projectName;
    @DatabaseField(columnName = "area_phone")
    private String areaPhone;
    @DatabaseField(columnName = "project_area")
    private String projectArea;
    /**
     * Unset, the flag is false, so a new entity is not the current area until this is set.
     */
    @DatabaseField(columnName = "is_current_area")
    private boolean currentArea;
    @DatabaseField(columnName = "user_name")
    private String userName;
    /**
     * The time is stored as text, so ordering by add_time compares strings and the stored format
     * decides the order.
     */
    @DatabaseField(columnName = "add_time")
    private String addTime;

    public int getId() {
        return id;
    }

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAreaPhone() {
        return areaPhone;
    }

    public void setAreaPhone(String areaPhone) {
        this.areaPhone = areaPhone;
    }

    public String getProjectArea() {
        return projectArea;
    }

    public void setProjectArea(String projectArea) {
        this.projectArea = projectArea;
    }

    public boolean isCurrentArea() {
        return currentArea;
    }

    public void setCurrentArea(boolean currentArea) {
        this.currentArea = currentArea;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
