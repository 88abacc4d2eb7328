/*
 * A PagerAdapter over a list of ProductModel that it holds by reference, so later changes to that
 * list show up in getCount. instantiateItem inflates a new page for a position and adds it to the
 * container itself. destroyItem removes that same view, and isViewFromObject matches pages by
 * identity.
 */
package com.alvetor.androidhome.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alvetor.androidhome.R;
import com.alvetor.androidhome.model.ProductModel;
import com.bumptech.glide.Glide;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per featured product: its first image, its title and the price of its first variant.
 * A tap on a page hands its product to the listener.
 */
public class FahStoreFeatureItemAdapter extends PagerAdapter {

    public interface StoreFeatureItemClickListener {
        void onFeatureItemClick(ProductModel productModel);
    }

    private final Context context;
    private final ArrayList<ProductModel> productModels;
    /**
     * This listener is called on every tap on a page and is never null-checked, so it must be set
     * whenever a page can be tapped.
     */
    private final StoreFeatureItemClickListener listener;

    public FahStoreFeatureItemAdapter(Context context, ArrayList<ProductModel> productModels, StoreFeatureItemClickListener listener) {
        this.context = context;
        this.productModels = productModels;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return productModels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ProductModel productModel = productModels.get(position);
        Storefront.Product product = productModel.getProduct();
        // attachToRoot is false because the page is added by addView below. Every call inflates a
        // new view, so no pages are reused.
        View page = LayoutInflater.from(context).inflate(R.layout.fah_store_feature_item, container, false);
        ((TextView) page.findViewById(R.id.productTitle)).setText(product.getTitle());
        List<Storefront.ProductVariant> variants = productModel.getProductVariants();
        // Without variants, the price view keeps whatever text the layout gives it. Otherwise it
        // shows the first variant's price after a "£" sign.
        if (!variants.isEmpty()) {
            ((TextView) page.findViewById(R.id.productPrice)).setText("£" + variants.get(0).getPrice().toPlainString());
        }
        List<Storefront.ImageEdge> images = product.getImages().getEdges();
        // A product with no images leaves the image view as it was inflated; otherwise Glide loads
        // the first image's original source URL.
        if (!images.isEmpty()) {
            Glide.with(context).load(images.get(0).getNode().getOriginalSrc()).into((ImageView) page.findViewById(R.id.productImage));
        }
        // The lambda captures this position's model, so a tap reports the product that the page
        // was built for.
        page.setOnClickListener(v -> listener.onFeatureItemClick(productModel));
        // The view added here is also the key returned, and destroyItem casts that key back to a
        // View to remove it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
