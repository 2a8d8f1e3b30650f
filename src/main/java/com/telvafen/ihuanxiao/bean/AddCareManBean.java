package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The preset roles (with their portraits) offered when adding a cared-for person.
 */
public class AddCareManBean extends Result {
    private List<AddPeopleBean> headPortraitList;

    public List<AddPeopleBean> getHeadPortraitList() {
        return headPortraitList;
    }

    public void setHeadPortraitList(List<AddPeopleBean> headPortraitList) {
        this.headPortraitList = headPortraitList;
    }
}
