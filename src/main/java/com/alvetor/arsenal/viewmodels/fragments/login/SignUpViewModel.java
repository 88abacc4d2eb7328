package com.alvetor.arsenal.viewmodels.fragments.login;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.helpers.SignUpEntry;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.DialogUtils;

import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.UiCheckout;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up by e-mail: the new account's fields and plan, then the same sign-in as a login.
 */
public class SignUpViewModel extends AuthViewModel {
    /** The store's item whose purchase makes the account pro. */
    private static final String PRO_ITEM = "pro";

    public ObservableField<String> firstName = new ObservableField<>("");
    public ObservableField<String> lastName = new ObservableField<>("");
    public ObservableField<String> email = new ObservableField<>("");
    public ObservableField<String> pass = new ObservableField<>("");

    /** A Pro sign-up that was not paid for: the free account, once made, says so. */
    private boolean unpaid;

    public SignUpViewModel(Context context) {
        super(context);
    }

    /**
     * Pro comes only through a purchase of the pro item; unpaid (billing not available, say), the
     * account is made free, and the user is told so once it exists.
     */
    public void signUp(boolean isPro, UiCheckout checkout) {
        unpaid = false;
        if (!isPro) {
            signUp((Purchase) null);
            return;
        }
        checkout.startPurchaseFlow(ProductTypes.IN_APP, PRO_ITEM, null, new EmptyRequestListener<Purchase>() {
            @Override
            public void onSuccess(Purchase purchase) {
                signUp(purchase);
            }

            @Override
            public void onError(int response, Exception e) {
                unpaid = true;
                signUp((Purchase) null);
            }
        });
    }

    private void signUp(Purchase purchase) {
        Map<String, String> request = new HashMap<>();
        request.put("first_name", firstName.get());
        request.put("last_name", lastName.get());
        request.put("email", email.get());
        request.put("password", pass.get());
        request.put("plan", purchase == null ? "free" : "pro");
        if (purchase != null) request.put("payment_token", purchase.token);
        auth(ApiRequest.getInstance().getApi().signUp(request));
    }

    @Override
    protected void onLoginSuccess() {
        SharedPrefs.saveSignUpEntry(SignUpEntry.PASSWORD, pass.get());
        if (unpaid) DialogUtils.showAlertDialog(getContext(), R.string.pro_unpaid);
    }
}
