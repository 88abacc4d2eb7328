package com.alvetor.arsenal.repository;

import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.models.mails.Mail;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The mails kept in the local database.
 */
public class MailsRepo {

    private static final MailsRepo INSTANCE = new MailsRepo();

    public static MailsRepo getInstance() {
        return INSTANCE;
    }

    /** The cached mails of a folder, or of every folder when it is null. */
    public Observable<List<Mail>> getMails(String folder) {
        return Observable.fromCallable(() -> folder == null
                ? HelperFactory.getHelper().getMailDao().queryForAll()
                : "Flagged".equalsIgnoreCase(folder)
                ? starred(HelperFactory.getHelper().getMailDao().queryBuilder().where()).query()
                : HelperFactory.getHelper().getMailDao().queryForFieldValuesArgs(Map.of("folder", folder)));
    }

    /**
     * Drops the cached mails of a folder, as a new list of it replaces them. Starred's rows belong
     * to their own folders: they only lose their flag.
     */
    public void deleteMails(String folder) throws SQLException {
        Dao<Mail, Integer> dao = HelperFactory.getHelper().getMailDao();
        if ("Flagged".equalsIgnoreCase(folder)) {
            UpdateBuilder<Mail, Integer> unflag = dao.updateBuilder();
            unflag.updateColumnValue("flagged", new SelectArg(false));
            starred(unflag.where());
            unflag.update();
        } else {
            dao.delete(dao.queryForFieldValuesArgs(Map.of("folder", folder)));
        }
    }

    /**
     * The stored rows keep each mail's own folder, so Starred ("Flagged") is, as on the server, the
     * flagged mails outside the Trash.
     */
    private static Where<Mail, Integer> starred(Where<Mail, Integer> where) throws SQLException {
        return where.eq("flagged", new SelectArg(true)).and().ne("folder", new SelectArg("Trash"));
    }
}
