/*
 * Holds the list of home pop-ups. Each Item says what to show, where a tap leads, and what sharing
 * sends. The target of a tap depends on pageJumpFlag and popupURL read together.
 */
package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home pop-ups. An Item goes into ActiveConfigFgmDialog's arguments, so it is Serializable.
 */
public class HomePop extends Result {
    /**
     * The list stays null until set, so an answer without pop-ups leaves it null, not empty.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * pageJumpFlag: 0 no jump, 1 news page, 2 service category, 3 service. popupURL is the news
     * link, the category key or the service id accordingly.
     */
    public class Item implements Serializable {
        private String name;
        private String popupIcon;
        private String popupURL;
        /**
         * This flag is stored apart from pageJumpFlag. Nothing in the class ties the two together.
         */
        private boolean pageJump;
        /**
         * For example, a flag of 3 with popupURL "12" points at the service with id "12". A flag
         * of 1 would instead read popupURL as a news link.
         */
        private int pageJumpFlag;
        /**
         * The three share fields are separate from name and popupIcon, so a shared pop-up can
         * carry its own title and icon.
         */
        private String shareTitle;
        private String shareIcon;
        private String activityShareUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPopupIcon() {
            return popupIcon;
        }

        public void setPopupIcon(String popupIcon) {
            this.popupIcon = popupIcon;
        }

        public String getPopupURL() {
            return popupURL;
        }

        public void setPopupURL(String popupURL) {
            this.popupURL = popupURL;
        }

        public boolean isPageJump() {
            return pageJump;
        }

        public void setPageJump(boolean pageJump) {
            this.pageJump = pageJump;
        }

        public int getPageJumpFlag() {
            return pageJumpFlag;
        }

        public void setPageJumpFlag(int pageJumpFlag) {
            this.pageJumpFlag = pageJumpFlag;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public void setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
        }

        public String getActivityShareUrl() {
            return activityShareUrl;
        }

        public void setActivityShareUrl(String activityShareUrl) {
            this.activityShareUrl = activityShareUrl;
        }
    }
}
