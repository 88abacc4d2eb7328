/*
 * Holds the edit-profile form and saves it. save() reads the bound profile, the phone field and
 * the chosen country into a map of form fields, using "" for each missing value. If an avatar file
 * was set, it is uploaded first and the field update follows through flatMap; otherwise the update
 * goes alone. On success the host activity opens the profile; on failure a dialog shows the
 * server's field error or a generic message.
 */
package com.alvetor.arsenal.viewmodels.fragments.profile;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.models.login.Country;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.alvetor.versiontwo.activity.MainActivityV2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The profile being edited: its fields, a newly picked avatar and the chosen country; save sends
 * them to the backend and goes back to the profile.
 */
public class EditProfileViewModel extends BaseViewModel {

    public ObservableField<Profile> profile = new ObservableField<>();
    public ObservableField<String> phone = new ObservableField<>();
    public ObservableField<Country> country = new ObservableField<>();
    /**
     * Set by setImageFile and kept after save, so a later save uploads the same file again.
     */
    private File imageFile;

    public EditProfileViewModel(Context context) {
        super(context);
    }

    public void setImageFile(File file) {
        imageFile = file;
    }

    public void save() {
        Profile edited = profile.get();
        // With no profile bound yet, save does nothing.
        if (edited == null) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("first_name", edited.getFirstName() == null ? "" : edited.getFirstName());
        fields.put("last_name", edited.getLastName() == null ? "" : edited.getLastName());
        fields.put("phone", phone.get() == null ? "" : phone.get());
        Country chosen = country.get();
        // A country chosen in the form wins; otherwise the profile's own country is kept, and ""
        // when it has none.
        fields.put("country", chosen != null ? chosen.getName() : edited.getCountry() == null ? "" : edited.getCountry());

        // Observable.just lets the update step follow in the same flatMap chain whether or not a
        // picture was picked.
        Observable<Profile> upload = imageFile == null ? Observable.just(edited)
                : ApiRequest.getInstance().getApi().setProfileImage(MultipartBody.Part.createFormData("profile_image",
                imageFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), imageFile)));
        // The upload's result is not used; the fields are sent only after the upload succeeds, so
        // a failed upload skips the update. The host activity must be a MainActivityV2 for the
        // cast on success.
        subscription.add(upload.flatMap(p -> ApiRequest.getInstance().getApi().updateProfile(fields))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> ((MainActivityV2) getActivity()).openProfile(), e -> {
                    // Errors from either request end up here and are parsed the same way.
                    FieldError error = ErrorResponseParser.getErrors(e);
                    DialogUtils.showAlertDialog(getContext(), error.isEmpty() ? getString(R.string.smth_goes_wrong) : error.getMessage());
                }));
    }
}
