/*
 * A bottom navigation bar for betting screens. The constructor inflates the bar's layout, and
 * onFinishInflate adds it to the view and wires click streams for the drawer, slip, venues, chat
 * and messages buttons. When the host activity is MainActivity, the navigation buttons call it
 * directly. Otherwise they start MainActivity with an action string. The slip button disables
 * itself after notifying the listener, and notifySlipDestroyed enables it again.
 * showPopup(combination, size) fills the popup's text and logo using the profile set through
 * setProfile, while the no-argument showPopup and hidePopup only toggle whether it is visible.
 */
package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.activities.base.NavigationFragmentActivity;
import com.alvetor.arsenal.databinding.WidgetBottomNavigationBettingBinding;
import com.alvetor.arsenal.models.betting.BettingSlipModel;
import com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.chat.view.activity.messages.MessagesListActivity;
import com.jakewharton.rxbinding4.view.RxView;

public class BottomNavigationBetting extends LinearLayout {

    public interface OnSlipClickListener {
        void onClick();
    }

    /**
     * Inflated in init without attaching to this layout, so its root only becomes a child in
     * onFinishInflate.
     */
    private WidgetBottomNavigationBettingBinding binding;
    private OnSlipClickListener listener;
    /**
     * Supplies the currency and default stake for the returns line in showPopup; while it is null,
     * that line is cleared.
     */
    private Profile profile;

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Undoes the disabling done by the slip click handler, so the next tap reaches the listener
     * again.
     */
    public void notifySlipDestroyed() {
        binding.slip.setEnabled(true);
    }

    public BottomNavigationBetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        try{
            binding = WidgetBottomNavigationBettingBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    false
            );
            // The badge starts hidden and only appears once setBadgeCount receives a positive
            // count.
            binding.badge.setVisibility(GONE);

        } catch (Exception ignored){
        }
    }

    public void setBadgeCount(int size) {
        // For example, size 3 shows "3" on the badge, while 0 or a negative size hides it.
        if ( size > 0 ) {
            binding.badge.setText("" + size);
            binding.badge.setVisibility(VISIBLE);
            setVisibleAdBanner(false);
        } else {
            binding.badge.setVisibility(GONE);
            setVisibleAdBanner(true);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it; slip taps do nothing until one is
     * set.
     */
    public void onSlipClick(OnSlipClickListener listener) {
        this.listener = listener;
    }

    /**
     * Show popup with all required information
     * @param combination of all bets
     * @param size selected size
     */
    public void showPopup(OddsCalculatedCombo combination, int size) {

        // For example, size 2 gives "DOUBLE", and both 4 and 0 fall to "ACCA".
        String selectionsTitle = slipTypeLabel(size);

        binding.selectionsName.setText(selectionsTitle);
        binding.oddsTotalVal.setText(combination.getOdds());

        String oddsVal = null;

        // With currency "GBP" and stake 10, the text reads "GBP 10 pays " plus the figure from
        // calculateReturns. Without a profile or currency, oddsVal stays null and the TextView
        // shows nothing.
        if (profile != null && profile.getCurrency() != null) {
            String calculatedValue = BettingSlipModel.calculateReturns(
                    combination.getOdds(), profile.getDefaultBettingStake());
            String stake = String.valueOf(profile.getDefaultBettingStake());
            oddsVal = profile.getCurrency() + " " + stake + " pays " + calculatedValue;
        }

        binding.oddsCalcVal.setText(oddsVal);

        // Glide loads the provider logo asynchronously into providerLogo, bound to the context's
        // lifecycle.
        Glide
                .with(getContext())
                .load(combination.getImageUrl())
                .into(binding.providerLogo);
    }

    public void hidePopup() {
        binding.popup.setVisibility(GONE);
        binding.pointer.setVisibility(GONE);
    }

    public void showPopup() {
        binding.popup.setVisibility(VISIBLE);
        binding.pointer.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The binding root is attached here; when the condition fails, the method returns before
        // any click handlers are wired.
        if(!isInEditMode() || binding != null) {
            addView(binding.getRoot());
        } else {
            return;
        }

        // Only MainActivity and NavigationFragmentActivity hosts open a drawer; in any other
        // context the tap is ignored.
        RxView.clicks(binding.football).subscribe(unit -> {
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).openDrawer();
            } else if (getContext() instanceof NavigationFragmentActivity) {
                ((NavigationFragmentActivity) getContext()).openDrawer();
            }
        });

        // The listener is notified first, and then the button is disabled so repeated taps are
        // dropped until notifySlipDestroyed.
        RxView.clicks(binding.slip).subscribe(unit -> {
            if(listener != null) {
                listener.onClick();
                binding.slip.setEnabled(false);
            }
        });

        RxView.clicks(binding.venues).subscribe(unit -> {
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).openVenues();
            } else {
                // From other screens, MainActivity is started with an action string naming the
                // section to open.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setAction("BOTTOM_MENU_OPEN_VENUES");
                getContext().startActivity(intent);
            }
        });

        RxView.clicks(binding.chat).subscribe(unit -> {
            // Inside MessagesListActivity, a chat tap behaves like a back press instead of opening
            // another chat screen.
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).openChat();
            } else if (getContext() instanceof MessagesListActivity) {
                ((MessagesListActivity) getContext()).onBackPressed();
            } else {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setAction("BOTTOM_MENU_OPEN_CHAT");
                getContext().startActivity(intent);
            }
        });

        RxView.clicks(binding.messages).subscribe(unit -> {
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).openEmails();
            } else {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setAction("BOTTOM_MENU_OPEN_EMAIL");
                getContext().startActivity(intent);
            }
        });

    }

    private void setVisibleAdBanner(boolean visible) {
    }

    /**
     * Display formatted label for count of selections made
     * @param combinationsSize number of selections
     * @return formatted string;
     */
    private String slipTypeLabel(int combinationsSize){
        // Maps the number of selections to a slip type: 1 to 3 have their own names, and every
        // other count is an accumulator.
        switch (combinationsSize) {
            case 1:
                return "SINGLE";
            case 2:
                return "DOUBLE";
            case 3:
                return "TREBLE";
            default:
                return "ACCA";
        }
    }

}
