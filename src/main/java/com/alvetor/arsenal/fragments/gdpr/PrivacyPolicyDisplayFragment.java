/*
 * Makes three requests when the view is created: the setting texts, the user's settings and the
 * partner list. The answers come back through callbacks in any order, and each one stores its part
 * and calls show. show draws nothing until the settings are known, then builds the text list and
 * the partner switches once each, as soon as their data is there. A change to either kind of
 * switch posts the whole map of choices and toasts the outcome. The callbacks are cleared when the
 * view is destroyed.
 */
package com.alvetor.arsenal.fragments.gdpr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.gdpr.GdprTextSubAdapter;
import com.alvetor.arsenal.models.gdpr.GdprPartnerModel;
import com.alvetor.arsenal.models.gdpr.GdprSettingResponse;
import com.alvetor.arsenal.models.gdpr.GdprTextModel;
import com.alvetor.arsenal.models.gdpr.GdprTextResponseModel;
import com.alvetor.arsenal.viewmodels.fragments.gdpr.PrivacyPolicyViewModel;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The profile's privacy page: the user's privacy settings with their texts, and the partners that
 * may use their data; each switch saves the new choice.
 */
public class PrivacyPolicyDisplayFragment extends Fragment implements PrivacyPolicyViewModel.GdprTextCall,
        PrivacyPolicyViewModel.GdprSettingCall, PrivacyPolicyViewModel.GdprPartnerLists,
        PrivacyPolicyViewModel.PostGdprSettingCallBack, PrivacyPolicyViewModel.PostPartnerCallBack,
        GdprTextSubAdapter.SwitchChangeListner {

    /**
     * Built directly, not through ViewModelProvider, so each new view gets a new one and sends its
     * requests again.
     */
    private PrivacyPolicyViewModel viewModel;
    private RecyclerView textList;
    private LinearLayout partnerSwitches;
    /**
     * The three fields stay null until their answers arrive; show reads them to decide what it can
     * draw.
     */
    private GdprTextResponseModel texts;
    private GdprSettingResponse settings;
    private List<GdprPartnerModel> partners;

    public static PrivacyPolicyDisplayFragment newInstance() {
        return new PrivacyPolicyDisplayFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        textList = view.findViewById(R.id.gdprTextList);
        textList.setLayoutManager(new LinearLayoutManager(getContext()));
        partnerSwitches = view.findViewById(R.id.partnerSwitches);
        viewModel = new PrivacyPolicyViewModel(getContext());
        viewModel.setGdprTextCall(this);
        viewModel.setGdprSettingCall(this);
        viewModel.setGdprPartnerLists(this);
        viewModel.setPostGdprSettingCallBack(this);
        viewModel.setPostPartnerCallBack(this);
        // No order among the three answers is assumed.
        viewModel.getGdprTextData();
        viewModel.getGdprSettingJson();
        viewModel.getGdprPartners(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Results that come after the page has gone are dropped.
        viewModel.setGdprTextCall(null);
        viewModel.setGdprSettingCall(null);
        viewModel.setGdprPartnerLists(null);
        viewModel.setPostGdprSettingCallBack(null);
        viewModel.setPostPartnerCallBack(null);
        super.onDestroyView();
    }

    @Override
    public void loadGdprTextData(GdprTextResponseModel gdprTextResponseModel) {
        texts = gdprTextResponseModel;
        show();
    }

    @Override
    public void loadUserGdprSetting(GdprSettingResponse gdprSettingResponse) {
        settings = gdprSettingResponse;
        show();
    }

    @Override
    public void loadUserGdprSettingJson(JsonObject jsonObject, GdprSettingResponse gdprSettingResponse) {
        // The JSON form is ignored; only the parsed settings are used.
        loadUserGdprSetting(gdprSettingResponse);
    }

    @Override
    public void populateGdprPartnerList(List<GdprPartnerModel> partnerLists, boolean isLegitimate) {
        partners = partnerLists;
        show();
    }

    /**
     * Shows the settings and the partners once the user's choices are known.
     */
    private void show() {
        // Texts or partners that came first are kept, and drawn once the settings arrive.
        if (settings == null) {
            return;
        }
        // The adapter check makes the list be built once; later answers don't rebuild it.
        if (texts != null && textList.getAdapter() == null) {
            HashMap<String, String> choices = settings.getSettings();
            for (GdprTextModel text : texts.getTexts()) {
                // putIfAbsent keeps the user's stored choices and gives "0.00" only to text keys
                // that have none.
                choices.putIfAbsent(text.getTextKey(), "0.00");
            }
            GdprTextSubAdapter adapter = new GdprTextSubAdapter(getContext(), texts.getTexts());
            adapter.setSelectedItem(choices);
            adapter.setSwitchChangeListner(this);
            textList.setAdapter(adapter);
        }
        // An empty container means the switches are not built yet; they are added once.
        if (partners != null && partnerSwitches.getChildCount() == 0) {
            HashMap<String, Integer> allowed = settings.getPartners();
            for (GdprPartnerModel partner : partners) {
                SwitchMaterial partnerSwitch = new SwitchMaterial(requireContext());
                partnerSwitch.setText(partner.getName());
                // A switch is on only if the stored value is exactly 1; a missing or 0 value
                // leaves it off, and comparing with equals avoids unboxing a null.
                partnerSwitch.setChecked(Integer.valueOf(1).equals(allowed.get(partner.getId())));
                partnerSwitch.setOnCheckedChangeListener((button, checked) -> {
                    // The whole partner map is posted on each change, not only the partner that
                    // changed.
                    allowed.put(partner.getId(), checked ? 1 : 0);
                    viewModel.postPartnersSetting(allowed);
                });
                partnerSwitches.addView(partnerSwitch);
            }
        }
    }

    @Override
    public void onSwitchChange(HashMap<String, String> selectedItem) {
        viewModel.postGdprSetting(selectedItem);
    }

    @Override
    public void gdprSettingPostedSuccessFully(ResponseBody responseBody, boolean success) {
        // The success flag picks the saved or not-saved message.
        Toast.makeText(getContext(), success ? R.string.privacy_saved : R.string.privacy_not_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void gdprPartnerPostedSuccessFully() {
        // This callback has no failure case, so it only ever shows the saved message.
        Toast.makeText(getContext(), R.string.privacy_saved, Toast.LENGTH_SHORT).show();
    }
}
