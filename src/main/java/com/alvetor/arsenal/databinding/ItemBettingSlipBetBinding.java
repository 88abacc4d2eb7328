/*
 * Declares typed fields for item_betting_slip_bet's four text views, the dismiss view and the
 * SlipBet slot. It is built by inflating the layout or by binding a view already inflated from it.
 * The concrete subclass turns a SlipBet into text on each pass.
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
import com.alvetor.arsenal.models.betting.bets.SlipBet;

/**
 * Binding of item_betting_slip_bet: a pick of the bet slip and its dismiss button.
 */
public abstract class ItemBettingSlipBetBinding extends ViewDataBinding {
    @NonNull
    public final TextView betSelection;
    @NonNull
    public final TextView betOdds;
    @NonNull
    public final TextView betEvent;
    @NonNull
    public final TextView betMarket;
    @NonNull
    public final View dismiss;

    @Bindable
    protected SlipBet mBet;

    protected ItemBettingSlipBetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView betSelection, TextView betOdds, TextView betEvent, TextView betMarket, View dismiss) {
        super(_bindingComponent, _root, _localFieldCount);
        this.betSelection = betSelection;
        this.betOdds = betOdds;
        this.betEvent = betEvent;
        this.betMarket = betMarket;
        this.dismiss = dismiss;
    }

    public abstract void setBet(@Nullable SlipBet bet);

    @Nullable
    public SlipBet getBet() {
        return mBet;
    }

    @NonNull
    public static ItemBettingSlipBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the row takes layout params from root but stays unattached.
        return ViewDataBinding.<ItemBettingSlipBetBinding>inflateInternal(inflater, R.layout.item_betting_slip_bet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBettingSlipBetBinding bind(@NonNull View view) {
        // The view must come from item_betting_slip_bet for the cast to this type to hold.
        return (ItemBettingSlipBetBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_betting_slip_bet);
    }
}
