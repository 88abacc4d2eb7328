/*
 * Declares typed fields for item_betting_league_header's name text and collapse icon, and holds
 * the BettingLeague the header shows. It is created by inflating the layout or by binding a view
 * already inflated from it. The concrete subclass writes the league's name on each pass.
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
import com.alvetor.arsenal.models.betting.BettingLeague;

/**
 * Binding of item_betting_league_header: a betting league's header, which opens and closes its
 * matches.
 */
public abstract class ItemBettingLeagueHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView leagueName;
    @NonNull
    public final ImageView collapseIcon;

    @Bindable
    protected BettingLeague mViewModel;

    protected ItemBettingLeagueHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView leagueName, ImageView collapseIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leagueName = leagueName;
        this.collapseIcon = collapseIcon;
    }

    public abstract void setViewModel(@Nullable BettingLeague viewModel);

    @Nullable
    public BettingLeague getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemBettingLeagueHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the header takes layout params from root but is not added to it.
        return ViewDataBinding.<ItemBettingLeagueHeaderBinding>inflateInternal(inflater, R.layout.item_betting_league_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBettingLeagueHeaderBinding bind(@NonNull View view) {
        // The view must come from item_betting_league_header; the cast to this type depends on
        // that.
        return (ItemBettingLeagueHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_betting_league_header);
    }
}
