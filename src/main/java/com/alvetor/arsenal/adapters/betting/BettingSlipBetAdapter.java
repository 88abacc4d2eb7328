/*
 * Binds the bet slip list. Adapter position 0 is an accumulator header, and each later position n
 * shows slip bet n - 1, so the item count is the bet count plus one. The header shows the combined
 * odds, the stake and the returns from BettingSlipModel.calculateReturns, and it switches between
 * two constraint sets when the returns text is cut off. A debounced TextWatcher handles stake
 * edits: it stores the parsed value, rebinds the header and reports the value to the listener. The
 * header holder's constructor stores its views in adapter fields used by update() and the dismiss
 * handler, so both need a header holder to exist first.
 */
package com.alvetor.arsenal.adapters.betting;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.ItemBettingSlipBetAccumulatorBinding;
import com.alvetor.arsenal.databinding.ItemBettingSlipBetBinding;
import com.alvetor.arsenal.models.betting.BettingSlipModel;
import com.alvetor.arsenal.models.betting.bets.SlipBet;

import java.math.BigDecimal;
import java.util.List;

public class BettingSlipBetAdapter extends RecyclerView.Adapter {

    private static final int ACCUMULATOR_TYPE = 0;
    private static final int SLIP_TYPE = 1;

    private static final String ACCU = "Fold Accumulator(s)";
    private static final String SINGLE = "Single";
    private static final String DOUBLE = "Double";
    private static final String TREBLE = "Treble";

    /**
     * Stake used for returns. It is null after text that does not parse, and 0.0 is used in its
     * place.
     */
    private Double accumInput = 10.00;

    private List<SlipBet> slipBets;
    private String accumulatorOdds;
    private double inputValue;
    private SlipBetListener listener;
    private TextView accOdds;
    private TextView accSlipCount;
    private TextView accCalculatedValue;
    private TextView slipCount;
    private Transition changeBoundsTransition = new ChangeBounds();
    private String currencyCode;

    public BettingSlipBetAdapter(SlipBetListener listener, List<SlipBet> slipBets, String currencyCode, int countVal) {
        this.listener = listener;
        this.slipBets = slipBets;
        this.inputValue = countVal;
        this.changeBoundsTransition.setInterpolator(new AccelerateDecelerateInterpolator());
        if (currencyCode != null) {
            this.currencyCode = currencyCode;
        }
        // The starting count becomes the stake, replacing the 10.00 default; for example, a
        // countVal of 5 gives 5.0.
        this.accumInput = inputValue;
    }

    public void setOfferedValue(double count) {
    }

    public void setAccumulatorOdds(String value) {
        this.accumulatorOdds = value;
    }

    /**
     * Refreshes the header views directly, without a rebind. It writes to the views saved by the
     * most recently created header holder, so calling it before one exists fails.
     */
    public void update() {
        accOdds.setText(accumulatorOdds);
        accSlipCount.setText(String.valueOf(slipBets.size()));
        accCalculatedValue.setText(BettingSlipModel.calculateReturns(accumulatorOdds, accumInput != null ? accumInput : 0.0));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == ACCUMULATOR_TYPE) {
            ItemBettingSlipBetAccumulatorBinding binding = ItemBettingSlipBetAccumulatorBinding.inflate(layoutInflater, parent, false);
            return new AccumulatorViewHolder(binding);
        } else {
            ItemBettingSlipBetBinding binding = ItemBettingSlipBetBinding.inflate(layoutInflater, parent, false);
            return new SlipViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (position == 0) {
            final AccumulatorViewHolder accumulatorViewHolder = (AccumulatorViewHolder) holder;
            final ItemBettingSlipBetAccumulatorBinding binding = accumulatorViewHolder.binding;

            // Without odds the returns show 0.00 instead of being calculated.
            String returns = "0.00";
            if (accumulatorOdds != null) {
                returns = BettingSlipModel.calculateReturns(accumulatorOdds, accumInput != null ? accumInput : 0.0);
            }

            String inputValue = "";
            if (accumInput != null) {
                // The stake as used, its fraction kept: 12.7 is shown as "12.7" and 10.0 as "10".
                inputValue = BigDecimal.valueOf(accumInput).stripTrailingZeros().toPlainString();
            }
            // The watcher is detached while the text is set. The debounce rebinds this header, and
            // a programmatic setText would otherwise schedule another recalculation every 800 ms.
            binding.input.removeTextChangedListener(textWatcherSearchListener);
            binding.input.setText(inputValue);
            // Keeps the cursor at the end of the replaced stake text.
            binding.input.setSelection(inputValue.length());
            binding.input.addTextChangedListener(textWatcherSearchListener);

            binding.odds.setText(accumulatorOdds);

            String scount = "";
            // The count is shown only above three bets, where the label becomes the generic one.
            // For example, 2 bets show an empty count and Double, while 5 bets show 5 and the
            // accumulator label.
            if (slipBets.size() > 3) {
                scount = String.valueOf(slipBets.size());
            }

            binding.slipCount.setText(scount);
            binding.foldAccumulators.setText(slipTypeLabel(slipBets.size()));
            binding.calculatedValue.setText(returns);

            // Switch to the overflow layout when the returns value gets ellipsized
            Layout layout = binding.calculatedValue.getLayout();
            // getLayout is null before the text view has been laid out, and then the current
            // constraint set is left as it is.
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0) {
                    // A non-zero ellipsis count on the last line selects the overflow set. Either
                    // choice is animated with the shared ChangeBounds transition.
                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                    if (ellipsisCount > 0) {
                        TransitionManager.beginDelayedTransition(binding.parent, changeBoundsTransition);
                        accumulatorViewHolder.constraintSetOverflow.applyTo(binding.parent);
                    } else {
                        TransitionManager.beginDelayedTransition(binding.parent, changeBoundsTransition);
                        accumulatorViewHolder.constraintSet.applyTo(binding.parent);
                    }
                }
            }

            return;
        }

        SlipViewHolder slipViewHolder = (SlipViewHolder) holder;
        ItemBettingSlipBetBinding binding = slipViewHolder.binding;
        // Slip rows are offset by one because the header holds position 0.
        SlipBet bet = slipBets.get(position - 1);
        binding.setBet(bet);
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the header.
        return slipBets != null ? slipBets.size() + 1 : 0;
    }

    /**
     * Maps the bet count to a label. Counts 1, 2 and 3 have their own names, and every other
     * count, including 0, gets the accumulator label.
     */
    private String slipTypeLabel(int count) {
        String accum;
        switch (count) {
            case 1:
                accum = SINGLE;
                break;
            case 2:
                accum = DOUBLE;
                break;
            case 3:
                accum = TREBLE;
                break;
            default:
                accum = ACCU;
        }
        return accum;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ACCUMULATOR_TYPE : SLIP_TYPE;
    }

    class SlipViewHolder extends RecyclerView.ViewHolder {

        ItemBettingSlipBetBinding binding;

        SlipViewHolder(@NonNull ItemBettingSlipBetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.binding.dismiss.setOnClickListener(view -> {
                int adapterPositionBetSlips = getAdapterPosition();
                if (adapterPositionBetSlips == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener receives the index in slipBets, which is the adapter position minus
                // one, before the entry is removed. The removal changes the same list object
                // passed to the constructor, while notifyItemRemoved uses the adapter position.
                listener.onDismiss(adapterPositionBetSlips - 1);
                slipBets.remove(adapterPositionBetSlips - 1);
                notifyItemRemoved(adapterPositionBetSlips);
                slipCount.setText(String.valueOf(slipBets.size()));
            });
        }
    }

    class AccumulatorViewHolder extends RecyclerView.ViewHolder {

        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintSet constraintSetOverflow = new ConstraintSet();
        ItemBettingSlipBetAccumulatorBinding binding;

        AccumulatorViewHolder(@NonNull ItemBettingSlipBetAccumulatorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The layout as inflated is kept as the normal constraint set, and the overflow set is
            // read from a second layout resource, so either can be applied to the same parent.
            constraintSet.clone(binding.parent);
            constraintSetOverflow.clone(binding.getRoot().getContext(), R.layout.item_betting_slip_bet_accumulator_overflow);

            // These assignments point the adapter-wide view fields at this header, for use by
            // update() and the dismiss handler.
            slipCount = binding.slipCount;
            Typeface robotoMedium = ResourcesCompat.getFont(binding.getRoot().getContext(), R.font.roboto_medium);
            binding.foldAccumulators.setTypeface(robotoMedium);
            binding.slipCount.setTypeface(robotoMedium);
            binding.returns.setTypeface(robotoMedium);
            binding.currencyResult.setText(currencyCode);
            binding.calculatedValue.setTypeface(robotoMedium);
            // Shows the stake through String.valueOf, for example 10.0; onBindViewHolder then
            // replaces it with the stripped form.
            binding.input.setText(String.valueOf(accumInput));

            binding.calculatedValue.setText(BettingSlipModel.calculateReturns(accumulatorOdds, inputValue));
            accOdds = binding.odds;
            accSlipCount = binding.slipCount;
            accCalculatedValue = binding.calculatedValue;
        }
    }

    public interface SlipBetListener {
        void onDismiss(int position);
        void onAccumNewValue(double newValue);
    }

    private final TextWatcher textWatcherSearchListener = new TextWatcher() {

        // The Handler is created with the adapter, so the debounced work runs on the looper of the
        // thread that built it.
        final Handler handler = new Handler();
        Runnable runnable;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // Each keystroke cancels the pending recalculation, so only the last edit before an
            // 800 ms pause takes effect. For example, typing 1 and then 2 quickly parses only 12.
            handler.removeCallbacks(runnable);
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Debounce input before recalculating the accumulator
            runnable = () -> {
                Double result;
                try {
                    result = Double.parseDouble(s.toString());
                } catch (Exception e) {
                    // Empty or non-numeric text sets the stake to null, and the listener receives
                    // 0.0.
                    result = null;
                    e.printStackTrace();
                }
                accumInput = result;

                if (result == null) {
                    result = 0.0;
                }
                // Rebinds the header so the returns are recalculated with the new stake.
                notifyItemChanged(0);

                listener.onAccumNewValue(result);
            };
            handler.postDelayed(runnable, 800);
        }
    };

}
