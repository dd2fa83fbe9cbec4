/*
 * Supplies autocomplete rows. A SuggestionFilter calls fetchSuggestions off the UI thread and then
 * swaps the result into items, which getCount, getItem and getView read. Each row binds its text
 * to an ItemClickListener and its arrow to an ArrowClickListener. Both carry the row position and
 * report to the listener given through setListener. Suggestions come from a remote query, or from
 * the bundled hot-word array when that query fails.
 */
package com.evrovan.gamecenter.view.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.network.HttpClient2;
import com.evrovan.gamecenter.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestionAdapter extends BaseAdapter implements Filterable {

    Context context;
    List<Suggestion> items = new ArrayList<Suggestion>();
    /**
     * May stay null; both click listeners check it before calling.
     */
    SuggestionListener listener;

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    public Suggestion getSuggestion(int pos) {
        return items.get(pos);
    }

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();

    }

    @Override
    public Filter getFilter() {
        return new SuggestionFilter(this);
    }

    @Override
    public Object getItem(int pos) {
        return getSuggestion(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are just positions, so they change whenever items is replaced.
        return pos;

    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_suggestion_listitem,
                    parent, false);
        }
        TextView text = (TextView) convertView
                .findViewById(R.id.search_suggestion_text);
        text.setText(getSuggestion(pos).getText());
        // A fresh listener is made on every call and binds the current position, so a recycled row
        // never reports the position it was first built for.
        convertView.findViewById(R.id.search_suggestion_text)
                .setOnClickListener(new ItemClickListener(this, pos));
        convertView.findViewById(R.id.search_suggestion_arrow)
                .setOnClickListener(new ArrowClickListener(this,pos));
        return convertView;
    }

    /**
     * Runs on the filter's worker thread. For query "ab", a response {"ab":["abc","abd"]} yields
     * two suggestions. A network or parse failure yields every bundled hot word instead, and so
     * does a response without an "ab" array, because optJSONArray gives null and length() then
     * throws.
     */
    final List<Suggestion> fetchSuggestions(Context context, String constraint) {
        List<Suggestion> newItems = new ArrayList<Suggestion>();
        String url = "http://wap.gamecenter.example/app/game/game.jsp";
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "suggestion");
        params.put("query", constraint);
        try {
            String response = HttpClient2.readStream(HttpClient2.openConnection(url, params, null).getInputStream());
            Logger.logVerbose("AutoCompleteAdapter", response);
            JSONArray array = new JSONObject(response).optJSONArray(constraint);
            for (int i = 0; i < array.length(); i++) {
                newItems.add(new Suggestion(array.getString(i)));
            }
        } catch (Exception e) {
            // fall back to the bundled hot words
            String[] hotwords = this.context.getResources().getStringArray(
                    R.array.search_hot_words);
            for (String hotword : hotwords) {
                newItems.add(new Suggestion(hotword));
            }
        }
        return newItems;
    }

}
