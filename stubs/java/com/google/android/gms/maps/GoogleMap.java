// Stand-in for Google Play services' GoogleMap: the host app is not on these machines; the map
// draws no tiles but keeps its type, markers and camera, and writes them as text into the
// SupportMapFragment's placeholder view whenever they change.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /** A marker as added: its title and position at that time. */
    private static final class Marker {
        final String title;
        final LatLng position;

        Marker(String title, LatLng position) {
            this.title = title;
            this.position = position;
        }
    }

    private int mapType = MAP_TYPE_NORMAL;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private TextView view;

    GoogleMap() {
    }

    /** Sets the map type. */
    public void a(int mapType) {
        this.mapType = mapType;
        render();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(new Marker(options.getTitle(), options.getPosition()));
        render();
    }

    /** Clears the markers. */
    public void a() {
        markers.clear();
        render();
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        camera = update.position;
        render();
    }

    /** Animates the camera: the placeholder just moves it. */
    public void b(CameraUpdate update) {
        a(update);
    }

    /** Sets (or, with null, drops) the placeholder view the map writes itself into. */
    void setView(TextView view) {
        this.view = view;
        render();
    }

    private void render() {
        if (view != null) {
            view.setText(describe());
        }
    }

    /** The map as text: type, camera and each marker. */
    String describe() {
        StringBuilder text = new StringBuilder("Map (placeholder, no tiles)\n");
        String type = mapType == MAP_TYPE_NORMAL ? "normal" : String.valueOf(mapType);
        text.append("Type: ").append(type).append('\n');
        if (camera == null) {
            text.append("Camera: not moved\n");
        } else {
            text.append("Camera: target ").append(camera.target)
                    .append(", zoom ").append(camera.zoom).append('\n');
        }
        text.append("Markers: ").append(markers.size());
        for (Marker marker : markers) {
            text.append("\n- ").append(marker.title).append(" at ").append(marker.position);
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return describe();
    }
}
