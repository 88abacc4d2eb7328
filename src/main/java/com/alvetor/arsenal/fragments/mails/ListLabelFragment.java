/*
 * Lists mail labels, taken from the arguments when a list was passed and loaded by the view model
 * otherwise. When onLoaded receives the list, it installs an adapter that routes label taps and
 * deletes back here. The view model then adds a tapped label to the mail from the arguments, or
 * deletes the label. The create button asks the view model for colours for that mail. Arguments
 * must be set, as newInstance does, because onBindView reads them without a null check.
 */
package com.alvetor.arsenal.fragments.mails;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.mails.LabelsAdapter;
import com.alvetor.arsenal.databinding.FragmentListLabelsBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.mails.Label;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.viewmodels.fragments.mails.ListLabelsViewModel;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.List;

public class ListLabelFragment extends BaseFragment implements DataListLoadingListener<Label>, OnActionLabelLinster{


    private static final String LABLES = "lables_list";
    private static final String MAIL = "mail";
    private ListLabelsViewModel viewModel;
    private FragmentListLabelsBinding binding;
    private LabelsAdapter adapter;
    private Mail mail;


    public static ListLabelFragment newInstance(Mail mail) {

        Bundle bundle = new Bundle();
        bundle.putParcelable(MAIL, mail);
        ListLabelFragment fragment = new ListLabelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast needs labels to be an ArrayList at run time, or it throws ClassCastException.
     */
    public static ListLabelFragment newInstance(List<Label> labels, Mail mail) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(LABLES, (ArrayList<? extends Parcelable>) labels);
        bundle.putParcelable(MAIL, mail);
        ListLabelFragment fragment = new ListLabelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(
            LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The binding must exist before setToolbar, which reads binding.toolbar, and before the
        // RecyclerView is configured.
        binding = FragmentListLabelsBinding.inflate(inflater, container, attachToRoot);
        viewModel = new ListLabelsViewModel(getContext(), this);
        // This first adapter has no data and no listener; onLoaded replaces it.
        adapter = new LabelsAdapter(getContext());
        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);
        setToolbar();

        binding.rvListLabels.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL,
                attachToRoot));
        binding.rvListLabels.setAdapter(adapter);

        // A list passed in the arguments takes precedence over loadData(0).
        if(getArguments().getParcelableArrayList(LABLES) != null){
            ArrayList<Label> labels = getArguments().getParcelableArrayList(LABLES);
            viewModel.loadFromList(labels);
        }else{
            viewModel.loadData(0);
        }
        // Read during onBindView, so mail is set before any tap can reach onLabelClick or the
        // create button.
        mail = (Mail) getArguments().get(MAIL);

        RxView.clicks(binding.createLabel).subscribe(__ -> viewModel.loadColors(mail));

        return binding;
    }

    @Override
    public void onLoaded(List<Label> data) {
        // Passing this as the listener wires onLabelDelete and onLabelClick to the new rows.
        adapter = new LabelsAdapter(getContext(), data, this);
        binding.rvListLabels.setAdapter(adapter);
    }



    @Override
    public void onLabelDelete(Label label) {
        viewModel.deleteLabel(label);
    }

    @Override
    public void onLabelClick(Label label) {
        viewModel.addLabelToMail(label, mail);
    }

    /**
     * Failures are ignored here, as are single-label results below.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onLoaded(Label data) {

    }

    /**
     * Assumes the host activity is an AppCompatActivity. It installs the binding's toolbar with
     * the title hidden and an up arrow tinted with SRC_ATOP.
     */
    private void setToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getContext(), R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.inbox_bg_home_button), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }
}
