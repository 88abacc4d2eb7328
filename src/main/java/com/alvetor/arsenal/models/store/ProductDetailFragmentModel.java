/*
 * Connects a product detail screen to the local cart and to a remote size guide. A purchase is
 * turned into a cart entry from the chosen variant. That entry is merged by variant id into the
 * ProductCartRepo singleton, and the new total item count is returned. Size guides are fetched
 * only when a network is available, and the result goes to a listener held weakly, so callbacks
 * are silently dropped once that listener has been collected. The cart value is summed from the
 * entries the repo stores.
 */
package com.alvetor.arsenal.models.store;

import android.content.Context;

import com.alvetor.arsenal.api.ApiRequestSizeGuide;
import com.alvetor.arsenal.repository.ProductCartRepo;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.shopify.buy3.Storefront;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductDetailFragmentModel extends BaseViewModel {
    /**
     * Held weakly so this model does not keep the listener alive; it stays null when the
     * constructor received no listener, and both callbacks then do nothing.
     */
    private WeakReference<SizeGuideListener> listener;

    public ProductDetailFragmentModel(Context context, SizeGuideListener listener) {
        super(context);

        if (listener != null) {
            this.listener = new WeakReference<>(listener);
        }
    }

    /**
     * Copies only the six option names it recognises (Color, Size, Finish, Style, Model, Material)
     * onto the entry; other names are ignored, and a repeated name keeps its last value. The
     * variant id becomes the product id, which addToCart uses as the merge key, and the quantity
     * is left for addToCart to set.
     */
    private ProductCartModel mapToProductCart(Storefront.ProductVariant variant, Storefront.Product product) {
        ProductCartModel cartModel = new ProductCartModel();

        for (Storefront.SelectedOption option : variant.getSelectedOptions()) {
            if (option.getName().equals("Color")) {
                cartModel.setProductColor(option.getValue());
            } else if (option.getName().equals("Size")) {
                cartModel.setProductSize(option.getValue());
            } else if (option.getName().equals("Finish")) {
                cartModel.setProductFinish(option.getValue());
            } else if (option.getName().equals("Style")) {
                cartModel.setProductStyle(option.getValue());
            } else if (option.getName().equals("Model")) {
                cartModel.setProductModelName(option.getValue());
            } else if (option.getName().equals("Material")) {
                cartModel.setProductMaterial(option.getValue());
            }
        }

        cartModel.setProductTitle(product.getTitle());
        cartModel.setProductId(variant.getId().toString());
        cartModel.setAvailableForSale(variant.getAvailableForSale());
        cartModel.setProductImageUrl(variant.getImage().getOriginalSrc());
        cartModel.setPrice(variant.getPrice().floatValue());

        return cartModel;
    }

    /**
     * A variant already in the cart, matched by id, gets its first matching entry's quantity
     * raised by one (for example 2 becomes 3); otherwise the new entry is stored with quantity 1.
     * Returns the repo's total count after the change.
     */
    public int addToCart(Storefront.ProductVariant variant, Storefront.Product product) {
        ProductCartModel cartModel = mapToProductCart(variant, product);
        List<ProductCartModel> models = ProductCartRepo.getInstance()
                .getProductModelById(cartModel.getProductId());

        if (models.size() > 0) {
            models.get(0).setProductQuantity(models.get(0).getProductQuantity() + 1);
            ProductCartRepo.getInstance().updateProductInCart(models.get(0));
        } else {
            cartModel.setProductQuantity(1);
            ProductCartRepo.getInstance().addToCart(cartModel);
        }

        return ProductCartRepo.getInstance().getTotalProductCount();
    }

    public int getCartTotalItemCount() {
        return ProductCartRepo.getInstance().getTotalProductCount();
    }

    public void loadSizeGuide(String id) {
        // With no network nothing is requested and neither listener callback is ever called.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Subscriber<SoreSizeGuideModel> subscriber = new Subscriber<SoreSizeGuideModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    SizeGuideListener target = listener != null ? listener.get() : null;
                    if (target != null) {
                        target.onLoadError();
                    }
                }

                @Override
                public void onNext(SoreSizeGuideModel soreSizeGuideModel) {
                    SizeGuideListener target = listener != null ? listener.get() : null;
                    if (target != null) {
                        target.onLoadSuccessfully(soreSizeGuideModel);
                    }
                }
            };

            // Added to the inherited subscription holder so the request is tracked alongside this
            // model's other work.
            subscription.add(subscriber);
            // The request runs on a new thread and its results are delivered on the Android main
            // thread, so listener callbacks run there.
            ApiRequestSizeGuide.getInstance().getApi().getSizeGuide(id)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public List<ProductCartModel> getAllCartProduct() {
        return ProductCartRepo.getInstance().getCartProducts();
    }

    /**
     * Sums quantity times unit price over every stored entry: 2 items at 10.5 plus 1 at 4.0 gives
     * 25.0. A null or empty cart gives 0.
     */
    public float getCartValue() {
        List<ProductCartModel> models = getAllCartProduct();

        float total = 0;
        if (models != null) {
            for (ProductCartModel model : getAllCartProduct()) {
                total += model.getProductQuantity() * model.getPrice();
            }
        }

        return total;
    }

    /**
     * Receives the outcome of loadSizeGuide on the main thread: a parsed guide on success, or a
     * bare error signal on failure.
     */
    public interface SizeGuideListener {

        void onLoadSuccessfully(SoreSizeGuideModel response);

        void onLoadError();
    }
}
