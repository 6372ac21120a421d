/*
 * Holds one crossword's listing data: a numeric id, icon and JSON links, a description, start and
 * end times as longs, a done percentage, a paid flag and the time spent. The constructor sets
 * every field at once, and each getter and setter stores the value unchanged. Nothing here checks
 * ranges, so donePercent is not limited to 0–100 and the end time need not follow the start.
 */
package com.cyvitia.crossword.data;

public class CrosswordDescription {

    private int id;
    private String iconUrl;
    private String jsonUrl;
    private String descriptoin;
    private long startDate;
    private long endDate;
    private int donePercent;
    private boolean wasPaid;
    private long spentTime;

    /**
     * The startTime and endTime parameters fill the startDate and endDate fields; setEndDate
     * likewise takes a parameter named endTime.
     */
    public CrosswordDescription(int id, String iconUrl, String jsonUrl, String descriptoin, long startTime, long endTime, int donePercent, boolean wasPaid, long spentTime) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.jsonUrl = jsonUrl;
        this.descriptoin = descriptoin;
        this.startDate = startTime;
        this.endDate = endTime;
        this.donePercent = donePercent;
        this.wasPaid = wasPaid;
        this.spentTime = spentTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getDescriptoin() {
        return descriptoin;
    }

    public void setDescriptoin(String descriptoin) {
        this.descriptoin = descriptoin;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endTime) {
        this.endDate = endTime;
    }

    public int getDonePercent() {
        return donePercent;
    }

    public void setDonePercent(int donePercent) {
        this.donePercent = donePercent;
    }

    public boolean isWasPaid() {
        return wasPaid;
    }

    public void setWasPaid(boolean wasPaid) {
        this.wasPaid = wasPaid;
    }

    public long getSpentTime() {
        return spentTime;
    }

    public void setSpentTime(long spentTime) {
        this.spentTime = spentTime;
    }
}
