package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for sectionedrecyclerviewadapter 2.x (not served): a RecyclerView adapter whose rows are
 * the sections' rows in the order the sections were added, each section keyed by a tag. A row's
 * view type is the layout it inflates, so rows of the same layout share recycled holders.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;

    private final Map<String, Section> sections = new LinkedHashMap<>();

    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        sections.put(tag, section);
        return tag;
    }

    public void addSection(String tag, @NonNull Section section) {
        sections.put(tag, section);
    }

    public void removeSection(Section section) {
        sections.values().remove(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        return rows();
    }

    private int rows() {
        int total = 0;
        for (Section section : sections.values()) {
            total += section.getSectionItemsTotal();
        }
        return total;
    }

    /** The section of a row and the row's index inside it (0 is the header when it has one). */
    private Object[] locate(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int size = section.getSectionItemsTotal();
            if (position < start + size) {
                return new Object[]{section, position - start};
            }
            start += size;
        }
        return null;
    }

    private static boolean isHeader(Section section, int index) {
        return section.hasHeader() && index == 0;
    }

    /** VIEW_TYPE_HEADER or VIEW_TYPE_ITEM_LOADED; -1 for a position past the sections. */
    public int getSectionItemViewType(int position) {
        // The library throws IndexOutOfBoundsException for a position past the sections rather
        // than answering -1.
        Object[] at = locate(position);
        if (at == null) {
            return -1;
        }
        return isHeader((Section) at[0], (int) at[1]) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED;
    }

    public Section getSectionForPosition(int position) {
        Object[] at = locate(position);
        if (at == null) {
            throw new IndexOutOfBoundsException("no section at " + position);
        }
        return (Section) at[0];
    }

    /** The position of an item row among its section's content items. */
    public int getPositionInSection(int position) {
        Object[] at = locate(position);
        if (at == null) {
            throw new IndexOutOfBoundsException("no section at " + position);
        }
        return (int) at[1] - (((Section) at[0]).hasHeader() ? 1 : 0);
    }

    public void notifyItemChangedInSection(Section section, int position) {
        int start = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                notifyItemChanged(start + (s.hasHeader() ? 1 : 0) + position);
                return;
            }
            start += s.getSectionItemsTotal();
        }
    }

    /**
     * The library gives each section its own range of view types, so a row's holder always comes
     * from its own section. Here the type is the layout, so two sections with the same item layout
     * both get holders from the first section added that uses it, and a header layout wins over an
     * equal item layout.
     */
    @Override
    public int getItemViewType(int position) {
        Object[] at = locate(position);
        Section section = (Section) at[0];
        return isHeader(section, (int) at[1]) ? section.getHeaderResourceId() : section.getItemResourceId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        List<Section> all = new ArrayList<>(sections.values());
        for (Section section : all) {
            if (section.hasHeader() && section.getHeaderResourceId() == viewType) {
                return section.getHeaderViewHolder(view);
            }
        }
        for (Section section : all) {
            if (section.getItemResourceId() != null && section.getItemResourceId() == viewType) {
                return section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("no section inflates " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object[] at = locate(position);
        Section section = (Section) at[0];
        int index = (int) at[1];
        if (isHeader(section, index)) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, index - (section.hasHeader() ? 1 : 0));
        }
    }
}
