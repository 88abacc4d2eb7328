package com.alvetor.arsenal.fragments.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

/**
 * Base of the app's data-bound screens: the subclass inflates its binding in onBindView, and the
 * view model it hands to setBaseViewModel stops its requests when the view goes.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * How close to the end of a list the next page is asked for.
     */
    protected int visibleThreshold = 5;

    private BaseViewModel baseViewModel;

    public abstract ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onBindView(inflater, container, false).getRoot();
    }

    public void setBaseViewModel(BaseViewModel baseViewModel) {
        this.baseViewModel = baseViewModel;
    }

    @Override
    public void onDestroyView() {
        if (baseViewModel != null) {
            baseViewModel.unsubscribe();
        }
        super.onDestroyView();
    }

    public AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity) getActivity();
    }

    public void hideKyboard() {
        Activity activity = getActivity();
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
