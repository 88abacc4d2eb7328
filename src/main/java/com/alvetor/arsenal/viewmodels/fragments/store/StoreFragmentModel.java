/*
 * Fetches one product collection through the Storefront GraphQL client and turns each product into
 * a ProductModel holding its variants and a colour-to-variant map. It also collects the category,
 * colour and size filter options found in the results. A load sets the observable state to
 * LOADING, then either stores the filter lists in fields and hands special-offer, all, category
 * and featured lists to the StoreProductLoading listener, or sets ERROR. getFilteredData narrows a
 * product list by chosen filters, and the clearing getters reset the stored filters, so they need
 * a finished load first. The category overload takes CMS category images, which
 * getShopeCategoryFromCMS delivers through ShopeCategoryLoading, and cart totals are read from the
 * ProductCartRepo singleton.
 */
package com.alvetor.arsenal.viewmodels.fragments.store;

import android.content.Context;
import android.util.Log;

import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentManager;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.interfaces.StoreProductLoading;
import com.alvetor.arsenal.models.store.ProductCartModel;
import com.alvetor.arsenal.models.store.ProductFilterItemType;
import com.alvetor.arsenal.models.store.ProductFilterModel;
import com.alvetor.arsenal.models.store.ProductFilterModelGroup;
import com.alvetor.arsenal.models.store.ProductModel;
import com.alvetor.arsenal.repository.ProductCartRepo;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.alvetor.versiontwo.models.ShopeCategoryImageModel;
import com.alvetor.versiontwo.repository.CommonRepository;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * View model behind the store screen; network results arrive through callbacks, so callers learn
 * of them only through the listeners and the observable state.
 */
public class StoreFragmentModel extends BaseViewModel {
    /**
     * Observed loading status: the initializer's LOADING is replaced by DONE in both constructors,
     * and each load moves it to LOADING and later to DONE or ERROR.
     */
    public ObservableInt state = new ObservableInt(LoadingStates.LOADING);

    private WeakReference<FragmentManager> fragmentManager;
    private Storefront.ProductQuery.OptionsArguments arguments;

    private StoreProductLoading storeProductLoading;
    /**
     * Static, so one client is shared by every instance, and each constructor replaces it with the
     * one it was given.
     */
    private static GraphClient graphClient;
    /**
     * Set only by the four-argument constructor; it stays null with the three-argument one.
     */
    private CommonRepository commonRepository;
    /**
     * Null until a load response has been handled; then holds categories, then colours, then
     * sizes, each in first-seen order.
     */
    private ArrayList<ProductFilterModel> productFilterModels;
    /**
     * Three groups named Category, Colours and Sizes, built from the same filter objects as
     * productFilterModels, so a selection change made through one is seen through the other.
     */
    private ArrayList<ProductFilterModelGroup> productFilterModelGroups;
    private ShopeCategoryLoading shopeCategoryLoading;

    /**
     * Receives the CMS categories, and is called only when the list is non-null and non-empty.
     */
    public interface ShopeCategoryLoading {
        void onLoadShopcategory(List<ShopeCategoryImageModel> categoryImageModels);
    }

    /**
     * Builds no CommonRepository and no category listener, so an instance made here cannot use
     * getShopeCategoryFromCMS.
     */
    public StoreFragmentModel(Context context, StoreProductLoading storeProductLoading, GraphClient graphClient) {
        super(context);
        this.storeProductLoading = storeProductLoading;
        this.graphClient = graphClient;

        // Nothing is loading yet, so DONE replaces the initial LOADING until a load is started.
        state.set(LoadingStates.DONE);
    }

    /**
     * Use this form when CMS category images are needed; it creates the repository that
     * getShopeCategoryFromCMS calls.
     */
    public StoreFragmentModel(Context context, StoreProductLoading storeProductLoading, GraphClient graphClient, ShopeCategoryLoading shopeCategoryLoading) {
        super(context);
        this.storeProductLoading = storeProductLoading;
        this.graphClient = graphClient;
        this.commonRepository = new CommonRepository();
        this.shopeCategoryLoading = shopeCategoryLoading;
        state.set(LoadingStates.DONE);
    }

    /**
     * Requires the four-argument constructor, since it calls commonRepository. The result comes
     * back asynchronously through shopeCategoryLoading; nothing is returned here.
     */
    public void getShopeCategoryFromCMS() {
        commonRepository.getShoppingCategory(shopeCategoryImageModels -> {
            // A null or empty answer produces no callback at all, so the caller is never handed an
            // empty list.
            if (shopeCategoryImageModels != null && shopeCategoryImageModels.size() > 0) {
                if (shopeCategoryLoading != null)
                    shopeCategoryLoading.onLoadShopcategory(shopeCategoryImageModels);
            }
            // The repository's callbacks must return a value; null is returned as there is nothing
            // to produce.
            return null;
        }, throwable -> {
            // Failures are dropped here: state is left unchanged and no listener is told.
            return null;
        });
    }

    /**
     * Returns the stored list itself, not a copy, and null before any load has finished.
     */
    public ArrayList<ProductFilterModel> getProductFilterModels() {
        return productFilterModels;
    }

    /**
     * Clears selection in place on the stored objects and returns the same list. The groups hold
     * these same objects, so their selections are cleared too. Needs a finished load, as the list
     * is null before that.
     */
    public ArrayList<ProductFilterModel> getClearProductFilterModels() {
        for (ProductFilterModel productFilterModel : productFilterModels) {
            productFilterModel.setSelected(false);
        }
        return productFilterModels;
    }

    /**
     * Clears every child of every group in place; these are the same objects as in
     * productFilterModels, so the flat list is cleared as well. Needs a finished load.
     */
    public ArrayList<ProductFilterModelGroup> getClearProductFilterGoupModels() {
        for (ProductFilterModelGroup productFilterModelGroup : productFilterModelGroups) {
            for (ProductFilterModel productFilterModelChild : productFilterModelGroup.getItems()) {
                productFilterModelChild.setSelected(false);
            }
        }
        return productFilterModelGroups;
    }

    /**
     * Every filter in the list counts as chosen, since isSelected is not checked here, so pass
     * only the chosen ones. Filters of one type are ORed: a product goes into categoryData,
     * colorData or sizeData when it matches any filter of that type. The result keeps the products
     * found in every non-empty one of the three lists. A list that ended up empty, whether no
     * filter of its type was given or none matched, does not restrict the result.
     */
    public ArrayList<ProductModel> getFilteredData(ArrayList<ProductModel> productModels, ArrayList<ProductFilterModel> productFilterModels) {
        ArrayList<ProductModel> categoryData = new ArrayList<>();
        ArrayList<ProductModel> colorData = new ArrayList<>();
        ArrayList<ProductModel> sizeData = new ArrayList<>();

        ArrayList<ProductModel> filterData = new ArrayList<>();

        for (ProductModel productModel : productModels) {
            for (ProductFilterModel productFilterModel : productFilterModels) {
                if (productFilterModel.getProductFilterItemType() == ProductFilterItemType.FILTER_CATEGORY) {
                    // A category matches only when the whole productType text equals the filter
                    // name, case included.
                    if (productModel.getProduct().getProductType().equals(productFilterModel.getItemName())) {
                        categoryData.add(productModel);
                    }
                } else if (productFilterModel.getProductFilterItemType() == ProductFilterItemType.FILTER_COLOR) {
                    for (Storefront.ProductOption productOption : productModel.getProduct().getOptions()) {
                        // The option name must be exactly Color, as in the load methods. The
                        // contains check keeps a product once when several colour filters match
                        // it, for example both Red and Blue.
                        if (productOption.getName().equals("Color")) {
                            if (productOption.getValues().contains(productFilterModel.getItemName()) && !colorData.contains(productModel)) {
                                colorData.add(productModel);
                            }
                        }
                    }

                } else if (productFilterModel.getProductFilterItemType() == ProductFilterItemType.FILTER_SIZES) {
                    for (Storefront.ProductOption productOption : productModel.getProduct().getOptions()) {
                        // Same rule as for colour, applied to the option named Size.
                        if (productOption.getName().equals("Size")) {
                            if (productOption.getValues().contains(productFilterModel.getItemName()) && !sizeData.contains(productModel)) {
                                sizeData.add(productModel);
                            }
                        }
                    }
                }
            }
        }

        // Example: products A (Shirt, Red, M), B (Shirt, Green) and C (Hat, Red), with filters
        // Shirt and Red. Then categoryData is [A, B], colorData is [A, C] and sizeData is empty,
        // so walking categoryData keeps only A, the one also in colorData. The output follows the
        // order of the first non-empty list.
        if (categoryData.size() > 0) {
            for (ProductModel productModel : categoryData) {
                if (colorData.size() > 0) {
                    if (sizeData.size() > 0) {
                        if (colorData.contains(productModel) && sizeData.contains(productModel)) {
                            filterData.add(productModel);
                        }
                    } else {
                        if (colorData.contains(productModel)) {
                            filterData.add(productModel);
                        }
                    }
                } else if (sizeData.size() > 0) {
                    if (sizeData.contains(productModel)) {
                        filterData.add(productModel);
                    }
                } else {
                    // No colour or size list applies, so every category match is kept.
                    filterData.add(productModel);
                }
            }
        } else if (colorData.size() > 0) {
            for (ProductModel productModel : colorData) {
                if (categoryData.size() > 0) {
                    if (sizeData.size() > 0) {
                        if (categoryData.contains(productModel) && categoryData.contains(productModel)) {
                            filterData.add(productModel);
                        }
                    } else {
                        if (categoryData.contains(productModel)) {
                            filterData.add(productModel);
                        }
                    }
                } else if (sizeData.size() > 0) {
                    if (sizeData.contains(productModel)) {
                        filterData.add(productModel);
                    }
                } else {
                    filterData.add(productModel);
                }
            }
        } else if (sizeData.size() > 0) {
            for (ProductModel productModel : sizeData) {
                if (categoryData.size() > 0) {
                    if (colorData.size() > 0) {
                        if (categoryData.contains(productModel) && colorData.contains(productModel)) {
                            filterData.add(productModel);
                        }
                    } else {
                        if (categoryData.contains(productModel)) {
                            filterData.add(productModel);
                        }
                    }
                } else if (colorData.size() > 0) {
                    if (colorData.contains(productModel)) {
                        filterData.add(productModel);
                    }
                } else {
                    filterData.add(productModel);
                }
            }
        }
        // Empty when all three lists are empty, for example for an empty filter list or for
        // filters that match no product.
        return filterData;
    }

    //moves the entry whose value equals colourValue to the front of the map
    private static HashMap sortByKeys(HashMap hm, String colourValue) {
        // Create a list from elements of HashMap
        List list = new LinkedList(hm.entrySet());
        // Holds the first entry found with the requested value; the break leaves i at that entry's
        // index.
        Map.Entry temp = null;
        int i = 0;
        Log.v("Filter", "Colour Value:- " + colourValue);
        // Linear scan over all entries, comparing values with equals.
        for (i = 0; i < list.size(); i++) {
            Log.v("Filter", "Color Value of map:- " + ((HashMap.Entry) (list.get(i))).getValue());
            if ((((HashMap.Entry) (list.get(i))).getValue()).equals(colourValue)) {
                temp = (HashMap.Entry) list.get(i);
                break;
            }
        }
        if (temp == null) {
            i = 0;
        }

        // Removing and reinserting at index 0 moves the found entry to the front while the rest
        // keep their former relative order.
        list.remove(i);
        list.add(0, temp);
        // put data from reordered list into a LinkedHashMap
        HashMap sortedMap = new LinkedHashMap();
        // Copying into a LinkedHashMap keeps the list's order, which the returned HashMap type
        // alone would not promise.
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Starts an asynchronous load of the collection named by App.getCurrentCollectionName, with
     * products sorted by the given key. Results arrive through storeProductLoading and the filter
     * fields; this method returns right after enqueueing, with state at LOADING.
     */
    public void loadStoreProducts(Storefront.ProductCollectionSortKeys productCollectionSortKeys) {
        this.state.set(LoadingStates.LOADING);

        // Only the first 100 products in the requested sort order are asked for; no later page is
        // fetched.
        int numberOfProducts = 100;
        String currentCollectionName = App.getCurrentCollectionName();

        // Asks for the first collection whose search text matches the name. Per product it
        // requests the fields read below: productType for categories, options for colour and size
        // filters, and tags for Featured and SpecialOffer. It also requests up to 100 variants in
        // position order with their selected options and prices, and up to 10 images.
        Storefront.QueryRootQuery query = Storefront.query(root -> root
                .shop(shopQuery -> shopQuery
                        .collections(args -> args
                                        .first(1)
                                        .query(currentCollectionName)
                                , collectionConnectionQuery ->
                                        collectionConnectionQuery
                                                .edges(collectionEdgeQuery -> collectionEdgeQuery
                                                        .node(collectionQuery -> collectionQuery
                                                                .title()
                                                                .products(productsArgs -> productsArgs
                                                                        .first(numberOfProducts)
                                                                        .sortKey(productCollectionSortKeys), productConnectionQuery ->
                                                                        productConnectionQuery
                                                                                .edges(productEdgeQuery -> productEdgeQuery
                                                                                        .node(productQuery ->
                                                                                                productQuery
                                                                                                        .title()
                                                                                                        .productType()
                                                                                                        .description()
                                                                                                        .descriptionHtml()
                                                                                                        .tags()
                                                                                                        .createdAt()
                                                                                                        .availableForSale()
                                                                                                        .images(imageArgs -> imageArgs.first(10), imageConnectionQuery -> imageConnectionQuery
                                                                                                                .edges(imageEdgeQuery -> imageEdgeQuery
                                                                                                                        .node(imageQuery -> imageQuery
                                                                                                                                .originalSrc()
                                                                                                                                .altText()
                                                                                                                                .id()
                                                                                                                        )
                                                                                                                )
                                                                                                        )
                                                                                                        .options(option -> option.name().values())
                                                                                                        .variants(productVariantArgs -> productVariantArgs.first(100).sortKey(Storefront.ProductVariantSortKeys.POSITION), productVariantQuery -> productVariantQuery.edges(
                                                                                                                productVariantEdgeQuery -> productVariantEdgeQuery.node(
                                                                                                                        productVariantNodeQuery -> productVariantNodeQuery.title()
                                                                                                                                .availableForSale()
                                                                                                                                .image(Storefront.ImageQuery::originalSrc)
                                                                                                                                .selectedOptions(selectedOption -> selectedOption.name().value())
                                                                                                                                .price()
                                                                                                                                .compareAtPrice()
                                                                                                                )))
                                                                                        )
                                                                                )
                                                                )
                                                        )

                                                )
                        )
                ));
        // The call runs asynchronously; onResponse or onFailure later sets state to its final
        // value.
        graphClient.queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                // An answer of errors without data fails as onFailure does.
                if (response.data() == null) {
                    state.set(LoadingStates.ERROR);
                    return;
                }
                // All products, plus those tagged Featured or SpecialOffer, collected in response
                // order.
                ArrayList<ProductModel> arrayList = new ArrayList<>();
                ArrayList<ProductModel> featuredArrayList = new ArrayList<>();
                ArrayList<ProductModel> specialOfferArrayList = new ArrayList<>();

                // Filter options per type, kept free of repeats so each value appears once however
                // many products share it.
                ArrayList<ProductFilterModel> productCategories = new ArrayList<>();
                ArrayList<ProductFilterModel> productColors = new ArrayList<>();
                ArrayList<ProductFilterModel> productSizes = new ArrayList<>();
                // The query asks for at most one collection, so this body runs at most once. If no
                // collection matches, it never runs: the fields stay as they were, state stays
                // LOADING and the listener is not called.
                for (Storefront.CollectionEdge edge : response.data().getShop().getCollections().getEdges()) {
                    List<Storefront.ProductEdge> products = edge.getNode().getProducts().getEdges();
                    for (Storefront.ProductEdge edge1 : products) {

                        // One category filter per distinct productType; contains relies on
                        // ProductFilterModel.equals to spot repeats.
                        ProductFilterModel productFilterCategory = new ProductFilterModel(false, edge1.getNode().getProductType(), ProductFilterItemType.FILTER_CATEGORY);
                        if (!productCategories.contains(productFilterCategory)) {
                            productCategories.add(productFilterCategory);
                        }

                        // A new model per product, holding the raw product node plus the variants,
                        // options and colour map set below.
                        ProductModel productModel = new ProductModel();
                        productModel.setProduct(edge1.getNode());

                        HashMap<String, Storefront.ProductVariant> colorMap = new HashMap<>();
                        ArrayList<Storefront.ProductVariant> productVariants = new ArrayList<>();
                        // Unwraps the variant edges into a plain list used by both the model and
                        // the colour map below.
                        for (Storefront.ProductVariantEdge variantEdges : edge1.getNode().getVariants().getEdges()) {
                            productVariants.add(variantEdges.getNode());
                        }
                        productModel.setProductVariants(productVariants);
                        productModel.setProductOptions(edge1.getNode().getOptions());

                        for (Storefront.ProductOption productOption : edge1.getNode().getOptions()) {
                            // Only options named exactly Color or Size become filters; any other
                            // option stays only in productOptions.
                            if (productOption.getName().equals("Color")) {
                                for (String color : productOption.getValues()) {

                                    ProductFilterModel productFilterColour = new ProductFilterModel(false, color, ProductFilterItemType.FILTER_COLOR);
                                    if (!productColors.contains(productFilterColour)) {
                                        productColors.add(productFilterColour);
                                    }
                                    // For each colour, every variant is checked and the map entry
                                    // is overwritten on each hit, so the last matching variant
                                    // wins. Example: variants Red/S then Red/M in position order
                                    // leave Red mapped to Red/M.
                                    for (Storefront.ProductVariant productVariant : productVariants) {
                                        for (Storefront.SelectedOption selectedOption : productVariant.getSelectedOptions()) {
                                            if (selectedOption.getName().equals("Color") && selectedOption.getValue().equals(color)) {
                                                colorMap.put(color, productVariant);
                                                // Leaves only the selected-options loop; the scan
                                                // goes on with the next variant.
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (productOption.getName().equals("Size")) {
                                // Size values only feed the filter list; unlike colours, they get
                                // no variant map.
                                for (String size : productOption.getValues()) {

                                    ProductFilterModel productFilterSize = new ProductFilterModel(false, size, ProductFilterItemType.FILTER_SIZES);
                                    if (!productSizes.contains(productFilterSize)) {
                                        productSizes.add(productFilterSize);
                                    }
                                }
                            }
                        }

                        // Empty when the product has no Color option or when no variant selects
                        // one of its colours.
                        productModel.setColorMapData(colorMap);

                        // Tags must match exactly; a product can be in the featured list, the
                        // special-offer list and the full list at once.
                        if (productModel.getProduct().getTags().contains("Featured")) {
                            featuredArrayList.add(productModel);
                        }
                        if (productModel.getProduct().getTags().contains("SpecialOffer")) {
                            specialOfferArrayList.add(productModel);
                        }
                        arrayList.add(productModel);
                    }
                    // Categories, colours and sizes are joined into one flat list in that order,
                    // replacing the list from any earlier load.
                    productFilterModels = new ArrayList<>(productCategories);
                    productFilterModels.addAll(new ArrayList<>(productColors));
                    productFilterModels.addAll(new ArrayList<>(productSizes));

                    // Each group gets a copy of its list, but the copies hold the same filter
                    // objects as productFilterModels and as the list handed to the listener.
                    productFilterModelGroups = new ArrayList<>();
                    productFilterModelGroups.add(new ProductFilterModelGroup("Category", new ArrayList<>(productCategories)));
                    productFilterModelGroups.add(new ProductFilterModelGroup("Colours", new ArrayList<>(productColors)));
                    productFilterModelGroups.add(new ProductFilterModelGroup("Sizes", new ArrayList<>(productSizes)));

                    // DONE is set before the listener runs, so observers already see the finished
                    // state while the lists are delivered.
                    state.set(LoadingStates.DONE);

                    // Arguments go in the order special offers, all products, categories,
                    // featured; colour and size options reach callers only through the getters.
                    storeProductLoading.onLoadStoreGategoryFilter(specialOfferArrayList, arrayList, productCategories, featuredArrayList);
                }
            }

            @Override
            public void onFailure(GraphError error) {
                // A failed call sets ERROR without calling the listener, so the filter fields keep
                // whatever an earlier load left in them.
                state.set(LoadingStates.ERROR);
            }
        });
    }

    /**
     * Works like the one-argument form, but categories come only from product types that match an
     * entry of categoryImageModels, and each carries that entry's image. The list must be
     * non-null; an empty list yields no categories.
     */
    public void loadStoreProducts(Storefront.ProductCollectionSortKeys productCollectionSortKeys, List<ShopeCategoryImageModel> categoryImageModels) {
        this.state.set(LoadingStates.LOADING);

        int numberOfProducts = 100;

        String currentCollectionName = App.getCurrentCollectionName();

        // Same query as the other overload, with the product handle also requested.
        Storefront.QueryRootQuery query = Storefront.query(root -> root
                .shop(shopQuery -> shopQuery
                        .collections(args -> args
                                        .first(1)
                                        .query(currentCollectionName)
                                , collectionConnectionQuery ->
                                        collectionConnectionQuery
                                                .edges(collectionEdgeQuery -> collectionEdgeQuery
                                                        .node(collectionQuery -> collectionQuery
                                                                .title()
                                                                .products(productsArgs -> productsArgs
                                                                        .first(numberOfProducts)
                                                                        .sortKey(productCollectionSortKeys), productConnectionQuery ->
                                                                        productConnectionQuery
                                                                                .edges(productEdgeQuery -> productEdgeQuery
                                                                                        .node(productQuery ->
                                                                                                productQuery
                                                                                                        .title()
                                                                                                        .productType()
                                                                                                        .handle()
                                                                                                        .description()
                                                                                                        .descriptionHtml()
                                                                                                        .tags()
                                                                                                        .createdAt()
                                                                                                        .availableForSale()
                                                                                                        .images(imageArgs -> imageArgs.first(10), imageConnectionQuery -> imageConnectionQuery
                                                                                                                .edges(imageEdgeQuery -> imageEdgeQuery
                                                                                                                        .node(imageQuery -> imageQuery
                                                                                                                                .originalSrc()
                                                                                                                                .altText()
                                                                                                                                .id()
                                                                                                                        )
                                                                                                                )
                                                                                                        )
                                                                                                        .options(option -> option.name().values())
                                                                                                        .variants(productVariantArgs -> productVariantArgs.first(100).sortKey(Storefront.ProductVariantSortKeys.POSITION), productVariantQuery -> productVariantQuery.edges(
                                                                                                                productVariantEdgeQuery -> productVariantEdgeQuery.node(
                                                                                                                        productVariantNodeQuery -> productVariantNodeQuery.title()
                                                                                                                                .availableForSale()
                                                                                                                                .image(Storefront.ImageQuery::originalSrc)
                                                                                                                                .selectedOptions(selectedOption -> selectedOption.name().value())
                                                                                                                                .price()
                                                                                                                                .compareAtPrice()
                                                                                                                )))
                                                                                        )
                                                                                )
                                                                )
                                                        )

                                                )
                        )
                ));
        graphClient.queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                // An answer of errors without data fails as onFailure does.
                if (response.data() == null) {
                    state.set(LoadingStates.ERROR);
                    return;
                }
                ArrayList<ProductModel> arrayList = new ArrayList<>();
                ArrayList<ProductModel> featuredArrayList = new ArrayList<>();
                ArrayList<ProductModel> specialOfferArrayList = new ArrayList<>();

                ArrayList<ProductFilterModel> productCategories = new ArrayList<>();
                ArrayList<ProductFilterModel> productColors = new ArrayList<>();
                ArrayList<ProductFilterModel> productSizes = new ArrayList<>();
                for (Storefront.CollectionEdge edge : response.data().getShop().getCollections().getEdges()) {
                    List<Storefront.ProductEdge> products = edge.getNode().getProducts().getEdges();
                    for (Storefront.ProductEdge edge1 : products) {

                        ProductFilterModel productFilterCategory = new ProductFilterModel(false, edge1.getNode().getProductType(), ProductFilterItemType.FILTER_CATEGORY);
                        // A category is kept when its productType contains the CMS shopify name as
                        // a substring, case included. Example: the type Mens Shirts and the CMS
                        // name Shirts match. Products whose type matches no entry are still listed
                        // but add no category filter.
                        for (ShopeCategoryImageModel categoryImageModel : categoryImageModels) {
                            if (productFilterCategory.getItemName().contains(categoryImageModel.getShopify_name())) {
                                productFilterCategory.setImageUrl(categoryImageModel.getImage());
                                if (!productCategories.contains(productFilterCategory)) {
                                    productCategories.add(productFilterCategory);
                                }
                                // Stops at the first match, so a later CMS entry that also matches
                                // never sets the image.
                                break;
                            }
                        }

                        ProductModel productModel = new ProductModel();
                        productModel.setProduct(edge1.getNode());

                        HashMap<String, Storefront.ProductVariant> colorMap = new HashMap<>();
                        ArrayList<Storefront.ProductVariant> productVariants = new ArrayList<>();
                        for (Storefront.ProductVariantEdge variantEdges : edge1.getNode().getVariants().getEdges()) {
                            productVariants.add(variantEdges.getNode());
                        }
                        productModel.setProductVariants(productVariants);
                        productModel.setProductOptions(edge1.getNode().getOptions());

                        for (Storefront.ProductOption productOption : edge1.getNode().getOptions()) {
                            if (productOption.getName().equals("Color")) {
                                for (String color : productOption.getValues()) {

                                    ProductFilterModel productFilterColour = new ProductFilterModel(false, color, ProductFilterItemType.FILTER_COLOR);
                                    if (!productColors.contains(productFilterColour)) {
                                        productColors.add(productFilterColour);
                                    }
                                    for (Storefront.ProductVariant productVariant : productVariants) {
                                        for (Storefront.SelectedOption selectedOption : productVariant.getSelectedOptions()) {
                                            if (selectedOption.getName().equals("Color") && selectedOption.getValue().equals(color)) {
                                                colorMap.put(color, productVariant);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (productOption.getName().equals("Size")) {
                                for (String size : productOption.getValues()) {

                                    ProductFilterModel productFilterSize = new ProductFilterModel(false, size, ProductFilterItemType.FILTER_SIZES);
                                    if (!productSizes.contains(productFilterSize)) {
                                        productSizes.add(productFilterSize);
                                    }
                                }
                            }
                        }

                        productModel.setColorMapData(colorMap);

                        if (productModel.getProduct().getTags().contains("Featured")) {
                            featuredArrayList.add(productModel);
                        }
                        if (productModel.getProduct().getTags().contains("SpecialOffer")) {
                            specialOfferArrayList.add(productModel);
                        }
                        arrayList.add(productModel);
                    }
                    productFilterModels = new ArrayList<>(productCategories);
                    productFilterModels.addAll(new ArrayList<>(productColors));
                    productFilterModels.addAll(new ArrayList<>(productSizes));

                    productFilterModelGroups = new ArrayList<>();
                    productFilterModelGroups.add(new ProductFilterModelGroup("Category", new ArrayList<>(productCategories)));
                    productFilterModelGroups.add(new ProductFilterModelGroup("Colours", new ArrayList<>(productColors)));
                    productFilterModelGroups.add(new ProductFilterModelGroup("Sizes", new ArrayList<>(productSizes)));

                    state.set(LoadingStates.DONE);

                    // The categories delivered here are only the matched ones, each with its image
                    // URL.
                    storeProductLoading.onLoadStoreGategoryFilter(specialOfferArrayList, arrayList, productCategories, featuredArrayList);
                }
            }

            @Override
            public void onFailure(GraphError error) {
                state.set(LoadingStates.ERROR);
            }
        });
    }

    //Start the managing of cart data functionality
    public int getCartTotalItemCount() {
        // The count comes from the ProductCartRepo singleton, so every screen reading it sees the
        // same cart.
        return ProductCartRepo.getInstance().getTotalProductCount();
    }

    public List<ProductCartModel> getAllCartProduct() {
        // Returns what the repository returns; this class keeps no cart state of its own.
        return ProductCartRepo.getInstance().getCartProducts();
    }

    public float getCartValue() {
        // Sums quantity times price over all cart lines as a float; an empty cart gives 0.
        // Example: lines of 2 × 10.5 and 1 × 4 give 25.0.
        float totalCartValue = 0f;
        for (ProductCartModel productCart : getAllCartProduct()) {
            totalCartValue = totalCartValue + (productCart.getProductQuantity() * productCart.getPrice());
        }
        return totalCartValue;
    }

    /**
     * Null until a load response has been handled; returns the stored list itself.
     */
    public ArrayList<ProductFilterModelGroup> getProductFilterModelGroups() {
        return productFilterModelGroups;
    }
}
