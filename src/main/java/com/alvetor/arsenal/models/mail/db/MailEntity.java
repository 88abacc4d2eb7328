package com.alvetor.arsenal.models.mail.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.alvetor.arsenal.models.mail.model.From;

import java.util.List;

/**
 * The table of the cached mails: one column for each field of Mails, which the DAO reads and
 * writes.
 */
@Entity(tableName = "mails")
public class MailEntity {
    @PrimaryKey
    public int uid;
    public String subject;
    public From from;
    public List<String> to;
    public List<String> cc;
    public List<String> bcc;
    public boolean flagged;
    public boolean deleted;
    public long udate;
    @NonNull
    public String folder = "";
    public boolean seen;
    public boolean isreply;
    public boolean hasAttachment;
    public String description;
}
