/*
 * Holds one mail's headers and flags as Gson fills them from JSON, with is_reply and
 * has_attachment mapped by annotation, and carries them between Android components through a
 * Parcel. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order and with the same types, and CREATOR calls that constructor to rebuild a Mails. The copy
 * constructor gives a new object that shares the lists and sender with its source. equals looks
 * only at the flagged and seen flags, and getToFrom picks the name or address to show by folder.
 */
package com.alvetor.arsenal.models.mail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Mails implements Parcelable {


    private String subject;
    private From from;
    private List<String> to;
    private List<String> cc;
    private List<String> bcc;
    private int uid;
    private boolean flagged;
    private boolean deleted;
    private long udate;
    private String folder;
    private boolean seen;
    @SerializedName("is_reply")
    private boolean isreply;
    @SerializedName("has_attachment")
    private boolean hasAttachment;
    private String description;

    /**
     * Returns the same field as HasAttachment; either getter gives the same answer.
     */
    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public Mails() {
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public From getFrom() {
        return from;
    }

    public void setFrom(From from) {
        this.from = from;
    }

    public List<String> getTo() {
        return to;
    }

    public void setTo(List<String> to) {
        this.to = to;
    }

    public List<String> getCc() {
        return cc;
    }

    public void setCc(List<String> cc) {
        this.cc = cc;
    }

    public List<String> getBcc() {
        return bcc;
    }

    public void setBcc(List<String> bcc) {
        this.bcc = bcc;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getUdate() {
        return udate;
    }

    public void setUdate(long udate) {
        this.udate = udate;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isIsreply() {
        return isreply;
    }

    public void setIsreply(boolean isreply) {
        this.isreply = isreply;
    }

    public boolean HasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * In the folder named exactly Sent the first recipient string is shown, elsewhere the sender's
     * name; the match is case-sensitive, a null folder throws NullPointerException and an empty to
     * list throws IndexOutOfBoundsException.
     */
    public String getToFrom() {
        if (folder.equals("Sent")) {
            return to.get(0);
        } else {
            return from.getName();
        }
    }

    /**
     * Zero says the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subject);
        dest.writeParcelable(this.from, flags);
        dest.writeStringList(this.to);
        dest.writeStringList(this.cc);
        dest.writeStringList(this.bcc);
        dest.writeInt(this.uid);
        dest.writeByte((byte) (this.flagged ? 1 : 0));
        dest.writeByte((byte) (this.deleted ? 1 : 0));
        dest.writeLong(this.udate);
        dest.writeString(this.folder);
        dest.writeByte((byte) (this.seen ? 1 : 0));
        dest.writeByte((byte) (this.isreply ? 1 : 0));
        dest.writeByte((byte) (this.hasAttachment ? 1 : 0));
        dest.writeString(this.description);
    }

    /**
     * Reads back in exactly the order writeToParcel writes; adding a field to one side only shifts
     * every later read, so both sides must change together. Any byte other than 0 reads as true.
     */
    private Mails(Parcel in) {
        this.subject = in.readString();
        // The Mails class loader is used to find the creator for From.
        this.from = in.readParcelable(getClass().getClassLoader());
        this.to = in.createStringArrayList();
        this.cc = in.createStringArrayList();
        this.bcc = in.createStringArrayList();
        this.uid = in.readInt();
        this.flagged = in.readByte() != 0;
        this.deleted = in.readByte() != 0;
        this.udate = in.readLong();
        this.folder = in.readString();
        this.seen = in.readByte() != 0;
        this.isreply = in.readByte() != 0;
        this.hasAttachment = in.readByte() != 0;
        this.description = in.readString();
    }

    public static final Creator<Mails> CREATOR = new Creator<Mails>() {
        @Override
        public Mails createFromParcel(Parcel source) {
            return new Mails(source);
        }

        @Override
        public Mails[] newArray(int size) {
            return new Mails[size];
        }
    };

    /**
     * Two different mails count as equal whenever both flagged and seen match, for example uid 5
     * and uid 9 both read and unflagged; subclasses of Mails pass the type check.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!Mails.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final Mails other = (Mails) obj;
        return flagged == other.flagged && seen == other.seen;
    }

    /**
     * Copies references, not contents, so a list changed through one object shows in the other;
     * MailListRepository uses this to put a changed copy in place of a cached mail.
     */
    public Mails(Mails mails) {
        this.subject = mails.subject;
        this.from = mails.from;
        this.to = mails.to;
        this.cc = mails.cc;
        this.bcc = mails.bcc;
        this.uid = mails.uid;
        this.flagged = mails.flagged;
        this.deleted = mails.deleted;
        this.udate = mails.udate;
        this.folder = mails.folder;
        this.seen = mails.seen;
        this.isreply = mails.isreply;
        this.hasAttachment = mails.hasAttachment;
        this.description = mails.description;
    }
}
