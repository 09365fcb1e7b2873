/*
 * Shows recorded GPS points as a track on an AMap map. onCreate loads every MediaFile row from the
 * DAO, sizes the seek bar to their indices and then obtains the map. The map-loaded event is
 * turned into a message with what 2 for GpsTrackHandler. showTrack sorts the points by time, sets
 * currentIndex to the middle and calls loadVisibleRange. loadVisibleRange redraws a window around
 * currentIndex as separate polylines, splitting wherever two points are more than 3 seconds apart.
 * The seek bar, marker and info-window listeners are all built with this activity, and
 * currentIndex is the state they share with the drawing code.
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
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.TraceListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evlebex.common.track.RoutePlayer;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.SuperActivity;
import com.evlebex.videomonitor.database.GpsObjectDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.widgets.TrackInfoWindowAdapter;
import com.xw.repo.BubbleSeekBar;

import org.greenrobot.greendao.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityGpsTrack1
		extends SuperActivity
		implements AMap.OnMapLoadedListener, AMap.OnMapClickListener, TraceListener
{
	@BindView(R.id.fragment_amap_gps_ref2) LinearLayout fragment_amap_gps_ref2;
	@BindView(R.id.fragment_amap_gps_map) MapView fragment_amap_gps_map;
	@BindView(R.id.fragment_amap_gps_seekbar) BubbleSeekBar fragment_amap_gps_seekbar;
	@BindView(R.id.fragment_amap_gps_time1) TextView fragment_amap_gps_time1;
	@BindView(R.id.fragment_amap_gps_time2) TextView fragment_amap_gps_time2;
	@BindView(R.id.fragment_amap_gps_time3) TextView fragment_amap_gps_time3;
	/**
	 * All loaded points. showTrack sorts this list in place, and currentIndex and the seek bar
	 * index into it.
	 */
	List<MediaFile> gpsObjects;

	private AMap aMap;


	private Marker startMarker;

	private Marker endMarker;

	private Marker currentMarker;

	/**
	 * Centre index of the drawn window. showTrack sets it to size / 2, so 9 points give index 4.
	 */
	int currentIndex;
	private Polyline trackPolyline;

	/**
	 * Null until onFinished stores the corrected points. moveToStart and refreshTrace read this
	 * list.
	 */
	private List<LatLng> latLngs;
	/**
	 * Created in onCreate and shut down in onDestroy. It runs the RoutePlayer tasks started by
	 * startTraceTask.
	 */
	private ExecutorService executor;

	private RoutePlayer traceTask;

	/**
	 * When set, onMapClick hides this marker's info window.
	 */
	Marker selectedMarker;
	private KProgressHUD progressHud;
	private GpsObjectDao gpsObjectDao;
	private Query<MediaFile> mediaFileQuery;
	private final int minPointCount = 2;
	/**
	 * Window spans 3600 indices each side of currentIndex; with currentIndex 5000 the loop reads
	 * indices 1400 to 8600.
	 */
	private final int maxWindowSize = 7200;
	/**
	 * Reused on every redraw: cleared, then filled with the window's points. Its first and last
	 * entries supply the range labels.
	 */
	private List<MediaFile> visibleObjects = new ArrayList<>();
	private Comparator timeComparator = new MediaFileTimeComparator(this);

	/**
	 * Fetches the map only once. Registering this activity as the map-loaded listener is what
	 * later leads to onMapLoaded.
	 */
	private void initMap()
	{
		if (aMap == null)
		{
			aMap = fragment_amap_gps_map.getMap();
			aMap.setOnMapLoadedListener(this);
		}
	}


	private void initSeekBar()
	{
		// This is the last index, not the count, so 101 points give a seek bar running from 0 to
		// 100.
		int totalPoints = gpsObjects.size() - 1;
		// Below 7200 the middle window already covers every point. For example, 5000 points give a
		// window of 0 to 4999, so the ref2 layout is hidden.
		if (totalPoints < maxWindowSize)
		{
			fragment_amap_gps_ref2.setVisibility(View.GONE);
		}
		fragment_amap_gps_seekbar.getConfigBuilder()
				.min(0.0F)
				.max(totalPoints)
				.build();
		fragment_amap_gps_seekbar.setOnProgressChangedListener(new GpsTrackRangeSeekListener(this, totalPoints));
	}

	/**
	 * Does nothing until latLngs is set, and only moves the camera when currentMarker exists.
	 */
	private void moveToStart() {
		if (latLngs == null) {
			return;
		}
		LatLng start = latLngs.get(0);
		if (currentMarker != null) {
			currentMarker.setPosition(start);
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(start));
		}
	}

	/**
	 * Needs aMap from initMap and gpsObjects from initData. With fewer than two points it only
	 * shows a toast and registers no listeners.
	 */
	final void showTrack()
	{
		aMap.getUiSettings().setZoomPosition(1);

		if (gpsObjects != null && gpsObjects.size() >= 2) {
			// Sorting must happen before currentIndex is chosen, so that indices follow time order
			// for the seek bar and the window.
			Collections.sort(gpsObjects, timeComparator);
			currentIndex = gpsObjects.size() / 2;
			loadVisibleRange();

			aMap.setOnMarkerClickListener(new GpsTrackMarkerClickListener(this));
			aMap.setInfoWindowAdapter(new TrackInfoWindowAdapter(this));
			aMap.setOnInfoWindowClickListener(new GpsTrackInfoWindowClickListener(this));
			aMap.setOnMapClickListener(this);
		} else {
			Toast.makeText(this, getString(R.string.activity_gps_no_track), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stops the previous RoutePlayer before starting another, so two tasks never drive
	 * currentMarker at once.
	 */
	private void refreshTrace() {
		if (traceTask != null) {
			traceTask.stop();
		}
		traceTask = startTraceTask(latLngs, currentMarker);
	}

	/**
	 * Keeps only the corrected point list. The line ID, distance and wait time are not stored.
	 */
	@Override
	public void onFinished(int lineID, List<LatLng> latLngs, int distance, int waittime)
	{
		this.latLngs = latLngs;
	}

	@Override
	public void onTraceProcessing(int lineID, int index, List<LatLng> segments)
	{
		// nothing here
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (selectedMarker != null) {
			selectedMarker.hideInfoWindow();
		}
	}

	/**
	 * Forwards the event as a message with what 2, so the handler decides when the drawing starts.
	 */
	@Override
	public void onMapLoaded()
	{
		Message message = handler.obtainMessage();
		message.what = 2;
		handler.sendMessage(message);
	}

	@Override
	public void onRequestFailed(int lineID, String errorInfo)
	{
		// Shows the error text reported by the trace request.
		Toast.makeText(this, "fix gps fail:" + errorInfo, Toast.LENGTH_SHORT).show();
	}

	@SuppressLint({"HandlerLeak"})
	private Handler handler = new GpsTrackHandler(this);

	/**
	 * The HUD is built once and reused. Hiding it before it was ever created does nothing.
	 */
	private void showProgress(boolean show) {
		if (show) {
			if (progressHud == null) {
				progressHud = KProgressHUD.create(this)
						.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
						.setCancellable(true)
						.setDimAmount(0.5f);
				progressHud.setCancellable(new GpsTrackProgressCancelListener(this));
			}
			progressHud.show();
		} else {
			if (progressHud != null) {
				progressHud.dismiss();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_gps);
		ButterKnife.bind(this);
		setupTopBar(getString(R.string.activity_gps_track), false);
		// Pool size is twice the core count plus 3, so 4 cores give 11 threads.
		executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 3);

		// MapView needs this onCreate call before getMap is used in initMap.
		fragment_amap_gps_map.onCreate(savedInstanceState);
		// initData must run before initSeekBar, because the seek bar range is read from
		// gpsObjects.
		initData();
		initSeekBar();
		initMap();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		fragment_amap_gps_map.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		fragment_amap_gps_map.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		fragment_amap_gps_map.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		// Stops new tasks from being accepted. RoutePlayer tasks already running are not
		// interrupted by this call.
		executor.shutdown();
		fragment_amap_gps_map.onDestroy();
		super.onDestroy();
	}

	/**
	 * Loads every row synchronously on the calling thread, which here is onCreate's thread.
	 */
	private void initData() {
		gpsObjectDao = MyApplication.getInstance().getDaoSession().getGpsObjectDao();
		mediaFileQuery = gpsObjectDao.queryBuilder().build();
		this.gpsObjects = mediaFileQuery.list();
	}

	private RoutePlayer startTraceTask(List<LatLng> latLngs, Marker marker) {
		// The task receives the points and a listener that moves the given marker, and starts at
		// once on the executor.
		RoutePlayer traceTask = new RoutePlayer(latLngs, 100, new GpsTrackMarkerPositionListener(this, marker));
		executor.execute(traceTask);
		return traceTask;
	}

	/**
	 * Segments of fewer than two points are skipped, so a lone point between two gaps is not
	 * drawn. Each segment becomes one arrow-textured polyline, 40 wide.
	 */
	private void drawSegment(List<MediaFile> objects) {
		if (objects == null || objects.size() < 2) {
			return;
		}

		List<LatLng> drawingPoints = new ArrayList<>();

		for (MediaFile gpsObject : objects) {
			LatLng gpsPoint = new LatLng(gpsObject.getLatitude(), gpsObject.getLongitude());
			drawingPoints.add(gpsPoint);
		}

		LatLng startPoint = drawingPoints.get(0);
		LatLng endPoint = drawingPoints.get(drawingPoints.size() - 1);
		trackPolyline = aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_arrow))
				.width(40)
				.addAll(drawingPoints));

		// one marker for every tenth point
		for (int i = 0; i < objects.size(); i++) {
			// Markers are placed at indices 0, 10, 20 and so on, so a 25-point segment gets 3
			// markers. setObject attaches the MediaFile so click listeners can read it.
			if (i % 10 == 0) {
				LatLng latLng = drawingPoints.get(i);
				MarkerOptions options = new MarkerOptions().position(latLng)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_marker))
						;
				aMap.addMarker(options).setObject(objects.get(i));
			}
		}
		// This runs for each segment, so the camera ends on the start of the last segment drawn,
		// at zoom 15.
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(startPoint));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
	}

	/**
	 * Clamps the window to the list bounds. With 5000 points and currentIndex 4500, it reads
	 * indices 900 to 4999, then draws them and updates the seek bar and time labels.
	 */
	final void loadVisibleRange() {
		showProgress(true);
		long startMillis = System.currentTimeMillis();
		int startIndex = currentIndex - maxWindowSize / 2;
		int endIndex = currentIndex + maxWindowSize / 2;
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex > gpsObjects.size() - 1) {
			endIndex = gpsObjects.size() - 1;
		}
		visibleObjects.clear();
		// Removes every overlay from the previous window, markers and polylines alike, before
		// redrawing.
		aMap.clear();
		for (int i = startIndex; i <= endIndex; i++) {
			visibleObjects.add(gpsObjects.get(i));
		}
		List<MediaFile> segment = new ArrayList<>();
		for (MediaFile gpsObject : visibleObjects) {
			if (segment.size() > 0) {
				Date lastTime = segment.get(segment.size() - 1).getCreatedAt();
				Date time = gpsObject.getCreatedAt();
				// Only a gap strictly over 3000 ms splits the track. Points at 10:00:00 and
				// 10:00:03 stay together, but a point at 10:00:07 starts a new segment.
				if (time.getTime() - lastTime.getTime() > 3 * 1000) { //间隔超过3秒，认为两个点之间不是同一组点
					// A copy is drawn because segment is replaced by a new list right after.
					List<MediaFile> temp = new ArrayList<>();
					for (MediaFile segmentPoint : segment) {
						temp.add(segmentPoint);
					}
					drawSegment(temp);
					segment = new ArrayList<>(); //新建list
					segment.add(gpsObject);
				} else {
					segment.add(gpsObject);
				}
			} else { //每段的第一个点
				segment.add(gpsObject);
			}
		}
		// No later gap flushes the final segment, so it is drawn here.
		if (segment.size() > 0) { //最后一段
			drawSegment(segment);
			segment.clear();
		}
		// Moves the seek bar to the window's centre.
		fragment_amap_gps_seekbar.setProgress(currentIndex);

		// The first and last visible points give the start and end labels. fragment_amap_gps_time2
		// is not set here.
		String startTime = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, visibleObjects.get(0).getCreatedAt());
		String endTime = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, visibleObjects.get(visibleObjects.size() - 1).getCreatedAt());
		fragment_amap_gps_time1.setText(this.getString(R.string.activity_gps_range_start) + startTime);
		fragment_amap_gps_time3.setText(this.getString(R.string.activity_gps_range_end) + endTime);
		showProgress(false);
	}
}
