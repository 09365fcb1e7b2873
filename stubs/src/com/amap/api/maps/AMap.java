/*
 * A view from getInfoContents is placed just like one from getInfoWindow, with no frame around it,
 * while AMap wraps contents in its default window frame.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map SDK's AMap (map renderer not served): keeps the markers, polylines and
 * camera it is given (the markers and polylines readable back through getMapScreenMarkers and getPolylines),
 * hands taps of its MapView to the marker and map click listeners, and shows a marker's info window
 * from the InfoWindowAdapter as a child of the MapView, whose click goes to the info window listener.
 * onMapLoaded is posted once, after the MapView is first laid out. The MapView draws no map tiles,
 * only the polylines (in their texture's colour) and the markers' icons, decoded as bitmaps, at the
 * camera's projection.
 */
public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final int MARKER_TAP_RADIUS_DP = 24;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 10;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;
    private boolean loaded;
    private boolean loadedReported;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
        reportLoaded();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            // Any zoom value is taken as is, while AMap keeps zoom within its supported levels.
            zoom = update.zoom;
        }
        mapView.invalidate();
    }

    public Projection getProjection() {
        return new Projection(target, zoom, mapView.getWidth(), mapView.getHeight(),
                mapView.getResources().getDisplayMetrics().density);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    public List<Marker> getMapScreenMarkers() {
        // Every marker is returned, including those off screen; AMap returns only the markers in
        // the visible area.
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        markers.clear();
        polylines.clear();
        mapView.invalidate();
    }

    /** Called by Marker.remove(). */
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        mapView.invalidate();
    }

    /** Called by Marker.setPosition(). */
    public void moveMarker(Marker marker) {
        // An open info window stays where it was placed, where AMap moves it along with the
        // marker.
        mapView.invalidate();
    }

    /** Called by Marker.showInfoWindow(): without an adapter or a view from it, no window opens. */
    public void showInfoWindow(final Marker marker) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // At this point AMap would fall back to its default window showing the marker's title and
        // snippet.
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Point anchor = getProjection().toScreenLocation(marker.getPosition());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchor.x - view.getMeasuredWidth() / 2;
        // The window's bottom sits on the marker's point, so it covers the icon; AMap places it
        // above the icon.
        params.topMargin = anchor.y - view.getMeasuredHeight();
        infoWindowMarker = marker;
        infoWindow = view;
        mapView.addView(view, params);
    }

    /** Called by Marker.hideInfoWindow(). */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker && infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Draws the polylines, then the markers' icons centred on their points. */
    void draw(Canvas canvas) {
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : polylines) {
            Path path = new Path();
            for (LatLng point : polyline.getPoints()) {
                Point at = projection.toScreenLocation(point);
                if (path.isEmpty()) {
                    path.moveTo(at.x, at.y);
                } else {
                    path.lineTo(at.x, at.y);
                }
            }
            paint.setStrokeWidth(polyline.getWidth());
            // Lines without a texture are always dark grey here, while AMap draws them in their
            // options' colour.
            paint.setColor(Color.DKGRAY);
            paint.setShader(polyline.getTexture() == null ? null : new BitmapShader(
                    bitmap(polyline.getTexture().getResourceId()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawPath(path, paint);
        }
        for (Marker marker : markers) {
            if (marker.getIcon() == null) {
                continue;
            }
            Bitmap icon = bitmap(marker.getIcon().getResourceId());
            Point at = projection.toScreenLocation(marker.getPosition());
            // Icons are centred on the point; AMap's default anchor is the icon's bottom centre.
            canvas.drawBitmap(icon, at.x - icon.getWidth() / 2, at.y - icon.getHeight() / 2, null);
        }
    }

    private Bitmap bitmap(int resourceId) {
        return BitmapFactory.decodeResource(mapView.getResources(), resourceId);
    }

    void onLaidOut() {
        loaded = true;
        reportLoaded();
    }

    private void reportLoaded() {
        if (loaded && !loadedReported && mapLoadedListener != null) {
            loadedReported = true;
            final OnMapLoadedListener listener = mapLoadedListener;
            mapView.post(listener::onMapLoaded);
        }
    }

    /** A tap on the MapView at view pixels (x, y): the top marker near it, else the map. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float radius = MARKER_TAP_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point point = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= radius) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }
}
