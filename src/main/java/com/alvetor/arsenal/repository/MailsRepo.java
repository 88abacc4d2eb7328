package com.alvetor.arsenal.repository;

import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.models.mails.Mail;

import java.util.List;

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
                : HelperFactory.getHelper().getMailDao().queryForEq("folder", folder));
    }
}
