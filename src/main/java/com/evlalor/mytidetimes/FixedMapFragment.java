/*
 * Wraps the map view built by SupportMapFragment in a TouchInterceptLayout and returns that
 * wrapper as the fragment's root view, while getView still returns the inner map view rather than
 * the wrapper.
 */
package com.evlalor.mytidetimes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public class FixedMapFragment extends SupportMapFragment {

    public View mapView;
    public TouchInterceptLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mapView = super.onCreateView(inflater, parent, savedInstanceState);

        container = new TouchInterceptLayout(getActivity());
        container.addView(mapView);

        return container;
    }

    @Override
    public View getView() {
        return mapView;
    }
}
