/*
 * Lists odds providers for the bet slip, showing each provider's bound data, the currency code and
 * the returns from its odds at the current stake. Clicking a row passes that provider's URL to the
 * listener. setProviders and setAccumValue only store their values and neither notifies the
 * adapter, so rows already shown keep their old values until the caller notifies it.
 */
package com.alvetor.arsenal.adapters.betting;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.databinding.ItemBettingSlipProviderBinding;
import com.alvetor.arsenal.models.betting.BettingSlipModel;
import com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo;

import java.util.ArrayList;
import java.util.List;

public class BettingSlipProviderAdapter extends RecyclerView.Adapter {

    private double multiplier;
    /**
     * Starts empty. setProviders keeps the given list itself, and a null list yields zero rows.
     */
    private List<OddsCalculatedCombo> oddsProviders = new ArrayList<>();
    private final OnSlipProviderListener listener;
    private double accumValue;
    private String currencyCode;

    public BettingSlipProviderAdapter(OnSlipProviderListener listener, int multiplier, String currencyCode) {
        this.listener = listener;
        this.multiplier = multiplier;
        if (currencyCode != null) {
            this.currencyCode = currencyCode;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBettingSlipProviderBinding binding = ItemBettingSlipProviderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProviderViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProviderViewHolder providerViewHolder = (ProviderViewHolder) holder;
        ItemBettingSlipProviderBinding binding = providerViewHolder.binding;
        OddsCalculatedCombo provider = oddsProviders.get(position);
        providerViewHolder.binding.setProvider(provider);
        binding.betCurrency.setText(currencyCode);
        // Returns are recomputed on every bind from the provider's odds and accumValue, which
        // stays 0.0 until setAccumValue is called.
        binding.betValue.setText(BettingSlipModel.calculateReturns(provider.getOdds(), accumValue));
    }

    public void setAccumValue(double accumValue) {
        this.accumValue = accumValue;
    }

    @Override
    public int getItemCount() {
        return oddsProviders != null ? oddsProviders.size() : 0;
    }

    class ProviderViewHolder extends RecyclerView.ViewHolder {

        ItemBettingSlipProviderBinding binding;

        ProviderViewHolder(@NonNull ItemBettingSlipProviderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The bold medium font is built once per view holder, not on every bind.
            Typeface boldFont = Typeface.create("sans-serif-medium", Typeface.BOLD);
            binding.betValue.setTypeface(boldFont);
            binding.getRoot().setOnClickListener(view -> {
                // The position is read at click time, so the URL comes from whichever provider is
                // at that position then. Clicks with NO_POSITION are ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                String url = oddsProviders.get(position).getUrl();
                listener.onProviderClick(url);
            });
        }
    }

    public void setProviders(List<OddsCalculatedCombo> oddsProviders) {
        this.oddsProviders = oddsProviders;
    }

    public interface OnSlipProviderListener {
        void onProviderClick(String url);
    }

}
