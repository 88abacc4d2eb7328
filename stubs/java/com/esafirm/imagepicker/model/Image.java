package com.esafirm.imagepicker.model;

/**
 * Stand-in for esafirm imagepicker (not served): a picked image file.
 */
public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
