/*
 * Holds the state of a pro-or-free plan picker for bound views: the isPro flag, the button
 * drawables and the text colours. It starts with pro selected. free and pro flip isPro, and they
 * swap the drawables and colours only for flavours with players. Drawables are loaded lazily and
 * cached, while the pro drawables exist only for the Kop flavour and stay null for every other
 * one.
 */
package com.alvetor.arsenal.viewmodels.fragments.login;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.utils.ProductFlavor;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class SelectPlanViewModel extends BaseViewModel {
    public ObservableBoolean isPro = new ObservableBoolean(true);
    /**
     * Read once, when the object is created.
     */
    public ObservableBoolean isPlayerDrawable = new ObservableBoolean(App.get().isFlavoursWithPlayers());
    public ObservableField<Drawable> background = new ObservableField<>();
    public ObservableField<Drawable> proBtn = new ObservableField<>();
    public ObservableField<Drawable> freeBtn = new ObservableField<>();

    public ObservableField<Integer> colorTextPro = new ObservableField<>();
    public ObservableField<Integer> colorTextFree = new ObservableField<>();

    private Context context;
    /**
     * Cached drawables, which stay null until first requested.
     */
    private Drawable activeFree;
    private Drawable activePro;
    private Drawable inactiveFree;
    private Drawable inactivePro;
    private boolean isWithPlayers;

    /**
     * The pro-selected look is applied for every flavour, because isWithPlayers is read only after
     * these calls.
     */
    public SelectPlanViewModel(Context context) {
        super(context);

        this.context = context;

        proBtn.set(getProDrawableActive());
        freeBtn.set(getFreeDrawableInactive());
        colorTextFree.set(getColorTextInactive());
        colorTextPro.set(getColorTextActive());
        this.isWithPlayers = App.get().isFlavoursWithPlayers();
    }

    public void free() {
        isPro.set(false);

        // Other flavours change only isPro, and the buttons keep their starting look.
        if (isWithPlayers) {
            freeBtn.set(getFreeDrawableActive());
            proBtn.set(getProdDrawableInactive());
            colorTextFree.set(getColorTextActive());
            colorTextPro.set(getColorTextInactive());
        }
    }

    public void pro() {
        isPro.set(true);

        if (isWithPlayers) {
            freeBtn.set(getFreeDrawableInactive());
            proBtn.set(getProDrawableActive());
            colorTextFree.set(getColorTextInactive());
            colorTextPro.set(getColorTextActive());
        }
    }

    public ProductFlavor flavor(){
        return App.get().getCurrentFlavor();
    }

    private Drawable getDrw(int d) {
        return ContextCompat.getDrawable(context, d);
    }

    private int getColor(int d) {
        return ContextCompat.getColor(context, d);
    }

    /**
     * For flavours other than Kop, activePro stays null, so every call returns null and proBtn is
     * set to null.
     */
    private Drawable getProDrawableActive() {
        if (activePro != null) return activePro;
        if (flavor() == ProductFlavor.Kop) activePro = getDrw(R.drawable.ic_kop_pro_active);
        return activePro;
    }

    private Drawable getProdDrawableInactive() {
        if (inactivePro != null) return inactivePro;

        if (flavor() == ProductFlavor.Kop)
            inactivePro = getDrw(R.drawable.ic_kop_pro_inactive);
        return inactivePro;
    }

    /**
     * The free drawables do not depend on the flavour.
     */
    private Drawable getFreeDrawableActive() {
        if (activeFree != null) return activeFree;
        activeFree = getDrw(R.drawable.gradient_rectangle_gold);
        return activeFree;
    }

    private Drawable getFreeDrawableInactive() {
        if (inactiveFree != null) return inactiveFree;
        inactiveFree = getDrw(R.drawable.transparent);
        return inactiveFree;
    }

    /**
     * Colours are not cached and are looked up on every call.
     */
    private int getColorTextActive() {
        if (flavor() == ProductFlavor.Kop) return getColor(R.color.colorPrimary);
        return getColor(R.color.signup_active);
    }

    private int getColorTextInactive() {
        if (flavor() == ProductFlavor.Kop)
            return getColor(R.color.colorAnalysisTeamEvenPosition);
        return getColor(R.color.signup_inactive);
    }
}
