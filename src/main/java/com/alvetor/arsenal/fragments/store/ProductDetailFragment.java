/*
 * Shows one store product: its title and images, and a row of radio buttons for each option, which
 * together select a variant. Each pick updates the map of option name to value, and showVariant
 * looks for the first variant whose selected options all match. That variant's price is shown, and
 * Add to cart is enabled only when one matches. Adding returns the cart's new count, which is
 * shown on the cart button; the button opens ProductCartFragment. The size guide for the product
 * type is loaded through the model, which answers in onLoadSuccessfully or onLoadError with a
 * dialog.
 */
package com.alvetor.arsenal.fragments.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvetor.androidhome.model.ProductModel;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.store.ProductDetailFragmentModel;
import com.alvetor.arsenal.models.store.SoreSizeGuideModel;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.bumptech.glide.Glide;
import com.shopify.buy3.Storefront;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product of the store: its images, the price of the variant that its options pick, add to cart
 * (the cart button shows the count and opens the cart) and the size guide of its product type.
 */
public class ProductDetailFragment extends Fragment implements ProductDetailFragmentModel.SizeGuideListener {

    /**
     * Set only by open, never from arguments or saved state.
     */
    private ProductModel product;
    private ProductDetailFragmentModel model;
    /**
     * Option name to chosen value, such as "Size" to "M"; it starts from the first variant's
     * options.
     */
    private final Map<String, String> picked = new HashMap<>();
    /**
     * The variant matching the picks, or null when no variant matches.
     */
    private Storefront.ProductVariant variant;
    private View root;

    /**
     * Opens the product over the screen in the activity's content_frame; Back returns to it. A
     * featured product's tap (FahStoreFeatureFragment.storeItemClickListener) opens it so too.
     */
    public static void open(FragmentActivity activity, ProductModel product) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.product = product;
        FragmentUtils.changeFragment(activity, R.id.content_frame, fragment, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_product_detail, container, false);
        // The product is handed over in memory; a screen rebuilt without it goes back.
        if (product == null) {
            getParentFragmentManager().popBackStack();
            return root;
        }
        // Created only when there is a product, so onDestroyView must handle a null model.
        model = new ProductDetailFragmentModel(requireContext(), this);
        Storefront.Product shown = product.getProduct();
        ((TextView) root.findViewById(R.id.productTitle)).setText(shown.getTitle());
        LinearLayout images = root.findViewById(R.id.productImages);
        // One image view for each product image, each loaded by Glide from the image's original
        // source.
        for (Storefront.ImageEdge image : shown.getImages().getEdges()) {
            ImageView view = (ImageView) inflater.inflate(R.layout.product_image_item, images, false);
            Glide.with(this).load(image.getNode().getOriginalSrc()).into(view);
            images.addView(view);
        }
        // One choice per option, first the first variant's.
        LinearLayout options = root.findViewById(R.id.productOptions);
        // Needs at least one variant; its options are the ones first ticked.
        for (Storefront.SelectedOption option : product.getProductVariants().get(0).getSelectedOptions()) {
            picked.put(option.getName(), option.getValue());
        }
        for (Storefront.ProductOption option : shown.getOptions()) {
            TextView name = new TextView(getContext());
            name.setText(option.getName());
            options.addView(name);
            // One group for each option, so picking a value clears the other values of that
            // option.
            RadioGroup values = new RadioGroup(getContext());
            values.setOrientation(RadioGroup.HORIZONTAL);
            for (String value : option.getValues()) {
                RadioButton button = new RadioButton(getContext());
                button.setText(value);
                values.addView(button);
                // A value is ticked when it equals the starting pick for its option.
                button.setChecked(value.equals(picked.get(option.getName())));
                // A tap stores the new value and looks up the variant again, which updates the
                // price and the add button.
                button.setOnClickListener(v -> {
                    picked.put(option.getName(), value);
                    showVariant();
                });
            }
            options.addView(values);
        }
        // Resolves the starting picks, which the first variant's options always match unless
        // another variant matches first.
        showVariant();
        // The button is enabled only while variant is non-null; addToCart returns the new item
        // count, which is shown on the cart button.
        root.findViewById(R.id.productAddToCart).setOnClickListener(v -> showCartCount(model.addToCart(variant, shown)));
        // Asks for the guide of the product's type; the answer comes to onLoadSuccessfully or
        // onLoadError below.
        root.findViewById(R.id.productSizeGuide).setOnClickListener(v -> model.loadSizeGuide(shown.getProductType()));
        root.findViewById(R.id.productCart).setOnClickListener(v -> ProductCartFragment.open(requireActivity()));
        showCartCount(model.getCartTotalItemCount());
        return root;
    }

    @Override
    public void onDestroyView() {
        // The model is null when the view went back because there was no product.
        if (model != null) {
            model.unsubscribe();
        }
        super.onDestroyView();
    }

    /** The variant of the picked options and its price; none, and it cannot be added. */
    private void showVariant() {
        variant = null;
        // Example: with picks Size M and Colour Red, a variant with M and Blue fails, and the next
        // one with M and Red is chosen. A variant with no selected options would match anything.
        for (Storefront.ProductVariant candidate : product.getProductVariants()) {
            boolean all = true;
            for (Storefront.SelectedOption option : candidate.getSelectedOptions()) {
                all &= option.getValue().equals(picked.get(option.getName()));
            }
            if (all) {
                variant = candidate;
                break;
            }
        }
        ((TextView) root.findViewById(R.id.productPrice)).setText(variant == null
                ? getString(R.string.product_unavailable) : "£" + variant.getPrice().toPlainString());
        root.findViewById(R.id.productAddToCart).setEnabled(variant != null);
    }

    private void showCartCount(int count) {
        ((TextView) root.findViewById(R.id.productCart)).setText(getString(R.string.store_cart, count));
    }

    @Override
    public void onLoadSuccessfully(SoreSizeGuideModel response) {
        // A tab-separated table: the column names first, then one line per row. For example,
        // columns [Size, Chest] and a row [M, 40] give "Size\tChest\nM\t40".
        StringBuilder table = new StringBuilder(TextUtils.join("\t", response.getColumns()));
        for (List<String> row : response.getRows()) {
            table.append('\n').append(TextUtils.join("\t", row));
        }
        new AlertDialog.Builder(requireContext()).setTitle(R.string.product_size_guide).setMessage(table)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onLoadError() {
        new AlertDialog.Builder(requireContext()).setMessage(R.string.product_no_size_guide)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
