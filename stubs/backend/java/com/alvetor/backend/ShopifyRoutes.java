package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Shopify storefront (prefix shopify/). The app's buy3 stand-in posts {"query"|"mutation":
 * selection}, where the selection names the fields wanted ({"name": true}) and the objects wanted
 * with their arguments ({"name": {"args": {...}, "fields": {...}}}); the answer {"data": ...}
 * holds those fields. The shop is read from shopify_store.json (collections, products with their
 * variants, shipping zones); checkouts are kept in shopify_checkouts.json. Lists asked for with
 * "edges" are connections, cut by first, query (a title search) and sortKey.
 */
final class ShopifyRoutes {

    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
    private static final String[] ADDRESS_REQUIRED = {"address1", "city", "zip", "country"};

    private ShopifyRoutes() {
    }

    static void register(Backend backend) {
        backend.route("POST", "shopify/graphql", (request, data) -> {
            // Unlike the real Storefront API, which takes one GraphQL document as text in the
            // "query" string, mutations included, this stub reads a JSON selection object under
            // "query" or "mutation", and a selection sent as a string fails here.
            JsonObject body = request.json().getAsJsonObject();
            String base = "http://" + request.header("Host") + "/shopify/";
            JsonObject answer = new JsonObject();
            try {
                answer.add("data", body.has("mutation")
                        ? mutation(data, base, body.getAsJsonObject("mutation"))
                        : query(data, base, body.getAsJsonObject("query")));
            } catch (IllegalArgumentException e) {
                JsonArray errors = new JsonArray();
                JsonObject error = new JsonObject();
                error.addProperty("message", e.getMessage());
                errors.add(error);
                answer.add("errors", errors);
            }
            return answer;
        });
        // Every image that the products name is the same placeholder picture.
        backend.route("GET", "shopify/images/{name}", (request, data) -> image());
    }

    static Reply image() {
        try (InputStream in = ShopifyRoutes.class.getResourceAsStream("/backend/product.png")) {
            return Reply.bytes(in.readAllBytes(), "image/png");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- queries ---------------------------------------------------------------------------

    private static JsonObject query(Data data, String base, JsonObject selection) {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, JsonElement> field : selection.entrySet()) {
            JsonObject spec = field.getValue().getAsJsonObject();
            switch (field.getKey()) {
                case "shop":
                    root.add("shop", project(shop(data, base), fields(spec)));
                    break;
                case "node":
                    // The real node field finds any object by its global id; in this stub only
                    // checkouts are looked up, and any other id gives null.
                    JsonObject checkout = checkout(data, args(spec).get("id").getAsString());
                    root.add("node", checkout == null ? JsonNull.INSTANCE : project(checkoutView(data, checkout), fields(spec)));
                    break;
                default:
                    throw new IllegalArgumentException("no field " + field.getKey() + " on QueryRoot");
            }
        }
        return root;
    }

    private static JsonObject shop(Data data, String base) {
        JsonObject store = data.object("shopify_store");
        Map<String, JsonObject> products = new LinkedHashMap<>();
        for (JsonElement p : store.getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("id").getAsString(), productView(p.getAsJsonObject(), base));
        }
        JsonArray collections = new JsonArray();
        for (JsonElement c : store.getAsJsonArray("collections")) {
            JsonObject collection = c.getAsJsonObject().deepCopy();
            collection.addProperty("id", gid("Collection", collection.get("id")));
            JsonArray members = new JsonArray();
            for (JsonElement id : collection.getAsJsonArray("products")) {
                members.add(products.get(id.getAsString()));
            }
            collection.add("products", members);
            collections.add(collection);
        }
        JsonObject shop = new JsonObject();
        shop.add("collections", collections);
        return shop;
    }

    /** A product as the storefront shows it: options, titles and availability come from its variants. */
    private static JsonObject productView(JsonObject product, String base) {
        JsonObject view = product.deepCopy();
        view.addProperty("id", gid("Product", product.get("id")));
        view.addProperty("handle", product.get("title").getAsString().toLowerCase().replaceAll("[^a-z0-9]+", "-"));
        view.addProperty("descriptionHtml", "<p>" + product.get("description").getAsString() + "</p>");
        JsonArray images = new JsonArray();
        for (JsonElement name : product.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("id", "gid://shop/ProductImage/" + name.getAsString());
            image.addProperty("originalSrc", base + "images/" + name.getAsString());
            image.addProperty("altText", product.get("title").getAsString());
            images.add(image);
        }
        view.add("images", images);
        Map<String, JsonArray> options = new LinkedHashMap<>();
        JsonArray variants = new JsonArray();
        boolean available = false;
        for (JsonElement element : product.getAsJsonArray("variants")) {
            JsonObject variant = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id", gid("ProductVariant", variant.get("id")));
            JsonArray selected = new JsonArray();
            List<String> values = new ArrayList<>();
            for (Map.Entry<String, JsonElement> option : variant.getAsJsonObject("options").entrySet()) {
                JsonObject chosen = new JsonObject();
                chosen.addProperty("name", option.getKey());
                chosen.add("value", option.getValue());
                selected.add(chosen);
                values.add(option.getValue().getAsString());
                JsonArray known = options.computeIfAbsent(option.getKey(), k -> new JsonArray());
                if (!known.contains(option.getValue())) {
                    known.add(option.getValue());
                }
            }
            out.addProperty("title", String.join(" / ", values));
            out.add("selectedOptions", selected);
            out.add("price", variant.get("price"));
            out.add("compareAtPrice", variant.has("compareAtPrice") ? variant.get("compareAtPrice") : JsonNull.INSTANCE);
            out.add("availableForSale", variant.get("available"));
            out.add("image", images.get(variant.has("image") ? variant.get("image").getAsInt() : 0));
            available |= variant.get("available").getAsBoolean();
            variants.add(out);
        }
        JsonArray optionList = new JsonArray();
        for (Map.Entry<String, JsonArray> option : options.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", option.getKey());
            o.add("values", option.getValue());
            optionList.add(o);
        }
        view.add("options", optionList);
        view.add("variants", variants);
        view.addProperty("availableForSale", available);
        return view;
    }

    /** The asked fields of a value (of each element of a list). */
    private static JsonElement project(JsonElement value, JsonObject fields) {
        if (value == null || value.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement element : value.getAsJsonArray()) {
                out.add(project(element, fields));
            }
            return out;
        }
        JsonObject in = value.getAsJsonObject();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            String name = field.getKey();
            JsonElement v = in.get(name);
            // A field that the object does not hold comes back as null in this stub, whereas a
            // real GraphQL server rejects a query that names a field its type does not define.
            if (!field.getValue().isJsonObject()) {
                out.add(name, v == null ? JsonNull.INSTANCE : v);
                continue;
            }
            JsonObject spec = field.getValue().getAsJsonObject();
            JsonObject sub = fields(spec);
            if (v != null && v.isJsonArray() && sub.has("edges")) {
                JsonObject nodeFields = fields(fields(sub.getAsJsonObject("edges")).getAsJsonObject("node"));
                JsonArray edges = new JsonArray();
                for (JsonObject node : connection(v.getAsJsonArray(), args(spec))) {
                    JsonObject edge = new JsonObject();
                    edge.add("node", project(node, nodeFields));
                    edges.add(edge);
                }
                JsonObject connection = new JsonObject();
                connection.add("edges", edges);
                out.add(name, connection);
            } else {
                out.add(name, project(v, sub));
            }
        }
        return out;
    }

    /** The nodes of a connection: those whose title holds the query, in sortKey order, the first n. */
    private static List<JsonObject> connection(JsonArray all, JsonObject args) {
        // Real Storefront connections also take last, after and before, return cursors and
        // pageInfo, and require first or last; this stub returns only edges with their nodes, and
        // without first it returns every match.
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonElement e : all) {
            nodes.add(e.getAsJsonObject());
        }
        String query = text(args, "query");
        if (query != null) {
            // The query argument is only a case-insensitive substring test on the title here, not
            // the Storefront search syntax.
            nodes.removeIf(n -> !n.get("title").getAsString().toLowerCase().contains(query.toLowerCase()));
        }
        String sortKey = text(args, "sortKey");
        // Sort keys other than CREATED and TITLE, such as PRICE, which the real API accepts, leave
        // the stored order unchanged in this stub.
        if ("CREATED".equals(sortKey)) {
            nodes.sort(Comparator.comparing(n -> n.get("createdAt").getAsString()));
        } else if ("TITLE".equals(sortKey)) {
            nodes.sort(Comparator.comparing(n -> n.get("title").getAsString()));
        }
        String first = text(args, "first");
        return first == null ? nodes : nodes.subList(0, Math.min(Integer.parseInt(first), nodes.size()));
    }

    // ---- checkouts -------------------------------------------------------------------------

    private static JsonObject mutation(Data data, String base, JsonObject selection) {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, JsonElement> field : selection.entrySet()) {
            JsonObject spec = field.getValue().getAsJsonObject();
            JsonObject args = args(spec);
            JsonArray errors = new JsonArray();
            JsonObject checkout;
            switch (field.getKey()) {
                case "checkoutCreate":
                    checkout = create(data, base, args.getAsJsonObject("input"), errors);
                    break;
                case "checkoutEmailUpdate":
                    checkout = existing(data, args, errors);
                    if (checkout != null && email(args.get("email"), errors, "email")) {
                        checkout.add("email", args.get("email"));
                    }
                    break;
                case "checkoutShippingAddressUpdate":
                    checkout = existing(data, args, errors);
                    JsonObject address = args.getAsJsonObject("shippingAddress");
                    if (checkout != null && address(address, errors, "shippingAddress")) {
                        checkout.add("shippingAddress", address);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("no field " + field.getKey() + " on Mutation");
            }
            JsonObject payload = new JsonObject();
            payload.add("checkout", checkout == null || errors.size() > 0 ? JsonNull.INSTANCE : checkoutView(data, checkout));
            payload.add("userErrors", errors);
            root.add(field.getKey(), project(payload, fields(spec)));
        }
        return root;
    }

    /** A new checkout of the line items, with the e-mail and address when given; null on user errors. */
    private static JsonObject create(Data data, String base, JsonObject input, JsonArray errors) {
        JsonArray lineItems = new JsonArray();
        JsonArray items = input.has("lineItems") ? input.getAsJsonArray("lineItems") : new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject variant = variant(data, item.get("variantId").getAsString());
            if (variant == null || !variant.get("available").getAsBoolean()) {
                error(errors, "Variant is not available", "input", "lineItems", String.valueOf(i), "variantId");
            } else if (item.get("quantity").getAsInt() < 1) {
                error(errors, "Quantity must be greater than or equal to 1", "input", "lineItems", String.valueOf(i), "quantity");
            } else {
                JsonObject line = item.deepCopy();
                line.add("price", variant.get("price"));
                lineItems.add(line);
            }
        }
        if (input.has("email") && !input.get("email").isJsonNull()) {
            email(input.get("email"), errors, "input", "email");
        }
        if (input.has("shippingAddress")) {
            address(input.getAsJsonObject("shippingAddress"), errors, "input", "shippingAddress");
        }
        if (errors.size() > 0) {
            return null;
        }
        JsonArray checkouts = data.array("shopify_checkouts");
        JsonObject checkout = new JsonObject();
        int id = Data.nextId(checkouts);
        checkout.addProperty("id", id);
        checkout.addProperty("webUrl", base + "checkouts/" + id);
        checkout.add("email", input.has("email") ? input.get("email") : JsonNull.INSTANCE);
        checkout.add("shippingAddress", input.has("shippingAddress") ? input.get("shippingAddress") : JsonNull.INSTANCE);
        checkout.add("lineItems", lineItems);
        checkouts.add(checkout);
        return checkout;
    }

    private static JsonObject existing(Data data, JsonObject args, JsonArray errors) {
        JsonObject checkout = checkout(data, args.get("checkoutId").getAsString());
        if (checkout == null) {
            error(errors, "Checkout does not exist", "checkoutId");
        }
        return checkout;
    }

    private static boolean email(JsonElement email, JsonArray errors, String... field) {
        if (email == null || email.isJsonNull() || !email.getAsString().trim().matches(EMAIL)) {
            error(errors, "Email is invalid", field);
            return false;
        }
        return true;
    }

    private static boolean address(JsonObject address, JsonArray errors, String... field) {
        int before = errors.size();
        for (String name : ADDRESS_REQUIRED) {
            String value = text(address, name);
            if (value == null || value.trim().isEmpty()) {
                String[] path = java.util.Arrays.copyOf(field, field.length + 1);
                path[field.length] = name;
                error(errors, Character.toUpperCase(name.charAt(0)) + name.substring(1) + " can't be blank", path);
            }
        }
        return errors.size() == before;
    }

    /** A checkout as the storefront shows it, with the shipping rates of its address. */
    private static JsonObject checkoutView(Data data, JsonObject checkout) {
        JsonObject view = checkout.deepCopy();
        view.addProperty("id", gid("Checkout", checkout.get("id")));
        view.addProperty("__typename", "Checkout");
        JsonObject rates = new JsonObject();
        JsonArray list = new JsonArray();
        JsonElement address = checkout.get("shippingAddress");
        if (address != null && !address.isJsonNull()) {
            BigDecimal subtotal = BigDecimal.ZERO;
            for (JsonElement line : checkout.getAsJsonArray("lineItems")) {
                JsonObject item = line.getAsJsonObject();
                subtotal = subtotal.add(item.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(item.get("quantity").getAsInt())));
            }
            for (JsonElement rate : zone(data, text(address.getAsJsonObject(), "country")).getAsJsonArray("rates")) {
                JsonObject r = rate.getAsJsonObject();
                // A rate with a freeOver amount costs nothing from that subtotal on.
                boolean free = r.has("freeOver") && subtotal.compareTo(r.get("freeOver").getAsBigDecimal()) >= 0;
                JsonObject out = new JsonObject();
                out.add("handle", r.get("handle"));
                out.add("title", r.get("title"));
                out.addProperty("price", free ? "0.00" : r.get("price").getAsString());
                list.add(out);
            }
        }
        rates.addProperty("ready", address != null && !address.isJsonNull());
        rates.add("shippingRates", list);
        view.add("availableShippingRates", rates);
        return view;
    }

    /** The shipping zone that names the country, else the one for every other country ("*"). */
    private static JsonObject zone(Data data, String country) {
        JsonObject fallback = null;
        for (JsonElement z : data.object("shopify_store").getAsJsonArray("shippingZones")) {
            for (JsonElement c : z.getAsJsonObject().getAsJsonArray("countries")) {
                if (c.getAsString().equalsIgnoreCase(country)) {
                    return z.getAsJsonObject();
                }
                if (c.getAsString().equals("*")) {
                    fallback = z.getAsJsonObject();
                }
            }
        }
        return fallback;
    }

    private static JsonObject checkout(Data data, String gid) {
        for (JsonElement c : data.array("shopify_checkouts")) {
            if (gid("Checkout", c.getAsJsonObject().get("id")).equals(gid)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject variant(Data data, String gid) {
        for (JsonElement p : data.object("shopify_store").getAsJsonArray("products")) {
            for (JsonElement v : p.getAsJsonObject().getAsJsonArray("variants")) {
                if (gid("ProductVariant", v.getAsJsonObject().get("id")).equals(gid)) {
                    return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static String gid(String type, JsonElement id) {
        return "gid://shop/" + type + "/" + id.getAsString();
    }

    private static void error(JsonArray errors, String message, String... field) {
        JsonObject error = new JsonObject();
        JsonArray path = new JsonArray();
        for (String f : field) {
            path.add(f);
        }
        error.add("field", path);
        error.addProperty("message", message);
        errors.add(error);
    }

    private static JsonObject fields(JsonObject spec) {
        return spec.has("fields") ? spec.getAsJsonObject("fields") : new JsonObject();
    }

    private static JsonObject args(JsonObject spec) {
        return spec.has("args") ? spec.getAsJsonObject("args") : new JsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
