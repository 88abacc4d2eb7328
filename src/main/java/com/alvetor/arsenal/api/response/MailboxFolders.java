/*
 * The folders list has no default value, so it stays null unless a response sets it.
 */
package com.alvetor.arsenal.api.response;

import com.alvetor.arsenal.models.mails.Folder;

import java.util.List;

/**
 * The signed-in user's mail folders.
 */
public class MailboxFolders {
    private List<Folder> folders;

    public List<Folder> getFolders() {
        return folders;
    }
}
