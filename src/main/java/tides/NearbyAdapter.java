/*
 * Supplies a list view with one row per tide station, showing the name cut at its first comma, the
 * distance in kilometres or miles, and an icon when the station is a manual favorite. The station
 * list, the unit choice and the highlight flag are held in fields and read on every getView call.
 * setItems and setHighlighted refresh the list themselves, but useMetric and useImperial only
 * change a flag, so visible rows keep their old unit until the next redraw. Each bound row reads
 * the favorites preferences once to decide whether the icon shows.
 */
package tides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.mytidetimespro.R;

import java.util.ArrayList;
import java.util.Locale;

public class NearbyAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<TideStation> items;
    /**
     * False by default, so distances are shown in miles unless useMetric() has been called.
     */
    boolean useMetric;
    /**
     * False by default, which dims the distance text to alpha 0.4 until setHighlighted(true) is
     * called.
     */
    boolean highlighted;

    public NearbyAdapter (Context context, ArrayList<TideStation> items) {

        this.context = context;
        this.items = items;
        useMetric = false;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<TideStation> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag without notifyDataSetChanged, so the change shows only when the rows are
     * redrawn.
     */
    public void useImperial() {
        useMetric = false;
    }

    public void useMetric() {
        useMetric = true;
    }

    public ArrayList<TideStation> getItems() {

        return this.items;
    }

    /**
     * Scales the value up by 10^noPlaces, rounds to the nearest whole number, then scales back
     * down. For example, 3.14159 with 1 place gives p=10, then 31.4159, which rounds to 31 and
     * returns 3.1.
     */
    public double roundTo(double value, int noPlaces) {
        double p = Math.pow(10,noPlaces);
        value = value * p;
        double tmp = Math.round(value);
        return tmp/p;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NearbyViewHolder view = null;
        if (convertView == null) {

            view = new NearbyViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.nearby_item, parent, false);

            view.nameView = (TextView) convertView.findViewById(R.id.nearbyName);
            view.distanceView = (TextView) convertView.findViewById(R.id.distance);
            view.favoriteIcon = (ImageView) convertView.findViewById(R.id.favoriteIcon);
            convertView.setTag(view);
        }
        else {

            view = (NearbyViewHolder) convertView.getTag();
        }

        // set name
        String name = items.get(position).getName();
        // A null name is shown as an empty row title instead of throwing on the comma check.
        if(name == null) name = "";

        // display name before the first comma if location contains one
        if(name.contains(",")) {
            // The test looks for a bare comma, but the split needs a comma followed by a space, so
            // a name like "Cove,North" is shown whole while "Cove, North" shows only "Cove".
            String[] split = name.split(", ");
            name = split[0];
        }

        view.nameView.setText(name);

        // format distance localized
        String unit = "km";
        // getDistance is treated as metres: 5000 becomes 5.0 km, or 5000 / 1609.344 ≈ 3.1 miles
        // when imperial units are in use.
        double distance = this.items.get(position).getDistance() / 1000;
        if (!useMetric) {
            unit = "miles";
            distance = this.items.get(position).getDistance() / 1609.344;
        }

        // set distance
        if(this.items.get(position).getDistance() > 0.0) {
            // Only a positive distance is printed; zero or below leaves the text blank instead of
            // showing "0.0 km".
            double rounded = roundTo(distance, 1);
            // The default locale sets the decimal separator, so some locales show "3,1 miles".
            view.distanceView.setText(String.format(Locale.getDefault(), "%.1f %s", rounded, unit));
        }
        else {
            view.distanceView.setText("");
        }

        // dim text if not highlighted
        if (this.highlighted) {
            view.distanceView.setAlpha((float) 0.9);
        } else {
            view.distanceView.setAlpha((float) 0.4);
        }

        // set favorite icon visibility if user's favorite
        if (FavoritesStore.isFavorite(context, String.valueOf(items.get(position).getId()))) {
            // The int id is turned into a string to match the keys that FavoritesStore saves, and
            // that lookup loads and parses the manual favorites list for every bound row.
            view.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            view.favoriteIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Kept in the row's tag so that recycled rows skip the findViewById lookups.
     */
    private static class NearbyViewHolder {

        TextView nameView;
        TextView distanceView;
        ImageView favoriteIcon;
    }
}
