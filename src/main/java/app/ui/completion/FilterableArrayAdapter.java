/*
 * Array adapter whose filter keeps the items where a LabelPair's name or subtitle starts with the
 * typed text, ignoring case. The constructor copies the array into two lists. One is the list the
 * adapter shows, which the filter clears and refills. The other, items, is the source that every
 * filter pass starts from. Each notify call pushes items into the filter before it notifies.
 */
package app.ui.completion;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import app.model.label.LabelPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class FilterableArrayAdapter<T> extends ArrayAdapter<T> {
    /**
     * The adapter's own list is rewritten by clear and addAll on every filter pass, but this list
     * is not.
     */
    public List<T> items;  // source items for filter
    public Filter filter;

    public FilterableArrayAdapter(Context context, int resource, T[] items) {
        super(context, resource, 0, new ArrayList(Arrays.asList(items)));
        this.items = new ArrayList(Arrays.asList(items));
    }

    @Override public Filter getFilter() {
        // Created on first use and then reused, so the first notify call also creates the filter.
        if (this.filter == null) {
            filter = new ItemFilter(items);
        }
        return filter;
    }

    @Override public void notifyDataSetChanged() {
        ((ItemFilter) getFilter()).setItems(items);
        super.notifyDataSetChanged();
    }

    @Override public void notifyDataSetInvalidated() {
        ((ItemFilter) getFilter()).setItems(items);
        super.notifyDataSetInvalidated();
    }

    public class ItemFilter extends Filter {
        public ArrayList<T> sourceItems;

        public ItemFilter(List<T> items) {
            setItems(items);
        }

        public void setItems(List<T> in) {
            synchronized (this) {
                // Works on a copy, so later changes to the caller's list do not alter the filter's
                // source until setItems runs again.
                sourceItems = new ArrayList<T>(in);
            }
        }

        @Override public FilterResults performFiltering(CharSequence prefix) {
            FilterResults result = new FilterResults();
            if (prefix != null && prefix.length() > 0) {
                String prefixStr = prefix.toString();
                ArrayList<T> filtered = new ArrayList<T>();
                // Every item must be a LabelPair, or the cast throws ClassCastException.
                for (T i : sourceItems) {
                    // keep items whose name or subtitle starts with the typed text, ignoring case
                    LabelPair pair = (LabelPair) i;
                    // Example: the prefix "Do" becomes "do" and keeps an item named "Dora" or an
                    // item whose subtitle is "Doctor".
                    String mask = prefixStr.toLowerCase();
                    if (pair.name.toLowerCase().startsWith(mask) || pair.subtitle.toLowerCase().startsWith(mask)) filtered.add(i);
                }
                result.count = filtered.size();
                result.values = filtered;
            }
            else {
                // A null or empty prefix returns the whole source list.
                result.values = sourceItems;
                result.count = sourceItems.size();
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override public void publishResults(CharSequence constraint, FilterResults results) {
            FilterableArrayAdapter.this.clear();
            // With no matches the shown list stays empty and the adapter reports itself
            // invalidated.
            if (results.count > 0) {
                FilterableArrayAdapter.this.addAll((Collection<? extends T>) results.values);
                FilterableArrayAdapter.this.notifyDataSetChanged();
            }
            else {
                FilterableArrayAdapter.this.notifyDataSetInvalidated();
            }
        }
    }
}
