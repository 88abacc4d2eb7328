package com.alvetor.arsenal.models.mails;

/**
 * A mail folder: its name on the server, its place in the list and its counts. The display name
 * and icon are set by the screen that shows it.
 */
public class Folder {
    private String name;
    private Integer order;
    private int total;
    private int unseen;
    private transient String displayName;
    private transient int drawableIconId;

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public int getTotal() {
        return total;
    }

    public int getUnseen() {
        return unseen;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getDrawableIconId() {
        return drawableIconId;
    }

    public void setDrawableIconId(int drawableIconId) {
        this.drawableIconId = drawableIconId;
    }
}
