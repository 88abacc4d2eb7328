/*
 * Loads products from a Shopify Storefront collection and shows those tagged "Featured" in a
 * swipeable pager with a dots indicator. onCreateView inflates the binding and starts
 * loadStoreProducts with the CREATED sort key. The asynchronous GraphQL callback turns each
 * product into a ProductModel with its variants and a color-to-variant map, keeps the featured
 * ones, and calls setUpViewPager on the UI thread. Clicks on pager items are forwarded to the
 * public storeItemClickListener. The static currentPage and NUM_PAGES are shared by all instances
 * of this fragment.
 */
package com.alvetor.androidhome.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvetor.androidcore.configuration.ConfigurationCore;
import com.alvetor.androidhome.adapters.FahStoreFeatureItemAdapter;
import com.alvetor.androidhome.databinding.FahStoreFeaturesFragmentBinding;
import com.alvetor.androidhome.model.ProductModel;
import com.alvetor.androidhome.utils.StoreFrontGraphClient;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FahStoreFeatureFragment extends Fragment implements FahStoreFeatureItemAdapter.StoreFeatureItemClickListener {
    /**
     * Set by the host; while it is null, item clicks from the pager are dropped.
     */
    public StoreItemClickListener storeItemClickListener;
    /**
     * Assigned in onCreateView; setUpViewPager reads it, so the view must have been created before
     * a response is handled.
     */
    private FahStoreFeaturesFragmentBinding binding;
    /**
     * Index of the page last selected by the user, written by the page change listener.
     */
    private static int currentPage = 0;
    /**
     * Set to the number of featured products each time the pager is set up.
     */
    private static int NUM_PAGES = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Not attached here, because the fragment framework adds the returned root to the
        // container itself.
        binding = FahStoreFeaturesFragmentBinding.inflate(inflater, container, false);
        // The request runs asynchronously, so the returned view has an empty pager until a
        // response arrives.
        loadStoreProducts(Storefront.ProductCollectionSortKeys.CREATED);
        return binding.getRoot();
    }

    // Setup View pager
    private void setUpViewPager(ArrayList<ProductModel> productModels) {
        NUM_PAGES = productModels.size();
        // getActivity is null once the fragment is detached; the pager is then left as is, though
        // NUM_PAGES has already been updated.
        if (getActivity() != null) {
            FahStoreFeatureItemAdapter fahStoreFeatureItemAdapter = new FahStoreFeatureItemAdapter(getActivity(), productModels, new FahStoreFeatureItemAdapter.StoreFeatureItemClickListener() {
                @Override
                public void onFeatureItemClick(ProductModel productModel) {
                    // Guards against a host that never set the listener.
                    if (storeItemClickListener != null)
                        storeItemClickListener.onClickProduct(productModel);
                }
            });
            binding.viewpager.setAdapter(fahStoreFeatureItemAdapter);
            // Each call adds one more listener; only onPageSelected does any work.
            binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Linked after setAdapter, so the indicator is attached to a pager that already holds
            // its pages.
            binding.dotsIndicator.setViewPager(binding.viewpager);
        }
    }

    // Retrieve products from a collection
    public void loadStoreProducts(Storefront.ProductCollectionSortKeys sortKey) {

        // requireActivity throws IllegalStateException if the fragment is not attached. The store
        // name is used as the collection search text, and the query asks for only the first
        // matching collection. From it come at most 100 products ordered by sortKey, each with up
        // to 10 images, its options, and up to 100 variants ordered by POSITION with their
        // selected options and prices. Products beyond the first 100 are never fetched.
        String shopName = ConfigurationCore.Companion.getInstance(requireActivity()).getStoreName();
        // Generate the query
        Storefront.QueryRootQuery queryRoot = Storefront.query(root -> root
                .shop(shop -> shop
                        .collections(
                                args -> args.first(1).query(shopName),
                                args -> args
                                        .edges(
                                            node -> node
                                                .node(
                                                        collection -> collection
                                                                .title()
                                                                .products(
                                                                        conargs -> conargs.first(100).sortKey(sortKey),
                                                                        concon -> concon
                                                                                .edges(
                                                                                        con -> con
                                                                                                .node(
                                                                                                    product -> product
                                                                                                        .title()
                                                                                                        .productType()
                                                                                                        .description()
                                                                                                        .descriptionHtml()
                                                                                                        .tags()
                                                                                                        .createdAt()
                                                                                                        .availableForSale()
                                                                                                        .images(
                                                                                                                conargs -> conargs.first(10),
                                                                                                                imageCon -> imageCon
                                                                                                                    .edges(
                                                                                                                        imageEdge -> imageEdge
                                                                                                                                .node(
                                                                                                                                        image -> image
                                                                                                                                            .originalSrc()
                                                                                                                                            .altText()
                                                                                                                                            .id()
                                                                                                                                )
                                                                                                                    )
                                                                                                        )
                                                                                                        .options(option -> option.name().values())
                                                                                                        .variants(
                                                                                                                conargs -> conargs.first(100).sortKey(Storefront.ProductVariantSortKeys.POSITION),
                                                                                                                variantCon -> variantCon
                                                                                                                        .edges(
                                                                                                                                variantEdge -> variantEdge
                                                                                                                                        .node(
                                                                                                                                                vari -> vari
                                                                                                                                                        .title()
                                                                                                                                                        .availableForSale()
                                                                                                                                                        .image(Storefront.ImageQuery::originalSrc)
                                                                                                                                                        .selectedOptions(selOp -> selOp.name().value())
                                                                                                                                                        .price()
                                                                                                                                                        .compareAtPrice()
                                                                                                                                                )
                                                                                                                        )
                                                                                                        )
                                                                                        )
                                                                        )
                                                        )
                                             )
                                )
                        )
                )
        );

        // requireContext also needs the fragment attached. enqueue returns at once and reports
        // through one of the two callback methods below.
        StoreFrontGraphClient.getGraphClient(requireContext()).queryGraph(queryRoot).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NotNull GraphResponse<Storefront.QueryRoot> response) {

                // An answer of errors without data shows nothing, as a failure does.
                if (response.data() == null) {
                    return;
                }
                // Collects only featured products, in the order the server returned them.
                final ArrayList<ProductModel> productModels = new ArrayList<>();
                // The loop covers at most one collection because of first(1) in the query.
                for (Storefront.CollectionEdge collection : response.data().getShop().getCollections().getEdges()) {
                    for (Storefront.ProductEdge product : collection.getNode().getProducts().getEdges()) {
                        ProductModel productModel = new ProductModel();
                        productModel.setProduct(product.getNode());
                        final HashMap<String, Storefront.ProductVariant> colorMapData = new HashMap<String, Storefront.ProductVariant>();
                        ArrayList<Storefront.ProductVariant> variantArrayList=new ArrayList<>();
                        // Keeps variants in POSITION order, the order the query requested.
                        for (Storefront.ProductVariantEdge productVariant : product.getNode().getVariants().getEdges()) {
                            variantArrayList.add(productVariant.getNode());
                        }
                        productModel.setProductVariants(variantArrayList);
                        List<Storefront.ProductOption> option = product.getNode().getOptions();
                        for (Storefront.ProductOption productOption : option) {
                            // Only an option named exactly "Color" (case-sensitive) builds the
                            // map; products without one get an empty map.
                            if (productOption.getName().equals("Color")) {
                                List<String> productOptionsList = productOption.getValues();
                                for (String optionValue : productOptionsList) {
                                    // For each color value, every variant is scanned, so later
                                    // matches replace earlier ones. Example: with variants Red/S,
                                    // Red/M and Blue/S, the map ends as Red→Red/M and Blue→Blue/S.
                                    for (Storefront.ProductVariant productVariant : variantArrayList) {
                                        List<Storefront.SelectedOption> selectedOptions = productVariant.getSelectedOptions();
                                        for (Storefront.SelectedOption selectedOption : selectedOptions) {
                                            if (selectedOption.getName().equals("Color") && (selectedOption.getValue()).equals(optionValue)) {
                                                colorMapData.put(optionValue, productVariant);
                                                // Leaves only the selectedOptions loop; the scan
                                                // continues with the next variant.
                                                break;

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        productModel.setColorMapData(colorMapData);
                        // Matches an exact "Featured" element in the tags list. Products without
                        // it are built but discarded.
                        if (productModel.getProduct().getTags().contains("Featured")) {
                            productModels.add(productModel);
                        }
                    }
                }
                // With no featured products, the pager is never set up and stays empty.
                if (!productModels.isEmpty()) {
                    // If the fragment was detached before the response arrived, requireActivity
                    // throws. The catch discards that and any other Throwable raised here, so the
                    // update is silently skipped.
                    try {
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setUpViewPager(productModels);
                            }
                        });
                    } catch (Throwable throwable) {

                    }

                }

            }

            // A failed request leaves the pager empty and is not retried.
            @Override
            public void onFailure(@NotNull GraphError error) {
            }
        });
    }

    /**
     * Implemented by the host to receive the product behind a tapped pager item.
     */
    public interface StoreItemClickListener {
        public void onClickProduct(ProductModel productModel);
    }

    /**
     * Empty; the adapter built in setUpViewPager is given its own anonymous listener, which
     * forwards clicks to storeItemClickListener instead of calling this method.
     */
    @Override
    public void onFeatureItemClick(ProductModel productModel) {
    }
}
