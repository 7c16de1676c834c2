// Stand-in for Google Play services maps: a marker kept in its map's marker list; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private String title;
    private String snippet;
    private LatLng position;
    private final List<Marker> markers;

    /** Called by the map: the marker adds itself to the map's list. */
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.title = options.title;
        this.snippet = options.snippet;
        this.position = options.position;
        this.markers = markers;
        markers.add(this);
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void remove() {
        markers.remove(this);
    }
}
