/*
 * Holds the signed-in member's data from the login answer, together with three flags the client
 * sets itself. The nested defaulHealth and entity objects, and entity's level, start as empty
 * instances, so a chain such as getEntity().getLevel().getName() returns null instead of throwing
 * on a fresh or logged-out UserInfo. Entity and Level are static nested classes, so unlike the
 * inner classes of the other beans they can be built without a UserInfo, as new UserInfo.Entity().
 */
package com.telvafen.ihuanxiao.bean;

/**
 * The signed-in member as member/login answers it. PgyApplication keeps a logged-out one
 * (state false, no token) until a sign-in replaces it.
 */
public class UserInfo extends Result {
    private String token;
    /**
     * A setter can still replace either object with null, and after that the chains that rely on
     * these defaults throw a NullPointerException.
     */
    private DefaulHealthBean defaulHealth = new DefaulHealthBean();
    private Entity entity = new Entity();
    private boolean existNoPayOrder;
    /**
     * Kept as the String that was sent, so it needs parsing before any arithmetic.
     */
    private String balanceAmount;
    /**
     * Set on the client, not by the server: signed in, has a cared person, and the "new" mark.
     */
    private boolean state;
    private boolean hasCare;
    private boolean notubiao;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DefaulHealthBean getDefaulHealth() {
        return defaulHealth;
    }

    public void setDefaulHealth(DefaulHealthBean defaulHealth) {
        this.defaulHealth = defaulHealth;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public boolean getExistNoPayOrder() {
        return existNoPayOrder;
    }

    public void setExistNoPayOrder(boolean existNoPayOrder) {
        this.existNoPayOrder = existNoPayOrder;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isHasCare() {
        return hasCare;
    }

    public void setHasCare(boolean hasCare) {
        this.hasCare = hasCare;
    }

    public boolean isNotubiao() {
        return notubiao;
    }

    public void setNotubiao(boolean notubiao) {
        this.notubiao = notubiao;
    }

    public static class Entity {
        private String mobilePhone;
        private String username;
        private String avatar;
        private boolean boughtProduct;
        /**
         * Starts as an empty Level, so getLevel() is non-null until setLevel(null) is called.
         */
        private Level level = new Level();

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean getBoughtProduct() {
            return boughtProduct;
        }

        public void setBoughtProduct(boolean boughtProduct) {
            this.boughtProduct = boughtProduct;
        }

        public Level getLevel() {
            return level;
        }

        public void setLevel(Level level) {
            this.level = level;
        }
    }

    public static class Level {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
