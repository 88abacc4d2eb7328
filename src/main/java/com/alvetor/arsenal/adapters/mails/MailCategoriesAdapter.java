/*
 * Shows mail category names in a RecyclerView and lets the user select several by long press, then
 * delete them through a contextual action mode. The first long press starts the mode, whose
 * callbacks turn on multiSelect, so later long presses toggle rows in selectedItems and paint them
 * light grey. Choosing "Delete" removes the selected names from the shared data list and reports
 * each to the click callback. Ending the mode clears the selection and redraws every row. The
 * callback's toolbar is hidden while selecting and shown again when the mode ends.
 */
package com.alvetor.arsenal.adapters.mails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemMailCategoryBinding;
import com.alvetor.arsenal.fragments.mails.MailCategoriesClickCallback;
import com.alvetor.arsenal.viewmodels.items.ItemMailCategoryViewModel;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MailCategoriesAdapter extends BaseAdapter<MailCategoriesAdapter.Holder> {

    /**
     * Set only from the long-press handler, when a mode is started; the adapter itself never reads
     * it.
     */
    public ActionMode actionMode;
    /**
     * Holds the caller's list itself, so add and delete change that list as well.
     */
    private final List<String> data;
    /**
     * Tracks names rather than positions, so rows with equal names share one selection state: with
     * two "Work" rows, selecting one paints both grey on the next rebind.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * True only between onCreateActionMode and onDestroyActionMode; selectItem changes nothing
     * while it is false.
     */
    private boolean multiSelect = false;
    private MailCategoriesClickCallback mailCategoriesClickCallback;

    /**
     * Leaves the click callback null; every use of it checks for null first.
     */
    public MailCategoriesAdapter(Context context, List<String> strings) {
        super(context);
        data = strings;
    }

    public MailCategoriesAdapter(Context context, List<String> strings,
                                 MailCategoriesClickCallback clickCallback) {
        super(context);
        data = strings;
        mailCategoriesClickCallback = clickCallback;
    }

    @NonNull
    @Override
    public MailCategoriesAdapter.Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
                                                           @NonNull ViewGroup viewGroup, int i) {
        final ItemMailCategoryBinding binding = ItemMailCategoryBinding.inflate(layoutInflater, viewGroup, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MailCategoriesAdapter.Holder holder, int i) {
        holder.bind(i);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private ItemMailCategoryBinding binding;

        Holder(@NonNull ItemMailCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Toggles the item and paints this row at once, since no rebind follows a selection
         * change.
         */
        void selectItem(String item) {
            if (mailCategoriesClickCallback != null) mailCategoriesClickCallback.hideToolbar();
            if (multiSelect) {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                    binding.itemMailCategory.setBackgroundColor(Color.WHITE);
                } else {
                    selectedItems.add(item);
                    binding.itemMailCategory.setBackgroundColor(Color.LTGRAY);
                }

            }
        }

        /**
         * Reuses the row's view model when the holder is recycled; executePendingBindings applies
         * the new name now instead of on the next frame.
         */
        void bind(int position) {
            if (binding.getViewModel() == null) {
                binding.setViewModel(
                        new ItemMailCategoryViewModel(MailCategoriesAdapter.this.getContext(), data.get(position))
                );
            } else {
                binding.getViewModel().setNameCategory(data.get(position));
            }
            binding.executePendingBindings();
            // Recycled holders keep their old background, so the colour is always set again from
            // selectedItems.
            if (selectedItems.contains(data.get(position))) {
                binding.itemMailCategory.setBackgroundColor(Color.LTGRAY);
            } else {
                binding.itemMailCategory.setBackgroundColor(Color.WHITE);
            }
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mailCategoriesClickCallback != null) mailCategoriesClickCallback.hideToolbar();
                    // The view's context must be an AppCompatActivity, or the cast throws.
                    // Starting the mode before selectItem sets multiSelect first, so the
                    // long-pressed row becomes the first selection; a mode already started goes
                    // on, so a further long press adds its row.
                    if (!multiSelect) actionMode = ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallbacks);
                    selectItem(data.get(position));
                    return true;
                }
            });
        }

    }

    /**
     * Does nothing when the list is null; otherwise appends and redraws every row.
     */
    public void add(String item) {
        if (data != null) {
            data.add(item);
            notifyDataSetChanged();
        }
    }

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Turns on selection before the long-pressed row is toggled, so that row is selected.
            multiSelect = true;
            menu.add("Delete");
            return true;
        }

        @SuppressLint("RestrictedApi")
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (mailCategoriesClickCallback != null) mailCategoriesClickCallback.hideToolbar();
            // Deletes for any menu item, since "Delete" is the only one. List.remove drops only
            // the first equal name: data [A, B, A] with A selected becomes [B, A].
            for (String str : selectedItems) {
                data.remove(str);
                if (mailCategoriesClickCallback != null) mailCategoriesClickCallback.deleteFolder(str);
            }
            // finish leads to onDestroyActionMode, which clears the selection and redraws the
            // shortened list.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (mailCategoriesClickCallback != null) mailCategoriesClickCallback.showToolbar();
            multiSelect = false;
            selectedItems.clear();
            notifyDataSetChanged();
        }
    };

}
