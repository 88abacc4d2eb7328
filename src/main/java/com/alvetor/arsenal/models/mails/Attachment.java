package com.alvetor.arsenal.models.mails;

import java.io.File;

/**
 * A file attached to a mail being composed.
 */
public class Attachment {
    private final File file;
    private final String name;
    private final String extension;
    private final String size;

    public Attachment(File file, String name, String extension, String size) {
        this.file = file;
        this.name = name;
        this.extension = extension;
        this.size = size;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    /** The size in bytes, as a decimal string. */
    public String getSize() {
        return size;
    }
}
