package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for esafirm imagepicker (not served): the picker is the system's own, asked for an
 * image with an intent for result; getImages hands back the picked image as a file (a content
 * image is copied into the app's cache). Camera, directory, theme and log settings are kept but
 * change nothing here.
 */
public class ImagePicker {

    private static Context context;

    private ImagePicker(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker single() {
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    public ImagePicker enableLog(boolean enable) {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    /** The picked images of a picker's result; none when nothing could be read. */
    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri != null && "file".equals(uri.getScheme())) {
            images.add(new Image(uri.getPath()));
        } else if (uri != null && context != null) {
            File file = new File(context.getCacheDir(), "imagepicker-" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
                images.add(new Image(file.getPath()));
            } catch (IOException | RuntimeException e) {
                file.delete();
            }
        }
        return images;
    }
}
