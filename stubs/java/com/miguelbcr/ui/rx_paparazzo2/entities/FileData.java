package com.miguelbcr.ui.rx_paparazzo2.entities;

import java.io.File;

/**
 * Stand-in for RxPaparazzo's picked file (see RxPaparazzo).
 */
public class FileData {
    private final File file;

    public FileData(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
