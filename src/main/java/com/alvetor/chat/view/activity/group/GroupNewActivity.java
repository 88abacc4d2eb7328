/*
 * Builds the screen for creating a group chat from contacts passed in the launching intent. Those
 * contacts fill one list that the horizontal participant row and the create button's handler
 * share. The activity binds itself to a NewGroupFragmentPresenter as its view. Subject edits, the
 * create click and a picked avatar path are forwarded to the presenter. The presenter is given the
 * view methods for the progress bar, the avatar, the button state and opening the new channel.
 */
package com.alvetor.chat.view.activity.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.activities.base.NavigationFragmentActivity;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.presenter.group.create.NewGroupFragmentPresenter;
import com.alvetor.chat.presenter.group.create.NewGroupFragmentPresenterI;
import com.alvetor.chat.view.activity.messages.MessagesListActivity;
import com.alvetor.chat.view.adapter.ParticipantsAdapter;
import com.alvetor.chat.view.fragment.NewGroupFragmentI;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.size.CustomMaxSize;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupNewActivity extends NavigationFragmentActivity
        implements NewGroupFragmentI {

    public static final String LOG_TAG = "@@GroupNewActivity";

    /**
     * Intent extra key for a parcelable ArrayList of ContactPhone, read once in initParticipants.
     */
    public static final String PARTICIPANTS = "participants_list";

    /**
     * Request code for the image picker; onActivityResult acts only on this code.
     */
    private static final int REQUEST_TAKE_IMAGE = 54;

    private Context context;
    private ImageView ivAvatar;
    private String imagePath;
    private View progressBar;
    private TextView btCreate;

    private EditText etSubject;
    private NewGroupFragmentPresenterI presenter;
    /**
     * Created eagerly so initParticipants can add to it; the adapter and the create handler hold
     * this same instance.
     */
    private List<ContactPhone> participantList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_chat_new_group);
        this.context = this;

        RecyclerView rvParticipants = findViewById(R.id.rvParticipants);
        // Fills participantList before the adapter and the create button handler below are given the
        // list.
        initParticipants();

        progressBar = findViewById(R.id.progressBar);

        // The presenter is created and bound before any listener that calls it can fire.
        presenter = new NewGroupFragmentPresenter();
        presenter.bindView(this);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(v -> {
            startTakImageIntent();
        });
        ParticipantsAdapter adapter = new ParticipantsAdapter(this, R.layout.item_participant, participantList);
        rvParticipants.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        rvParticipants.setAdapter(adapter);

        btCreate = findViewById(R.id.btCreate);
        // The subject is read when the button is clicked; the picked image is the presenter's.
        btCreate.setOnClickListener(view -> presenter.onButtonCraetClick(participantList, getGroupNameText()));

        etSubject = findViewById(R.id.etSubject);
        etSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends the full subject and the participant count, so the
                // presenter can decide the button state from both, e.g. "Team" with 0 participants
                // versus 3.
                presenter.subjectChanged(s.toString(), adapter.getItemCount());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initParticipants() {
        // Without the extra the list stays empty and the row shows nothing, but the screen still
        // opens.
        ArrayList<ContactPhone> participants = getIntent().getParcelableArrayListExtra(PARTICIPANTS);
        if (participants != null) {
            participantList.addAll(participants);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this activity; it opens
        // MainActivity with the "open_chat_fragment" action instead.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("open_chat_fragment");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick is ignored, and any earlier avatar stays.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_TAKE_IMAGE:
                // The picker runs in single mode, so only the first image is used; an empty list
                // changes nothing.
                List<Image> images = ImagePicker.getImages(data);
                if (images.size() > 0) {
                    Image image = images.get(0);
                    imagePath = image.getPath();
                    presenter.onButtonImageSendClick(imagePath);
                }
                break;
        }

    }

    @Override
    public boolean isSubjectValid() {
        // Any character counts, so a subject of only spaces is valid here.
        return etSubject.length() > 0;
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows a bottom dialog offering camera (max size 240) or gallery (max size 160) through
     * RxPaparazzo. A successful result is logged and closes the dialog; any other result leaves it
     * open.
     */
    @Deprecated
    private void showImageSelectDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_chat_select_image);


        View tvCamera = dialog.findViewById(R.id.tvCamera);
        tvCamera.setOnClickListener(v -> {
                    RxPaparazzo
                            .single(GroupNewActivity.this)
                            .size(new CustomMaxSize(240))
                            .usingCamera()
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> {
                                if (response.resultCode() == RESULT_OK) {
                                    Log.i(LOG_TAG, "RESULT_OK response.data()=" + response.data());
                                    dialog.dismiss();
                                    return;
                                }
                            });
                }
        );

        View layLibrary = dialog.findViewById(R.id.layLibrary);
        layLibrary.setOnClickListener(v -> {
                    RxPaparazzo
                            .single(GroupNewActivity.this)
                            .size(new CustomMaxSize(160))
                            .usingGallery()
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> {
                                if (response.resultCode() == RESULT_OK) {
                                    Log.i(LOG_TAG, "RESULT_OK response.data()=" + response.data());
                                    dialog.dismiss();
                                    return;
                                }
                            });
                }
        );

        dialog.findViewById(R.id.layCancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().gravity = Gravity.BOTTOM;
            // The dialog is 90% of the screen width, e.g. 1080 px gives (int) 972.0 = 972 px.
            float percent = 0.9f;
            int width = (int) (getResources().getDisplayMetrics().widthPixels * percent);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        dialog.show();
    }

    @Override
    public void setGroupImage(String imagePath) {
        // A path that no longer exists leaves the avatar as it was; the file is decoded at full
        // size.
        File file = new File(imagePath);
        if (file.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ivAvatar.setImageBitmap(myBitmap);
        }
    }

    @Override
    public String getGroupNameText() {
        return etSubject.getText().toString();
    }

    @Override
    public void runMessagesListFragment(Channel channelPojo) {
        Intent intent = new Intent(this, MessagesListActivity.class);
        intent.putExtra(MessagesListActivity.CHANNEL, channelPojo);
        // Forwards SHARE_TEXT from this activity's own intent, which is null when the launcher
        // gave none.
        intent.putExtra(MessagesListActivity.SHARE_TEXT, getIntent().getStringExtra(MessagesListActivity.SHARE_TEXT));
        startActivity(intent);
    }

    @Override
    public void makeCreateButtonActive() {
        // Clickable and white text; the inactive state below differs only in clickability and the
        // primary colour.
        btCreate.setClickable(true);
        btCreate.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void makeCreateButtonNotActive() {
        btCreate.setClickable(false);
        btCreate.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }


    /**
     * Opens the picker for one image with a camera option. The chosen path comes back through
     * onActivityResult under REQUEST_TAKE_IMAGE.
     */
    private void startTakImageIntent() {
        Intent intent = ImagePicker
                .create(this)
                .single()
                .showCamera(true)
                .imageDirectory("Gunners")
                .theme(R.style.AppTheme)
                .enableLog(true)
                .getIntent(context);

        startActivityForResult(intent, REQUEST_TAKE_IMAGE);
    }
}
