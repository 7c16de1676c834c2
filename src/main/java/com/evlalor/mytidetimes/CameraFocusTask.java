/*
 * Moves the map camera to the owner's selected location, then loads tide data for it: from cache
 * when hasCachedData says so, otherwise by showing the loading indicator and starting a download.
 * With no map, it skips the camera and loads at once. When the target is already in view, it
 * animates for 100 ms and loads straight away. Otherwise it animates for 1000 ms and posts a
 * DelayedRecheckTask that does the load one second later, so loading starts once the longer
 * animation has had time to finish.
 */
package com.evlalor.mytidetimes;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

class CameraFocusTask implements Runnable {

    final MainActivity owner;
    final MainActivity context;

    CameraFocusTask(MainActivity owner, MainActivity context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() { //animate camera to selected location
        LatLng focus = new LatLng(owner.selectedLocation.getLatitude(), owner.selectedLocation.getLongitude());
        // With no map yet there is nothing to animate or project, so only the load step runs.
        if(owner.googleMap == null) {
            if(MainActivity.hasCachedData(context, owner.selectedLocation.getId())) {
                owner.loadTideData();
            } else {
                owner.loadingIndicator.setVisibility(View.VISIBLE);
                MainActivity.downloadTideData(context, owner.selectedLocation.getId(), false);
            }
            return;
        }
        // Stays false if reading the visible region throws, which sends control down the
        // slow-animation path.
        boolean inView = false;
        try {
            LatLngBounds latLngBounds = owner.googleMap.getProjection().getVisibleRegion().latLngBounds;
            inView = latLngBounds.contains(focus);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        if (inView) {
            owner.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(focus, 11), 100, null);
            if(MainActivity.hasCachedData(context, owner.selectedLocation.getId())) {
                owner.loadTideData();
            }
            else {
                owner.loadingIndicator.setVisibility(View.VISIBLE);
                MainActivity.downloadTideData(context, owner.selectedLocation.getId(), false);
            }
            return;
        }
        owner.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(focus, 11), 1000, null);
        // The one-second delay matches the 1000 ms animation above; DelayedRecheckTask reads the
        // location through this task's owner and context fields.
        new Handler().postDelayed(new DelayedRecheckTask(this), 1000);
    }
}
