package tides;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalor.mytidetimes.MainActivity;
import com.evlalor.mytidetimespro.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * List adapter for a day's tides or currents on the station card, in the units and time format
 * chosen in the settings; also holds the rounding helper the widgets use.
 */
public class NumberUtils extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    TideStation location;
    ArrayList<TideEntry> tides;
    ArrayList<TideEntry> currents;
    String tab = "tides";
    boolean highlighted;

    public NumberUtils (Context context, TideStation location, ArrayList<TideEntry> tides, ArrayList<TideEntry> currents) {

        this.context = context;
        this.location = location;
        this.tides = tides;
        this.currents = currents;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Rounds half up to the given number of decimals, e.g. 6.5616 with 1 place gives 6.6.
     */
    public static double round(double value, int places) {
        double p = Math.pow(10, places);
        return Math.round(value * p) / p;
    }

    public void setData(TideStation location, ArrayList<TideEntry> tides, ArrayList<TideEntry> currents) {
        this.location = location;
        this.tides = tides;
        this.currents = currents;
        notifyDataSetChanged();
    }

    /**
     * "currents" lists the current entries; any other value the tides.
     */
    public void setTab(String tab) {
        this.tab = tab;
        notifyDataSetChanged();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        notifyDataSetChanged();
    }

    private ArrayList<TideEntry> getEntries() {

        return tab.equals("currents") ? currents : tides;
    }

    @Override
    public int getCount() {

        return getEntries().size();
    }

    @Override
    public Object getItem(int position) {

        return getEntries().get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TideViewHolder view = null;
        if (convertView == null) {

            view = new TideViewHolder();
            convertView = inflater.inflate(R.layout.tide_item, parent, false);

            view.timeView = (TextView) convertView.findViewById(R.id.time);
            view.heightView = (TextView) convertView.findViewById(R.id.height);
            view.tideView = (TextView) convertView.findViewById(R.id.tide);
            convertView.setTag(view);
        }
        else {

            view = (TideViewHolder) convertView.getTag();
        }

        TideEntry entry = getEntries().get(position);

        String time = entry.getTime();
        if ("12hr".equals(MainActivity.timeFormat)) {
            time = MainActivity.formatTime12Hour(time);
        }
        view.timeView.setText(time);

        if (tab.equals("currents")) {
            // Current speeds come in knots with their direction of flow as the type.
            view.heightView.setText(String.format(Locale.getDefault(), "%.1f kn", entry.getLevel()));
            view.tideView.setText(entry.getType());
        } else {
            // Levels come in metres; any setting other than "meters" shows feet.
            if ("meters".equals(MainActivity.heightUnits)) {
                view.heightView.setText(String.format(Locale.getDefault(), "%.1fm", entry.getLevel()));
            } else {
                view.heightView.setText(String.format(Locale.getDefault(), "%.1f ft", round(entry.getLevel() * 3.28084, 1)));
            }
            view.tideView.setText(entry.getType().equals("low") ? R.string.low_tide : R.string.high_tide);
        }

        // exceptionally high or low levels stand out in bold
        view.tideView.setTypeface(null, (entry.isVeryHigh() || entry.isVeryLow()) ? Typeface.BOLD : Typeface.NORMAL);

        // dim text if not highlighted
        if (this.highlighted) {
            view.heightView.setAlpha((float) 0.9);
        } else {
            view.heightView.setAlpha((float) 0.4);
        }

        return convertView;
    }

    private static class TideViewHolder {

        TextView timeView;
        TextView heightView;
        TextView tideView;
    }
}
