/*
 * Starts with an empty adapter and keeps the full source list apart. Each filter pass scans that
 * list, builds the matching entries in performFiltering, then publishResults replaces the
 * adapter's contents with them and refreshes the view.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestions: the search indices that contain the typed text, ignoring case.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

    private List<String> items;

    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, List<String> items) {
        // The adapter receives its own empty list, so nothing shows before the first filter pass;
        // items holds the list passed in, so later changes to it appear on the next pass.
        super(context, resource, textViewResourceId, new ArrayList<String>());
        this.items = items;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<String> suggestions = new ArrayList<>();
            // A null constraint, as when the text is cleared, gives zero suggestions rather than
            // the whole list.
            if (constraint != null) {
                String text = constraint.toString().toLowerCase();
                // Both sides are lowercased, so for the text "AL", "Album" and "Royal" both match.
                for (String item : items) {
                    if (item.toLowerCase().contains(text)) {
                        suggestions.add(item);
                    }
                }
            }
            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The old suggestions are removed before the new ones are added, and the notify call
            // redraws the dropdown.
            clear();
            addAll((List<String>) results.values);
            notifyDataSetChanged();
        }
    };
}
