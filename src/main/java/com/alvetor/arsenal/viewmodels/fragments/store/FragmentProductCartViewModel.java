/*
 * Builds Shopify Storefront checkouts from the cart held by the ProductCartRepo singleton and
 * reports each outcome through FragmentProductCartViewModelCallBack. A checkout can be created
 * from line items alone, which hands back its ID and web URL, or from line items, email and
 * shipping address together. An existing checkout can also get the email first and the address
 * second, as two chained mutations. Both address paths then query the checkout's shipping rates
 * again every 500 ms until the store marks them ready, and offer the first rate as a label. Each
 * flow shows the progress dialog through the callback before its first request, and the
 * asynchronous GraphClient callbacks drive every later step.
 */
package com.alvetor.arsenal.viewmodels.fragments.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.databinding.ObservableInt;

import com.alvetor.arsenal.models.store.PayAddress;
import com.alvetor.arsenal.models.store.ProductCartModel;
import com.alvetor.arsenal.repository.ProductCartRepo;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;

import java.util.ArrayList;
import java.util.List;

public class FragmentProductCartViewModel extends BaseViewModel {


    /**
     * Public observable int that starts at LoadingStates.LOADING, so data binding can watch it.
     */
    public ObservableInt state = new ObservableInt(LoadingStates.LOADING);
    /**
     * Must not be null: each public checkout method calls it without a check before any request is
     * sent.
     */
    private FragmentProductCartViewModelCallBack fragmentProductCartViewModelCallBack;
    /**
     * Sends every mutation and query here; the results arrive later in the enqueued callbacks, not
     * as return values.
     */
    private GraphClient graphClient;

    public FragmentProductCartViewModel(Context context, GraphClient graphClient, FragmentProductCartViewModelCallBack
            fragmentProductCartViewModelCallBack) {
        super(context);
        this.graphClient = graphClient;
        this.fragmentProductCartViewModelCallBack = fragmentProductCartViewModelCallBack;
    }

    /**
     * Reads the list straight from the repository singleton; getCartValue guards against a null
     * result here.
     */
    public List<ProductCartModel> getAllCartProduct() {
        return ProductCartRepo.getInstance().getCartProducts();
    }

    /**
     * The count comes from the repository as is and is not worked out from the list above.
     */
    public int getTotalProductCount() {
        return ProductCartRepo.getInstance().getTotalProductCount();
    }


    /**
     * Sums quantity times unit price over every cart row, for example 2 × 9.5 plus 1 × 3.0 gives
     * 22.0; a null or empty cart gives 0.
     */
    public float getCartValue() {
        float value = 0f;
        List<ProductCartModel> allCartProduct = getAllCartProduct();
        if (allCartProduct != null) {
            for (ProductCartModel product : getAllCartProduct()) {
                float productValue = product.getProductQuantity() * product.getPrice();
                value += productValue;
            }
        }
        return value;
    }


    /**
     * Receives the checkout results: errors carry either the first user error or the GraphError
     * message, true or false shows or hides the dialog, and success passes the label of the first
     * shipping rate with the address and checkout ID.
     */
    public interface FragmentProductCartViewModelCallBack {
        void onCheckOutError(String error);

        void showStopProgressDialog(boolean isToShow);

        void onCartSuccess(String total, PayAddress payAddress, ID checkoutId);

        /**
         * Called once a checkout has the email or the address, before its shipping rates are
         * known.
         */
        void onCheckOutId(ID iD, String webUrl);

        /**
         * Called only by the address-less create, which stops after handing back the ID and web
         * URL.
         */
        void onCheckOutIdWithoutAddress(ID iD, String webUrl);
    }

    /**
     * Sets the email from payAddress on an existing checkout; on success it reports the ID and web
     * URL, then chains the shipping-address update with the same ID.
     */
    public void updateAddressToCheckOutId(ID checkoutId, PayAddress payAddress) {
        fragmentProductCartViewModelCallBack.showStopProgressDialog(true);
        Storefront.MutationQuery query = Storefront.mutation((mutationQuery) -> mutationQuery
                .checkoutEmailUpdate(checkoutId, payAddress.getEmailId(), (query1) -> query1.checkout((checkout) -> checkout.webUrl())
                        .userErrors((userError -> userError.field().message()))));

        graphClient.mutateGraph(query).enqueue(new GraphCall.Callback<Storefront.Mutation>() {

            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // Only the first user error's message reaches the callback. Any further errors in
                // the list are dropped. Without a payload, the dialog only closes.
                if (response.data().getCheckoutEmailUpdate() == null || !response.data().getCheckoutEmailUpdate().getUserErrors().isEmpty()) {
                    fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                    if (response.data().getCheckoutEmailUpdate() != null && response.data().getCheckoutEmailUpdate().getUserErrors().size() > 0) {
                        fragmentProductCartViewModelCallBack.onCheckOutError(response.data().getCheckoutEmailUpdate().getUserErrors().get(0).getMessage());
                    }
                } else {
                    // The ID goes to a string and back to a new ID for each later use, so the
                    // callback and the next step each get their own instance.
                    String chectOutId = response.data().getCheckoutEmailUpdate().getCheckout().getId().toString();
                    String webUrl = response.data().getCheckoutEmailUpdate().getCheckout().getWebUrl();
                    // The dialog closes here, before the address step, and upDateCheckOutAddress
                    // does not show it again while it runs and polls.
                    fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                    if (fragmentProductCartViewModelCallBack != null) {
                        fragmentProductCartViewModelCallBack.onCheckOutId(new ID(chectOutId), webUrl);
                    }
                    // Runs only on a clean email update, so the address is never sent to a
                    // checkout whose email was refused.
                    upDateCheckOutAddress(new ID(chectOutId), payAddress);
                }
            }

            @Override
            public void onFailure(GraphError error) {
                // Transport or GraphQL-level failures land here rather than in onResponse, so the
                // email step ends without an address update.
                fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                fragmentProductCartViewModelCallBack.onCheckOutError(error.getMessage());
            }
        });


    }

    /**
     * Sends the shipping address to the checkout, reports the ID and web URL, then polls the
     * checkout's shipping rates until they are ready and turns the first one into the success
     * label.
     */
    private void upDateCheckOutAddress(ID checkOutId, PayAddress payAddress) {

        // The address input is filled field by field from payAddress, the same mapping
        // initiateCartCheckOut uses.
        Storefront.MailingAddressInput input = new Storefront.MailingAddressInput().
                setAddress1(payAddress.getAddressLine1()).
                setAddress2(payAddress.getAddressLine2()).
                setCity(payAddress.getCityTown()).
                setCountry(payAddress.getCountry()).
                setFirstName(payAddress.getFirstName()).
                setLastName(payAddress.getLastName()).
                setPhone(payAddress.getPhone()).setZip(payAddress.getZipCode());

        Storefront.MutationQuery query = Storefront.mutation((mutationQuery) -> mutationQuery
                .checkoutShippingAddressUpdate(input, checkOutId, (query1) -> query1.checkout((checkout) ->
                        checkout.webUrl()).userErrors((userError -> userError.field().message()))));

        graphClient.mutateGraph(query).enqueue(new GraphCall.Callback<Storefront.Mutation>() {

            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // Any user error stops the flow here, and only the first message is passed on.
                if (!response.data().getCheckoutShippingAddressUpdate().getUserErrors().isEmpty()) {
                    // Handle errors
                    fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                    if (response.data().getCheckoutShippingAddressUpdate().getUserErrors().size() > 0) {
                        fragmentProductCartViewModelCallBack.onCheckOutError(response.data().getCheckoutShippingAddressUpdate().getUserErrors().get(0).getMessage());
                    }
                } else {
                    String chectOutId = response.data().getCheckoutShippingAddressUpdate().getCheckout().getId().toString();
                    String webUrl = response.data().getCheckoutShippingAddressUpdate().getCheckout().getWebUrl();
                    if (fragmentProductCartViewModelCallBack != null) {
                        fragmentProductCartViewModelCallBack.onCheckOutId(new ID(chectOutId), webUrl);
                    }
                    Log.v("CheckOut", "CheckOutId:- " + chectOutId);


                    // Fetches the checkout as a generic node by its ID, asking for the ready flag
                    // and each rate's handle, price and title.
                    Storefront.QueryRootQuery shippingQuery = Storefront.query(rootQuery -> rootQuery.node(new ID(chectOutId),
                            (node -> node.onCheckout(
                                    (checkout -> checkout.availableShippingRates(
                                            (availableShippingRat -> availableShippingRat.ready().shippingRates(
                                                    (shippingRate -> shippingRate
                                                            .handle()
                                                            .price()
                                                            .title()
                                            ))
                                    ))
                            ))
                    ))
                    );

                    graphClient.queryGraph(shippingQuery).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                        @Override
                        public void onResponse(final GraphResponse<Storefront.QueryRoot> responseData) {
                            // The node is cast to Checkout because the ID came from a checkout;
                            // any other node type would throw ClassCastException.
                            Storefront.Checkout checkout = (Storefront.Checkout) responseData.data().getNode();
                            // The store works the rates out after the address comes: until they
                            // are ready, they are asked for again half a second later.
                            if (!checkout.getAvailableShippingRates().getReady()) {
                                // The retry enqueues this same callback object, so each later
                                // response comes back through this method and polling goes on
                                // until ready is true or a failure ends it.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> graphClient.queryGraph(shippingQuery).enqueue(this), 500);
                                return;
                            }
                            List<Storefront.ShippingRate> responseList = checkout.getAvailableShippingRates().getShippingRates();
                            // Logs each rate's raw response data for debugging; nothing else reads
                            // it.
                            for (Storefront.ShippingRate shippingRate : responseList) {
                                Log.v("CheckOut", "ShippingRates:- " + shippingRate.responseData.toString());
                            }
                            fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                            // With no rates the dialog closes but onCartSuccess never fires, so
                            // the caller gets neither success nor error.
                            if (responseList.size() > 0) {
                                // Only the first rate is used: a title of Standard and a price of
                                // 4.99 give "Standard - £4.99"; toPlainString keeps the price out
                                // of exponent form.
                                String totalCheckOutLabel = responseList.get(0).getTitle() + " - £" + responseList.get(0).getPrice().toPlainString();
                                fragmentProductCartViewModelCallBack.onCartSuccess(totalCheckOutLabel, payAddress, new ID(chectOutId));
                            }

                        }

                        @Override
                        public void onFailure(final GraphError error) {
                            // A failed rate query ends the flow with its message and schedules no
                            // further retries.
                            fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                            fragmentProductCartViewModelCallBack.onCheckOutError(error.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onFailure(GraphError error) {
                fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                fragmentProductCartViewModelCallBack.onCheckOutError(error.getMessage());
            }
        });
    }

    /**
     * Creates a checkout with line items only, no email or address, and hands its ID and web URL
     * back without fetching shipping rates.
     */
    public void initiateCartCheckOutWithoutAddressAndEmail(List<ProductCartModel> productCartModels) {

        ArrayList<Storefront.CheckoutLineItemInput> lineItems = new ArrayList<>();
        for (ProductCartModel productCartModel : productCartModels) {
            // Each cart row becomes one line item of its quantity and an ID built from
            // getProductId; rows are not merged, so duplicates stay separate lines.
            Storefront.CheckoutLineItemInput item = new Storefront.CheckoutLineItemInput(productCartModel.getProductQuantity(), new ID(productCartModel.getProductId()));
            lineItems.add(item);
        }

        // The dialog is shown only after the line items are built, just before the request goes
        // out.
        fragmentProductCartViewModelCallBack.showStopProgressDialog(true);
        Storefront.CheckoutCreateInput input = new Storefront.CheckoutCreateInput().setLineItemsInput(Input.value(lineItems));
        Storefront.MutationQuery query = Storefront.mutation((mutationQuery) -> mutationQuery
                .checkoutCreate(input, (query1) -> query1.checkout((checkout) -> checkout.webUrl())
                        .userErrors((userError -> userError.field().message()))));

        graphClient.mutateGraph(query).enqueue(new GraphCall.Callback<Storefront.Mutation>() {

            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // On user errors only the first message reaches the callback and no checkout ID is
                // reported.
                if (!response.data().getCheckoutCreate().getUserErrors().isEmpty()) {
                    // Handle errors
                    fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                    if (response.data().getCheckoutCreate().getUserErrors().size() > 0) {
                        fragmentProductCartViewModelCallBack.onCheckOutError(response.data().getCheckoutCreate().getUserErrors().get(0).getMessage());
                    }
                } else {
                    String chectOutId = response.data().getCheckoutCreate().getCheckout().getId().toString();
                    String webUrl = response.data().getCheckoutCreate().getCheckout().getWebUrl();
                    // The dialog closes before the ID is handed back, since this flow has no later
                    // step.
                    fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                    if (fragmentProductCartViewModelCallBack != null) {
                        fragmentProductCartViewModelCallBack.onCheckOutIdWithoutAddress(new ID(chectOutId), webUrl);
                    }
                    Log.v("CheckOut", "CheckOutId:- " + chectOutId);
                }
            }

            @Override
            public void onFailure(GraphError error) {
                // Logs the localized message, while the callback gets the plain message.
                Log.v("CheckOut", "CheckOut onFailure:- " + error.getLocalizedMessage());
                fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                fragmentProductCartViewModelCallBack.onCheckOutError(error.getMessage());
            }
        });
    }


    /**
     * Creates the checkout with line items, email and shipping address in one mutation, so unlike
     * updateAddressToCheckOutId no separate email or address update is needed, then polls for
     * shipping rates.
     */
    public void initiateCartCheckOut(List<ProductCartModel> productCartModels, PayAddress payAddress) {

        ArrayList<Storefront.CheckoutLineItemInput> lineItems = new ArrayList<>();
        for (ProductCartModel productCartModel : productCartModels) {
            Storefront.CheckoutLineItemInput item = new Storefront.CheckoutLineItemInput(productCartModel.getProductQuantity(), new ID(productCartModel.getProductId()));
            lineItems.add(item);
        }


        // The dialog stays open from here through the rate polling and closes at the first ready
        // response or at an error.
        fragmentProductCartViewModelCallBack.showStopProgressDialog(true);

        // Built from payAddress with the same field mapping as upDateCheckOutAddress; keep the two
        // in step when fields change.
        Storefront.MailingAddressInput shippingAddressInput = new Storefront.MailingAddressInput().
                setAddress1(payAddress.getAddressLine1()).setAddress2(payAddress.getAddressLine2())
                .setCity(payAddress.getCityTown()).setCountry(payAddress.getCountry())
                .setFirstName(payAddress.getFirstName()).setLastName(payAddress.getLastName())
                .setPhone(payAddress.getPhone()).setZip(payAddress.getZipCode());

        Storefront.CheckoutCreateInput input = new Storefront.CheckoutCreateInput()
                .setLineItemsInput(Input.value(lineItems))
                .setEmailInput(Input.value(payAddress.getEmailId()))
                .setShippingAddress(shippingAddressInput);

        Storefront.MutationQuery query = Storefront.mutation((mutationQuery) -> mutationQuery
                .checkoutCreate(input, (query1) -> query1.checkout((checkout) -> checkout.webUrl())
                        .userErrors((userError -> userError.field().message()))));

        graphClient.mutateGraph(query).enqueue(new GraphCall.Callback<Storefront.Mutation>() {

            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // A refused create ends the flow here, and no rate query is sent for it.
                if (!response.data().getCheckoutCreate().getUserErrors().isEmpty()) {
                    // Handle errors
                    fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                    if (response.data().getCheckoutCreate().getUserErrors().size() > 0) {
                        fragmentProductCartViewModelCallBack.onCheckOutError(response.data().getCheckoutCreate().getUserErrors().get(0).getMessage());
                    }
                } else {
                    String chectOutId = response.data().getCheckoutCreate().getCheckout().getId().toString();
                    String webUrl = response.data().getCheckoutCreate().getCheckout().getWebUrl();
                    // The ID and web URL reach the caller before the rates are known;
                    // onCartSuccess follows later with the same ID.
                    if (fragmentProductCartViewModelCallBack != null) {
                        fragmentProductCartViewModelCallBack.onCheckOutId(new ID(chectOutId), webUrl);
                    }
                    Log.v("CheckOut", "CheckOutId:- " + chectOutId);
                    // Same node query as in upDateCheckOutAddress: the ready flag plus the handle,
                    // price and title of each rate.
                    Storefront.QueryRootQuery checkoutQuery = Storefront.query(rootQuery -> rootQuery.node(new ID(chectOutId),
                            (node -> node.onCheckout(
                                    (checkout -> checkout.availableShippingRates(
                                            (availableShippingRat -> availableShippingRat.ready().shippingRates(
                                                    (shippingRate -> shippingRate
                                                            .handle()
                                                            .price()
                                                            .title()
                                            ))
                                    ))
                            ))
                    ))
                    );

                    graphClient.queryGraph(checkoutQuery).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                        @Override
                        public void onResponse(final GraphResponse<Storefront.QueryRoot> responseData) {
                            Storefront.Checkout checkout = (Storefront.Checkout) responseData.data().getNode();
                            // The store works the rates out after the address comes: until they
                            // are ready, they are asked for again half a second later.
                            if (!checkout.getAvailableShippingRates().getReady()) {
                                // Re-enqueues this callback on the main looper after 500 ms, so
                                // polling repeats until the rates are ready or a failure stops it.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> graphClient.queryGraph(checkoutQuery).enqueue(this), 500);
                                return;
                            }
                            List<Storefront.ShippingRate> responseList = checkout.getAvailableShippingRates().getShippingRates();
                            for (Storefront.ShippingRate shippingRate : responseList) {
                                Log.v("CheckOut", "ShippingRates:- " + shippingRate.responseData.toString());
                            }
                            // The dialog closes only once the rates are ready, whether or not any
                            // rate came back.
                            fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                            if (responseList.size() > 0) {
                                // The label comes from the first rate only, for example "Express -
                                // £7.50" for title Express and price 7.50.
                                String totalCheckOutLabel = responseList.get(0).getTitle() + " - £" + responseList.get(0).getPrice().toPlainString();
                                fragmentProductCartViewModelCallBack.onCartSuccess(totalCheckOutLabel, payAddress, new ID(chectOutId));
                            }
                        }

                        @Override
                        public void onFailure(final GraphError error) {
                            // A failed rate query ends the flow with its message and stops further
                            // polling.
                            fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                            fragmentProductCartViewModelCallBack.onCheckOutError(error.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onFailure(GraphError error) {
                // Logs the localized message, while the callback gets the plain message, and the
                // dialog opened at the start is closed.
                Log.v("CheckOut", "CheckOut onFailure:- " + error.getLocalizedMessage());
                fragmentProductCartViewModelCallBack.showStopProgressDialog(false);
                fragmentProductCartViewModelCallBack.onCheckOutError(error.getMessage());
            }
        });
    }
}
