package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The service categories of the current area.
 */
public class ServiceClassifyBean extends Result {
    private List<ServiceClassifyEntiy> list;

    public List<ServiceClassifyEntiy> getList() {
        return list;
    }

    public void setList(List<ServiceClassifyEntiy> list) {
        this.list = list;
    }

    /**
     * One category tile. A non-static inner class: the fixed tiles are made as new
     * ServiceClassifyBean().new ServiceClassifyEntiy(). icon is the tile image, backgroundIcon the
     * header of the category's list.
     */
    public class ServiceClassifyEntiy {
        private String code;
        private String icon;
        private String backgroundIcon;
        private String name;
        private String areaProjectCode;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBackgroundIcon() {
            return backgroundIcon;
        }

        public String getName() {
            return name;
        }

        public String getAreaProjectCode() {
            return areaProjectCode;
        }
    }
}
