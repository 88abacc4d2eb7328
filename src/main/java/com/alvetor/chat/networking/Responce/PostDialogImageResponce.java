/*
 * Gson model for an image upload reply, mapping the JSON key image_path onto imagePath.
 */
package com.alvetor.chat.networking.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {
 * "image_path": "..."
 * <p>
 * }
 */

public class PostDialogImageResponce {


    @Expose
    @SerializedName("image_path")
    public String imagePath;

}
