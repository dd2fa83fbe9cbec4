/*
 * Bridges the adapter to Android's filtering. performFiltering fetches suggestions on a worker
 * thread, and publishResults installs them in the adapter on the UI thread and tells its views to
 * refresh.
 */
package com.evrovan.gamecenter.view.autocomplete;

import android.widget.Filter;

import com.evrovan.gamecenter.util.Logger;

import java.util.List;

class SuggestionFilter extends Filter {
    final SuggestionAdapter adapter;
    SuggestionFilter(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        long start = System.currentTimeMillis();
        Logger.logVerbose("AutoCompleteAdapter","performFiltering constraint:"+constraint);
        FilterResults results = new FilterResults();
        // A null constraint leaves values null and count zero, so the adapter keeps its old items
        // but is invalidated.
        if (constraint != null) {
            List<Suggestion> newItems = adapter.fetchSuggestions(adapter.context, constraint.toString());
            results.values = newItems;
            results.count = newItems.size();
        }
        Logger.logVerbose("AutoCompleteAdapter","performFiltering return:"+(System.currentTimeMillis()-start));
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        Logger.logVerbose("AutoCompleteAdapter","publishResults constraint:"+constraint);
        if (results != null && results.values != null) {
            //noinspection unchecked
            adapter.items = (List<Suggestion>) results.values;
        }
        // An empty fetch still replaces items with the empty list before the invalidate call.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

}
