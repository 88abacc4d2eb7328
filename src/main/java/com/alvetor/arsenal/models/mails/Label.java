/*
 * Maps a label both from JSON and to the ORMLite labels table, and passes it through a Parcel. The
 * setters for colour, mail and folder fill the columns that tie a row to its mail and folder; the
 * parcel form carries only the server id, the name and the colour.
 */
package com.alvetor.arsenal.models.mails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A mail label with its colour. In the local cache each row ties the label to one mail of one
 * folder (mail_id, folder_name); rowId is the row's own key, id the label's on the server.
 */
@DatabaseTable(tableName = "labels")
public class Label implements Parcelable {
    /**
     * Boxed and generated by ORMLite, so it stays null until the row is inserted.
     */
    @SerializedName("row_id")
    @DatabaseField(generatedId = true, columnName = "row_id")
    private Long rowId;
    @SerializedName("id")
    @DatabaseField(columnName = "label_id")
    private long id;
    @DatabaseField
    private String name;
    /**
     * foreignAutoRefresh makes ORMLite load the Color row whenever a label is read, so getColor
     * has its hex; the mail field has no such flag and holds little more than its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "color_id")
    private Color color;
    @DatabaseField(foreign = true, columnName = "mail_id")
    private Mail mail;
    @DatabaseField(columnName = "folder_name")
    private String folder;

    public Label() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setMail(Mail mail) {
        this.mail = mail;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // A missing colour is written as id 0 and a null hex, keeping the field count fixed so the
        // reader stays in step.
        dest.writeInt(color == null ? 0 : color.getId());
        dest.writeString(color == null ? null : color.getHex());
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            Label label = new Label();
            label.id = in.readLong();
            label.name = in.readString();
            int colorId = in.readInt();
            String hex = in.readString();
            // The reader keys on the hex, not the id: a null hex gives no colour, otherwise Color
            // is rebuilt, so id 3 with hex #FF0000 becomes Color(3, "#FF0000").
            label.color = hex == null ? null : new Color(colorId, hex);
            return label;
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
