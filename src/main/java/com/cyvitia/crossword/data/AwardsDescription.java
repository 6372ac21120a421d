package com.cyvitia.crossword.data;

/**
 * An award dialog waiting in the awards database (MissedAwardsDBHelper) to be shown: the dialog
 * text, the award id (negative ids are tournament/weekly prizes, 100 + n is level n), the dialog
 * type and the coins it gives.
 */
public class AwardsDescription {

    private String description;
    private int id;
    private int type;
    private int coins;

    public AwardsDescription(String description, int id, int type, int coins) {
        this.description = description;
        this.id = id;
        this.type = type;
        this.coins = coins;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getCoins() {
        return coins;
    }
}
