/*
 * Holds one user's entry for a weekly listing: ids, a display name, a cross count and first/last
 * flags. Values are fixed at construction and exposed only through getters, with no setters.
 */
package com.cyvitia.crossword.data;

public class WeeklyUserDescription {

    String facebookName;
    String userId;
    String facebookId;
    long crossCount;
    boolean isFirst;
    boolean isLast;

    /**
     * Parameter order differs from field order: userId comes first and facebookName third, so
     * callers must pass both ids before the name.
     */
    public WeeklyUserDescription(String userId, String facebookId, String facebookName, long crossCount, boolean isFirst, boolean isLast) {
        this.facebookName = facebookName;
        this.userId = userId;
        this.facebookId = facebookId;
        this.crossCount = crossCount;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    public String getUserId() {
        return userId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public long getCrossCount() {
        return crossCount;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    public String getFacebookName() {
        return facebookName;
    }
}
