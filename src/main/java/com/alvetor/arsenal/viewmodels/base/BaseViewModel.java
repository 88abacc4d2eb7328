package com.alvetor.arsenal.viewmodels.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's view models: the screen's context, its activity, and the subscriptions of the
 * requests that the view model makes.
 */
public class BaseViewModel {

    private final Context context;

    protected CompositeSubscription subscription = new CompositeSubscription();

    public BaseViewModel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The activity that the context belongs to, or null when it is not an activity's.
     */
    public AppCompatActivity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof AppCompatActivity) {
                return (AppCompatActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    /**
     * Stops the requests that are still running; called when the screen goes.
     */
    public void unsubscribe() {
        subscription.clear();
    }

    protected ProgressDialog buildProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }

    protected void showDialog(ProgressDialog dialog) {
        AppCompatActivity activity = getActivity();
        if (dialog != null && !dialog.isShowing() && (activity == null || !activity.isFinishing())) {
            dialog.show();
        }
    }

    protected void dismissDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
