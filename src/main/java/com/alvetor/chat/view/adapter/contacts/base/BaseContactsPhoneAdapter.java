/*
 * Shows phone contacts in list order, with a letter header on the first row of each letter, and
 * exposes those letters as sections for a fast-scroll index. show recomputes the sections for
 * whichever list is displayed, so headers and index match the rows on screen. The filter searches
 * the full list on Filter's worker thread and hands its result to show on the main thread.
 * Subclasses supply only the row holder.
 */
package com.alvetor.chat.view.adapter.contacts.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.view.holder.contacts.single.ContactsPhoneHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's contacts by name, each letter's first row headed by the letter (the index bar's
 * sections); the filter keeps those whose name or number holds the search text. Subclasses make
 * the rows.
 */
public abstract class BaseContactsPhoneAdapter extends RecyclerView.Adapter<ContactsPhoneHolder>
        implements Filterable, SectionIndexer {

    /**
     * The unfiltered contacts. Filtering never changes this list, and getContactPhoneList returns
     * it.
     */
    private final List<ContactPhone> all;
    private List<ContactPhone> shown;
    /**
     * sections and sectionStarts are parallel lists: sections.get(i) is a letter and
     * sectionStarts.get(i) is the index of that letter's first row in shown.
     */
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionStarts = new ArrayList<>();

    protected BaseContactsPhoneAdapter(List<ContactPhone> contacts) {
        all = contacts;
        show(contacts);
    }

    protected abstract ContactsPhoneHolder createHolder(View itemView);

    public List<ContactPhone> getContactPhoneList() {
        return all;
    }

    /**
     * Null or blank names, and names starting with a non-letter, fall under "#". For example, "
     * anna" gives "A" and "5th Street" gives "#".
     */
    private static String letter(ContactPhone contact) {
        String name = contact.name == null ? "" : contact.name.trim();
        char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return Character.isLetter(first) ? String.valueOf(first) : "#";
    }

    private void show(List<ContactPhone> contacts) {
        shown = contacts;
        sections.clear();
        sectionStarts.clear();
        // Only a letter's first occurrence opens a section, so each letter heads one block only
        // when the list is sorted by name. For example, the names Anna, Alex, Boris give sections
        // [A, B] starting at [0, 2].
        for (int i = 0; i < contacts.size(); i++) {
            String letter = letter(contacts.get(i));
            if (!sections.contains(letter)) {
                sections.add(letter);
                sectionStarts.add(i);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactsPhoneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsPhoneHolder holder, int position) {
        ContactPhone contact = shown.get(position);
        holder.bind(contact);
        // Both branches are needed because holders are recycled and may still show an earlier
        // row's header.
        if (sectionStarts.contains(position)) {
            holder.showHeader(letter(contact));
        } else {
            holder.hideHeader();
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Clamps an index past the end to the last section, and returns 0 when there are no
        // sections.
        return sectionStarts.isEmpty() ? 0 : sectionStarts.get(Math.min(sectionIndex, sectionStarts.size() - 1));
    }

    @Override
    public int getSectionForPosition(int position) {
        // Walks forward while the next section starts at or before the position. With starts [0,
        // 3, 7], position 5 gives section 1 and position 9 gives section 2.
        int section = 0;
        while (section + 1 < sectionStarts.size() && sectionStarts.get(section + 1) <= position) {
            section++;
        }
        return section;
    }

    @Override
    public Filter getFilter() {
        // Builds a new Filter on each call. performFiltering runs off the main thread and reads
        // only all. publishResults runs on the main thread, where show may touch the adapter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<ContactPhone> found = new ArrayList<>();
                for (ContactPhone contact : all) {
                    // Names are compared lower-cased and phone numbers as stored. For example,
                    // "12" matches any number containing 12.
                    if (String.valueOf(contact.name).toLowerCase(Locale.ROOT).contains(text) || contact.phone.contains(text)) {
                        found.add(contact);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                show((List<ContactPhone>) results.values);
            }
        };
    }
}
