package com.alvetor.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvetor.androidhome.utils.StoreFrontGraphClient;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.models.store.PayAddress;
import com.alvetor.arsenal.models.store.ProductDetailFragmentModel;
import com.alvetor.arsenal.models.store.ProductModel;
import com.alvetor.arsenal.viewmodels.fragments.store.FragmentProductCartViewModel;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.ID;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Job 4: the checkout of the cart, with the buyer's e-mail, address and shipping rate. */
@RunWith(AppTestRunner.class)
public class CheckoutTest {

    private static final class Results implements FragmentProductCartViewModel.FragmentProductCartViewModelCallBack {
        final AtomicReference<String> error = new AtomicReference<>();
        final AtomicReference<String> total = new AtomicReference<>();
        final AtomicReference<ID> checkoutId = new AtomicReference<>();
        final AtomicReference<ID> bareCheckoutId = new AtomicReference<>();
        final AtomicBoolean progress = new AtomicBoolean();

        @Override
        public void onCheckOutError(String error) {
            this.error.set(error);
        }

        @Override
        public void showStopProgressDialog(boolean isToShow) {
            progress.set(isToShow);
        }

        @Override
        public void onCartSuccess(String total, PayAddress payAddress, ID checkoutId) {
            this.total.set(total);
        }

        @Override
        public void onCheckOutId(ID iD, String webUrl) {
            checkoutId.set(iD);
        }

        @Override
        public void onCheckOutIdWithoutAddress(ID iD, String webUrl) {
            bareCheckoutId.set(iD);
        }
    }

    private static FragmentProductCartViewModel cartWithOneShirt(MainActivity activity, Results results) {
        ProductModel shirt = StoreTesting.product(StoreTesting.catalogue(activity), "Home Shirt 2020/21");
        new ProductDetailFragmentModel(activity, null).addToCart(shirt.getProductVariants().get(0), shirt.getProduct());
        return new FragmentProductCartViewModel(activity, StoreFrontGraphClient.getGraphClient(activity), results);
    }

    private static PayAddress address(String email, String country) {
        return new PayAddress(email, "Sam", "Fan", "1 Stand Road", "", "Manchester", "M16 0RA", country, "0161 000 0000");
    }

    private static JsonObject checkout() {
        JsonArray checkouts = Backend.start().data().array("shopify_checkouts");
        assertEquals(1, checkouts.size());
        return checkouts.get(0).getAsJsonObject();
    }

    @Test
    public void createsTheCheckoutThenSetsEmailAndAddressAndGetsTheShippingRate() {
        MainActivity activity = StoreTesting.launch();
        Results results = new Results();
        FragmentProductCartViewModel cart = cartWithOneShirt(activity, results);
        assertEquals(55f, cart.getCartValue(), 0.001f);

        cart.initiateCartCheckOutWithoutAddressAndEmail(cart.getAllCartProduct());
        Ui.waitFor(() -> results.bareCheckoutId.get() != null);
        cart.updateAddressToCheckOutId(results.bareCheckoutId.get(), address("sam@fans.example", "United Kingdom"));
        Ui.waitFor(() -> results.total.get() != null);

        assertEquals("Standard - £4.50", results.total.get());
        assertEquals(results.bareCheckoutId.get(), results.checkoutId.get());
        assertNull(results.error.get());
        assertTrue(!results.progress.get());
        JsonObject checkout = checkout();
        assertEquals("sam@fans.example", checkout.get("email").getAsString());
        assertEquals("Manchester", checkout.getAsJsonObject("shippingAddress").get("city").getAsString());
        assertEquals(1, checkout.getAsJsonArray("lineItems").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void aWrongEmailIsReportedAndTheCorrectedOneGoesThrough() {
        MainActivity activity = StoreTesting.launch();
        Results results = new Results();
        FragmentProductCartViewModel cart = cartWithOneShirt(activity, results);

        cart.initiateCartCheckOut(cart.getAllCartProduct(), address("sam.fans.example", "France"));
        Ui.waitFor(() -> results.error.get() != null);
        assertEquals("Email is invalid", results.error.get());
        assertTrue(!results.progress.get());
        assertEquals(0, Backend.start().data().array("shopify_checkouts").size());

        cart.initiateCartCheckOut(cart.getAllCartProduct(), address("sam@fans.example", "France"));
        Ui.waitFor(() -> results.total.get() != null);
        assertEquals("International - £14.95", results.total.get());
        assertEquals("France", checkout().getAsJsonObject("shippingAddress").get("country").getAsString());
    }
}
