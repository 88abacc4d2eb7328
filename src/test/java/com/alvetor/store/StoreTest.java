/*
 * Drives the store opened from MainActivity: the catalogue's lists and filters, a product's
 * screen, the cart and its checkout. StoreTesting.openStore returns the store's root view and
 * screen returns the current screen; tap, text and titles act on and read views by their text.
 * Some tests change Backend.start().data() before launch to reach other branches, and the checkout
 * test reads the stored checkout back from the same data.
 */
package com.alvetor.store;

import static com.alvetor.store.StoreTesting.screen;
import static com.alvetor.store.StoreTesting.tap;
import static com.alvetor.store.StoreTesting.text;
import static com.alvetor.store.StoreTesting.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.alvetor.versiontwo.activity.MainActivityV2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The store from the drawer's Store entry: the catalogue, a product, the cart's checkout, the colours. */
@RunWith(AppTestRunner.class)
public class StoreTest {

    @Test
    public void theCatalogueShowsTheCollectionAndItsFiltersNarrowIt() {
        // Special offers show first; the categories arrive later, so they are waited for.
        View store = StoreTesting.openStore(Ui.launch());
        assertEquals(List.of("Training Top", "Hooded Top"), titles(store.findViewById(R.id.storeSpecialOffers)));
        // The categories are the product types that the CMS's categories name, once they have come.
        Ui.waitFor(() -> Ui.texts(store.findViewById(R.id.storeCategories)).equals(List.of("Home Shirts", "Away Shirts", "Accessories", "Hoodies")));
        assertEquals("Cart (0)", text(store, R.id.storeCart));

        // Colours widen the choice, a size narrows it.
        tap(store, "Black");
        // Selected colours combine: Black plus White gives four products.
        tap(store, "White");
        assertEquals(List.of("Training Top", "Away Shirt 2020/21", "Hooded Top", "Home Mug"), titles(store.findViewById(R.id.storeProducts)));
        // The training top, red and black, shows once.
        tap(store, "Red");
        // Red widens the choice to five products.
        assertEquals(List.of("Training Top", "Home Shirt 2020/21", "Away Shirt 2020/21", "Hooded Top", "Home Mug"), titles(store.findViewById(R.id.storeProducts)));
        // A second tap on Red deselects it; L then keeps only the black or white products offered
        // in L.
        tap(store, "Red");
        tap(store, "L");
        assertEquals(List.of("Away Shirt 2020/21", "Hooded Top"), titles(store.findViewById(R.id.storeProducts)));
        // No accessory comes in a size, and the screen says so.
        tap(store, "Accessories");
        // An empty result shows the no-match message.
        assertTrue(titles(store.findViewById(R.id.storeProducts)).isEmpty());
        assertNotNull(Ui.find(store, "No product matches these filters."));
    }

    @Test
    public void withoutTheCmsCategoriesTheCatalogueShowsWithEveryProductType() {
        // Unpublishing every CMS category before launch makes the categories fall back to every
        // product type, "Training Tops" included.
        for (JsonElement category : Backend.start().data().array("cms_shop_categories")) {
            category.getAsJsonObject().addProperty("published", false);
        }
        View store = StoreTesting.openStore(Ui.launch());
        assertEquals(List.of("Training Top", "Hooded Top"), titles(store.findViewById(R.id.storeSpecialOffers)));
        assertEquals(List.of("Training Tops", "Home Shirts", "Away Shirts", "Accessories", "Hoodies"), Ui.texts(store.findViewById(R.id.storeCategories)));
        tap(store, "Hoodies");
        assertEquals(List.of("Hooded Top"), titles(store.findViewById(R.id.storeProducts)));
    }

    @Test
    public void theColourFilterShowsTheShopsColoursFromTheStart() {
        // The static list is emptied first, so the wait can only pass once the launch has filled
        // it again.
        MainActivityV2.shopColorCodes = new ArrayList<>();
        MainActivity activity = Ui.launch();
        Ui.waitFor(() -> !MainActivityV2.shopColorCodes.isEmpty());
        View colours = StoreTesting.openStore(activity).findViewById(R.id.storeColours);

        View redWhite = (View) Ui.find(colours, "Red/White").getParent();
        GradientDrawable swatch = (GradientDrawable) ((ImageView) redWhite.findViewById(R.id.filterImage)).getDrawable();
        // A two-colour filter's swatch is a GradientDrawable holding both colours in order.
        assertArrayEquals(new int[]{Color.parseColor("#C8102E"), Color.parseColor("#FFFFFF")}, swatch.getColors());
    }

    @Test
    public void aProductFromTheFeaturedOrTheListGoesIntoTheCartWithItsSizeGuide() {
        MainActivity activity = Ui.launch();
        View store = StoreTesting.openStore(activity);
        ViewPager featured = store.findViewById(R.id.viewpager);
        Ui.waitFor(() -> featured.getAdapter() != null);
        // smoothScroll false moves to page 2 at once, without an animation.
        featured.setCurrentItem(2, false);
        tap(featured, "Hooded Top");
        assertEquals(List.of("Cart (0)", "Hooded Top", "£45.00", "Color", "Black", "Grey", "Size", "M", "L", "Add to cart", "Size guide"),
                Ui.texts(screen(activity)));
        tap(screen(activity), "Size guide");
        Ui.waitFor(() -> Ui.alertMessage() != null);
        // The size guide alert lists one tab-separated row per size, under a header row.
        assertEquals("Size\tChest\tLength\tSleeve\nM\t104\t70\t62\nL\t112\t72\t64", Ui.alertMessage());

        activity.onBackPressed();
        // The store is opened again after back before the next product is tapped.
        tap(StoreTesting.openStore(activity).findViewById(R.id.storeProducts), "Home Shirt 2020/21");
        View product = screen(activity);
        tap(product, "M");
        tap(product, "Add to cart");
        // The same variant again raises its quantity.
        tap(product, "Add to cart");
        // The two adds of the same variant give a quantity of 2.
        assertEquals("Cart (2)", text(product, R.id.productCart));
        activity.onBackPressed();
        // Idling the main looper lets the store come back before its cart label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cart (2)", text(screen(activity), R.id.storeCart));

        // A scarf has no size guide. The store loads its products again as it comes back.
        Ui.waitFor(() -> Ui.find(screen(activity).findViewById(R.id.storeProducts), "Club Scarf") != null);
        tap(screen(activity).findViewById(R.id.storeProducts), "Club Scarf");
        tap(screen(activity), "Size guide");
        // A scarf's size guide shows the no-guide message.
        Ui.waitFor(() -> "This product has no size guide.".equals(Ui.alertMessage()));
    }

    @Test
    public void theCartsCheckoutGetsTheAddressShowsTheShippingAndOpensInTheBrowser() {
        MainActivity activity = Ui.launch();
        tap(StoreTesting.openStore(activity).findViewById(R.id.storeProducts), "Home Shirt 2020/21");
        // Added without choosing a size; the cart line shows Red, S.
        tap(screen(activity), "Add to cart");
        tap(screen(activity), "Cart (1)");
        View cart = screen(activity);
        assertEquals(List.of("Home Shirt 2020/21 (Red, S) 1 × £55.00", "Total £55.00"), Ui.texts(cart).subList(0, 2));
        Ui.waitFor(() -> cart.findViewById(R.id.cartPay).isShown());

        // The email lacks "@" and the city is empty; each Checkout tap reports one error, and a
        // fixed field reveals the next.
        fill(cart, "sam.fans.example", "Sam", "Fan", "1 Stand Road", "", "", "M16 0RA", "United Kingdom", "0161 000 0000");
        tap(cart, "Checkout");
        Ui.waitFor(() -> "Email is invalid".equals(text(cart, R.id.cartError)));
        fill(cart, "sam@fans.example");
        tap(cart, "Checkout");
        Ui.waitFor(() -> "City can't be blank".equals(text(cart, R.id.cartError)));
        ((TextView) cart.findViewById(R.id.cartCity)).setText("Manchester");
        tap(cart, "Checkout");
        // Once the address is valid, the shipping line shows and the error text is cleared.
        Ui.waitFor(() -> "Standard - £4.50".equals(text(cart, R.id.cartShipping)));
        assertEquals("", text(cart, R.id.cartError));

        // The one checkout, made when the cart opened, has the address; it is paid on the web.
        JsonArray checkouts = Backend.start().data().array("shopify_checkouts");
        assertEquals(1, checkouts.size());
        JsonObject checkout = checkouts.get(0).getAsJsonObject();
        assertEquals("Manchester", checkout.getAsJsonObject("shippingAddress").get("city").getAsString());
        tap(cart, "Pay on the store's website");
        // Pay opens an ACTION_VIEW intent on the checkout's webUrl.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(checkout.get("webUrl").getAsString(), browser.getDataString());
    }

    /** Types the e-mail and the address fields, in the screen's order. */
    private static void fill(View cart, String... values) {
        int[] fields = {R.id.cartEmail, R.id.cartFirstName, R.id.cartLastName, R.id.cartAddress1, R.id.cartAddress2,
                R.id.cartCity, R.id.cartZip, R.id.cartCountry, R.id.cartPhone};
        for (int i = 0; i < values.length; i++) {
            ((TextView) cart.findViewById(fields[i])).setText(values[i]);
        }
    }
}
