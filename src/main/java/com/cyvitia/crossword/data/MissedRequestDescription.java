/*
 * Mutable record of one request's parameters, each kept as a String, with a public no-argument
 * constructor and a getter and setter per field. Fields start as empty strings, except the four
 * count fields, which start as "0", so reading a field that was never set does not give null. The
 * setters do not check their argument, so one can still store null.
 */
package com.cyvitia.crossword.data;

public class MissedRequestDescription {

    /**
     * These fields are package-private, so classes in the same package can read or write them
     * directly, bypassing the accessors.
     */
    String requestName = "";
    String awardsId = "";
    String hintId = "";
    String amount = "";
    String appId = "";
    String ip = "";
    String guestUserId = "";
    String fbId = "";
    String userId = "";
    String crossId = "";
    String time = "";
    String type = "";
    /**
     * The status values are free-form strings; nothing here limits what they may hold.
     */
    String seeWrong = "";
    String seeWrongStatus = "" ;
    String letterStatus = "";
    String paidStatus = "";
    String crossData = "";
    String crossStatus = "";
    /**
     * These four counters start as "0" rather than "", so Integer.parseInt on an unset counter
     * yields 0 instead of throwing NumberFormatException.
     */
    String crossTotalHintTenCount = "0";
    String crossFreeTenCount = "0";
    String crossFreeWrongCount = "0";
    String crossFreeRevealCount = "0";
    String url = "";
    String inappId = "";
    String orderId = "";
    String description = "";
    String sendInvite = "";
    /**
     * The snake_case fields inapp_token and inapp_sku are reached through
     * getInappToken/setInappToken and getInappSku/setInappSku.
     */
    String inapp_token = "";
    String inapp_sku = "";

    /**
     * Leaves every field at its declared default; values are filled in afterwards through the
     * setters or direct field access.
     */
    public MissedRequestDescription() {
    }

    public String getCrossStatus() {
        return crossStatus;
    }

    public void setCrossStatus(String crossStatus) {
        this.crossStatus = crossStatus;
    }

    public String getCrossTotalHintTenCount() {
        return crossTotalHintTenCount;
    }

    public void setCrossTotalHintTenCount(String crossTotalHintTenCount) {
        this.crossTotalHintTenCount = crossTotalHintTenCount;
    }

    public String getCrossFreeTenCount() {
        return crossFreeTenCount;
    }

    public void setCrossFreeTenCount(String crossFreeTenCount) {
        this.crossFreeTenCount = crossFreeTenCount;
    }

    public String getCrossRevealCount() {
        return crossFreeWrongCount;
    }

    public void setCrossRevealCount(String crossRevealCount) {
        this.crossFreeWrongCount = crossRevealCount;
    }

    public String getCrossFreeRevealCount() {
        return crossFreeRevealCount;
    }

    public void setCrossFreeRevealCount(String crossFreeRevealCount) {
        this.crossFreeRevealCount = crossFreeRevealCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stored and returned as a single string, with no parsing or length limit.
     */
    public String getCrossData() {
        return crossData;
    }

    public void setCrossData(String crossData) {
        this.crossData = crossData;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getAwardsId() {
        return awardsId;
    }

    public void setAwardsId(String awardsId) {
        this.awardsId = awardsId;
    }

    public String getHintId() {
        return hintId;
    }

    public void setHintId(String hintId) {
        this.hintId = hintId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGuestUserId() {
        return guestUserId;
    }

    public void setGuestUserId(String guestUserId) {
        this.guestUserId = guestUserId;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCrossId() {
        return crossId;
    }

    public void setCrossId(String crossId) {
        this.crossId = crossId;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeeWrong() {
        return seeWrong;
    }

    public void setSeeWrong(String seeWrong) {
        this.seeWrong = seeWrong;
    }

    public String getSeeWrongStatus() {
        return seeWrongStatus;
    }

    public void setSeeWrongStatus(String seeWrongStatus) {
        this.seeWrongStatus = seeWrongStatus;
    }

    public String getLetterStatus() {
        return letterStatus;
    }

    public void setLetterStatus(String letterStatus) {
        this.letterStatus = letterStatus;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public String getInappId() {
        return inappId;
    }

    public void setInappId(String inappId) {
        this.inappId = inappId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Like the other accessors, these store and return sendInvite unchanged.
     */
    public String getSendInvite() {return sendInvite;}

    public void setSendInvite(String sendInvite) {this.sendInvite = sendInvite;}

    public String getInappSku() {
        return this.inapp_sku;
    }


    public void setInappSku(String sku) {
        this.inapp_sku = sku;
    }

    public String getInappToken() {
        return this.inapp_token;
    }

    public void setInappToken(String token) {
        this.inapp_token = token;
    }


}
