/*
 * Shows the cart's lines and total, then collects the buyer's e-mail and address and hands them to
 * a store checkout through FragmentProductCartViewModel. When the cart has lines, a checkout
 * without an address is started as soon as the view is built. The view model answers through the
 * callback methods, which post to the main thread; they store the checkout's id and web URL and
 * show the pay button, the shipping total or the error. The Checkout button then either starts a
 * checkout with the address or updates the stored one. Pay opens the stored URL in a browser.
 */
package com.alvetor.arsenal.fragments.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvetor.androidhome.utils.StoreFrontGraphClient;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.store.PayAddress;
import com.alvetor.arsenal.models.store.ProductCartModel;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.viewmodels.fragments.store.FragmentProductCartViewModel;
import com.shopify.graphql.support.ID;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The cart: its lines and value, then the buyer's e-mail and shipping address. The checkout is
 * made when the cart opens and given the address on Checkout, which shows the shipping rate or the
 * store's error; the payment is the store's web checkout, opened in the browser.
 */
public class ProductCartFragment extends Fragment implements FragmentProductCartViewModel.FragmentProductCartViewModelCallBack {

    /**
     * The order matters: checkout reads each field at the same index and passes them to PayAddress
     * in this order, so moving an id here moves its text to another constructor argument.
     */
    private static final int[] ADDRESS = {R.id.cartEmail, R.id.cartFirstName, R.id.cartLastName, R.id.cartAddress1,
            R.id.cartAddress2, R.id.cartCity, R.id.cartZip, R.id.cartCountry, R.id.cartPhone};

    /**
     * Posts the view model's callbacks to the main thread, because they may touch views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private FragmentProductCartViewModel model;
    /**
     * Null until the view model reports a checkout; after that, Checkout updates this checkout
     * instead of starting a new one.
     */
    private ID checkoutId;
    /**
     * Set in the same posted step that shows the pay button, so Pay is normally tapped only after
     * a URL is stored.
     */
    private String webUrl;
    private View root;

    public static void open(FragmentActivity activity) {
        FragmentUtils.changeFragment(activity, R.id.content_frame, new ProductCartFragment(), true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_product_cart, container, false);
        // A new view model for each view, built with the store's graph client and this fragment as
        // its callback.
        model = new FragmentProductCartViewModel(requireContext(), StoreFrontGraphClient.getGraphClient(requireContext()), this);
        List<ProductCartModel> lines = model.getAllCartProduct();
        LinearLayout list = root.findViewById(R.id.cartLines);
        for (ProductCartModel line : lines) {
            TextView row = (TextView) inflater.inflate(R.layout.product_cart_item, list, false);
            // Joins whichever of colour and size are present: "Red, M", just "M", or an empty
            // string when both are null.
            String options = Stream.of(line.getProductColor(), line.getProductSize()).filter(Objects::nonNull).collect(Collectors.joining(", "));
            row.setText(getString(R.string.cart_line, line.getProductTitle(), options, line.getProductQuantity(), price(line.getPrice())));
            list.addView(row);
        }
        ((TextView) root.findViewById(R.id.cartValue)).setText(getString(R.string.cart_value, price(model.getCartValue())));
        // An empty cart cannot check out, and no checkout is started for it below.
        root.findViewById(R.id.cartCheckout).setEnabled(!lines.isEmpty());
        root.findViewById(R.id.cartCheckout).setOnClickListener(v -> checkout(lines));
        root.findViewById(R.id.cartPay).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))));
        if (!lines.isEmpty()) {
            // Starting the checkout early gives it an id and web URL before any address is typed.
            model.initiateCartCheckOutWithoutAddressAndEmail(lines);
        }
        return root;
    }

    private static String price(float value) {
        // Two decimals with the pound sign, for example 12.5f gives "£12.50"; Locale.UK keeps a
        // dot as the decimal separator.
        return String.format(Locale.UK, "£%.2f", value);
    }

    /** The address goes to the checkout made at the start, or with a new one if there is none. */
    private void checkout(List<ProductCartModel> lines) {
        String[] fields = new String[ADDRESS.length];
        for (int i = 0; i < ADDRESS.length; i++) {
            fields[i] = ((TextView) root.findViewById(ADDRESS[i])).getText().toString().trim();
        }
        PayAddress address = new PayAddress(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8]);
        ((TextView) root.findViewById(R.id.cartError)).setText(null);
        // If no checkout id has come back yet, a fresh checkout is made with the lines and
        // address; otherwise only the address is sent.
        if (checkoutId == null) {
            model.initiateCartCheckOut(lines, address);
        } else {
            model.updateAddressToCheckOutId(checkoutId, address);
        }
    }

    // The view model calls back from the client's thread.

    @Override
    public void onCheckOutError(String error) {
        main.post(() -> ((TextView) root.findViewById(R.id.cartError)).setText(error));
    }

    @Override
    public void showStopProgressDialog(boolean isToShow) {
        // While the progress shows, Checkout is disabled, so a second tap cannot start another
        // request.
        main.post(() -> {
            root.findViewById(R.id.cartProgress).setVisibility(isToShow ? View.VISIBLE : View.GONE);
            root.findViewById(R.id.cartCheckout).setEnabled(!isToShow);
        });
    }

    @Override
    public void onCartSuccess(String total, PayAddress payAddress, ID checkoutId) {
        // Only the total string is shown; the address and id passed here are not stored.
        main.post(() -> ((TextView) root.findViewById(R.id.cartShipping)).setText(total));
    }

    @Override
    public void onCheckOutId(ID iD, String webUrl) {
        // A checkout made with an address is handled the same way as one made without.
        onCheckOutIdWithoutAddress(iD, webUrl);
    }

    @Override
    public void onCheckOutIdWithoutAddress(ID iD, String webUrl) {
        main.post(() -> {
            // Written on the main thread, where the Checkout and Pay clicks also run, so they see
            // these values together.
            checkoutId = iD;
            this.webUrl = webUrl;
            root.findViewById(R.id.cartPay).setVisibility(View.VISIBLE);
        });
    }
}
