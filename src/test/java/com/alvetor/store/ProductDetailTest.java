package com.alvetor.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.models.store.ProductCartModel;
import com.alvetor.arsenal.models.store.ProductDetailFragmentModel;
import com.alvetor.arsenal.models.store.ProductModel;
import com.alvetor.arsenal.models.store.SoreSizeGuideModel;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.shopify.buy3.Storefront;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Job 3: a product's variants into the cart, and its size guide. */
@RunWith(AppTestRunner.class)
public class ProductDetailTest {

    private static final class Guide implements ProductDetailFragmentModel.SizeGuideListener {
        final AtomicReference<SoreSizeGuideModel> guide = new AtomicReference<>();
        final AtomicBoolean failed = new AtomicBoolean();

        @Override
        public void onLoadSuccessfully(SoreSizeGuideModel response) {
            guide.set(response);
        }

        @Override
        public void onLoadError() {
            failed.set(true);
        }
    }

    @Test
    public void addsVariantsToTheCartAndShowsTheSizeGuide() {
        MainActivity activity = StoreTesting.launch();
        ProductModel shirt = StoreTesting.product(StoreTesting.catalogue(activity), "Home Shirt 2020/21");
        Storefront.ProductVariant medium = shirt.getProductVariants().get(1);
        Guide listener = new Guide();
        ProductDetailFragmentModel detail = new ProductDetailFragmentModel(activity, listener);

        assertEquals(1, detail.addToCart(medium, shirt.getProduct()));
        // The same variant again raises its line's quantity.
        assertEquals(2, detail.addToCart(medium, shirt.getProduct()));
        assertEquals(3, detail.addToCart(shirt.getProductVariants().get(2), shirt.getProduct()));
        List<ProductCartModel> cart = detail.getAllCartProduct();
        assertEquals(2, cart.size());
        ProductCartModel line = cart.stream().filter(l -> l.getProductId().equals(medium.getId().toString())).findFirst().get();
        assertEquals(2, line.getProductQuantity());
        assertEquals("Red", line.getProductColor());
        assertEquals("M", line.getProductSize());
        assertEquals(165f, detail.getCartValue(), 0.001f);
        assertEquals(3, detail.getCartTotalItemCount());

        detail.loadSizeGuide(shirt.getProduct().getProductType());
        Ui.waitFor(() -> listener.guide.get() != null);
        assertEquals(List.of("Size", "Chest", "Length"), listener.guide.get().getColumns());
        assertEquals(List.of("M", "99", "73"), listener.guide.get().getRows().get(1));
    }

    @Test
    public void aProductTypeWithoutSizeGuideReportsAnError() {
        MainActivity activity = StoreTesting.launch();
        Guide listener = new Guide();
        new ProductDetailFragmentModel(activity, listener).loadSizeGuide("Accessories");
        Ui.waitFor(listener.failed::get);
        assertTrue(listener.guide.get() == null);
    }
}
