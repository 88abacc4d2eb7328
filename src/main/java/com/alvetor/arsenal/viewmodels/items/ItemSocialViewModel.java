/*
 * Wraps one social post in an observable field for a list row and exposes text derived from it.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.Social;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemSocialViewModel extends BaseViewModel{

    public ObservableField<Social> social;

    public ItemSocialViewModel(Context context, Social social) {
        super(context);
        this.social = new ObservableField<>();
        this.social.set(social);
    }

    /**
     * Returns only the post's date-time text; an empty field gives an empty string instead of
     * throwing.
     */
    public String getNickAndCreatedAgo() {
        Social mSocial = social.get();
        if (mSocial != null) {
            return mSocial.getDateTime();
        }
        return "";
    }
}
