package com.alvetor.arsenal.viewmodels.items.match;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.lineups.Player;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

/**
 * A player on the pitch: on the home half (isUp) or the visitors', and whether he was
 * substituted off (isGone).
 */
public class ItemLineUpViewModel extends BaseViewModel {

    public ObservableField<Player> player = new ObservableField<>();
    public ObservableBoolean isUp = new ObservableBoolean();
    public ObservableBoolean isGone = new ObservableBoolean();

    public ItemLineUpViewModel(Context context) {
        super(context);
    }
}
