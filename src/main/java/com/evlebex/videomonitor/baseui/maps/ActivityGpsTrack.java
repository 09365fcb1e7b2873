/*
 * Loads every stored GPS row in onCreate but draws nothing until the map reports it has loaded;
 * then onMapLoaded posts message 2 to TrackHandler. setupMap sorts the rows, sets centerIndex to
 * the middle and draws the window around it with showTrackWindow. Seek bar, marker and info window
 * events go to listener classes built with this activity. Location fixes requested every 2000 ms
 * arrive through GpsTrackLocationListener, and updateLocation creates or moves the position marker
 * without touching the track.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MyApplication;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.SuperActivity;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.videomonitor.services.VideoRecorderService;
import com.evlebex.widgets.TrackInfoWindowAdapter;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GPS track screen opened from the home page: draws the stored GPS points as arrow polylines (a new
 * one after each gap of more than 3 s) in a window of up to 3600 points each side of centerIndex,
 * with a marker on every 10th point whose info window opens the video at that point. The device's
 * own position is shown by a marker that follows the location fixes.
 */
public class ActivityGpsTrack extends SuperActivity implements AMap.OnMapLoadedListener, AMap.OnMapClickListener {
	@BindView(R.id.fragment_amap_gps_ref2) LinearLayout fragment_amap_gps_ref2;
	@BindView(R.id.fragment_amap_gps_map) MapView fragment_amap_gps_map;
	@BindView(R.id.fragment_amap_gps_seekbar) BubbleSeekBar fragment_amap_gps_seekbar;
	@BindView(R.id.fragment_amap_gps_time1) TextView fragment_amap_gps_time1;
	@BindView(R.id.fragment_amap_gps_time2) TextView fragment_amap_gps_time2;
	@BindView(R.id.fragment_amap_gps_time3) TextView fragment_amap_gps_time3;
	/**
	 * All GPS rows from the DAO. They stay unsorted until setupMap sorts them, and the window
	 * index math relies on that order.
	 */
	List<MediaFile> mediaFiles;
	/**
	 * No method of this class assigns it; onMapClick only reads it.
	 */
	Marker selectedMarker;
	/**
	 * Index into the sorted mediaFiles at the window's middle; setupMap starts it at size / 2.
	 */
	int centerIndex;
	private AMap mAMap;
	private Marker currentPositionMarker;
	private AMapLocationClient locationClient;
	private KProgressHUD progressHud;
	/**
	 * Fewest points a polyline needs; setupMap also requires this many rows before drawing
	 * anything.
	 */
	private final int minSegmentSize = 2;
	/** Below this many points the whole track fits one window and the seek bar row is hidden. */
	private final int minRangeSeconds = 2 * 60 * 60;
	private List<MediaFile> visibleMediaFiles = new ArrayList<>();
	@SuppressLint("HandlerLeak")
	private Handler handler = new TrackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_gps);
		ButterKnife.bind(this);
		setupTopBar(getString(R.string.activity_gps_track), false);
		// The MapView must get onCreate with the saved state before getMap is used, and onDestroy
		// forwards its teardown.
		fragment_amap_gps_map.onCreate(savedInstanceState);
		mediaFiles = MyApplication.getInstance().getDaoSession().getGpsObjectDao().queryBuilder().build().list();
		setupSeekBar();
		mAMap = fragment_amap_gps_map.getMap();
		mAMap.setOnMapLoadedListener(this);
		locationClient = new AMapLocationClient(this);
		locationClient.setLocationOption(new AMapLocationClientOption().setInterval(2000));
		locationClient.setLocationListener(new GpsTrackLocationListener(this));
		// A fix may come before the map loads. updateLocation adds the marker then, and the first
		// showTrackWindow clears it until the next fix.
		locationClient.startLocation();
	}

	@Override
	protected void onDestroy() {
		// The location client is destroyed first, so no fix is delivered while the map is torn
		// down.
		locationClient.onDestroy();
		fragment_amap_gps_map.onDestroy();
		super.onDestroy();
	}

	private void setupSeekBar() {
		// Highest valid index, used as the seek bar's max. For example, 5000 rows give 0..4999,
		// and since 4999 < 7200 the seek bar row is hidden.
		int trackSize = mediaFiles.size() - 1;
		if (trackSize < minRangeSeconds) {
			fragment_amap_gps_ref2.setVisibility(View.GONE);
		}
		fragment_amap_gps_seekbar.getConfigBuilder()
				.min(0)
				.max(trackSize)
				.build();
		fragment_amap_gps_seekbar.setOnProgressChangedListener(new TrackSeekBarListener(this, trackSize));
	}

	final void setupMap() {
		mAMap.getUiSettings().setZoomPosition(1);
		// This guard runs before sorting. With 0 or 1 rows only a toast is shown and no map
		// listeners are set.
		if (mediaFiles == null || mediaFiles.size() < minSegmentSize) {
			Toast.makeText(this, getString(R.string.activity_gps_no_track), Toast.LENGTH_SHORT).show();
			return;
		}
		Collections.sort(mediaFiles, new ActivityTrackComparator(this));
		// Example: 10001 rows give centerIndex 5000 and a window of indices 1400..8600.
		centerIndex = mediaFiles.size() / 2;
		showTrackWindow();
		mAMap.setOnMarkerClickListener(new TrackMarkerClickListener(this));
		mAMap.setInfoWindowAdapter(new TrackInfoWindowAdapter(this));
		mAMap.setOnInfoWindowClickListener(new TrackInfoWindowClickListener(this));
		mAMap.setOnMapClickListener(this);
	}

	/** Redraws the window around centerIndex; mediaFiles must be sorted and hold at least two entries. */
	final void showTrackWindow() {
		setLoading(true);
		// Up to 3600 points each side, clamped to the list bounds: centerIndex 100 in 10001 rows
		// gives 0..3700.
		int startPos = Math.max(centerIndex - 3600, 0);
		int endPos = Math.min(centerIndex + 3600, mediaFiles.size() - 1);
		visibleMediaFiles.clear();
		// Removes every polyline and marker from the previous window before the new one is drawn.
		mAMap.clear();
		// clear() took the position marker too; the next fix puts it back.
		currentPositionMarker = null;
		for (int i = startPos; i <= endPos; i++) {
			visibleMediaFiles.add(mediaFiles.get(i));
		}
		List<MediaFile> segment = new ArrayList<>();
		// Example with times 0, 1000 and 5000 ms: the 4000 ms jump closes [0, 1000] as one
		// segment. The lone point at 5000 is later flushed and then skipped by drawSegment, which
		// needs two points.
		for (MediaFile mediaFile : visibleMediaFiles) {
			// A gap of more than 3 s between two points starts a new segment.
			if (segment.size() > 0 && mediaFile.getCreatedAt().getTime()
					- segment.get(segment.size() - 1).getCreatedAt().getTime() > 3000) {
				drawSegment(segment);
				segment = new ArrayList<>();
			}
			segment.add(mediaFile);
		}
		drawSegment(segment);
		// Moves the seek bar thumb to centerIndex after each redraw.
		fragment_amap_gps_seekbar.setProgress(centerIndex);
		// visibleMediaFiles is not empty here, because startPos ≤ endPos whenever mediaFiles holds
		// a row.
		String startTimeText = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, visibleMediaFiles.get(0).getCreatedAt());
		String endTimeText = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2,
				visibleMediaFiles.get(visibleMediaFiles.size() - 1).getCreatedAt());
		fragment_amap_gps_time1.setText(getString(R.string.activity_gps_range_start) + startTimeText);
		fragment_amap_gps_time3.setText(getString(R.string.activity_gps_range_end) + endTimeText);
		setLoading(false);
	}

	private void drawSegment(List<MediaFile> mediaFileList) {
		if (mediaFileList.size() < minSegmentSize) return;
		List<LatLng> trackLatLngs = new ArrayList<>();
		for (MediaFile mediaFile : mediaFileList) {
			trackLatLngs.add(new LatLng(mediaFile.getLatitude(), mediaFile.getLongitude()));
		}
		mAMap.addPolyline(new PolylineOptions()
				.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_arrow))
				.width(40)
				.addAll(trackLatLngs));
		// Markers go on indices 0, 10, 20 and so on of each segment; a 25-point segment gets
		// markers at 0, 10 and 20. setObject ties each marker to its MediaFile for the info window
		// listeners.
		for (int i = 0; i < mediaFileList.size(); i += 10) {
			MarkerOptions marker = new MarkerOptions().position(trackLatLngs.get(i))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_marker));
			mAMap.addMarker(marker).setObject(mediaFileList.get(i));
		}
		// Every segment moves the camera to its own first point, so after a redraw the view rests
		// at zoom 15 on the start of the last segment drawn.
		mAMap.moveCamera(CameraUpdateFactory.changeLatLng(trackLatLngs.get(0)));
		mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
	}

	/** Moves the position marker to the latest fix; it carries no media file, so a tap on it opens nothing. */
	void updateLocation(double latitude, double longitude) {
		LatLng position = new LatLng(latitude, longitude);
		if (currentPositionMarker == null) {
			currentPositionMarker = mAMap.addMarker(new MarkerOptions().position(position)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_location)));
		} else {
			currentPositionMarker.setPosition(position);
		}
	}

	String getGpsStatusString(int gpsStatus) {
		// Delegates to VideoRecorderService, so both show the same text for a status code.
		return VideoRecorderService.gpsStatusMessage(this, gpsStatus);
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (selectedMarker != null) selectedMarker.hideInfoWindow();
	}

	@Override
	public void onMapLoaded() {
		// Posts message 2 to TrackHandler instead of drawing inside the map's callback.
		Message message = handler.obtainMessage();
		message.what = 2;
		handler.sendMessage(message);
	}

	private void setLoading(boolean enabled) {
		if (enabled) {
			// Created on first use and reused afterwards. setCancellable(true) is followed by a
			// listener, so a cancel by the user reaches ProgressCancelListener.
			if (progressHud == null) {
				progressHud = KProgressHUD.create(this)
						.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
						.setCancellable(true)
						.setDimAmount(0.5f);
				progressHud.setCancellable(new ProgressCancelListener(this));
			}
			progressHud.show();
		} else if (progressHud != null) {
			progressHud.dismiss();
		}
	}
}
