/*
 * Shows a horizontal row of category filters, highlights one selected entry and reports taps to a
 * listener. onBindViewHolder compares each row's position with selectedItemIndex to choose whether
 * the marker view is visible and whether the font is bold or regular. A tap stores the new index,
 * redraws every row and then passes the tapped filter to the listener. getSelectedItem, getItem
 * and getItemPosition read the same list the adapter was built with, so callers can restore or
 * query the selection.
 */
package com.alvetor.arsenal.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.VanueCategoryItemBinding;
import com.alvetor.arsenal.models.CarouselFilter;

import java.util.List;

public class CarouselAdapterV2 extends RecyclerView.Adapter<CarouselAdapterV2.Holder> {

    /**
     * Position of the highlighted row. Starting at 0 makes the first filter selected before any
     * tap, and getSelectedItem indexes the list with it, so it must stay below the list size.
     */
    private int selectedItemIndex = 0;
    private ImageView.ScaleType scaleType;
    private CrouselItemClickListner crouselItemClickListner;
    private List<CarouselFilter> categories;

    public interface CrouselItemClickListner {
        void onClickCategory(CarouselFilter category);
    }


    public CarouselAdapterV2(List<CarouselFilter> categories, CrouselItemClickListner crouselItemClickListner) {
        this.crouselItemClickListner = crouselItemClickListner;
        this.categories = categories;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(VanueCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.init(categories.get(position));
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler uses the position captured at bind time. notifyDataSetChanged
                // rebinds every row, so the previously highlighted row loses its marker and bold
                // font.
                selectedItemIndex = position;
                notifyDataSetChanged();
                if (crouselItemClickListner != null) {
                    crouselItemClickListner.onClickCategory(categories.get(position));
                }
            }
        });

        // Titles are matched exactly, so "nightlife" is shown as "Pubs"; any other title leaves
        // the label text unchanged here.
        if(categories.get(position).getTitle().equals("nightlife")){
            holder.binding.vanueCategoryName.setText("Pubs");
        }else if(categories.get(position).getTitle().equals("hotelstravel")){
            holder.binding.vanueCategoryName.setText("Hotels");
        }else if(categories.get(position).getTitle().equals("restaurants")){
            holder.binding.vanueCategoryName.setText("Restaurants");
        }

        // Only the selected row shows categoryData. The others use INVISIBLE rather than GONE,
        // which keeps their layout space so all rows keep the same size.
        if (selectedItemIndex == position) {
            holder.binding.categoryData.setVisibility(View.VISIBLE);
            Typeface typeface = ResourcesCompat.getFont(holder.itemView.getContext(), R.font.sfpro_display_bold);
            holder.binding.vanueCategoryName.setTypeface(typeface, Typeface.NORMAL);
        } else {
            holder.binding.categoryData.setVisibility(View.INVISIBLE);
            Typeface typeface = ResourcesCompat.getFont(holder.itemView.getContext(), R.font.sfprotext_regular);
            holder.binding.vanueCategoryName.setTypeface(typeface, Typeface.NORMAL);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Linear search by exact title that returns the first match. It returns 0 when nothing
     * matches, so an unknown category maps to the first filter.
     */
    public int getItemPosition(String category) {
        for(int i = 0; i<categories.size(); i++) {
            if (categories.get(i).getTitle().equals(category)) {
                return i;
            }
        }
        return 0;
    }

    public CarouselFilter getItem(int position) {
        return categories.get(position);
    }

    public CarouselFilter getSelectedItem() {
        return categories.get(selectedItemIndex);
    }

    class Holder extends RecyclerView.ViewHolder {

        private VanueCategoryItemBinding binding;

        public Holder(VanueCategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void init(CarouselFilter filter) {
        }
    }
}
