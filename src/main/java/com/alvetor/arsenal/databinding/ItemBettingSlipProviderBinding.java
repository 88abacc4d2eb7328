/*
 * Abstract data binding for one provider row of the betting slip. It holds the four text views of
 * item_betting_slip_provider and a bindable OddsCalculatedCombo. Its inflate and bind factories go
 * through ViewDataBinding with the default binding component. A subclass implements setProvider,
 * which decides what the views show.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo;

/**
 * Binding of item_betting_slip_provider: a provider's price for the slip and what the stake
 * returns with it.
 */
public abstract class ItemBettingSlipProviderBinding extends ViewDataBinding {
    @NonNull
    public final TextView providerName;
    @NonNull
    public final TextView providerOdds;
    @NonNull
    public final TextView betCurrency;
    @NonNull
    public final TextView betValue;

    @Bindable
    protected OddsCalculatedCombo mProvider;

    /**
     * The subclass passes in the views it finds by id in the inflated layout. _localFieldCount is
     * the number of observables the subclass may register.
     */
    protected ItemBettingSlipProviderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView providerName, TextView providerOdds, TextView betCurrency, TextView betValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.providerName = providerName;
        this.providerOdds = providerOdds;
        this.betCurrency = betCurrency;
        this.betValue = betValue;
    }

    public abstract void setProvider(@Nullable OddsCalculatedCombo provider);

    @Nullable
    public OddsCalculatedCombo getProvider() {
        return mProvider;
    }

    @NonNull
    public static ItemBettingSlipProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates R.layout.item_betting_slip_provider and returns the binding the
        // data binding mapper creates for that layout. With attachToRoot false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ItemBettingSlipProviderBinding>inflateInternal(inflater, R.layout.item_betting_slip_provider, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBettingSlipProviderBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout. The cast holds because the layout id
        // selects this binding type.
        return (ItemBettingSlipProviderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_betting_slip_provider);
    }
}
