/*
 * Shows leagues in a cover-flow carousel and keeps the chosen league id in static fields shared by
 * all instances. Either initTopPanel copies the leagues into the static list, builds an adapter
 * over the caller's list, installs a transformer and a selection listener, and scrolls to the
 * stored selection. A carousel selection or a title tap stores the league id and then calls
 * onTopPanelItemSelected. The name lookup needs initTopPanel to have run first, since the list is
 * null until then.
 */
package com.alvetor.arsenal.fragments.base;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvetor.arsenal.databinding.ItemTopNavigationTwoBinding;
import com.alvetor.arsenal.models.League;
import com.alvetor.arsenal.viewmodels.items.ItemTopPanelViewModel;
import com.gtomato.android.ui.transformer.CoverFlowViewTransformer;
import com.gtomato.android.ui.widget.CarouselView;

import java.util.ArrayList;
import java.util.List;

public abstract class NewBaseLeaguesBarFragment2 extends BaseFragment {
    /**
     * Filled by initTopPanel. The selection listeners index it by adapter position, so it must
     * match the adapter's list in order and length.
     */
    protected static List<League> leagues;
    /**
     * Holds a league id, not a position. The starting -1 matches no league unless one has that id,
     * so the carousel then scrolls to position 0.
     */
    protected static int selected = -1;
    private LeaguesAdapter leaguesAdapter;
    private boolean isFirsInit = true;
    public static final int LEAGUE_ONE_PLAY_OFFS = 1206;

    public static int getSelectedLeagueId() {
        return selected;
    }

    /**
     * Returns the name of the first league whose id matches. When no id matches, as with -1, it
     * returns an empty string.
     */
    public static String getSelectedLeagueName() {
        for (League l : leagues) {
            if (l.getLeagueId() == selected) {
                return l.getName();
            }
        }
        return "";
    }

    public static boolean isPremierLeague() {
        return selected == LEAGUE_ONE_PLAY_OFFS;
    }

    /**
     * Only stores the id. Nothing scrolls until the next initTopPanel call.
     */
    public static void setLeagueId(int id) {
        selected = id;
    }

    /**
     * For ids 10, 20 and 30 with selection 30, this gives 2, and an unknown id gives 0. It needs
     * leaguesAdapter built first, and an empty static list short-circuits to 0.
     */
    private int getSliderScrollPosition() {
        if (leagues.size() > 0) {
            return leaguesAdapter.getItemPosition(selected);
        }
        return 0;
    }

    /**
     * Puts data in place of the shared static list's leagues and builds a new adapter over data
     * alone. The carousel then scrolls to the stored selection.
     */
    public void initTopPanel(final List<League> data, CarouselView topPanel, String regionName, int maxVisibileItems) {
        if (leagues == null) {
            leagues = new ArrayList<>();
        }
        // addAll copies the elements, so later changes to data do not reach the static list. A
        // null data makes it throw.
        leagues.clear();
        leagues.addAll(data);
        // Pivots each item at its bottom centre and scales it by one plus the factor times its
        // distance from position 0. With a factor of -0.3 and an offset of 1.2, a 200-pixel item
        // at position 1 shifts 240 pixels and draws at 0.7 scale.
        CoverFlowViewTransformer transformer = new CoverFlowViewTransformer() {
            public void transform(View view, float position) {
                final int width = view.getMeasuredWidth();
                final int height = view.getMeasuredHeight();
                view.setPivotX(width / 2.0F);
                view.setPivotY(height * 1.0F);
                view.setTranslationX(width * position * this.mOffsetXPercent);
                view.setScaleY(1.0F + this.mScaleYFactor * Math.abs(position));
                view.setScaleX(1.0F + this.mScaleYFactor * Math.abs(position));

                Log.v("CoverFlowViewTransformer", "Position:- " + position);

                // Under ==, -0.0 equals 0.0, so only an item exactly at position 0 is fully
                // opaque. Any fractional position gets 0.7.
                if (position == -(0.0)) {
                    view.setAlpha(1f);
                } else {
                    view.setAlpha(0.7f);
                }
            }
        };
        transformer.setOffsetXPercent(1.2F);
        transformer.setYProjection(0);
        transformer.setScaleYFactor(-0.3F);
        // The adapter wraps data, not the static list, so its add and clear change the caller's
        // list.
        leaguesAdapter = new LeaguesAdapter(data);
        leaguesAdapter.setRegionName(regionName);
        topPanel.setTransformer(transformer);
        topPanel.setOnItemSelectedListener(new CarouselView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter) {
                // adapterPosition is the newly selected position, mapped to a league id through
                // the static list.
                selected = leagues.get(adapterPosition).getLeagueId();

                // findViewByPosition returns null when the position has no laid-out view, so the
                // subclass may receive null here.
                View view = carouselView.getLayoutManager().findViewByPosition(adapterPosition);
                onTopPanelItemSelected(view, adapterPosition);
            }

            @Override
            public void onItemDeselected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter) {

            }
        });
        topPanel.setAdapter(leaguesAdapter);

        // The smooth scroll runs first, then a direct layout-manager scroll to the same position.
        topPanel.smoothScrollToPosition(getSliderScrollPosition());

        topPanel.getLayoutManager().scrollToPosition(getSliderScrollPosition());
    }

    public void initTopPanel(final List<League> data, CarouselView topPanel, int maxVisibileItems) {
        if (leagues == null) {
            leagues = new ArrayList<>();
        }
        leagues.clear();
        leagues.addAll(data);
        CoverFlowViewTransformer transformer = new CoverFlowViewTransformer() {
            public void transform(View view, float position) {
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                view.setPivotX(width / 2.0F);
                view.setPivotY(height * 1.0F);
                view.setTranslationX(width * position * this.mOffsetXPercent);
                view.setScaleY(1.0F + this.mScaleYFactor * Math.abs(position));
                view.setScaleX(1.0F + this.mScaleYFactor * Math.abs(position));

                // Here only an item at exactly position 1 is fully opaque, and position 0 gets
                // 0.7, unlike the other variant.
                if (position == 1) {
                    view.setAlpha(1f);
                } else {
                    view.setAlpha(0.7f);
                }
            }
        };
        transformer.setOffsetXPercent(1.2f);
        transformer.setYProjection(0);
        transformer.setScaleYFactor(-0.3F);

        leaguesAdapter = new LeaguesAdapter(data);
        topPanel.setTransformer(transformer);
        topPanel.setOnItemSelectedListener(new CarouselView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter) {
                selected = leagues.get(adapterPosition).getLeagueId();
                // This variant always passes a null view.
                onTopPanelItemSelected(null, adapterPosition);
            }

            @Override
            public void onItemDeselected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter) {

            }
        });
        topPanel.setAdapter(leaguesAdapter);
        topPanel.scrollToPosition(getSliderScrollPosition());
        topPanel.smoothScrollToPosition(getSliderScrollPosition());
        topPanel.getLayoutManager().scrollToPosition(getSliderScrollPosition());
    }

    /**
     * Runs after selected already holds the new id, from either a carousel selection or a title
     * tap. The view may be null.
     */
    public abstract void onTopPanelItemSelected(View view, int position);

    public LeaguesAdapter getLeaguesAdapter() {
        return leaguesAdapter;
    }

    /**
     * As an inner class, it uses the fragment's inflater and context and writes the static
     * selection. Its own leagues field hides the static list inside it.
     */
    public class LeaguesAdapter extends RecyclerView.Adapter<LeaguesAdapter.Holder> {
        private List<League> leagues;
        private String regionName = "";

        public LeaguesAdapter(List<League> leagues) {
            // Keeps the caller's list itself, so add, clear and addAll change that list. A null
            // argument becomes an empty list.
            this.leagues = leagues == null ? new ArrayList<>() : leagues;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new Holder(ItemTopNavigationTwoBinding.inflate(getLayoutInflater(), viewGroup, false));
        }

        public void add(League league) {
            leagues.add(league);
            notifyDataSetChanged();
        }

        public void clear() {
            leagues.clear();
            notifyDataSetChanged();
        }

        /**
         * Sends no change notification, so the new rows show only after a later notify call.
         */
        public void addAll(List<League> newLeagues) {
            leagues.addAll(newLeagues);
        }


        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.init(position);
        }

        /**
         * Matches by league id and returns the first hit. A miss also returns 0, which cannot be
         * told apart from a match at position 0.
         */
        public int getItemPosition(League league) {
            for (int i = 0; i < leagues.size(); i++) {
                if (leagues.get(i).getLeagueId() == league.getLeagueId()) {
                    return i;
                }
            }

            return 0;
        }

        public int getItemPosition(int leugueId) {
            for (int i = 0; i < leagues.size(); i++) {
                if (leagues.get(i).getLeagueId() == leugueId) {
                    return i;
                }
            }

            return 0;
        }

        public League getLeague(int position){
            return leagues.get(position);
        }

        @Override
        public int getItemCount() {
            return leagues.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            private final ItemTopNavigationTwoBinding binding;

            Holder(ItemTopNavigationTwoBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void init(final int position) {
                // The view model is created once per binding and kept when the holder is rebound
                // to another position.
                if (binding.getViewModel() == null) {
                    binding.setViewModel(new ItemTopPanelViewModel(getContext()));
                }

                final League league = leagues.get(position);
                // split takes a regex, so the bracket is escaped, and the text before the first
                // "(" is shown trimmed. "Cup A (Group 2)" shows "Cup A", and a name starting with
                // "(" shows empty text.
                String[] split = league.getName().split("\\(");

                binding.textViewData.setText(split[0].trim());
                binding.view2.setVisibility(View.GONE);

                binding.leagueCountryName.setText(league.getRegion_name());

                Glide.with(getContext())
                        .load(league.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(binding.leagueImage);

                // The listener keeps the position from bind time. A tap stores that league's id,
                // rebinds all rows, then passes the tapped text view and position to the subclass.
                binding.textViewData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selected = leagues.get(position).getLeagueId();
                        LeaguesAdapter.this.notifyDataSetChanged();
                        LeaguesAdapter.this.notifyItemChanged(position);
                        onTopPanelItemSelected(view, position);
                    }
                });

                // Applies the bindings now rather than on the next frame, so the row is complete
                // when it is measured.
                binding.executePendingBindings();
            }
        }
    }


}
