/*
 * Drives the camera zoom from a vertical slider and shows the level in a short-lived alert. Each
 * new whole-percent value is mapped to a zoom index, written to the camera, and displayed. When
 * sliding stops, handler message 3 hides the alert one second later.
 */
package com.evlebex.videomonitor.services;

import android.hardware.Camera;
import android.view.View;

import com.evlebex.widgets.PureVerticalSeekBar;

class ZoomSeekListener implements PureVerticalSeekBar.OnSlideChangeListener {

    final VideoRecorderService service;

    ZoomSeekListener(VideoRecorderService service) {
        this.service = service;
    }

    @Override
    public void onSlideStop(View view, float value) {
        // Removing any pending message 3 first restarts the one-second countdown, so quick
        // repeated slides keep the alert visible.
        service.handler.removeMessages(3);
        service.handler.sendEmptyMessageDelayed(3, 1000);
    }
    @Override
    public void onSlideChanged(View view, float value) {
        int percent = (int) value;
        // Comparing the truncated percent skips camera updates for fractional slider changes. For
        // example, 42.3 and 42.9 both give 42.
        if (percent != service.zoomPercent) {
            service.zoomPercent = percent;
            // Without zoom support the new percent is still recorded, but the camera and alert are
            // left untouched.
            if (!service.service_video_camera_view.getCamera().getParameters().isZoomSupported()) {
            } else {
                int maxZoom = service.getMaxZoom();
                // Percent of the camera's max zoom. E.g. maxZoom 60 and value 50 gives 30. Values
                // above 100 are clamped below.
                service.zoomLevel = (int)(maxZoom/100.0f*value);
                if (service.zoomLevel > maxZoom) {
                    service.zoomLevel = maxZoom;
                }
                Camera.Parameters params = service.service_video_camera_view.getCamera().getParameters();
                params.setZoom(service.zoomLevel);
                service.service_video_camera_view.getCamera().setParameters(params);
                if (service.service_video_zoom_alert.getVisibility() == View.GONE) {
                    service.service_video_zoom_alert.setVisibility(View.VISIBLE);
                }
                // The alert shows the zoom index read back from the camera, divided by 10. For
                // example, index 30 shows X3.0.
                float shownZoom = Math.round(service.service_video_camera_view.getCamera().getParameters().getZoom()) / 10f;
                service.service_video_zoom_alert.setText("X" + shownZoom);
            }
        }
    }
}
