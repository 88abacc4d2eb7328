/*
 * Extends the sectioned adapter with its own list of its sections, `sections`, kept in step on add
 * and remove so it can iterate, sort and filter them. Every section must be a
 * `BettingExpandableSection`, because most methods cast to it. The mirror supports collecting
 * matches that have a selection, ordering sections by league order, and patching the odds of one
 * displayed match from an update. The adapter can also append one blank 62 dp row after all
 * section rows, shown with `setPopupGapVisibility`.
 */
package com.alvetor.arsenal.adapters.betting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.bets.Odds;
import com.alvetor.arsenal.utils.DimensionsUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BettingFixturesAdapter extends SectionedRecyclerViewAdapter{

    /**
     * The view type returned for the blank gap row, at any position past the sections' own rows.
     */
    private static final int popupEmptyViewType = 123;

    private List<Section> sections = new LinkedList<>();
    private boolean isPopupGapVisible;

    /**
     * For each section with a non-null list, the method checks whether any match has a flag set;
     * if so, the section's entire match list, not only the selected matches, is copied into the
     * result. Every section is then collapsed and its list cleared. The copy happens before
     * `clear()`, so the result keeps its entries. For example, if section A has 3 matches with one
     * selected and section B has none, the method returns A's 3 matches and leaves both sections
     * collapsed and empty. It returns null rather than an empty list when nothing is selected.
     */
    public List<BettingMatch> extractMatches(){
        List<BettingMatch> allMatches = new ArrayList<>();
        Iterator<Section> sectionList = sections.iterator();

        while (sectionList.hasNext()){
            BettingExpandableSection section = (BettingExpandableSection) sectionList.next();
            List<BettingMatch> matches = section.getMatches();

            if(null != matches) {
                for(BettingMatch match : matches){
                    if(match.isOdds1Activated || match.isOdds2Activated || match.isOdds3Activated){
                        allMatches.addAll(matches);
                        break;
                    }
                }

                section.expanded = false;
                matches.clear();
            }
        }

        if(!allMatches.isEmpty()){
            return allMatches;
        }

        return null;
    }

    /**
     * Clears the mirror as well, so `getSections` and `extractMatches` stay in step with the
     * library.
     */
    @Override
    public void removeAllSections() {
        sections.clear();
        super.removeAllSections();
    }

    @Override
    public void addSection(String key, @NonNull Section section) {
        super.addSection(key, section);
        sections.add(section);
    }

    /**
     * The method calls the superclass removal directly so the mirror survives. It then inserts the
     * new section, sorts by league order ascending, and re-registers every section under its
     * league id as the key. `Collections.sort` is stable, so leagues with equal order keep their
     * insertion order.
     */
    public void addSectionOrdered(@NonNull Section section){
        super.removeAllSections();

        sections.add(section);
        Collections.sort(sections, (section1, section2)
                -> Integer.compare(((BettingExpandableSection)section1).getBettingLeague().getOrder(),
                (((BettingExpandableSection)section2).getBettingLeague().getOrder())));

        int i = 0;
        for(Section s : sections){
            BettingExpandableSection expandableSection = (BettingExpandableSection) s;
            super.addSection(String.valueOf(expandableSection.getBettingLeague().getId()), sections.get(i++));
        }

        notifyDataSetChanged();
    }


    /**
     * Removes the section from the library only and leaves it in the mirror.
     */
    public void removeSectionFromMap(Section section) {
        super.removeSection(section);
    }

    /**
     * Mirror entries are matched by league id, so every entry with the same id is removed, not
     * only this instance.
     */
    @Override
    public void removeSection(Section section) {
        super.removeSection(section);

        int id = ((BettingExpandableSection) section).getBettingLeague().getId();

        Iterator<Section> iterator = sections.iterator();
        while (iterator.hasNext()){
            if(id == ((BettingExpandableSection) iterator.next()).getBettingLeague().getId()){
                iterator.remove();
            }
        }
    }

    @Override
    public String addSection(Section section) {
        sections.add(section);
        return super.addSection(section);
    }

    public List<Section> getSections(){
        return sections;
    }

    /**
     * The method searches only expanded sections and patches the first match with this id whose
     * odds actually changed. It copies each current outcome's odds into the equal received outcome
     * as the previous value, sorts the received list in place, replaces the contents of the
     * match's odds list, and refreshes that one row. If nothing changed, the search continues into
     * later sections.
     */
    public void updateOpenedMatch(List<Odds> odds, int matchId){
        List<Section> sections = getExpandedSections();

        for(Section section : sections){
            BettingExpandableSection expandableSection = (BettingExpandableSection)section;
            List<BettingMatch> matches = expandableSection.getMatches();

            for(int matchIndex = 0; matchIndex < matches.size(); matchIndex++){
                BettingMatch match = matches.get(matchIndex);

                if(match.getId() == matchId){

                    List<Odds> currentOdds = match.getOdds();

                    if(hasUpdatedOdds(currentOdds, odds)) {
                        for (Odds currentOdd : currentOdds) {
                            for (Odds receivedOdd : odds) {
                                if (currentOdd.equals(receivedOdd)) {
                                    receivedOdd.setPreviousOddsRaw(currentOdd.getOddsRaw());
                                    receivedOdd.setPreviousOdds(currentOdd.getOdds());
                                }
                            }
                        }

                        Collections.sort(odds);
                        match.getOdds().clear();
                        match.getOdds().addAll(odds);

                        notifyItemChangedInSection(section, matchIndex);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns true when some received outcome has a non-null display name equal to a current
     * outcome's name and a different `getOdds()` string. For example, current "A" 2.10 against
     * received "A" 2.15 returns true. Outcomes present in only one list are never counted.
     */
    private boolean hasUpdatedOdds(List<Odds> currentOdds, List<Odds> receivedOdds){
        for(Odds receivedOdd : receivedOdds){
            for(Odds currentOdd : currentOdds){
                String receivedDisplayName = receivedOdd.getDisplayName();
                String currentDisplayName = currentOdd.getDisplayName();

                // any outcome with changed odds means an update
                if(receivedDisplayName != null && receivedDisplayName.equals(currentDisplayName)
                        && !receivedOdd.getOdds().equals(currentOdd.getOdds())){
                    return true;
                }
            }
        }

        return false;
    }

    public List<Section> getExpandedSections(){
        List<Section> expandedSections = new LinkedList<>();

        for(Section section : sections){
            BettingExpandableSection expandableSection = (BettingExpandableSection) section;
            if(expandableSection.expanded){
                expandedSections.add(section);
            }
        }

        return expandedSections;
    }

    @Override
    public int getItemViewType(int position) {
        // The test is equivalent to `position < super.getItemCount()`, so only the extra gap
        // position falls through.
        if(position + 1 <= super.getItemCount()) {
            return super.getItemViewType(position);
        }

        return popupEmptyViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == popupEmptyViewType){
            View v = new FrameLayout(parent.getContext());

            // The gap row is an empty FrameLayout 62 dp tall, converted to pixels for this
            // context.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(0, DimensionsUtils.dpToPx(62, parent.getContext()));
            v.setLayoutParams(new FrameLayout.LayoutParams(lp));

            return new EmptyViewHolder(v);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The gap row has nothing to bind, so only real section rows reach the library.
        if(position + 1 <= super.getItemCount()) {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * The flag changes before notifying, so `getItemCount()` already reflects the new state. With
     * 10 section rows, showing the gap gives a count of 11 and inserts at 10; hiding it gives 10
     * and removes at 10. A repeated call with the same value does nothing.
     */
    public void setPopupGapVisibility(boolean isVisible){
        if(isPopupGapVisible == isVisible) return;

        isPopupGapVisible = isVisible;

        if(isVisible){
            notifyItemInserted(getItemCount() - 1);
        }
        else{
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        if(isPopupGapVisible) {
            size++;
        }

        return size;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
