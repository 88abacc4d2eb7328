package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The store's servers: the Shopify storefront (ShopifyRoutes), the CMS's shop categories (cms/),
 * the size guides (sizeguide/) and the app API's shop colours (api/shop-colours).
 */
final class StoreRoutes {

    private StoreRoutes() {
    }

    static void register(Backend backend) {
        ShopifyRoutes.register(backend);

        // The published categories in their position order, each image as an address on this server.
        backend.route("GET", "cms/shop-categories", (request, data) -> {
            List<JsonObject> published = new ArrayList<>();
            for (JsonElement c : data.array("cms_shop_categories")) {
                if (c.getAsJsonObject().get("published").getAsBoolean()) {
                    published.add(c.getAsJsonObject());
                }
            }
            published.sort(Comparator.comparingInt(c -> c.get("position").getAsInt()));
            JsonArray out = new JsonArray();
            for (JsonObject c : published) {
                JsonObject category = new JsonObject();
                category.add("shopify_name", c.get("shopify_name"));
                category.addProperty("image", "http://" + request.header("Host") + "/cms/images/" + c.get("image").getAsString());
                out.add(category);
            }
            return out;
        });
        backend.route("GET", "cms/images/{name}", (request, data) -> ShopifyRoutes.image());

        // The guide of a product type, named in any letter case.
        backend.route("GET", "sizeguide/size-guides/{id}", (request, data) -> {
            String type = URLDecoder.decode(request.param("id"), StandardCharsets.UTF_8);
            for (JsonElement g : data.array("size_guides")) {
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("productTypes")) {
                    if (t.getAsString().equalsIgnoreCase(type)) {
                        return g;
                    }
                }
            }
            return Reply.error(404, "No size guide for " + type);
        });

        backend.route("GET", "api/shop-colours", (request, data) -> data.array("shop_colours"));
    }
}
