/*
 * Abstract binding for a visiting-side line-up player. It exposes the number, name and
 * substitution mark views of item_lineup_visitor and a @Bindable ItemLineUpViewModel, the same
 * model type the home row uses. Of the two inflate overloads, the single-argument one passes no
 * parent and no attach. The subclass supplies setViewModel and the binding pass.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.items.match.ItemLineUpViewModel;

/**
 * Binding of item_lineup_visitor: a player on the visitors' side of the pitch (number, name, and the mark of a player substituted off).
 */
public abstract class ItemLineupVisitorBinding extends ViewDataBinding {
    @NonNull
    public final TextView playerNumber;
    @NonNull
    public final TextView playerName;
    @NonNull
    public final TextView subOff;

    @Bindable
    protected ItemLineUpViewModel mViewModel;

    /**
     * The subclass hands in the views from mapping slots 1 to 3 in this order. Swapping two
     * TextViews here would bind the wrong view without any error.
     */
    protected ItemLineupVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView playerNumber, TextView playerName, TextView subOff) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerNumber = playerNumber;
        this.playerName = playerName;
        this.subOff = subOff;
    }

    public abstract void setViewModel(@Nullable ItemLineUpViewModel viewModel);

    @Nullable
    public ItemLineUpViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemLineupVisitorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters,
        // so the caller's container decides the size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLineupVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.item_lineup_visitor with the default binding component. When
        // attachToRoot is false, the caller must add the root itself.
        return ViewDataBinding.<ItemLineupVisitorBinding>inflateInternal(inflater, R.layout.item_lineup_visitor, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
