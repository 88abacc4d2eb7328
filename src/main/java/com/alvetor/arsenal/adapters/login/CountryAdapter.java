/*
 * Shows a list of Country objects, kept by reference, in the platform's one-line list item. Each
 * row's text comes from the Country's toString. The adapter sets no click handling.
 */
package com.alvetor.arsenal.adapters.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.models.login.Country;

import java.util.List;

/**
 * Rows of countries to pick from: name and dialling code.
 */
public class CountryAdapter extends BaseAdapter<CountryAdapter.CountryHolder> {

    private final List<Country> countries;

    public CountryAdapter(Context context, List<Country> countries) {
        super(context);
        this.countries = countries;
    }

    @Override
    public CountryHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new CountryHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        ((TextView) holder.itemView).setText(countries.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * The holder keeps no view references, since binding casts itemView directly.
     */
    static class CountryHolder extends RecyclerView.ViewHolder {
        CountryHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
