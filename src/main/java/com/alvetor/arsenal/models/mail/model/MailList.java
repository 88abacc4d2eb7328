package com.alvetor.arsenal.models.mail.model;

import java.util.List;

/**
 * One page of a folder's mails, newest first.
 */
public class MailList {
    private List<Mails> mails;
    private Pagination pagination;

    public List<Mails> getMails() {
        return mails;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
