package com.alvetor.store;

import android.content.Intent;

import com.alvetor.androidhome.utils.StoreFrontGraphClient;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.interfaces.StoreProductLoading;
import com.alvetor.arsenal.models.store.ProductFilterModel;
import com.alvetor.arsenal.models.store.ProductModel;
import com.alvetor.arsenal.viewmodels.fragments.store.StoreFragmentModel;
import com.alvetor.testing.Ui;
import com.shopify.buy3.Storefront;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** The start of the store tests: the launcher's MainActivity and the catalogue as the store screen loads it. */
final class StoreTesting {

    private StoreTesting() {
    }

    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** What the catalogue hands to its screen, in the order of its call. */
    static final class Loaded implements StoreProductLoading {
        final AtomicReference<List<Object>> lists = new AtomicReference<>();

        @Override
        public void onLoadStoreGategoryFilter(ArrayList<ProductModel> hotProducts, ArrayList<ProductModel> featuredProducts,
                                              ArrayList<ProductFilterModel> categoryFilter, ArrayList<ProductModel> relatedProducts) {
            lists.set(List.of(hotProducts, featuredProducts, categoryFilter, relatedProducts));
        }

        @Override
        public void onPreloadImage(String navUrl) {
        }

        @Override
        public void onLoadStoreProducts(ArrayList<ProductModel> products) {
        }

        @SuppressWarnings("unchecked")
        <T> ArrayList<T> list(int index) {
            Ui.waitFor(() -> lists.get() != null);
            return (ArrayList<T>) lists.get().get(index);
        }
    }

    /** Every product of the app's collection, oldest first. */
    static ArrayList<ProductModel> catalogue(MainActivity activity) {
        Loaded loaded = new Loaded();
        new StoreFragmentModel(activity, loaded, StoreFrontGraphClient.getGraphClient(activity))
                .loadStoreProducts(Storefront.ProductCollectionSortKeys.CREATED);
        return loaded.list(1);
    }

    static ProductModel product(List<ProductModel> products, String title) {
        return products.stream().filter(p -> p.getProduct().getTitle().equals(title)).findFirst().get();
    }

    static List<String> titles(List<ProductModel> products) {
        return products.stream().map(p -> p.getProduct().getTitle()).collect(Collectors.toList());
    }

    static List<String> names(List<ProductFilterModel> filters) {
        return filters.stream().map(ProductFilterModel::getItemName).collect(Collectors.toList());
    }

    /** Runs the main looper for a while, for answers that change nothing on the screen. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        Ui.waitFor(() -> System.currentTimeMillis() > end);
    }
}
