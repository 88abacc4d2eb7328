/*
 * Video screen view model with no behaviour of its own; it only passes the context and league
 * listener to its leagues-bar base class.
 */
package com.alvetor.arsenal.viewmodels.fragments.video;

import android.content.Context;

import com.alvetor.arsenal.viewmodels.base.BaseLeaguesBarViewModel;

public class BaseVideosViewModel extends BaseLeaguesBarViewModel {

    public BaseVideosViewModel(Context context, LeagueLoadingListener leagueListener) {
        super(context, leagueListener);
    }
}
