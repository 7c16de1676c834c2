/*
 * List adapter that turns a list of Place objects into rows showing a name, a distance figure and
 * a favourite marker. setLocations swaps the backing list and refreshes the rows. setHighlighted
 * changes how strongly the distance text shows, and useKilometers changes only the unit label.
 * Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.evlalor.mytidetimes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NearbyLocationAdapter extends BaseAdapter {
    ArrayList<Place> locations;
    LayoutInflater inflater;
    Context context;
    /**
     * Chooses only the unit label; no conversion is applied to the number. useKilometers does not
     * call notifyDataSetChanged, so rows already drawn keep "miles" until the next refresh.
     */
    boolean kilometers;
    boolean highlighted;


    public NearbyLocationAdapter(Context context, ArrayList<Place> locations) {
        super();
        this.context = context;
        this.locations = locations;

        this.kilometers = false;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return locations.size();
    }


    public ArrayList<Place> getLocations(){
        return locations;
    }


    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setLocations reorders the list.
        return position;
    }

    public void setLocations(ArrayList<Place> locations){
        this.locations = locations;
        notifyDataSetChanged();
    }

    public void useKilometers(){
        kilometers = true;
    }
    public void setHighlighted(boolean enabled){
        highlighted = enabled;
        notifyDataSetChanged();
    }

    /**
     * Example: roundTo(3.14159, 1) uses d = 10, Math.round(31.4159) = 31, and 31 / 10 = 3.1.
     */
    public double roundTo(double value, int decimals){
        double d = Math.pow(10, decimals);
        return (double) Math.round(value*d)/d;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Inflates and looks up the child views only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if(view==null){
            holder = new ViewHolder();

            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.nearby_item, parent, false);
            holder.nameView = (TextView)view.findViewById(R.id.nearbyName);
            holder.distanceView = (TextView)view.findViewById(R.id.distance);
            holder.favoriteIcon = (ImageView) view.findViewById(R.id.favoriteIcon);

            view.setTag(holder);
        }
        else{
            holder = (ViewHolder)view.getTag();
        }


        Place location = locations.get(position);
        String name = location.getName();
        if (name == null) name = "";

        // Show only the part before the first ", "
        if (name.contains(",") == true){
            name = name.split(", ")[0];
        }
        holder.nameView.setText(name);
        String metric = "";
        if (kilometers){
            metric = "km";
        } else {
            metric = "miles";
        }

        // The figure shown is the place's elevation value, rounded to one decimal; zero or less
        // shows blank text.
        if(locations.get(position).getElevation() > 0) {
            double distance = location.getElevation();
            holder.distanceView.setText(String.valueOf(roundTo(distance, 1)) + " " + metric);
        } else {
            holder.distanceView.setText("");
        }

        // Distance text is shown at 0.9 alpha when highlighted and 0.4 otherwise.
        if (highlighted == true){
            holder.distanceView.setAlpha((float) 0.9);
        } else {
            holder.distanceView.setAlpha((float) 0.4);
        }

        // Checks the manual favourites using the place id as a string, which loads and parses the
        // stored list each time a row is bound.
        if (FavoritesStore.isManualFavorite(context, String.valueOf(location.getPlaceId()))) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }

        return view;
    }


    private static class ViewHolder{
        TextView nameView;
        TextView distanceView;
        ImageView favoriteIcon;
    }



}
