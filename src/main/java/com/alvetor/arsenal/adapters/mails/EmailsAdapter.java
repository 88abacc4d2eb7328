/*
 * Shows Mail items as list rows, backed by a list that add replaces and clearItems empties. One
 * selection set held by the adapter is shared by every holder. An avatar tap toggles a mail in
 * that set and reports the whole set to the OnItemSelectListener. A star tap updates the icon,
 * sends a star or unstar request on a new thread and applies the result on the main thread. A row
 * tap marks the mail read and opens MailInfoActivity with the mail's Mails form.
 */
package com.alvetor.arsenal.adapters.mails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemEmailBinding;
import com.alvetor.arsenal.databinding.ItemLoadingBinding;
import com.alvetor.arsenal.models.mails.Label;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.viewmodels.items.ItemEmailViewModel;
import com.alvetor.mail.MailInfoActivity;
import com.alvetor.mail.adapter.OnItemSelectListener;
import com.alvetor.mail.utils.TimeDateUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmailsAdapter extends BaseAdapter<EmailsAdapter.Holder> {

    /**
     * With the second constructor this is the caller's own list, so clearItems and add change it
     * in place.
     */
    private List<Mail> data;
    /**
     * The selection lives in the adapter, not in the holders, so a recycled holder can restore a
     * row's overlay on bind. Membership follows Mail's equals and hashCode.
     */
    private Set<Mail> selectedItems = new HashSet<>();
    private OnItemSelectListener onItemSelectListener;

    public EmailsAdapter(Context context) {
        super(context);
        data = new ArrayList<>();
    }

    public EmailsAdapter(Context context, List<Mail> data) {
        super(context);
        this.data = data;
    }

    /**
     * The null check covers a null list passed to the second constructor.
     */
    public void clearItems() {
        if (data != null) data.clear();
    }

    /**
     * The call replaces the contents instead of appending: the list is cleared first, then the
     * given mails are copied in.
     */
    public void add(List<Mail> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // View type -1 produces a loading row, whose holder has no ItemEmailBinding.
        if (viewType == -1) return new Holder(ItemLoadingBinding.inflate(inflater, parent, false));
        return new Holder(ItemEmailBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 mails, positions 0, 1 and 2 get view types 0, 1 and 2. Only a position at or past
        // the list size gets -1.
        return position < data.size() ? position : -1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * The method toggles the mail's membership and returns its new state, which the caller uses to
     * show or hide the selected overlay. The listener always gets the full set.
     */
    boolean clickOnSelectItem(Mail mail) {
        boolean isChecked;
        if (selectedItems.contains(mail)) {
            selectedItems.remove(mail);
            isChecked = false;
        } else {
            selectedItems.add(mail);
            isChecked = true;
        }

        if (onItemSelectListener != null) onItemSelectListener.changeSelectedItems(selectedItems);

        return isChecked;
    }

    class Holder extends RecyclerView.ViewHolder {

        Holder(ItemEmailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * This holder leaves binding null. bind uses binding, so bind works only on holders built
         * from ItemEmailBinding.
         */
        Holder(ItemLoadingBinding binding) {
            super(binding.getRoot());
        }

        private ItemEmailBinding binding;
        private Mail mail;

        void bind(Mail mail) {
            this.mail = mail;

            // A recycled holder keeps its view model and swaps only the mail, instead of creating
            // a new one.
            if (binding.getViewModel() == null) binding.setViewModel(new ItemEmailViewModel(getContext(), mail));
            else binding.getViewModel().setMail(mail);

            // Mails in the "Sent" folder show the recipient in the from field instead of the
            // sender.
            if (mail.getFolder().equals("Sent")) {
                binding.from.setText(mail.getTo());
            } else {
                binding.from.setText(mail.getFrom());
            }


            if (mail.hasLabel()) {
                Label label = mail.getFirstLabel();
                // The rectangle drawable is tinted with the first label's colour. Color.parseColor
                // accepts forms such as "#RRGGBB" and throws IllegalArgumentException on anything
                // it cannot parse.
                GradientDrawable bgShape = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.rectangle);
                bgShape.setColor(Color.parseColor(label.getColor().getHex()));
            }

            // Uses the sender's first character; a sender without a name is skipped.
            if (!TextUtils.isEmpty(mail.getFrom()))
                binding.civAvatar.setText(String.valueOf(mail.getFrom().substring(0, 1)));


            // A tap updates the overlay from clickOnSelectItem's result. The next line restores it
            // from the shared set when a recycled holder is bound to a new mail.
            binding.civAvatar.setOnClickListener(v -> setItemSelectedMode(clickOnSelectItem(mail)));
            setItemSelectedMode(selectedItems.contains(mail));

            setRead(mail.isRead());
            setFlagged(mail.isFlagged());
            setAttachment(mail.isHasAttachment());
            setTimeAgo(mail.getDateTime().getMillis());

            binding.icStar.setOnClickListener(v -> {
                // The icon flips at once. The mail's own flag changes only when the response
                // arrives, and the icon then follows the returned value; a failure flips it back.
                setFlagged(!mail.isFlagged());

                // A starred mail is unstarred, any other starred.
                (mail.isFlagged() ? EmailDataRequestManager.getInstanse().resetMailStarred(mail.getFolder(),
                        String.valueOf(mail.getUid()), true)
                        : EmailDataRequestManager.getInstanse().setMailStarred(mail.getFolder(),
                        String.valueOf(mail.getUid()),
                        false))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                flaged -> {
                                    // Both the icon and the mail take the flag the server
                                    // returned, not the value that was requested.
                                    setFlagged(flaged);
                                    mail.setFlagged(flaged);
                                },
                                error -> {
                                    error.printStackTrace();
                                    // The mail's flag was never changed before the response, so it
                                    // still holds the old state and the icon goes back to it.
                                    setFlagged(mail.isFlagged());
                                    DialogUtils.showAlertDialog(v.getContext(), EmailDataRequestManager.errorMessage(v.getContext(), error));
                                }
                        );


            });


            binding.getRoot().setOnClickListener(v -> {
                setRead(true);
                // The mail is marked read locally before the detail screen opens, which reads
                // the details' Mails.
                mail.setSeen(true);

                Intent intent = new Intent(v.getContext(), MailInfoActivity.class);
                // The detail screen receives the converted mail under the "mail_body" key.
                intent.putExtra("mail_body", mail.toMails());
                v.getContext().startActivity(intent);
            });
        }

        private void setTimeAgo(long millis) {
            // The relative time text is computed from the bound mail's date in milliseconds.
            String timeAgo = TimeDateUtils.getTimeAgo(mail.getDateTime().getMillis());
            binding.timeAgo.setText(timeAgo);
        }

        private void setItemSelectedMode(boolean selected) {
            if (selected)
                binding.laySelected.setVisibility(View.VISIBLE);
            else binding.laySelected.setVisibility(View.GONE);
        }

        /**
         * INVISIBLE, rather than GONE, keeps the icon's space, so a row lays out the same with or
         * without an attachment.
         */
        private void setAttachment(boolean heavyAttach) {
            if (heavyAttach)
                binding.icAttachment.setVisibility(View.VISIBLE);
            else binding.icAttachment.setVisibility(View.INVISIBLE);
        }

        /**
         * Unread mails show the unread mark and a bold sender and subject. Read mails hide the
         * mark and use normal weight.
         */
        private void setRead(boolean read) {
            if (read) {
                binding.unreadMark.setVisibility(View.INVISIBLE);

                binding.from.setTypeface(binding.from.getTypeface(), Typeface.NORMAL);
                binding.tvSubject.setTypeface(binding.tvSubject.getTypeface(), Typeface.NORMAL);
            } else {
                binding.unreadMark.setVisibility(View.VISIBLE);

                binding.from.setTypeface(binding.from.getTypeface(), Typeface.BOLD);
                binding.tvSubject.setTypeface(binding.tvSubject.getTypeface(), Typeface.BOLD);
            }
        }

        /**
         * A filled star means flagged and an empty star means not flagged.
         */
        private void setFlagged(boolean flagged) {
            int imgStar;
            if (flagged) {
                imgStar = R.drawable.mail_star;
                binding.icStar.setImageResource(R.drawable.mail_star);
            } else {
                imgStar = R.drawable.mail_star_empty;
            }
            binding.icStar.setImageResource(imgStar);
        }
    }
}
