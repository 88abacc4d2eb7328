/*
 * Shows one phone contact with an optional letter header, a photo, a name and an app-user status,
 * and forwards taps to a presenter. The presenter is made by newPresenter and bound to this
 * holder, and it drives the setters after bind passes it a contact. Opening a chat goes back
 * through the list the holder was built with.
 */
package com.alvetor.chat.view.holder.contacts.single;

import android.content.ContentUris;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.presenter.contacts.BaseContactsPhoneHolderPresenter;
import com.alvetor.chat.presenter.contacts.single.ContactsPhoneHolderPresenter;
import com.alvetor.chat.view.fragment.contacts.base.ContactsPhoneListI;
import com.alvetor.chat.view.holder.contacts.base.ContactsPhoneHolderI;

import java.io.InputStream;

/**
 * A contact row: a tap opens the chat with an app user, or invites anyone else.
 */
public class ContactsPhoneHolder extends RecyclerView.ViewHolder implements ContactsPhoneHolderI {

    private final ContactsPhoneListI list;
    private final TextView tvHeader;
    private final ImageView ivPhoto;
    private final TextView tvName;
    private final TextView tvStatus;
    /**
     * Protected so subclasses can reach the presenter chosen by their own newPresenter.
     */
    protected final BaseContactsPhoneHolderPresenter presenter;

    public ContactsPhoneHolder(View itemView, ContactsPhoneListI list) {
        super(itemView);
        this.list = list;
        tvHeader = itemView.findViewById(R.id.tvHeader);
        ivPhoto = itemView.findViewById(R.id.ivPhoto);
        tvName = itemView.findViewById(R.id.tvName);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        // newPresenter runs inside this constructor, so a subclass override executes before that
        // subclass's own fields are set.
        presenter = newPresenter();
        presenter.bindView(this);
        itemView.setOnClickListener(v -> presenter.onContactItemClick());
    }

    /**
     * Subclasses override this to use another presenter.
     */
    protected BaseContactsPhoneHolderPresenter newPresenter() {
        return new ContactsPhoneHolderPresenter();
    }

    public void bind(ContactPhone contact) {
        presenter.bindContact(contact);
    }

    @Override
    public void setName(String name) {
        tvName.setText(name);
    }

    /** The contact's photo in the phone's contacts, else the default avatar. */
    @Override
    public void setPhoto(long id) {
        // Opens the contact's photo stream by its contacts-provider id. Try-with-resources closes
        // the stream on every path.
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(itemView.getContext().getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id))) {
            // A null stream means the contact has no photo, so control falls through to the
            // default avatar.
            if (in != null) {
                ivPhoto.setImageBitmap(BitmapFactory.decodeStream(in));
                return;
            }
        } catch (Exception e) {
            // no photo to show
        }
        // Reached when there is no stream or when any step throws.
        ivPhoto.setImageResource(R.drawable.chat_default_avatar);
    }

    @Override
    public void setIsGunnerUser(String isGunnerUser) {
        // Only the exact string "true" marks an app user; null or any other value shows the invite
        // label. Writing "true".equals means a null value cannot throw.
        tvStatus.setText("true".equals(isGunnerUser) ? R.string.chat_app_user : R.string.chat_invite);
    }

    @Override
    public void setAvailableStatus() {
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary));
    }

    @Override
    public void setUnavailableStatus() {
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.chat_grey));
    }

    @Override
    public void setInvisibleStatus() {
        // INVISIBLE keeps the status's space in the layout, unlike GONE.
        tvStatus.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showHeader(String header) {
        tvHeader.setText(header);
        tvHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHeader() {
        tvHeader.setVisibility(View.GONE);
    }

    @Override
    public void showMessagesList(Channel channel) {
        // Delegates to the list, which opens the conversation for the channel.
        list.openMessagesFragment(channel);
    }

    @Override
    public void showMessageToUser(String message) {
        Toast.makeText(itemView.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
