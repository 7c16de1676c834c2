/*
 * Supplies a search suggestion list with one row per station, showing "name, region, country" as
 * HTML with the first case-insensitive match of the current query in bold. setSuggestions swaps in
 * the list and refreshes, while setQuery only stores the text, so rows pick up a new query on
 * their next redraw. Each row after the first shows a divider above it.
 */
package tides;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalor.mytidetimespro.R;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<TideStation> suggestions;
    /**
     * Null until setQuery is called, and getView calls query.toLowerCase(), so a query must be set
     * before any row is drawn.
     */
    String query;

    public SuggestionAdapter (Context context, ArrayList<TideStation> suggestions) {

        this.context = context;
        this.suggestions = suggestions;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSuggestions(ArrayList<TideStation> suggestions) {

        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    public void setQuery(String query) {

        this.query = query;
    }

    @Override
    public int getCount() {

        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {

        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SuggestionViewHolder view = null;
        if (convertView == null) {

            view = new SuggestionViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.suggestion_item, parent, false);

            view.placeView = (TextView) convertView.findViewById(R.id.place);
            view.dividerView = convertView.findViewById(R.id.divider);
            convertView.setTag(view);
        }
        else {

            view = (SuggestionViewHolder) convertView.getTag();
        }

        // set country and region
        String country = suggestions.get(position).getCountry();
        // Country and region must be non-null, because both are compared with equals on the value
        // itself.
        String region = suggestions.get(position).getRegion();
        if (country.equals("United Kingdom")) {
            country = "UK";
        }
        else if (country.equals("United States")) {
            country = "USA";
        }

        StringBuffer placeString = null;
        // An empty region is left out, giving "Harbor, UK" in place of "Harbor, Kent, UK".
        if (region.equals("")) {
            placeString = new StringBuffer(suggestions.get(position).getName() + ", " + country);
        }
        else {
            placeString = new StringBuffer(suggestions.get(position).getName() + ", " + region + ", " + country);
        }

        // bold the part of the name that matches the query
        int index = suggestions.get(position).getName().toLowerCase().indexOf(query.toLowerCase());
        // The match is searched for in the name, but because the place string starts with the
        // name, the same offsets apply to it. For example, name "Dover" and query "OV" give index
        // 1, so characters 1 to 3 become "<strong>ov</strong>", keeping the name's own case.
        if (index >= 0) {
            placeString.replace(index, query.length() + index, "<strong>" + suggestions.get(position).getName().substring(
                    index, query.length() + index) + "</strong>");
        }

        // Parsed as HTML so the strong tags show as bold text.
        view.placeView.setText(Html.fromHtml(placeString.toString()));

        // hide divider if we are the first item in the list
        if (position == 0) {
            // The first row has nothing above it, so its divider is hidden; rows are recycled, so
            // the other branch has to make it visible again.
            view.dividerView.setVisibility(View.GONE);
        } else {
            view.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private static class SuggestionViewHolder {

        TextView placeView;
        View dividerView;
    }
}
