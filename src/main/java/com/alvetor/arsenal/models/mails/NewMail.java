/*
 * Gathers a composed mail's three recipient lists, subject, HTML body and attachments into one
 * object whose fields are set once in the constructor.
 */
package com.alvetor.arsenal.models.mails;

import com.alvetor.arsenal.models.Person;

import java.util.List;

/**
 * A mail as the composer builds it, to send or to keep as a draft.
 */
public class NewMail {
    private final List<Person> to;
    private final List<Person> cc;
    private final List<Person> bcc;
    private final String subject;
    private final String html;
    private final List<Attachment> attachments;

    public NewMail(List<Person> to, List<Person> cc, List<Person> bcc, String subject, String html,
                   List<Attachment> attachments) {
        // The caller's lists are kept as passed, not copied, so later changes the caller makes to
        // them show through the getters; final fixes only the references.
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.subject = subject;
        this.html = html;
        this.attachments = attachments;
    }

    public List<Person> getTo() {
        return to;
    }

    public List<Person> getCc() {
        return cc;
    }

    public List<Person> getBcc() {
        return bcc;
    }

    public String getSubject() {
        return subject;
    }

    public String getHtml() {
        return html;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
