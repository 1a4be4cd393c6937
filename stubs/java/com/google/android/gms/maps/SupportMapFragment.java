// Stand-in for Google Maps' SupportMapFragment: a support Fragment showing the plain stand-in map
// view; getMapAsync hands over the map on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        map.context = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives a plain view bound to this stub's map, whereas Google Maps' fragment shows a
        // MapView that draws real map tiles.
        return new PlainMapView(inflater.getContext(), map);
    }

    @Override
    public void onDestroyView() {
        map.view = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        map.release();
        super.onDestroy();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
