/*
 * Holds one image string in an observable field for a venue image list item; the constructor sets
 * it once.
 */
package com.alvetor.arsenal.viewmodels.items.venues;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ImageViewItem extends BaseViewModel {

    public ObservableField<String> image = new ObservableField<>();

    public ImageViewItem(Context context, String image){
        super(context);
        this.image.set(image);
    }
}
