package com.alvetor.arsenal.fragments.store;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvetor.androidhome.fragments.FahStoreFeatureFragment;
import com.alvetor.androidhome.utils.StoreFrontGraphClient;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.interfaces.StoreProductLoading;
import com.alvetor.arsenal.models.store.ProductFilterModel;
import com.alvetor.arsenal.models.store.ProductFilterModelGroup;
import com.alvetor.arsenal.models.store.ProductModel;
import com.alvetor.arsenal.utils.ColourUtil;
import com.alvetor.arsenal.viewmodels.fragments.store.StoreFragmentModel;
import com.alvetor.versiontwo.models.ShopeCategoryImageModel;
import com.bumptech.glide.Glide;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

/**
 * The store (the drawer's Store section): the featured products' pager, the special offers, the
 * category, colour and size filters and the collection's products they narrow; the cart button
 * shows the cart's count and opens the cart. A product opens its detail screen.
 */
public class StoreFragment extends Fragment implements StoreProductLoading {

    private StoreFragmentModel model;
    private ArrayList<ProductModel> products;
    private View root;
    /** Whether the CMS's categories were asked for, which happens once the first products have come. */
    private boolean cmsAsked;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_store, container, false);
        root.findViewById(R.id.storeCart).setOnClickListener(v -> ProductCartFragment.open(requireActivity()));
        FahStoreFeatureFragment featured = (FahStoreFeatureFragment) getChildFragmentManager().findFragmentById(R.id.storeFeatured);
        if (featured == null) {
            featured = new FahStoreFeatureFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.storeFeatured, featured).commit();
        }
        // A featured product's tap opens its detail, as a product of the list does.
        featured.storeItemClickListener = product -> ProductDetailFragment.open(requireActivity(), product);
        // One model for the fragment's views, so that a load answering after Back finds its filters.
        if (model == null) {
            model = new StoreFragmentModel(requireContext(), this, StoreFrontGraphClient.getGraphClient(requireContext()),
                    categories -> model.loadStoreProducts(Storefront.ProductCollectionSortKeys.CREATED, categories));
        }
        // The products at once, their categories every product type; once they have come, again
        // with the CMS's categories, which name the products' categories when it has any.
        cmsAsked = false;
        model.loadStoreProducts(Storefront.ProductCollectionSortKeys.CREATED);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) root.findViewById(R.id.storeCart)).setText(getString(R.string.store_cart, model.getCartTotalItemCount()));
    }

    @Override
    public void onLoadStoreGategoryFilter(ArrayList<ProductModel> hotProducts, ArrayList<ProductModel> featuredProducts,
                                          ArrayList<ProductFilterModel> categoryFilter, ArrayList<ProductModel> relatedProducts) {
        // The model hands (special offers, all products, categories, featured), from the
        // client's thread; the featured ones are the pager's.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getView() == null) {
                return;
            }
            if (!cmsAsked) {
                cmsAsked = true;
                model.getShopeCategoryFromCMS();
            }
            products = featuredProducts;
            showProducts(R.id.storeSpecialOffers, hotProducts);
            List<ProductFilterModelGroup> groups = model.getProductFilterModelGroups();
            showFilters(R.id.storeCategories, categoryFilter);
            showFilters(R.id.storeColours, groups.get(1).getItems());
            showFilters(R.id.storeSizes, groups.get(2).getItems());
            showProducts(R.id.storeProducts, products);
        });
    }

    @Override
    public void onPreloadImage(String navUrl) {
    }

    @Override
    public void onLoadStoreProducts(ArrayList<ProductModel> products) {
    }

    private void showProducts(int listId, List<ProductModel> shown) {
        LinearLayout list = root.findViewById(listId);
        list.removeAllViews();
        for (ProductModel product : shown) {
            View row = getLayoutInflater().inflate(R.layout.store_product_item, list, false);
            ((TextView) row.findViewById(R.id.productTitle)).setText(product.getProduct().getTitle());
            ((TextView) row.findViewById(R.id.productPrice)).setText("£" + product.getProductVariants().get(0).getPrice().toPlainString());
            List<Storefront.ImageEdge> images = product.getProduct().getImages().getEdges();
            if (!images.isEmpty()) {
                Glide.with(this).load(images.get(0).getNode().getOriginalSrc()).into((ImageView) row.findViewById(R.id.productImage));
            }
            row.setOnClickListener(v -> ProductDetailFragment.open(requireActivity(), product));
            list.addView(row);
        }
        if (listId == R.id.storeProducts) {
            root.findViewById(R.id.storeNoMatch).setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** A filter's tap picks or drops it; a category shows its CMS image, a colour its colours. */
    private void showFilters(int rowId, List<ProductFilterModel> filters) {
        LinearLayout row = root.findViewById(rowId);
        row.removeAllViews();
        for (ProductFilterModel filter : filters) {
            View item = getLayoutInflater().inflate(R.layout.store_filter_item, row, false);
            ((TextView) item.findViewById(R.id.filterName)).setText(filter.getItemName());
            ImageView image = item.findViewById(R.id.filterImage);
            if (rowId == R.id.storeColours) {
                int[] colours = ColourUtil.getColourHexListFromName(filter.getItemName()).stream().mapToInt(Color::parseColor).toArray();
                image.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        colours.length > 1 ? colours : new int[]{colours[0], colours[0]}));
            } else if (filter.getImageUrl() != null) {
                Glide.with(this).load(filter.getImageUrl()).into(image);
            } else {
                image.setVisibility(View.GONE);
            }
            item.setSelected(filter.isSelected());
            item.setOnClickListener(v -> {
                filter.setSelected(!filter.isSelected());
                v.setSelected(filter.isSelected());
                filter();
            });
            row.addView(item);
        }
    }

    /** The products that the picked filters leave, or all of them when none is picked. */
    private void filter() {
        ArrayList<ProductFilterModel> picked = new ArrayList<>();
        for (ProductFilterModel filter : model.getProductFilterModels()) {
            if (filter.isSelected()) {
                picked.add(filter);
            }
        }
        showProducts(R.id.storeProducts, picked.isEmpty() ? products : model.getFilteredData(products, picked));
    }
}
