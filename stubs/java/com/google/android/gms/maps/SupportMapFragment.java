// Stand-in for Google Play services maps: a plain androidx Fragment whose view is an empty frame;
// it hands its one GoogleMap to getMapAsync callbacks on the main looper once its view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            deliverMap();
        }
    };
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler.post(deliver);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        handler.post(deliver);
    }

    /** Callbacks wait in pending until the view exists and the fragment is attached. */
    private void deliverMap() {
        if (pending.isEmpty() || getView() == null || getContext() == null) {
            return;
        }
        if (map == null) {
            map = new GoogleMap(this);
        }
        List<OnMapReadyCallback> ready = new ArrayList<OnMapReadyCallback>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : ready) {
            callback.onMapReady(map);
        }
    }
}
