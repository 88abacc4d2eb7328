/*
 * Lays out one team's lineup as exactly five rows: the goalkeeper first, then the squad's four
 * lines. For each row, getCell picks a cell width and height as fractions of rvWidth and rvHeight,
 * keyed on the squad's formation string. Holder.init then rebuilds the row with one lineup item
 * per player at that fixed size. Each item gets an ItemLineUpViewModel carrying the player, the
 * isUp flag and whether that player left in a substitution. isUp also chooses which of the two
 * item layouts the Holder inflates.
 */
package com.alvetor.arsenal.adapters.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemLinearlayoutBinding;
import com.alvetor.arsenal.databinding.ItemLineupBinding;
import com.alvetor.arsenal.databinding.ItemLineupVisitorBinding;
import com.alvetor.arsenal.models.lineups.Player;
import com.alvetor.arsenal.models.lineups.PlayerCell;
import com.alvetor.arsenal.models.lineups.Squad;
import com.alvetor.arsenal.models.lineups.Substitution;
import com.alvetor.arsenal.viewmodels.items.match.ItemLineUpViewModel;

import java.util.ArrayList;
import java.util.List;

public class LineUpAdapter extends BaseAdapter<LineUpAdapter.Holder> {

    private static final int TABLE_SIZE = 5;
    private final Squad data;
    /**
     * Passed to every item view model and used by getBinding to choose the home or visitor item
     * layout.
     */
    private final boolean isUp;
    /**
     * Scanned by isOut for every player bound; a null list would make the for-each in isOut throw,
     * so callers must pass a list, even an empty one.
     */
    private final List<Substitution> substitutions;
    /**
     * Base sizes that getCell scales into cell sizes and that getGapView and getView divide by the
     * squad's line count.
     */
    private int rvHeight;
    private int rvWidth;

    public LineUpAdapter(Context context, Squad data, List<Substitution> substitution, boolean isUp, int rvHeight, int rvWidth) {
        super(context);
        this.data = data;
        this.isUp = isUp;
        this.substitutions = substitution;
        this.rvHeight = rvHeight;
        this.rvWidth = rvWidth;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(ItemLinearlayoutBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Computed once per bind so every player in the row gets the same cell size for this
        // formation and position.
        PlayerCell cell = getCell(position);
        switch (position) {
            case 0:
                // The single goalkeeper is wrapped in a one-element list so it goes through the
                // same init path as the outfield lines; a null goalkeeper still yields one item,
                // and isOut returns false for it.
                List<Player> list = new ArrayList<>();
                list.add(data.getGoalkeeper());
                holder.init(list, cell);
                break;

            case 1:
                // A null line list leaves this row empty, because init clears the row before
                // returning on null.
                holder.init(data.getLine1(), cell);
                break;

            case 2:
                holder.init(data.getLine2(), cell);
                break;

            case 3:
                holder.init(data.getLine3(), cell);
                break;

            case 4:
                holder.init(data.getLine4(), cell);
                break;
        }

    }


    private boolean isOut(Player player) {
        for (Substitution substitution : substitutions) {
            if (substitution != null && player != null && player.getName() != null && substitution.getOffName() != null && substitution.getOffName().equals(player.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return TABLE_SIZE;
    }

    /**
     * Each branch returns width as a fraction of rvWidth, often divided by how many players that
     * formation puts on the row, and height as a fraction of rvHeight. For example, 4-4-2 at
     * position 1 with rvWidth 1000 and rvHeight 1600 gives 1000 * .9 / 4 = 225 wide and 1600 * .19
     * = 304 high. Switching on a String throws NullPointerException if getSchema returns null.
     */
    private PlayerCell getCell(int position) {
        switch (data.getSchema()) {
            // Formations with only three explicit branches let the final else size both position 3
            // and position 4.
            case "4-4-2":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .9f / 4, rvHeight * .19f);
                } else if (position == 2) {
                    return new PlayerCell(rvWidth * .88f / 4, rvHeight * .27f);
                } else {
                    return new PlayerCell(rvWidth * .23f, rvHeight * .25f);
                }
            case "4-3-1-2":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .95f / 4, rvHeight * .19f);
                } else if (position == 2) {
                    return new PlayerCell(rvWidth * .8f / 3, rvHeight * .2f);
                } else if (position == 3){
                    return new PlayerCell(rvWidth * .2f, rvHeight * .18f);
                } else {
                    return new PlayerCell(rvWidth * .55f / 2, rvHeight * .18f);
                }
            case "4-4-1-1":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .9f / 4, rvHeight * .18f);
                } else if (position == 2) {
                    return new PlayerCell(rvWidth * .88f / 4, rvHeight * .26f);
                } else if (position == 3){
                    return new PlayerCell(rvWidth * .2f, rvHeight * .18f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .17f);
                }
            case "4-2-3-1":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .9f / 4, rvHeight * .19f);
                } else if (position == 2) {
                    return new PlayerCell(rvWidth * .22f, rvHeight * .2f);
                } else if (position == 3){
                    return new PlayerCell(rvWidth * .8f / 3, rvHeight * .17f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .19f);
                }
            case "3-4-3":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .8f / 3, rvHeight * .19f);
                } else if (position == 2){
                    // rvWidth / 4 is integer division before the result widens to float, so 1002
                    // gives 250, not 250.5; the other branches multiply by a float first and keep
                    // the fraction.
                    return new PlayerCell(rvWidth / 4, rvHeight * .26f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .26f);
                }
            case "3-5-2":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .8f / 3, rvHeight * .18f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth / 5, rvHeight * .27f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .26f);
                }
            case "5-3-2":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .95f / 5, rvHeight * .25f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth * .8f / 3, rvHeight * .26f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .24f);
                }
            case "5-4-1":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .95f / 5, rvHeight * .19f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth * .95f / 4, rvHeight * .31f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .26f);
                }

            case "4-5-1":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .95f / 4, rvHeight * .23f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth * .95f / 5, rvHeight * .28f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .26f);
                }
            case "3-4-1-2":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .9f / 3, rvHeight * .18f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth * .95f/ 4, rvHeight * .22f);
                } else if (position == 3) {
                    return new PlayerCell(rvWidth / 2, rvHeight * .17f);
                } else {
                    return new PlayerCell(rvWidth * .55f / 2, rvHeight * .19f);
                }
            case "4-1-4-1":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .95f / 4, rvHeight * .18f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth * .2f, rvHeight * .19f);
                } else if (position == 3) {
                    return new PlayerCell(rvWidth * .95f / 4, rvHeight * .19f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .19f);
                }
            case "4-2-2-2":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .95f / 4, rvHeight * .18f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth * .95f / 4, rvHeight * .21f);
                } else if (position == 3) {
                    return new PlayerCell(rvWidth * .95f / 2, rvHeight * .21f);
                } else {
                    return new PlayerCell(rvWidth * .95f / 4, rvHeight * .15f);
                }
            case "3-1-4-2":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .19f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth / 4, rvHeight * .16f);
                } else if (position == 3) {
                    return new PlayerCell(rvWidth * .95f / 4, rvHeight * .15f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .26f);
                }
            case "3-5-1-1":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .18f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .8f / 3, rvHeight * .24f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth / 5, rvHeight * .22f);
                } else if (position == 3) {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .18f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .15f);
                }
            case "3-4-2-1":
                if (position == 0) {
                    return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                } else if (position == 1) {
                    return new PlayerCell(rvWidth * .8f / 3, rvHeight * .22f);
                } else if (position == 2){
                    return new PlayerCell(rvWidth / 4, rvHeight * .24f);
                } else if (position == 3) {
                    return new PlayerCell(rvWidth / 2, rvHeight * .16f);
                } else {
                    return new PlayerCell(rvWidth * .2f, rvHeight * .15f);
                }
            // Formation strings not listed above fall back on the line count. Four lines get five
            // distinct sizes; any other count reuses the 4-4-2 widths with different heights.
            default:
                if (data.getCountOfLines() == 4) {
                    if (position == 0) {
                        return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                    } else if (position == 1) {
                        return new PlayerCell(rvWidth * .95f / 4, rvHeight * .22f);
                    } else if (position == 2) {
                        return new PlayerCell(rvWidth * .95f / 4, rvHeight * .21f);
                    } else if (position == 3) {
                        return new PlayerCell(rvWidth * .95f / 2, rvHeight * .19f);
                    } else {
                        return new PlayerCell(rvWidth * .95f / 4, rvHeight * .14f);
                    }
                } else {
                    if (position == 0) {
                        return new PlayerCell(rvWidth * .3f, rvHeight * .19f);
                    } else if (position == 1) {
                        return new PlayerCell(rvWidth * .9f / 4, rvHeight * .25f);
                    } else if (position == 2) {
                        return new PlayerCell(rvWidth * .88f / 4, rvHeight * .27f);
                    } else {
                        return new PlayerCell(rvWidth * .23f, rvHeight * .23f);
                    }
                }
        }

    }

    /**
     * Wraps the row container binding; the container's children are rebuilt on every bind rather
     * than reused.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private final ItemLinearlayoutBinding bindingMain;

        public Holder(ItemLinearlayoutBinding binding) {
            super(binding.getRoot());
            this.bindingMain = binding;
        }

        /**
         * Fills the row with TABLE_SIZE equal-weight placeholders instead of player items.
         */
        public void initEmptyRow() {
            bindingMain.layout.removeAllViews();
            for (int i = 0; i < TABLE_SIZE; i++) {
                bindingMain.layout.addView(getGapView());
            }
        }

        /**
         * Builds one item per player and fixes its size from the given cell.
         */
        public void init(List<Player> players, PlayerCell cell) {
            // Cleared first because holders are recycled, so a row would otherwise keep the
            // previous binding's player views next to the new ones.
            bindingMain.layout.removeAllViews();
            if (players == null) {
                return;
            }
            for (int i = 0; i < players.size(); i++) {
                ViewDataBinding binding = getBinding();
                ItemLineUpViewModel model = new ItemLineUpViewModel(getContext());
                model.player.set(players.get(i));
                model.isUp.set(isUp);
                // Marks the player as gone when isOut finds their name as the off-going name of
                // some substitution.
                model.isGone.set(isOut(players.get(i)));
                // data binding variable id of the item view model
                binding.setVariable(BR.viewModel, model);
                // Explicit sizes replace anything the item layout declared; the int cast
                // truncates, so a width of 225.9 becomes 225.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(( int )cell.getWidth(), ( int )cell.getHeight());
                binding.getRoot().setLayoutParams(params);
                bindingMain.layout.addView(binding.getRoot());
            }
        }


        /**
         * True only for a row of exactly two players.
         */
        private boolean isTwoPlayers(List<Player> players) {
            return players.size() == 2;
        }

        /**
         * Alternative to init: adds items sized by getView's weights, not by a PlayerCell, and
         * does not clear the row first.
         */
        private void addPlayers(List<Player> players) {
            for (int i = 0; i < players.size(); i++) {
                bindingMain.layout.addView(getView(players, i));
            }
        }

        /**
         * True only for a row of exactly three players.
         */
        private boolean isTreePlayers(List<Player> players) {
            return players.size() == 3;
        }

        /**
         * Uses the squad's line count, the same value that getCell's default branch and the height
         * divisions depend on.
         */
        private boolean isFourRows() {
            return data.getCountOfLines() == 4;
        }

        /**
         * Zero width with weight 1 makes every gap take an equal share of the row width. The
         * height is rvHeight divided by the line count in integer arithmetic, so a count of 0
         * throws ArithmeticException.
         */
        private View getGapView() {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(new LinearLayout.LayoutParams(0, rvHeight / data.getCountOfLines(), 1));
            return layout;
        }

        /**
         * Builds the same kind of item model as init, but sizes the view by weight. It sets a
         * minimum width of rvWidth split evenly across the row, for example 1000 / 4 = 250 for
         * four players.
         */
        private View getView(List<Player> players, int position) {
            ViewDataBinding binding = getBinding();
            binding.getRoot().setMinimumWidth(rvWidth / players.size());
            ItemLineUpViewModel model = new ItemLineUpViewModel(getContext());
            model.player.set(players.get(position));
            model.isUp.set(isUp);
            model.isGone.set(isOut(players.get(position)));
            // data binding variable id of the item view model
            binding.setVariable(BR.viewModel, model);
            binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(0, rvHeight / data.getCountOfLines(), 1f));
            return binding.getRoot();
        }

        /**
         * isUp picks between the two lineup layouts. Both must declare the viewModel variable, or
         * setVariable ignores the model.
         */
        private ViewDataBinding getBinding() {
            // Inflated with no parent, so the root has no layout params of its own; init and
            // getView always set them before adding the view.
            return isUp ? ItemLineupBinding.inflate(getLayoutInflater()) :
                    ItemLineupVisitorBinding.inflate(getLayoutInflater());
        }
    }

}
