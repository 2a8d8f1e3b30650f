/*
 * Gathers the content for one home screen in one object. It holds a single RedPacketInfo entry,
 * lists of ActivitysList, ServiceBean and Advertisement entries, several existence flags, and the
 * register text and photo. Each nested class describes one kind of entry and only stores fields
 * behind getters and setters. The class does not extend Result and keeps its own success flag. The
 * nested classes are non-static, so building one in code needs a HomeDefault instance to attach it
 * to.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

public class HomeDefault {
    /**
     * A single entry that stays null until set. isExisthongbao is a separate flag, and nothing in
     * this class keeps the two consistent.
     */
    private RedPacketInfo hongbaohuodong;
    private List<ActivitysList> huodongList;
    private List<ServiceBean> serveList;
    /**
     * The field name is capitalised, so its accessors isExisthongbao and setExisthongbao differ
     * from it in case; ExistHuodong below works the same way.
     */
    private boolean Existhongbao;
    /**
     * Read by two getters, getRedPacketPhoto and isRedPacketPhoto, which both return this same
     * field.
     */
    private boolean redPacketPhoto;
    private String newsDetailUrl;
    private boolean ExistHuodong;
    private boolean success;
    // 存在未支付的订单
    private String existNoPayOrder;
    private String registerContent;
    private String registerfootPhoto;
    /**
     * Holds Advertisement entries, while the other two lists use entry types declared inside this
     * class.
     */
    private List<Advertisement> lunboList;
    // 代金券
    private boolean existsvoucher;

    public boolean isExistsvoucher() {
        return existsvoucher;
    }

    public void setExistsvoucher(boolean existsvoucher) {
        this.existsvoucher = existsvoucher;
    }

    public List<Advertisement> getLunboList() {
        return lunboList;
    }

    public void setLunboList(List<Advertisement> lunboList) {
        this.lunboList = lunboList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean getRedPacketPhoto() {
        return redPacketPhoto;
    }

    public void setRedPacketPhoto(boolean redPacketPhoto) {
        this.redPacketPhoto = redPacketPhoto;
    }

    public boolean isExistHuodong() {
        return ExistHuodong;
    }

    public void setExistHuodong(boolean existHuodong) {
        ExistHuodong = existHuodong;
    }

    public String getExistNoPayOrder() {
        return existNoPayOrder;
    }

    public void setExistNoPayOrder(String existNoPayOrder) {
        this.existNoPayOrder = existNoPayOrder;
    }

    public String getNewsDetailUrl() {
        return newsDetailUrl;
    }

    public void setNewsDetailUrl(String newsDetailUrl) {
        this.newsDetailUrl = newsDetailUrl;
    }

    public List<ActivitysList> getHuodongList() {
        return huodongList;
    }

    public void setHuodongList(List<ActivitysList> huodongList) {
        this.huodongList = huodongList;
    }


    public List<ServiceBean> getServeList() {
        return serveList;
    }

    public void setServeList(List<ServiceBean> serveList) {
        this.serveList = serveList;
    }


    public boolean isExisthongbao() {
        return Existhongbao;
    }

    public void setExisthongbao(boolean existhongbao) {
        Existhongbao = existhongbao;
    }

    /**
     * Second getter for redPacketPhoto; it returns exactly what getRedPacketPhoto returns.
     */
    public boolean isRedPacketPhoto() {
        return redPacketPhoto;
    }

    public RedPacketInfo getHongbaohuodong() {
        return hongbaohuodong;
    }

    public void setHongbaohuodong(RedPacketInfo hongbaohuodong) {
        this.hongbaohuodong = hongbaohuodong;
    }

    public String getRegisterContent() {
        return registerContent;
    }

    public void setRegisterContent(String registerContent) {
        this.registerContent = registerContent;
    }

    public String getRegisterfootPhoto() {
        return registerfootPhoto;
    }

    public void setRegisterfootPhoto(String registerfootPhoto) {
        this.registerfootPhoto = registerfootPhoto;
    }

    /**
     * One entry of huodongList. Its Id is a String, unlike RedPacketInfo's int Id. Its share
     * details are held in a nested Attributes object, which is null until setAttributes is called.
     */
    public class ActivitysList {
        private String Id;
        private String title;
        private String summary;
        private String fullPhotoUrl;
        private String keywords;
        /**
         * Typed as this class's Attributes, whereas RedPacketInfo keeps its attributes as a plain
         * Object.
         */
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getFullPhotoUrl() {
            return fullPhotoUrl;
        }

        public void setFullPhotoUrl(String fullPhotoUrl) {
            this.fullPhotoUrl = fullPhotoUrl;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }
    }

    /**
     * Share title, icon and share link for one ActivitysList entry; all three are null until set.
     */
    public class Attributes {
        private String shareTitle;
        private String shareIcon;
        private String activityShareUrl;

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

    /**
     * One entry of serveList. Every price is kept as a String, so any arithmetic or comparison
     * needs parsing first. minCount is a primitive int and reads 0 when it was never set.
     */
    public class ServiceBean {
        private String Id;
        private String fullIcon;
        private String name;
        private String summary;
        private String serveType;
        private String marketPrice;
        /**
         * The only snake_case field here; its accessors, getMin_price and setMin_price, keep that
         * name.
         */
        private String min_price;
        private int minCount;
        private String minCountPrice;

        public String getServeType() {
            return serveType;
        }

        public void setServeType(String serveType) {
            this.serveType = serveType;
        }

        public int getMinCount() {
            return minCount;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getMinCountPrice() {
            return minCountPrice;
        }

        public void setMinCountPrice(String minCountPrice) {
            this.minCountPrice = minCountPrice;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getFullIcon() {
            return fullIcon;
        }

        public void setFullIcon(String fullIcon) {
            this.fullIcon = fullIcon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

    /**
     * Type of the single hongbaohuodong entry. It has the same title, summary, keywords and photo
     * fields as ActivitysList, but an int Id and an untyped attributes field.
     */
    public class RedPacketInfo {
        private int Id;
        private String title;
        private String summary;
        private String keywords;
        private String fullPhotoUrl;
        /**
         * Declared as Object, so reading code must check and cast the runtime type before using
         * it.
         */
        private Object attributes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getFullPhotoUrl() {
            return fullPhotoUrl;
        }

        public void setFullPhotoUrl(String fullPhotoUrl) {
            this.fullPhotoUrl = fullPhotoUrl;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public Object getAttributes() {
            return attributes;
        }

        public void setAttributes(Object attributes) {
            this.attributes = attributes;
        }
    }

}
