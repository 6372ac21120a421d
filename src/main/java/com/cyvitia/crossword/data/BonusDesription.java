/*
 * Plain data object for one bonus entry: a name, a paid flag, an integer cost, a crossword id and
 * an image link. The constructor sets all five together, and each setter replaces its value as
 * given, with no checks.
 */
package com.cyvitia.crossword.data;

public class BonusDesription {

    private String bonusName;
    private boolean isPaid;
    private int coast;
    private String crosswordId;
    private String imageUrl;

    /**
     * The parameter named Id is stored as crosswordId.
     */
    public BonusDesription(String bonusName, boolean isPaid, int coast, String Id, String imageUrl) {
        this.bonusName = bonusName;
        this.isPaid = isPaid;
        this.coast = coast;
        this.crosswordId = Id;
        this.imageUrl = imageUrl;
    }

    public String getBonusName() {
        return bonusName;
    }

    public void setBonusName(String bonusName) {
        this.bonusName = bonusName;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean paid) {
        isPaid = paid;
    }

    public int getCoast() {
        return coast;
    }

    public void setCoast(int coast) {
        this.coast = coast;
    }

    public String getCrosswordId() {
        return crosswordId;
    }

    public void setCrosswordId(String crosswordId) {
        this.crosswordId = crosswordId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
