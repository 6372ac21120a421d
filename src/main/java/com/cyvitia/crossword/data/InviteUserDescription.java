/*
 * Describes one user entry in an invite list: an image link, a name, a number and a selection
 * flag. Only the selection flag can change after construction, through setIsSelected.
 */
package com.cyvitia.crossword.data;

public class InviteUserDescription {

    String imageUrl;
    String name;
    boolean isSelected;
    int number;

    public InviteUserDescription(String imageUrl, String name, boolean isSelected, int number) {
        this.isSelected = isSelected;
        this.imageUrl = imageUrl;
        this.name = name;
        this.number = number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getNumber() {
        return number;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
