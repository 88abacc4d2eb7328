/*
 * Gives item_scorer_guest a binding that only inflates the layout; it has no view fields and no
 * variables, so callers reach children through the root. Both inflate methods use the default
 * binding component, and the one-argument form neither uses a parent nor attaches.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;

/**
 * Binding of item_scorer_guest: a scorer row; it has no variables.
 */
public abstract class ItemScorerGuestBinding extends ViewDataBinding {

    /**
     * The local field count comes from the subclass, which passes zero.
     */
    protected ItemScorerGuestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemScorerGuestBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScorerGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemScorerGuestBinding>inflateInternal(inflater, R.layout.item_scorer_guest, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
