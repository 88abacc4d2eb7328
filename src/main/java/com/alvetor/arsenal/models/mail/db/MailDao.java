/*
 * Room queries over the mails table: insert fetched mails, page through one folder, and move or
 * delete one mail by uid.
 */
package com.alvetor.arsenal.models.mail.db;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.alvetor.arsenal.models.mail.model.Mails;

import java.util.List;

/**
 * The cached mails of each folder, newest first.
 */
@Dao
public interface MailDao {

    /** A mail fetched again replaces its row. */
    @Insert(entity = MailEntity.class, onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Mails> mails);

    /**
     * Room invalidates this paged source when the mails table changes, so insert, move and delete
     * refresh the paged list.
     */
    @Query("SELECT * FROM mails WHERE folder = :folder ORDER BY udate DESC")
    DataSource.Factory<Integer, Mails> getMails(String folder);

    /**
     * Only the folder column changes, so the mail leaves one folder's list and joins the other's
     * at its existing udate.
     */
    @Query("UPDATE mails SET folder = :folder WHERE uid = :uid")
    void move(int uid, String folder);

    @Query("DELETE FROM mails WHERE uid = :uid")
    void delete(int uid);
}
