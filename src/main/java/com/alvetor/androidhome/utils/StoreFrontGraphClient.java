package com.alvetor.androidhome.utils;

import android.content.Context;

import com.alvetor.androidhome.R;
import com.shopify.buy3.GraphClient;

/**
 * The one client of the store's Storefront API; its address is the string resource
 * shopify_base_url.
 */
public class StoreFrontGraphClient {

    private static GraphClient graphClient;

    public static synchronized GraphClient getGraphClient(Context context) {
        if (graphClient == null) {
            graphClient = new GraphClient(context.getString(R.string.shopify_base_url) + "graphql");
        }
        return graphClient;
    }
}
