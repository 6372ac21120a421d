package com.cyvitia.crossword.data;

/**
 * A Facebook friend who can be invited, as kept in InvitableFriendsDBHelper: name, Facebook id and
 * picture URL.
 */
public class InvitableDescription {

    private String name;
    private String id;
    private String image;

    public InvitableDescription(String name, String id, String image) {
        this.name = name;
        this.id = id;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
