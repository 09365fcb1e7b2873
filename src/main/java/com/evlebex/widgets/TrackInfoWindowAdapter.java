/*
 * Builds a fresh info-window view for each marker from the MediaFile stored as the marker's
 * object.
 */
package com.evlebex.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

import java.util.Locale;

/**
 * Info window of a track marker: the time and the position of the GPS point (MediaFile) the marker
 * carries, and a hint that a tap plays the video recorded there.
 */
public class TrackInfoWindowAdapter implements AMap.InfoWindowAdapter {

	private final Context context;

	public TrackInfoWindowAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Every marker shown with this adapter must carry a MediaFile as its object; any other
		// type fails this cast.
		MediaFile point = (MediaFile) marker.getObject();
		// The position uses Locale.US so the decimal separator is a dot on every device: 31.2304,
		// 121.4737 shows as 31.230400, 121.473700.
		View view = LayoutInflater.from(context).inflate(R.layout.track_info_window, null);
		((TextView) view.findViewById(R.id.track_info_window_time))
				.setText(DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, point.getCreatedAt()));
		((TextView) view.findViewById(R.id.track_info_window_position))
				.setText(String.format(Locale.US, "%.6f, %.6f", point.getLatitude(), point.getLongitude()));
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// getInfoWindow returns a complete view for every marker, so no separate contents view is
		// built.
		return null;
	}
}
