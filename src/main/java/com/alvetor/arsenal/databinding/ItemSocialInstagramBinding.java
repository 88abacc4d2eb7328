/*
 * Declares the views of an Instagram post row as public fields, together with the
 * ItemSocialViewModel variable that a subclass reads when binding. setViewModel stores a new view
 * model and getViewModel returns the stored one. Both inflate methods build item_social_instagram
 * with the default binding component.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.Social;
import com.alvetor.arsenal.viewmodels.items.ItemSocialViewModel;
import com.google.android.gms.ads.AdView;

/**
 * Binding of item_social_instagram: a Instagram post (author, network, age, picture) with its banner slot.
 */
public abstract class ItemSocialInstagramBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final ImageView mainImg;
    @NonNull
    public final ImageView socialLogo;
    @NonNull
    public final TextView socialNetwork;
    @NonNull
    public final TextView socialTime;

    /**
     * Read by the subclass on each pass; bindable so that replacing it can be announced under
     * BR.viewModel.
     */
    @Bindable
    protected ItemSocialViewModel mViewModel;

    /**
     * Takes views already found by the subclass, in its id-table order, and the number of
     * observables it watches.
     */
    protected ItemSocialInstagramBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView, ImageView mainImg, ImageView socialLogo, TextView socialNetwork, TextView socialTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.mainImg = mainImg;
        this.socialLogo = socialLogo;
        this.socialNetwork = socialNetwork;
        this.socialTime = socialTime;
    }

    /**
     * Null is accepted.
     */
    public abstract void setViewModel(@Nullable ItemSocialViewModel viewModel);

    @Nullable
    public ItemSocialViewModel getViewModel() {
        // Returns the last value given to setViewModel, or null before any.
        return mViewModel;
    }

    @NonNull
    public static ItemSocialInstagramBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSocialInstagramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the row is added to root; otherwise root only supplies layout
        // parameters.
        return ViewDataBinding.<ItemSocialInstagramBinding>inflateInternal(inflater, R.layout.item_social_instagram, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
