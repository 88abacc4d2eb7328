/*
 * Stores a mail as one ORMLite row keyed by uid, and converts it to and from the Mails type used
 * by the list and details screens. The constructor from Mails copies only uid, folder and subject,
 * while toMails fills every Mails field it can, with empty copy lists and a sender without an
 * address. Labels are not a column and are attached with setLabels; equality and hashing use the
 * uid alone, and the parcel form carries every field, labels included.
 */
package com.alvetor.arsenal.models.mails;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvetor.arsenal.models.mail.model.From;
import com.alvetor.arsenal.models.mail.model.Mails;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * A mail as the folder summaries give it and the local cache keeps it: sender and recipients as
 * text, the time in seconds, flags and labels. The uid is the mail's key on the server.
 */
@DatabaseTable(tableName = "mails")
public class Mail implements Parcelable {
    @DatabaseField(id = true)
    private int uid;
    @DatabaseField
    private String folder;
    @DatabaseField
    private String subject;
    @DatabaseField
    private String from;
    @DatabaseField
    private String to;
    @DatabaseField
    private String description;
    @DatabaseField
    private long udate;
    @DatabaseField
    private boolean seen;
    @DatabaseField
    private boolean flagged;
    @SerializedName("has_attachment")
    @DatabaseField(columnName = "has_attachment")
    private boolean hasAttachment;
    /**
     * Not a database column; it is null until setLabels is called or the mail is rebuilt from a
     * Parcel.
     */
    private List<Label> labels;

    public Mail() {
    }

    /** The mail of a list row or of the details: its uid, folder and subject. */
    public Mail(Mails mails) {
        // Every other field keeps its default: null text, udate 0 and false flags.
        uid = mails.getUid();
        folder = mails.getFolder();
        subject = mails.getSubject();
    }

    /** The details screen's mail for this stored one: its sender by name only, no copies. */
    public Mails toMails() {
        Mails mails = new Mails();
        mails.setUid(uid);
        mails.setFolder(folder);
        mails.setSubject(subject);
        mails.setFrom(new From(from, ""));
        // List.of rejects null, so a missing recipient gives an empty list; otherwise the whole
        // stored to text becomes the single entry.
        mails.setTo(to == null ? new ArrayList<>() : new ArrayList<>(List.of(to)));
        mails.setCc(new ArrayList<>());
        mails.setBcc(new ArrayList<>());
        mails.setUdate(udate);
        mails.setSeen(seen);
        mails.setFlagged(flagged);
        mails.setHasAttachment(hasAttachment);
        mails.setDescription(description);
        return mails;
    }

    public int getUid() {
        return uid;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getSubject() {
        return subject;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getDescription() {
        return description;
    }

    public DateTime getDateTime() {
        // udate holds seconds; multiplying the long by 1000 gives the milliseconds DateTime
        // expects, so 60 becomes 60000, without int overflow for large values.
        return new DateTime(udate * 1000);
    }

    public boolean isRead() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public boolean hasLabel() {
        return labels != null && !labels.isEmpty();
    }

    public Label getFirstLabel() {
        // Call only after hasLabel returns true: get(0) throws on an empty list, and a null list
        // throws a NullPointerException.
        return labels.get(0);
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    /** One mail is one uid. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) is false; hashCode returns the uid, so
        // equal mails share a hash.
        return o instanceof Mail && ((Mail) o).uid == uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(folder);
        dest.writeString(subject);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(description);
        dest.writeLong(udate);
        // Packs the three flags into one array; the reader must allocate an array of the same
        // length, 3, and take them in the order seen, flagged, hasAttachment.
        dest.writeBooleanArray(new boolean[]{seen, flagged, hasAttachment});
        // Written last, so the reader takes every scalar field before the list.
        dest.writeTypedList(labels);
    }

    public static final Creator<Mail> CREATOR = new Creator<Mail>() {
        @Override
        public Mail createFromParcel(Parcel in) {
            Mail mail = new Mail();
            mail.uid = in.readInt();
            mail.folder = in.readString();
            mail.subject = in.readString();
            mail.from = in.readString();
            mail.to = in.readString();
            mail.description = in.readString();
            mail.udate = in.readLong();
            boolean[] flags = new boolean[3];
            in.readBooleanArray(flags);
            mail.seen = flags[0];
            mail.flagged = flags[1];
            mail.hasAttachment = flags[2];
            // The list is assigned before readTypedList fills it, so a mail rebuilt from a Parcel
            // always has a non-null labels list, empty when no labels were written.
            mail.labels = new ArrayList<>();
            in.readTypedList(mail.labels, Label.CREATOR);
            return mail;
        }

        @Override
        public Mail[] newArray(int size) {
            return new Mail[size];
        }
    };
}
