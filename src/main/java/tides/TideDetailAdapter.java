/*
 * Supplies a fixed list of three action rows for one station: a favorite toggle label, share, and
 * tide questions. Only the first row depends on data: it checks whether the current station is a
 * manual favorite to pick between the favorite and unfavorite labels, which is why setLocation
 * refreshes the list. The height and tide text views are blanked on every row, and the rows carry
 * no item objects.
 */
package tides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalor.mytidetimespro.R;

public class TideDetailAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    TideStation location;
    /**
     * False by default, so the height text is drawn at alpha 0.4.
     */
    boolean highlighted;

    public TideDetailAdapter (Context context, TideStation location) {

        this.context = context;
        this.location = location;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setLocation(TideStation location) {

        this.location = location;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Must match the three position branches in getView; adding a row means changing both.
        return 3;
    }

    @Override
    public Object getItem(int position) {

        // The rows have no backing objects, so callers must act on the position.
        return null;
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
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tide_item, parent, false);

            view.timeView = (TextView) convertView.findViewById(R.id.time);
            view.heightView = (TextView) convertView.findViewById(R.id.height);
            view.tideView = (TextView) convertView.findViewById(R.id.tide);
            convertView.setTag(view);
        }
        else {

            view = (TideViewHolder) convertView.getTag();
        }

        // rows: favorite toggle, share, questions
        if (position == 0) {

            // The favorite label is set first and only replaced when the station is found in the
            // manual favorites; a null location keeps the favorite label.
            view.timeView.setText(R.string.favorite_location);
            if (location != null && FavoritesStore.isFavorite(context, String.valueOf(location.getId()))) {
                view.timeView.setText(R.string.unfavorite_location);
            }

            // Every branch sets all three texts, so a recycled row never shows text left over from
            // another position.
            view.heightView.setText("");
            view.tideView.setText("");
        }
        else if (position == 1) {

            view.timeView.setText(R.string.share_tides);

            view.heightView.setText("");
            view.tideView.setText("");
        }
        else if (position == 2) {

            view.timeView.setText(R.string.tide_questions);
            view.heightView.setText("");
            view.tideView.setText("");
        }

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
