/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The map of a MapView: its status, the device's location and one info window. */
public class BaiduMap {
    private final MapView view;
    private MapStatus status = new MapStatus.Builder().build();
    private OnMapStatusChangeListener statusListener;
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** Moves the map; listeners hear the start and, once the move is over, the finish. */
    public void animateMapStatus(MapStatusUpdate update) {
        // In this stub start, change and finish all fire synchronously within this call and the
        // status jumps at once, whereas the Baidu SDK animates over time and reports the finish
        // later.
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, 1);
        }
        apply(update);
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    private void apply(MapStatusUpdate update) {
        status = new MapStatus(update.target != null ? update.target : status.target,
                update.targetScreen != null ? update.targetScreen : status.targetScreen,
                update.zoom != null ? update.zoom : status.zoom);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /**
     * The data is ignored here, so no location marker is drawn, unlike the Baidu SDK.
     */
    public void setMyLocationData(MyLocationData data) {
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        ViewGroup parent = (ViewGroup) window.getView().getParent();
        if (parent != null) {
            parent.removeView(window.getView());
        }
        view.addView(window.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.getView());
            infoWindow = null;
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
