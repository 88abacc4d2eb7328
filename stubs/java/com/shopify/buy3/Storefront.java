/*
 * Each builder writes straight into the JsonObject handed down by its parent, so a definition
 * fills the shared selection in place and nothing is copied. The response types only read that
 * JSON back, and each getter gives null for a field that is absent or null in the answer.
 */
package com.shopify.buy3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for the Storefront schema of Shopify's buy3 SDK (not served by any registry): only the
 * query builders, inputs and response types that the app calls. A builder records the fields and
 * arguments asked for as plain JSON: {"name": true} for a value, {"name": {"args": {...},
 * "fields": {...}}} for an object or a connection. GraphClient posts that selection to the
 * storefront of the backend stand-in, which answers with those fields, and the response types read
 * them back. Collections, products, variants, images and checkouts always carry their id.
 */
public final class Storefront {

    private Storefront() {
    }

    /** Defines the fields of one builder, or the arguments of one field. */
    public interface Definition<T> {
        void define(T builder);
    }

    public static QueryRootQuery query(Definition<QueryRootQuery> definition) {
        QueryRootQuery query = new QueryRootQuery(new JsonObject());
        definition.define(query);
        return query;
    }

    public static MutationQuery mutation(Definition<MutationQuery> definition) {
        MutationQuery query = new MutationQuery(new JsonObject());
        definition.define(query);
        return query;
    }

    public enum ProductCollectionSortKeys {CREATED}

    public enum ProductVariantSortKeys {POSITION}

    // ---- query builders ------------------------------------------------------------------

    /** Records the fields asked for on one object. */
    abstract static class Query<Q extends Query<Q>> {
        final JsonObject fields;

        Query(JsonObject fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        Q ask(String name) {
            fields.addProperty(name, true);
            return (Q) this;
        }

        @SuppressWarnings("unchecked")
        <T> Q ask(String name, Arguments arguments, Function<JsonObject, T> builder, Definition<T> definition) {
            JsonObject entry = new JsonObject();
            if (arguments != null) {
                entry.add("args", arguments.args);
            }
            JsonObject sub = new JsonObject();
            entry.add("fields", sub);
            fields.add(name, entry);
            definition.define(builder.apply(sub));
            return (Q) this;
        }
    }

    /** The arguments of a field. */
    public static class Arguments {
        final JsonObject args = new JsonObject();

        static Arguments of(Definition<Arguments> definition) {
            Arguments arguments = new Arguments();
            definition.define(arguments);
            return arguments;
        }

        public Arguments first(Integer count) {
            args.addProperty("first", count);
            return this;
        }

        public Arguments query(String text) {
            args.addProperty("query", text);
            return this;
        }

        public Arguments sortKey(Enum<?> key) {
            args.addProperty("sortKey", key.name());
            return this;
        }
    }

    /** The edges of a connection, each with one node. */
    public static class ConnectionQuery<N> extends Query<ConnectionQuery<N>> {
        private final Function<JsonObject, N> node;

        ConnectionQuery(JsonObject fields, Function<JsonObject, N> node) {
            super(fields);
            this.node = node;
        }

        public ConnectionQuery<N> edges(Definition<EdgeQuery<N>> definition) {
            return ask("edges", null, f -> new EdgeQuery<>(f, node), definition);
        }
    }

    public static class EdgeQuery<N> extends Query<EdgeQuery<N>> {
        private final Function<JsonObject, N> node;

        EdgeQuery(JsonObject fields, Function<JsonObject, N> node) {
            super(fields);
            this.node = node;
        }

        public EdgeQuery<N> node(Definition<N> definition) {
            return ask("node", null, node, definition);
        }
    }

    public static class QueryRootQuery extends Query<QueryRootQuery> {
        QueryRootQuery(JsonObject fields) {
            super(fields);
        }

        public QueryRootQuery shop(Definition<ShopQuery> definition) {
            return ask("shop", null, ShopQuery::new, definition);
        }

        public QueryRootQuery node(ID id, Definition<NodeQuery> definition) {
            Arguments arguments = new Arguments();
            arguments.args.addProperty("id", id.toString());
            return ask("node", arguments, NodeQuery::new, definition);
        }
    }

    public static class ShopQuery extends Query<ShopQuery> {
        ShopQuery(JsonObject fields) {
            super(fields);
        }

        public ShopQuery collections(Definition<Arguments> arguments, Definition<ConnectionQuery<CollectionQuery>> definition) {
            return ask("collections", Arguments.of(arguments), f -> new ConnectionQuery<>(f, CollectionQuery::new), definition);
        }
    }

    public static class CollectionQuery extends Query<CollectionQuery> {
        CollectionQuery(JsonObject fields) {
            super(fields);
            ask("id");
        }

        public CollectionQuery title() {
            return ask("title");
        }

        public CollectionQuery products(Definition<Arguments> arguments, Definition<ConnectionQuery<ProductQuery>> definition) {
            return ask("products", Arguments.of(arguments), f -> new ConnectionQuery<>(f, ProductQuery::new), definition);
        }
    }

    public static class ProductQuery extends Query<ProductQuery> {
        /** The arguments of a product's options. */
        public static class OptionsArguments extends Arguments {
        }

        ProductQuery(JsonObject fields) {
            super(fields);
            ask("id");
        }

        public ProductQuery title() {
            return ask("title");
        }

        public ProductQuery productType() {
            return ask("productType");
        }

        public ProductQuery handle() {
            return ask("handle");
        }

        public ProductQuery description() {
            return ask("description");
        }

        public ProductQuery descriptionHtml() {
            return ask("descriptionHtml");
        }

        public ProductQuery tags() {
            return ask("tags");
        }

        public ProductQuery createdAt() {
            return ask("createdAt");
        }

        public ProductQuery availableForSale() {
            return ask("availableForSale");
        }

        public ProductQuery images(Definition<Arguments> arguments, Definition<ConnectionQuery<ImageQuery>> definition) {
            return ask("images", Arguments.of(arguments), f -> new ConnectionQuery<>(f, ImageQuery::new), definition);
        }

        public ProductQuery options(Definition<ProductOptionQuery> definition) {
            return ask("options", null, ProductOptionQuery::new, definition);
        }

        public ProductQuery variants(Definition<Arguments> arguments, Definition<ConnectionQuery<ProductVariantQuery>> definition) {
            return ask("variants", Arguments.of(arguments), f -> new ConnectionQuery<>(f, ProductVariantQuery::new), definition);
        }
    }

    public static class ImageQuery extends Query<ImageQuery> {
        ImageQuery(JsonObject fields) {
            super(fields);
        }

        public ImageQuery originalSrc() {
            return ask("originalSrc");
        }

        public ImageQuery altText() {
            return ask("altText");
        }

        public ImageQuery id() {
            return ask("id");
        }
    }

    public static class ProductOptionQuery extends Query<ProductOptionQuery> {
        ProductOptionQuery(JsonObject fields) {
            super(fields);
        }

        public ProductOptionQuery name() {
            return ask("name");
        }

        public ProductOptionQuery values() {
            return ask("values");
        }
    }

    public static class ProductVariantQuery extends Query<ProductVariantQuery> {
        ProductVariantQuery(JsonObject fields) {
            super(fields);
            ask("id");
        }

        public ProductVariantQuery title() {
            return ask("title");
        }

        public ProductVariantQuery availableForSale() {
            return ask("availableForSale");
        }

        public ProductVariantQuery image(Definition<ImageQuery> definition) {
            return ask("image", null, ImageQuery::new, definition);
        }

        public ProductVariantQuery selectedOptions(Definition<SelectedOptionQuery> definition) {
            return ask("selectedOptions", null, SelectedOptionQuery::new, definition);
        }

        public ProductVariantQuery price() {
            return ask("price");
        }

        public ProductVariantQuery compareAtPrice() {
            return ask("compareAtPrice");
        }
    }

    public static class SelectedOptionQuery extends Query<SelectedOptionQuery> {
        SelectedOptionQuery(JsonObject fields) {
            super(fields);
        }

        public SelectedOptionQuery name() {
            return ask("name");
        }

        public SelectedOptionQuery value() {
            return ask("value");
        }
    }

    /** Any object found by its id; its type is answered in __typename. */
    public static class NodeQuery extends Query<NodeQuery> {
        NodeQuery(JsonObject fields) {
            super(fields);
            ask("id");
            ask("__typename");
        }

        /** Fields asked for only when the node is a checkout. */
        public NodeQuery onCheckout(Definition<CheckoutQuery> definition) {
            // Unlike buy3, which wraps these fields in an inline fragment on Checkout, this stub
            // adds them straight to the node's own selection, so they are asked for whatever type
            // the node turns out to be.
            definition.define(new CheckoutQuery(fields));
            return this;
        }
    }

    public static class CheckoutQuery extends Query<CheckoutQuery> {
        CheckoutQuery(JsonObject fields) {
            super(fields);
            ask("id");
        }

        public CheckoutQuery webUrl() {
            return ask("webUrl");
        }

        public CheckoutQuery availableShippingRates(Definition<AvailableShippingRatesQuery> definition) {
            return ask("availableShippingRates", null, AvailableShippingRatesQuery::new, definition);
        }
    }

    public static class AvailableShippingRatesQuery extends Query<AvailableShippingRatesQuery> {
        AvailableShippingRatesQuery(JsonObject fields) {
            super(fields);
        }

        public AvailableShippingRatesQuery ready() {
            return ask("ready");
        }

        public AvailableShippingRatesQuery shippingRates(Definition<ShippingRateQuery> definition) {
            return ask("shippingRates", null, ShippingRateQuery::new, definition);
        }
    }

    public static class ShippingRateQuery extends Query<ShippingRateQuery> {
        ShippingRateQuery(JsonObject fields) {
            super(fields);
        }

        public ShippingRateQuery handle() {
            return ask("handle");
        }

        public ShippingRateQuery price() {
            return ask("price");
        }

        public ShippingRateQuery title() {
            return ask("title");
        }
    }

    public static class MutationQuery extends Query<MutationQuery> {
        MutationQuery(JsonObject fields) {
            super(fields);
        }

        public MutationQuery checkoutCreate(CheckoutCreateInput input, Definition<CheckoutPayloadQuery> definition) {
            Arguments arguments = new Arguments();
            arguments.args.add("input", input.json);
            return ask("checkoutCreate", arguments, CheckoutPayloadQuery::new, definition);
        }

        public MutationQuery checkoutEmailUpdate(ID checkoutId, String email, Definition<CheckoutPayloadQuery> definition) {
            Arguments arguments = new Arguments();
            arguments.args.addProperty("checkoutId", checkoutId.toString());
            arguments.args.addProperty("email", email);
            return ask("checkoutEmailUpdate", arguments, CheckoutPayloadQuery::new, definition);
        }

        public MutationQuery checkoutShippingAddressUpdate(MailingAddressInput shippingAddress, ID checkoutId, Definition<CheckoutPayloadQuery> definition) {
            Arguments arguments = new Arguments();
            arguments.args.add("shippingAddress", shippingAddress.json);
            arguments.args.addProperty("checkoutId", checkoutId.toString());
            return ask("checkoutShippingAddressUpdate", arguments, CheckoutPayloadQuery::new, definition);
        }
    }

    /** The answer of a checkout mutation: the checkout, or what was wrong with the input. */
    public static class CheckoutPayloadQuery extends Query<CheckoutPayloadQuery> {
        CheckoutPayloadQuery(JsonObject fields) {
            super(fields);
        }

        public CheckoutPayloadQuery checkout(Definition<CheckoutQuery> definition) {
            return ask("checkout", null, CheckoutQuery::new, definition);
        }

        public CheckoutPayloadQuery userErrors(Definition<UserErrorQuery> definition) {
            return ask("userErrors", null, UserErrorQuery::new, definition);
        }
    }

    public static class UserErrorQuery extends Query<UserErrorQuery> {
        UserErrorQuery(JsonObject fields) {
            super(fields);
        }

        public UserErrorQuery field() {
            return ask("field");
        }

        public UserErrorQuery message() {
            return ask("message");
        }
    }

    // ---- inputs --------------------------------------------------------------------------

    public static class MailingAddressInput {
        final JsonObject json = new JsonObject();

        private MailingAddressInput set(String name, String value) {
            json.addProperty(name, value);
            return this;
        }

        public MailingAddressInput setAddress1(String value) {
            return set("address1", value);
        }

        public MailingAddressInput setAddress2(String value) {
            return set("address2", value);
        }

        public MailingAddressInput setCity(String value) {
            return set("city", value);
        }

        public MailingAddressInput setCountry(String value) {
            return set("country", value);
        }

        public MailingAddressInput setFirstName(String value) {
            return set("firstName", value);
        }

        public MailingAddressInput setLastName(String value) {
            return set("lastName", value);
        }

        public MailingAddressInput setPhone(String value) {
            return set("phone", value);
        }

        public MailingAddressInput setZip(String value) {
            return set("zip", value);
        }
    }

    public static class CheckoutLineItemInput {
        final JsonObject json = new JsonObject();

        public CheckoutLineItemInput(int quantity, ID variantId) {
            json.addProperty("quantity", quantity);
            json.addProperty("variantId", variantId.toString());
        }
    }

    public static class CheckoutCreateInput {
        final JsonObject json = new JsonObject();

        public CheckoutCreateInput setLineItemsInput(Input<List<CheckoutLineItemInput>> lineItems) {
            JsonArray items = new JsonArray();
            for (CheckoutLineItemInput item : lineItems.getValue()) {
                items.add(item.json);
            }
            json.add("lineItems", items);
            return this;
        }

        public CheckoutCreateInput setEmailInput(Input<String> email) {
            json.addProperty("email", email.getValue());
            return this;
        }

        public CheckoutCreateInput setShippingAddress(MailingAddressInput shippingAddress) {
            json.add("shippingAddress", shippingAddress.json);
            return this;
        }
    }

    // ---- response types ------------------------------------------------------------------

    /** An object of the answer; it holds the fields that were asked for. */
    public abstract static class AbstractResponse {
        /**
         * Here this holds the answer's raw JSON, whereas buy3's AbstractResponse keeps
         * already-parsed field values in a HashMap.
         */
        public final JsonObject responseData;

        AbstractResponse(JsonObject responseData) {
            this.responseData = responseData;
        }

        JsonElement value(String name) {
            JsonElement value = responseData.get(name);
            return value == null || value.isJsonNull() ? null : value;
        }

        String text(String name) {
            JsonElement value = value(name);
            return value == null ? null : value.getAsString();
        }

        Boolean bool(String name) {
            JsonElement value = value(name);
            return value == null ? null : value.getAsBoolean();
        }

        BigDecimal decimal(String name) {
            JsonElement value = value(name);
            return value == null ? null : new BigDecimal(value.getAsString());
        }

        ID id() {
            String id = text("id");
            return id == null ? null : new ID(id);
        }

        <T> T one(String name, Function<JsonObject, T> type) {
            JsonElement value = value(name);
            return value == null ? null : type.apply(value.getAsJsonObject());
        }

        <T> List<T> list(String name, Function<JsonElement, T> type) {
            JsonElement value = value(name);
            if (value == null) {
                return null;
            }
            List<T> list = new ArrayList<>();
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(type.apply(element));
            }
            return list;
        }
    }

    public static class Connection<E> extends AbstractResponse {
        private final Function<JsonObject, E> edge;

        Connection(JsonObject responseData, Function<JsonObject, E> edge) {
            super(responseData);
            this.edge = edge;
        }

        public List<E> getEdges() {
            return list("edges", e -> edge.apply(e.getAsJsonObject()));
        }
    }

    public static class Edge<N> extends AbstractResponse {
        private final Function<JsonObject, N> node;

        Edge(JsonObject responseData, Function<JsonObject, N> node) {
            super(responseData);
            this.node = node;
        }

        public N getNode() {
            return one("node", node);
        }
    }

    public interface Node {
        ID getId();
    }

    public static class QueryRoot extends AbstractResponse {
        QueryRoot(JsonObject responseData) {
            super(responseData);
        }

        public Shop getShop() {
            return one("shop", Shop::new);
        }

        /** The node asked for by id, as its own type; null when there is none. */
        public Node getNode() {
            JsonElement node = value("node");
            if (node == null) {
                return null;
            }
            // This stub builds a response object only for a Checkout node and throws for any other
            // __typename, while buy3 gives an object for every node type of the schema.
            String type = node.getAsJsonObject().get("__typename").getAsString();
            if (type.equals("Checkout")) {
                return new Checkout(node.getAsJsonObject());
            }
            throw new IllegalStateException("no response type for " + type);
        }
    }

    public static class Shop extends AbstractResponse {
        Shop(JsonObject responseData) {
            super(responseData);
        }

        public Connection<CollectionEdge> getCollections() {
            return one("collections", c -> new Connection<>(c, CollectionEdge::new));
        }
    }

    public static class CollectionEdge extends Edge<Collection> {
        CollectionEdge(JsonObject responseData) {
            super(responseData, Collection::new);
        }
    }

    public static class Collection extends AbstractResponse {
        Collection(JsonObject responseData) {
            super(responseData);
        }

        public Connection<ProductEdge> getProducts() {
            return one("products", c -> new Connection<>(c, ProductEdge::new));
        }
    }

    public static class ProductEdge extends Edge<Product> {
        ProductEdge(JsonObject responseData) {
            super(responseData, Product::new);
        }
    }

    public static class Product extends AbstractResponse {
        Product(JsonObject responseData) {
            super(responseData);
        }

        public String getTitle() {
            return text("title");
        }

        public String getProductType() {
            return text("productType");
        }

        public List<String> getTags() {
            return list("tags", JsonElement::getAsString);
        }

        public Connection<ImageEdge> getImages() {
            return one("images", c -> new Connection<>(c, ImageEdge::new));
        }

        public List<ProductOption> getOptions() {
            return list("options", o -> new ProductOption(o.getAsJsonObject()));
        }

        public Connection<ProductVariantEdge> getVariants() {
            return one("variants", c -> new Connection<>(c, ProductVariantEdge::new));
        }
    }

    public static class ImageEdge extends Edge<Image> {
        ImageEdge(JsonObject responseData) {
            super(responseData, Image::new);
        }
    }

    public static class Image extends AbstractResponse {
        Image(JsonObject responseData) {
            super(responseData);
        }

        public String getOriginalSrc() {
            return text("originalSrc");
        }
    }

    public static class ProductOption extends AbstractResponse {
        ProductOption(JsonObject responseData) {
            super(responseData);
        }

        public String getName() {
            return text("name");
        }

        public List<String> getValues() {
            return list("values", JsonElement::getAsString);
        }
    }

    public static class ProductVariantEdge extends Edge<ProductVariant> {
        ProductVariantEdge(JsonObject responseData) {
            super(responseData, ProductVariant::new);
        }
    }

    public static class ProductVariant extends AbstractResponse implements Node {
        ProductVariant(JsonObject responseData) {
            super(responseData);
        }

        public ID getId() {
            return id();
        }

        public Boolean getAvailableForSale() {
            return bool("availableForSale");
        }

        public Image getImage() {
            return one("image", Image::new);
        }

        public List<SelectedOption> getSelectedOptions() {
            return list("selectedOptions", o -> new SelectedOption(o.getAsJsonObject()));
        }

        public BigDecimal getPrice() {
            return decimal("price");
        }
    }

    public static class SelectedOption extends AbstractResponse {
        SelectedOption(JsonObject responseData) {
            super(responseData);
        }

        public String getName() {
            return text("name");
        }

        public String getValue() {
            return text("value");
        }
    }

    public static class Checkout extends AbstractResponse implements Node {
        Checkout(JsonObject responseData) {
            super(responseData);
        }

        public ID getId() {
            return id();
        }

        public String getWebUrl() {
            return text("webUrl");
        }

        public AvailableShippingRates getAvailableShippingRates() {
            return one("availableShippingRates", AvailableShippingRates::new);
        }
    }

    public static class AvailableShippingRates extends AbstractResponse {
        AvailableShippingRates(JsonObject responseData) {
            super(responseData);
        }

        public Boolean getReady() {
            return bool("ready");
        }

        public List<ShippingRate> getShippingRates() {
            return list("shippingRates", r -> new ShippingRate(r.getAsJsonObject()));
        }
    }

    public static class ShippingRate extends AbstractResponse {
        ShippingRate(JsonObject responseData) {
            super(responseData);
        }

        public String getTitle() {
            return text("title");
        }

        public BigDecimal getPrice() {
            return decimal("price");
        }
    }

    public static class Mutation extends AbstractResponse {
        Mutation(JsonObject responseData) {
            super(responseData);
        }

        public CheckoutPayload getCheckoutCreate() {
            return one("checkoutCreate", CheckoutPayload::new);
        }

        public CheckoutPayload getCheckoutEmailUpdate() {
            return one("checkoutEmailUpdate", CheckoutPayload::new);
        }

        public CheckoutPayload getCheckoutShippingAddressUpdate() {
            return one("checkoutShippingAddressUpdate", CheckoutPayload::new);
        }
    }

    public static class CheckoutPayload extends AbstractResponse {
        CheckoutPayload(JsonObject responseData) {
            super(responseData);
        }

        public Checkout getCheckout() {
            return one("checkout", Checkout::new);
        }

        public List<UserError> getUserErrors() {
            return list("userErrors", e -> new UserError(e.getAsJsonObject()));
        }
    }

    public static class UserError extends AbstractResponse {
        UserError(JsonObject responseData) {
            super(responseData);
        }

        public String getMessage() {
            return text("message");
        }
    }
}
