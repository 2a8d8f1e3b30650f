/*
 * Describes one service order as nested values: what was booked (Serve and ServeOption), its state
 * (Status), how it was paid (PayType), the amounts and counts, the contact and address, the
 * invoice and delivery flags, the package it came from (TaocanOrder) and its payment timer
 * (Attributes). Every nested type is a non-static inner class, so each of its instances belongs to
 * an enclosing OrderEntity. The class only stores and returns values; no method here derives one
 * value from another.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One service order, as the order list holds it and as the order detail returns it. orderType
 * "taocan" marks a service booked from a package (taocanOrder). money is the order's total and
 * balanceAmount the part paid with red packets; serveTime is "yyyy-MM-dd HH:mm:ss".
 */
public class OrderEntity {
    private String orderNumber;
    /**
     * A String compared by value: test it with "taocan".equals(orderType), which also copes with a
     * null orderType, rather than with ==.
     */
    private String orderType;
    private Serve serve;
    private ServeOption serveOption;
    private Status status;
    private PayType payType;
    /**
     * Amounts are doubles, and the part not paid with red packets is money minus balanceAmount,
     * for example 100.0 - 20.0 = 80.0. Format them to two places before showing them, because a
     * double does not hold every decimal amount exactly.
     */
    private double money;
    private double balanceAmount;
    private int serveCount;
    /**
     * Kept as text; to compare or reformat it, parse it with the pattern "yyyy-MM-dd HH:mm:ss"
     * first. createTime carries no stated format here, so do not assume it uses the same one.
     */
    private String serveTime;
    private String createTime;
    private String contactMan;
    private String mobilePhone;
    private String address;
    private String remark;
    private boolean supportOfferInvoice;
    private boolean offerInvoice;
    private boolean supportDeliver;
    private boolean deliver;
    private String serviceTelephone;
    private String areaProjectCode;
    private TaocanOrder taocanOrder;
    private Attributes attributes;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Serve getServe() {
        return serve;
    }

    public void setServe(Serve serve) {
        this.serve = serve;
    }

    public ServeOption getServeOption() {
        return serveOption;
    }

    public void setServeOption(ServeOption serveOption) {
        this.serveOption = serveOption;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public int getServeCount() {
        return serveCount;
    }

    public void setServeCount(int serveCount) {
        this.serveCount = serveCount;
    }

    public String getServeTime() {
        return serveTime;
    }

    public void setServeTime(String serveTime) {
        this.serveTime = serveTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSupportOfferInvoice() {
        return supportOfferInvoice;
    }

    public void setSupportOfferInvoice(boolean supportOfferInvoice) {
        this.supportOfferInvoice = supportOfferInvoice;
    }

    /**
     * This getter is named getOfferInvoice, while its neighbours use the is prefix
     * (isSupportOfferInvoice, isDeliver), so callers must use this exact name.
     */
    public boolean getOfferInvoice() {
        return offerInvoice;
    }

    public void setOfferInvoice(boolean offerInvoice) {
        this.offerInvoice = offerInvoice;
    }

    public boolean isSupportDeliver() {
        return supportDeliver;
    }

    public void setSupportDeliver(boolean supportDeliver) {
        this.supportDeliver = supportDeliver;
    }

    public boolean isDeliver() {
        return deliver;
    }

    public void setDeliver(boolean deliver) {
        this.deliver = deliver;
    }

    public String getServiceTelephone() {
        return serviceTelephone;
    }

    public void setServiceTelephone(String serviceTelephone) {
        this.serviceTelephone = serviceTelephone;
    }

    public String getAreaProjectCode() {
        return areaProjectCode;
    }

    public void setAreaProjectCode(String areaProjectCode) {
        this.areaProjectCode = areaProjectCode;
    }

    public TaocanOrder getTaocanOrder() {
        return taocanOrder;
    }

    public void setTaocanOrder(TaocanOrder taocanOrder) {
        this.taocanOrder = taocanOrder;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    /**
     * The field is spelled Id with a capital I; getId and setId read and write it, so code that
     * goes through the accessors never sees that spelling.
     */
    public class Serve {
        private long Id;
        private String name;
        /**
         * marketPrice is a double here, while ServerBean and ServerOption carry their prices as
         * Strings.
         */
        private double marketPrice;
        /**
         * The getter for this flag is getCanBook, not isCanBook.
         */
        private boolean canBook;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public boolean getCanBook() {
            return canBook;
        }

        public void setCanBook(boolean canBook) {
            this.canBook = canBook;
        }
    }

    /**
     * The booked option, with a long Id and a name; ServerOption keeps its Id as a String instead.
     */
    public class ServeOption {
        private long Id;
        private String name;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * code is the order's state, such as "yizhifu", "yipaidan" or "yipingjia".
     */
    public class Status {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * A pay type with only a name and a code. It is a different class from Recharge.PayType, which
     * adds Id and check, even though the two share a simple name.
     */
    public class PayType {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * orderNumber here is the number of the package order, a field separate from the enclosing
     * OrderEntity's own orderNumber.
     */
    public class TaocanOrder {
        private String orderNumber;
        private Taocan taocan;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public Taocan getTaocan() {
            return taocan;
        }

        public void setTaocan(Taocan taocan) {
            this.taocan = taocan;
        }
    }

    /**
     * The package itself, identified by its taocanNumber, which is a separate field from
     * TaocanOrder.orderNumber.
     */
    public class Taocan {
        private String name;
        private String taocanNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTaocanNumber() {
            return taocanNumber;
        }

        public void setTaocanNumber(String taocanNumber) {
            this.taocanNumber = taocanNumber;
        }
    }

    /**
     * countDown is the time left to pay an unpaid order, as the list's timer counts it down; 0
     * when none.
     */
    public class Attributes {
        /**
         * Nothing in this class decrements it; the value stays as it arrived unless setCountDown
         * is called.
         */
        private int countDown;

        public int getCountDown() {
            return countDown;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }
    }
}
