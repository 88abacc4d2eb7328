package com.alvetor.arsenal.models.mails;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A colour that labels can take, as "#RRGGBB"; cached locally with the labels.
 */
@DatabaseTable(tableName = "label_colors")
public class Color {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String hex;

    public Color() {
    }

    Color(int id, String hex) {
        this.id = id;
        this.hex = hex;
    }

    public int getId() {
        return id;
    }

    public String getHex() {
        return hex;
    }
}
