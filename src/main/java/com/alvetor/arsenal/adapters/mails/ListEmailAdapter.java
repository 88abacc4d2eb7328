/*
 * Shows a paged list of Mails rows whose changes are worked out by DIFF_CALLBACK. The adapter
 * holds a selection set of Mail objects, each built from a row's Mails, and reports the whole set
 * to the OnItemSelectListener on every avatar tap. A star tap sends a star or unstar request on a
 * new thread and applies the returned flag on the main thread. A row tap passes the mail and its
 * adapter position to the OnMailItemClickListener, then marks the row read.
 */
package com.alvetor.arsenal.adapters.mails;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.ItemEmailBinding;
import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.mail.adapter.OnItemSelectListener;
import com.alvetor.mail.utils.TimeDateUtils;

import org.joda.time.DateTime;

import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListEmailAdapter extends PagedListAdapter<Mails, ListEmailAdapter.MailListViewHolder> {

    /**
     * PagedListAdapter uses this to compare old and new lists. Two rows count as the same mail
     * when their uids match, and as unchanged when the Mails objects are equal.
     */
    private static DiffUtil.ItemCallback<Mails> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<Mails>() {
                @Override
                public boolean areItemsTheSame(@NonNull Mails oldMail, @NonNull Mails newMail) {
                    return oldMail.getUid() == newMail.getUid();
                }

                @Override
                public boolean areContentsTheSame(@NonNull Mails oldMail, @NonNull Mails newMail) {
                    return oldMail.equals(newMail);
                }
            };


    /**
     * This listener is called on a row tap without a null check, so it must be set before rows can
     * be tapped.
     */
    private OnMailItemClickListener onMailItemClickListener;
    private OnItemSelectListener onItemSelectListener;
    /** Held by the adapter, as in EmailsAdapter, so a redrawn row keeps its selection. */
    private final Set<Mail> selectedItems = new HashSet<>();

    public ListEmailAdapter() {
        super(DIFF_CALLBACK);
    }

    public void setOnMailItemClickListener(OnMailItemClickListener onMailItemClickListener) {
        this.onMailItemClickListener = onMailItemClickListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @NonNull
    @Override
    public MailListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemEmailBinding binding = ItemEmailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MailListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MailListViewHolder holder, int position) {
        // getItem returns the item at this position from the current PagedList.
        holder.bind(getItem(position));
    }


    public class MailListViewHolder extends RecyclerView.ViewHolder {

        private final ItemEmailBinding binding;

        public MailListViewHolder(ItemEmailBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }


        /**
         * Each bind resets every view and listener, because a recycled holder still carries the
         * previous row's state.
         */
        public void bind(Mails mails) {

            binding.from.setText(mails.getToFrom());
            binding.tvSubject.setText(mails.getSubject());
            binding.textView13.setText(mails.getDescription());

            // A missing or empty name is skipped.
            if (!TextUtils.isEmpty(mails.getFrom().getName())) {
                // The avatar shows the first character of the sender's name.
                binding.civAvatar.setText(String.valueOf(mails.getFrom().getName().substring(0, 1)));
            }


            // In the "Sent" folder the avatar is overwritten with the first character of the first
            // recipient, so such mails need at least one non-empty recipient.
            if (mails.getFolder().equals("Sent")) {

                binding.civAvatar.setText(String.valueOf(mails.getTo().get(0).substring(0, 1)));

            }

            // Tapping the avatar flips the mail in or out of the selection; the listener always
            // gets the full set.
            Mail mail = new Mail(mails);
            // A new Mail is built on every bind, so finding it in the set depends on Mail's equals
            // and hashCode treating two Mails built from the same Mails as equal.
            setSelected(selectedItems.contains(mail));
            binding.civAvatar.setOnClickListener(v -> {
                // remove returns false when the mail was absent, and the mail is then added, so
                // one tap flips it either way.
                if (!selectedItems.remove(mail)) selectedItems.add(mail);
                setSelected(selectedItems.contains(mail));
                if (onItemSelectListener != null) onItemSelectListener.changeSelectedItems(selectedItems);
            });

            setRead(mails.isSeen());
            setFlagged(mails.isFlagged());
            setAttachment(mails.HasAttachment());
            setTimeAgo(mails.getUdate());

            binding.icStar.setOnClickListener(v -> {
                // The icon flips first, but the mail's flag keeps its old value until a response
                // arrives. Results are posted to the main thread after this handler returns, so
                // exactly one of the two requests below is sent. A failure flips the icon back.
                setFlagged(!mails.isFlagged());

                // For a mail that is not starred, setMailStarred is sent with its current flag
                // (false) as the last argument, and the icon already shows a filled star.
                if (!mails.isFlagged()) {
                    EmailDataRequestManager.getInstanse().setMailStarred(mails.getFolder(),
                            String.valueOf(mails.getUid()),
                            mails.isFlagged())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    flaged -> {
                                        // Both the icon and the mail take the server's returned
                                        // flag.
                                        setFlagged(flaged);
                                        mails.setFlagged(flaged);
                                    },
                                    error -> {
                                        error.printStackTrace();
                                        setFlagged(mails.isFlagged());
                                        DialogUtils.showAlertDialog(v.getContext(), EmailDataRequestManager.errorMessage(v.getContext(), error));
                                    }
                            );


                }

                // For a starred mail, resetMailStarred is sent with true as the last argument, and
                // the icon already shows an empty star.
                if (mails.isFlagged()) {
                    EmailDataRequestManager.getInstanse().resetMailStarred(mails.getFolder(),
                            String.valueOf(mails.getUid()),
                            mails.isFlagged())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    flaged -> {
                                        setFlagged(flaged);
                                        mails.setFlagged(flaged);
                                    },
                                    error -> {
                                        error.printStackTrace();
                                        setFlagged(mails.isFlagged());
                                        DialogUtils.showAlertDialog(v.getContext(), EmailDataRequestManager.errorMessage(v.getContext(), error));
                                    }
                            );

                }


            });


            // The listener receives the mail before setSeen(true), so it still sees the old read
            // state. getAdapterPosition can return RecyclerView.NO_POSITION while a layout is
            // pending.
            binding.getRoot().setOnClickListener(v -> {

                onMailItemClickListener.onMailItemClick(mails, getAdapterPosition());
                setRead(true);
                mails.setSeen(true);

            });


            // This applies pending data-binding changes at once instead of on the next frame, so
            // the row is measured with its current content.
            binding.executePendingBindings();
        }

        private void setTimeAgo(long udate) {
            // udate is in seconds and is multiplied by 1000 as a long. For example, 1,700,000,000
            // seconds becomes 1,700,000,000,000 ms without int overflow.
            DateTime dateTime = new DateTime(udate * 1000);

            String timeAgo = TimeDateUtils.getTimeAgo(dateTime.getMillis());
            binding.timeAgo.setText(timeAgo);
        }

        private void setSelected(boolean selected) {
            binding.laySelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        private void setAttachment(boolean haveAttach) {
            if (haveAttach)
                binding.icAttachment.setVisibility(View.VISIBLE);
            else binding.icAttachment.setVisibility(View.INVISIBLE);
        }

        /**
         * Passing null as the typeface applies the style to the default typeface, so the style
         * does not depend on the typeface the view already has.
         */
        private void setRead(boolean read) {
            if (read) {
                binding.unreadMark.setVisibility(View.INVISIBLE);
                binding.from.setTypeface(null, Typeface.NORMAL);
                binding.tvSubject.setTypeface(null, Typeface.NORMAL);

            } else {
                binding.unreadMark.setVisibility(View.VISIBLE);
                binding.from.setTypeface(null, Typeface.BOLD);
                binding.tvSubject.setTypeface(null, Typeface.BOLD);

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
    /**
     * Receives the tapped Mails and its adapter position.
     */
    public interface OnMailItemClickListener {
        void onMailItemClick(Mails mail, int position);
    }
}
