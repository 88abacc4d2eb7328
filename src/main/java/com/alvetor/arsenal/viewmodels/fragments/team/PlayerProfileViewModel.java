/*
 * Holds one player's profile header for data binding and fetches the full profile from the app's
 * API for the player given at construction. loadProfile runs the request on a new thread, delivers
 * on the main thread, and reports through ProfileCallback without storing the result. The caller
 * must pass a result back through setPlayerProfile to fill the observable profile and position
 * fields. getHeader, getImage and getImageGravity all read that stored header, so they need
 * setPlayerProfile to have run first.
 */
package com.alvetor.arsenal.viewmodels.fragments.team;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.team.Player;
import com.alvetor.arsenal.models.team.PlayerProfile;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayerProfileViewModel extends BaseViewModel {

    /**
     * TOP and CENTER are the only values getImageGravity writes into alignmentChange.
     */
    public static final int TOP = 1;
    public static final int CENTER = 2;

    private ProfileCallback profileCallback;

    public ObservableField<PlayerProfile> playerProfile = new ObservableField<>();
    public ObservableField<String> position = new ObservableField<>();
    public ObservableField<Integer> alignmentChange = new ObservableField<>();

    private Player player;

    public interface ProfileCallback {
        void onSuccess(PlayerProfile playerProfile);

        void onError();
    }

    public PlayerProfileViewModel(Context context, ProfileCallback profileCallback, Player player) {
        super(context);
        this.profileCallback = profileCallback;
        this.player = player;
    }

    /**
     * Copies the header's position string into its own observable field, so bindings on position
     * update together with the profile.
     */
    public void setPlayerProfile(PlayerProfile playerProfile) {
        this.playerProfile.set(playerProfile);
        this.position.set(playerProfile.getHeader().position);
    }

    /**
     * playerProfile.get() is null until setPlayerProfile has run.
     */
    public PlayerProfile.Header getHeader() {
        return playerProfile.get().getHeader();
    }

    /**
     * Matches the position text exactly and case-sensitively; any other text, such as "Goalkeeper"
     * or another spelling, gets the goal drawable.
     */
    public Drawable getImage(Context context) {
        switch (getHeader().position) {
            case "Midfielder":
                return ContextCompat.getDrawable(context, R.drawable.team_position_mid);
            case "Attacker":
                return ContextCompat.getDrawable(context, R.drawable.team_position_attack);
            case "Defender":
                return ContextCompat.getDrawable(context, R.drawable.team_position_defender);
            default:
                return ContextCompat.getDrawable(context, R.drawable.team_position_goal);
        }
    }

    /**
     * Returns nothing and writes into alignmentChange instead: TOP for "Attacker" or "Midfielder",
     * CENTER for every other position.
     */
    public void getImageGravity(){
        if(getHeader().position.equals("Attacker") || getHeader().position.equals("Midfielder"))
            alignmentChange.set(TOP);
        else alignmentChange.set(CENTER);
    }


    public void loadProfile() {
        ApiRequest.getInstance().getApi().getPlayerProfile(player.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayerProfile>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null" instead of
                        // passing null to the log call.
                        Log.i(PlayerProfileViewModel.class.getName(), String.valueOf(e.getMessage()));
                        profileCallback.onError();
                    }

                    @Override
                    public void onNext(PlayerProfile playerProfile) {
                        // A null item is reported as onError, so onSuccess never receives a null
                        // profile.
                        if (playerProfile != null)
                            profileCallback.onSuccess(playerProfile);
                        else profileCallback.onError();
                    }
                });
    }

}
