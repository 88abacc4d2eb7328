/*
 * Presents one gossip entry in a list row. The entry sits in an observable field, and helper
 * methods give the bracketed source name, a bold flag taken from the entry's position, and a
 * browser launch for its link. The static setTypeface applies the Roboto Regular font from the
 * app's assets. Depending on a style string, it uses bold black text or normal text in the lighter
 * gossip text colour.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.Gossip;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemGossipViewModel extends BaseViewModel {
    public ObservableField<Gossip> gossip;

    public ItemGossipViewModel(Context context, Gossip gossip) {
        super(context);
        this.gossip = new ObservableField<>();
        this.gossip.set(gossip);
    }

    /**
     * Wraps the source name in round brackets; a null name appears as the text null between them.
     */
    public String getUrlName(Gossip gossip) {
        StringBuilder mUrl = new StringBuilder();
        mUrl.append("(");
        mUrl.append(gossip.getUrlName());
        mUrl.append(")");
        return mUrl.toString();
    }

    /**
     * Odd positions give true, so rows alternate: position 3 is bold and position 4 is not.
     */
    public boolean isBoldText(Gossip gossip) {
        return (gossip.getPosition() % 2 != 0) ? true : false;

    }

    /**
     * Opens the link through an ACTION_VIEW intent started from the host activity, so the system
     * chooses the app that handles the URL.
     */
    public void openUrl(Gossip gossip) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(gossip.getUrl()));
        getActivity().startActivity(i);
    }

    /**
     * Only the exact string "bold" takes the first branch; any other value, including different
     * casing, gets normal text, and a null style throws from the switch.
     */
    public static void setTypeface(TextView tv, String style) {
        Typeface typeface = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/roboto/Roboto-Regular.ttf");
        switch (style) {
            case "bold":
                tv.setTypeface(typeface, Typeface.BOLD);
                tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.black));

                break;
            default:
                tv.setTypeface(typeface, Typeface.NORMAL);
                tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.item_gossip_text_black_light));
                break;
        }
    }

}
