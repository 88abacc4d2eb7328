package com.alvetor.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvetor.androidhome.utils.StoreFrontGraphClient;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.models.store.ProductDetailFragmentModel;
import com.alvetor.arsenal.models.store.ProductFilterItemType;
import com.alvetor.arsenal.models.store.ProductFilterModel;
import com.alvetor.arsenal.models.store.ProductFilterModelGroup;
import com.alvetor.arsenal.models.store.ProductModel;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.store.StoreFragmentModel;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.alvetor.versiontwo.models.ShopeCategoryImageModel;
import com.shopify.buy3.Storefront;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** Job 2: the store's catalogue, its filters, its CMS categories and the cart's totals. */
@RunWith(AppTestRunner.class)
public class CatalogueTest {

    private static ArrayList<ProductFilterModel> filters(ProductFilterModel... filters) {
        return new ArrayList<>(List.of(filters));
    }

    @Test
    public void loadsTheCollectionWithItsFiltersListsCmsCategoriesAndCartTotals() {
        MainActivity activity = StoreTesting.launch();
        StoreTesting.Loaded loaded = new StoreTesting.Loaded();
        AtomicReference<List<ShopeCategoryImageModel>> cms = new AtomicReference<>();
        StoreFragmentModel model = new StoreFragmentModel(activity, loaded, StoreFrontGraphClient.getGraphClient(activity), cms::set);

        // The CMS's published categories, in their order.
        model.getShopeCategoryFromCMS();
        Ui.waitFor(() -> cms.get() != null);
        assertEquals(List.of("Shirts", "Hoodies", "Accessories"),
                cms.get().stream().map(ShopeCategoryImageModel::getShopify_name).collect(Collectors.toList()));

        model.loadStoreProducts(Storefront.ProductCollectionSortKeys.CREATED, cms.get());
        ArrayList<ProductModel> all = loaded.list(1);
        assertEquals(List.of("Training Top", "Home Shirt 2020/21", "Away Shirt 2020/21", "Club Scarf", "Hooded Top", "Home Mug"),
                StoreTesting.titles(all));
        assertEquals(List.of("Training Top", "Hooded Top"), StoreTesting.titles(loaded.list(0)));
        assertEquals(List.of("Home Shirt 2020/21", "Away Shirt 2020/21", "Hooded Top"), StoreTesting.titles(loaded.list(3)));
        assertEquals(LoadingStates.DONE, model.state.get());

        // Only product types that hold a CMS name are categories, each with that category's image.
        ArrayList<ProductFilterModel> categories = loaded.list(2);
        assertEquals(List.of("Home Shirts", "Away Shirts", "Accessories", "Hoodies"), StoreTesting.names(categories));
        assertTrue(categories.get(0).getImageUrl().endsWith("/cms/images/category-shirts.png"));
        List<ProductFilterModelGroup> groups = model.getProductFilterModelGroups();
        assertEquals(List.of("Red", "Black", "White", "Red/White", "Grey"), StoreTesting.names(groups.get(1).getItems()));
        assertEquals(List.of("S", "M", "L", "XL"), StoreTesting.names(groups.get(2).getItems()));

        // Filters of one kind widen the choice, filters of different kinds narrow it.
        assertEquals(List.of("Training Top", "Away Shirt 2020/21", "Hooded Top", "Home Mug"), StoreTesting.titles(model.getFilteredData(all, filters(
                new ProductFilterModel(true, "Black", ProductFilterItemType.FILTER_COLOR),
                new ProductFilterModel(true, "White", ProductFilterItemType.FILTER_COLOR)))));
        assertEquals(List.of("Hooded Top"), StoreTesting.titles(model.getFilteredData(all, filters(
                new ProductFilterModel(true, "Black", ProductFilterItemType.FILTER_COLOR),
                new ProductFilterModel(true, "L", ProductFilterItemType.FILTER_SIZES)))));

        assertEquals(0, model.getCartTotalItemCount());
        ProductModel hoodie = StoreTesting.product(all, "Hooded Top");
        ProductDetailFragmentModel detail = new ProductDetailFragmentModel(activity, null);
        detail.addToCart(hoodie.getProductVariants().get(0), hoodie.getProduct());
        detail.addToCart(hoodie.getProductVariants().get(0), hoodie.getProduct());
        assertEquals(2, model.getCartTotalItemCount());
        assertEquals(90f, model.getCartValue(), 0.001f);
    }

    @Test
    public void aFilterThatMatchesNothingIsLeftOutAndNoFilterGivesNothing() {
        MainActivity activity = StoreTesting.launch();
        StoreTesting.Loaded loaded = new StoreTesting.Loaded();
        StoreFragmentModel model = new StoreFragmentModel(activity, loaded, StoreFrontGraphClient.getGraphClient(activity));
        model.loadStoreProducts(Storefront.ProductCollectionSortKeys.CREATED);
        ArrayList<ProductModel> all = loaded.list(1);

        // Without the CMS every product type is a category.
        assertEquals(List.of("Training Tops", "Home Shirts", "Away Shirts", "Accessories", "Hoodies"),
                StoreTesting.names(loaded.list(2)));
        // No product is purple, so the colour is left out and every accessory stays.
        assertEquals(List.of("Club Scarf", "Home Mug"), StoreTesting.titles(model.getFilteredData(all, filters(
                new ProductFilterModel(true, "Accessories", ProductFilterItemType.FILTER_CATEGORY),
                new ProductFilterModel(true, "Purple", ProductFilterItemType.FILTER_COLOR)))));
        assertTrue(model.getFilteredData(all, filters()).isEmpty());

        // Clearing the choice clears it in the groups too, which hold the same filters.
        model.getProductFilterModels().get(0).setSelected(true);
        model.getClearProductFilterModels();
        assertTrue(model.getProductFilterModelGroups().get(0).getItems().stream().noneMatch(ProductFilterModel::isSelected));
    }
}
