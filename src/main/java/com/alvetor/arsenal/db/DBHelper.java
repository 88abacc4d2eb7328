package com.alvetor.arsenal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's local ORMLite database. Each entity class in TABLES gets its table; the DAOs are
 * created on first use and kept for the life of the helper.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "arsenal.db";
    private static final int DATABASE_VERSION = 1;

    private static final Class<?>[] TABLES = {
            // account

            // mail
            com.alvetor.arsenal.models.mails.Mail.class,
            com.alvetor.arsenal.models.mails.Color.class,
            com.alvetor.arsenal.models.mails.Label.class,

            // chat

            // news
            com.alvetor.arsenal.models.Gossip.class,

            // videos and podcasts

            // venues

            // match
            com.alvetor.arsenal.models.matches.MatchNotification.class,

            // tables and players

            // betting

            // store
            com.alvetor.arsenal.models.store.ProductCartModel.class,
    };

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The tables hold only cached and local data, so an upgrade starts them afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }

    private com.j256.ormlite.dao.Dao<com.alvetor.arsenal.models.matches.MatchNotification, Integer> matchNotificationDao;

    /** A guest's match and league notification choices. */
    public com.j256.ormlite.dao.Dao<com.alvetor.arsenal.models.matches.MatchNotification, Integer> getMatchNotificationDao() throws SQLException {
        if (matchNotificationDao == null) {
            matchNotificationDao = getDao(com.alvetor.arsenal.models.matches.MatchNotification.class);
        }
        return matchNotificationDao;
    }

    public com.j256.ormlite.dao.Dao<com.alvetor.arsenal.models.mails.Mail, Integer> getMailDao() throws SQLException {
        return getDao(com.alvetor.arsenal.models.mails.Mail.class);
    }

    public com.j256.ormlite.dao.Dao<com.alvetor.arsenal.models.mails.Label, Long> getLabelDao() throws SQLException {
        return getDao(com.alvetor.arsenal.models.mails.Label.class);
    }

    public com.j256.ormlite.dao.Dao<com.alvetor.arsenal.models.mails.Color, Integer> getLabelColorsDao() throws SQLException {
        return getDao(com.alvetor.arsenal.models.mails.Color.class);
    }
}
