package com.shopify.buy3;

import okhttp3.OkHttpClient;

/**
 * Stand-in for buy3's GraphClient (Shopify's SDK is not served by any registry): sends the
 * selection that a Storefront query or mutation recorded to a storefront endpoint, here the one of
 * the backend stand-in.
 */
public class GraphClient {

    final OkHttpClient http = new OkHttpClient();
    final String endpoint;

    public GraphClient(String endpoint) {
        this.endpoint = endpoint;
    }

    public GraphCall<Storefront.QueryRoot> queryGraph(Storefront.QueryRootQuery query) {
        return new GraphCall<>(this, "query", query.fields, Storefront.QueryRoot::new);
    }

    public GraphCall<Storefront.Mutation> mutateGraph(Storefront.MutationQuery query) {
        return new GraphCall<>(this, "mutation", query.fields, Storefront.Mutation::new);
    }
}
