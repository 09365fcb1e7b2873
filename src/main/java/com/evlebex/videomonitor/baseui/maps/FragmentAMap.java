/*
 * Shows the stored GPS points as a track on an AMap view, with a seek bar that picks which part of
 * the track is drawn. onCreateView loads every row, sizes the seek bar and gets the map. When the
 * map reports that it has loaded, a message with what 2 goes to handler, and setupMap sorts the
 * entries, picks the middle one and calls showTrackWindow. That method draws up to 3600 entries on
 * each side of centerIndex, split wherever points lie more than 3 seconds apart. The listener
 * classes share mediaFiles, centerIndex and selectedMarker with this fragment.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.evlebex.videomonitor.database.GpsObjectDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.widgets.TrackInfoWindowAdapter;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FragmentAMap extends Fragment implements AMap.OnMapLoadedListener,
        AMap.OnMapClickListener, TraceListener {
    @BindView(R.id.fragment_amap_gps_ref2)
    LinearLayout fragment_amap_gps_ref2;
    @BindView(R.id.fragment_amap_gps_map)
    MapView fragment_amap_gps_map;
    @BindView(R.id.fragment_amap_gps_seekbar)
    BubbleSeekBar fragment_amap_gps_seekbar;
    @BindView(R.id.fragment_amap_gps_time1)
    TextView fragment_amap_gps_time1;
    @BindView(R.id.fragment_amap_gps_time2)
    TextView fragment_amap_gps_time2;
    @BindView(R.id.fragment_amap_gps_time3)
    TextView fragment_amap_gps_time3;
    /**
     * Holds every row of the GPS table. Once setupMap sorts it, an index here is the same as a
     * seek bar position.
     */
    List<MediaFile> mediaFiles;
    /**
     * onMapClick hides this marker's info window.
     */
    Marker selectedMarker;
    /**
     * Index into the sorted mediaFiles around which showTrackWindow builds its window of up to
     * 7201 entries.
     */
    int centerIndex;
    private AMap mAMap;
    private Unbinder unbinder;
    private Marker currentPositionMarker;
    private Marker trackMarker;
    private Marker routeMarker;
    private Polyline trackPolyline;
    /**
     * Set only by onFinished from a trace result. moveMarkerToStart does nothing while it is null.
     */
    private List<LatLng> trackPoints;
    private ExecutorService executor;
    private RoutePlayer routePlayer;
    /**
     * This is the fewest entries that drawSegment will draw, and the fewest the whole list needs
     * for setupMap to go on.
     */
    private final int minSegmentSize = 2;
    /**
     * Equals 7200. setupSeekBar compares it with the last seek bar index and hides the range panel
     * below it.
     */
    private final int minRangeSeconds = 2 * 60 * 60;
    /**
     * Rebuilt on each showTrackWindow call. Its first and last entries give the range labels.
     */
    private List<MediaFile> visibleMediaFiles = new ArrayList<>();
    private KProgressHUD progressHud;
    private org.greenrobot.greendao.query.Query<MediaFile> mediaFileQuery;
    private GpsObjectDao gpsObjectDao;
    @SuppressLint("HandlerLeak")
    private Handler handler = new MapHandler(this);
    /**
     * setupMap sorts with this comparator, so its order decides which entry sits at each seek bar
     * position.
     */
    private Comparator<MediaFile> comparator = new MapMediaFileTimeComparator(this);

    public static FragmentAMap newInstance() {
        return new FragmentAMap();
    }


    /**
     * Sets the bar to 0..last index, so each position is one entry. For example, 5000 entries give
     * a max of 4999, which is below 7200, so fragment_amap_gps_ref2 is hidden. An empty list gives
     * a max of -1.
     */
    private void setupSeekBar() {
        int trackSize = mediaFiles.size() - 1;
        if (trackSize < minRangeSeconds) {
            fragment_amap_gps_ref2.setVisibility(View.GONE);
        }
        fragment_amap_gps_seekbar.getConfigBuilder()
                .min(0)
                .max(trackSize)
                .build();
        fragment_amap_gps_seekbar.setOnProgressChangedListener(new MapRangeSeekListener(this, trackSize));
    }

    /**
     * Puts routeMarker on the first trace point and centres the camera there. It needs trackPoints
     * to hold at least one point.
     */
    private void moveMarkerToStart() {
        if (trackPoints == null) return;
        LatLng startPoint = trackPoints.get(0);
        if (routeMarker != null) {
            routeMarker.setPosition(startPoint);
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(startPoint));
        }
    }

    /**
     * With fewer than two entries it only shows a toast, and the map gets no track and no
     * listeners. The sort must come before centerIndex and the drawing, because both work by index
     * into the sorted list.
     */
    final void setupMap() {
        mAMap.getUiSettings().setZoomPosition(1);
        if (mediaFiles == null || mediaFiles.size() < minSegmentSize) {
            Toast.makeText(getActivity(), getString(R.string.activity_gps_no_track),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Collections.sort(mediaFiles, comparator);
        // Integer division: 9 entries give index 4, and 10 entries give 5.
        centerIndex = mediaFiles.size() / 2; //Стартуємо з центру траси.
        showTrackWindow();
        mAMap.setOnMarkerClickListener(new MapMarkerClickListener(this));
        mAMap.setInfoWindowAdapter(new TrackInfoWindowAdapter(getActivity()));
        mAMap.setOnInfoWindowClickListener(new MapInfoWindowClickListener(this));
        mAMap.setOnMapClickListener(this);
    }

    /**
     * Stops the old player before the new one starts, so two players never move routeMarker at
     * once.
     */
    private void restartRouteTask() {
        if (routePlayer != null) routePlayer.stop();
        routePlayer = startRouteTask(trackPoints, routeMarker);
    }

    /**
     * Redraws the whole window in one go between the two setLoading calls, on the calling thread.
     */
    final void showTrackWindow() {
        setLoading(true);
        long startTime = System.currentTimeMillis();
        // Example: centerIndex 100 with 10000 points gives startPos 0 and endPos 3700, so entries
        // 0..3700 are copied.
        int startPos = centerIndex - 3600;
        int endPos = centerIndex + 3600;
        if (startPos < 0) startPos = 0;
        // Clamping keeps get(i) in range. For example, 3000 entries with centerIndex 2000 give a
        // window of 0..2999.
        if (endPos > mediaFiles.size() - 1) endPos = mediaFiles.size() - 1;
        visibleMediaFiles.clear();
        // Removes the earlier polylines and markers, so only this window's track is shown.
        mAMap.clear();
        for (int i = startPos; i <= endPos; i++) {
            visibleMediaFiles.add(mediaFiles.get(i));
        }
        // A gap of more than 3000 ms from the previous entry closes the current run. For example,
        // times of 0, 1, 2, 10 and 11 seconds give one run of three entries and one run of two.
        List<MediaFile> segment = new ArrayList<>();
        for (MediaFile mediaFile : visibleMediaFiles) {
            if (segment.size() > 0) {
                Date lastTime = segment.get(segment.size() - 1).getCreatedAt();
                Date currentTime = mediaFile.getCreatedAt();
                long diff = currentTime.getTime() - lastTime.getTime();
                if (diff > 3000) {//максимум 3 секунди між точками інакше вважаю що перерва
                    List<MediaFile> tmp = new ArrayList<>();
                    for (MediaFile seg : segment) tmp.add(seg);
                    // A run of one lone point fails drawSegment's size check and is not drawn.
                    drawSegment(tmp);
                    segment = new ArrayList<>();
                    segment.add(mediaFile);
                } else {
                    segment.add(mediaFile);
                }
            } else {
                segment.add(mediaFile);//перша точка траси
            }
        }
        if (segment.size() > 0) { //малює залишок після циклу
            drawSegment(segment);
            segment.clear();
        }
        // Moves the thumb to the index the window was built around.
        fragment_amap_gps_seekbar.setProgress(centerIndex);
        // The range labels come from the first and last entries of the window, which are the
        // clamped startPos and endPos.
        String startTimeText = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, visibleMediaFiles.get(0).getCreatedAt());
        String endTimeText = DateAndTimeFormat
                .format(DateAndTimeFormat.FORMAT.FORMAT_2, visibleMediaFiles.get(visibleMediaFiles.size() - 1).getCreatedAt());
        fragment_amap_gps_time1.setText(getString(R.string.activity_gps_range_start) + startTimeText);
        fragment_amap_gps_time3.setText(getString(R.string.activity_gps_range_end) + endTimeText);
        setLoading(false);
    }

    /**
     * Order matters here. The views are bound before use, MapView gets onCreate before getMap, and
     * the rows are loaded before setupSeekBar reads their count. On 4 cores the pool has 11
     * threads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_amap_gps, container, false);
        unbinder = ButterKnife.bind(this, view);
        executor = Executors
                .newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 3);
        fragment_amap_gps_map.onCreate(savedInstanceState);
        loadMediaFiles();
        setupSeekBar();
        initMap();
        return view;
    }

    /**
     * AMap's MapView needs these lifecycle calls passed on to it, along with onPause and
     * onSaveInstanceState.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragment_amap_gps_map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragment_amap_gps_map.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragment_amap_gps_map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pool and the map view are made with the view, so they go with it.
        executor.shutdown();
        fragment_amap_gps_map.onDestroy();
        // unbind comes last because the line above still uses the bound map view.
        unbinder.unbind();
    }

    /**
     * Keeps the trace result's points for moveMarkerToStart and restartRouteTask. The id, distance
     * and waiting time are not kept.
     */
    @Override
    public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waitingtime) {
        trackPoints = linepoints;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (selectedMarker != null) selectedMarker.hideInfoWindow();
    }

    /**
     * Queues a message with what 2 instead of calling setupMap directly, so it is handled after
     * this callback returns.
     */
    @Override
    public void onMapLoaded() {
        Message message = handler.obtainMessage();
        message.what = 2;
        handler.sendMessage(message);
    }

    /**
     * Shows the failure reason from the trace request in a short toast.
     */
    @Override
    public void onRequestFailed(int lineID, String reason) {
        Toast.makeText(getActivity(), "fix gps fail:" + reason, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads every row with no filter or order. The sorting is left to setupMap.
     */
    private void loadMediaFiles() {
        gpsObjectDao = MyApplication.getInstance().getDaoSession().getGpsObjectDao();
        mediaFileQuery = gpsObjectDao.queryBuilder().build();
        mediaFiles = mediaFileQuery.list();
    }

    /**
     * The null check means the map and its loaded listener are set only once for this fragment
     * instance.
     */
    private void initMap() {
        if (mAMap == null) {
            mAMap = fragment_amap_gps_map.getMap();
            mAMap.setOnMapLoadedListener(this);
        }
    }

    /**
     * Submits a RoutePlayer over the points to the pool, passing 100 and a listener bound to
     * routeMarker, and returns it so that it can be stopped later.
     */
    private RoutePlayer startRouteTask(List<LatLng> trackPoints, Marker routeMarker) {
        RoutePlayer routePlayer = new RoutePlayer(trackPoints, 100, new MapMarkerPositionListener(this, routeMarker));
        executor.execute(routePlayer);
        return routePlayer;
    }

    /**
     * Draws one gap-free run as a 40-wide textured polyline, with a marker on indexes 0, 10, 20
     * and so on. Each marker carries its MediaFile for the click listeners. For example, 25 points
     * get markers at 0, 10 and 20. Every call moves the camera to its run's start at zoom 15, so
     * the last run drawn sets the final view.
     */
    private void drawSegment(List<MediaFile> mediaFileList) {
        if (mediaFileList == null || mediaFileList.size() < minSegmentSize) return;
        List<LatLng> trackLatLngs = new ArrayList<>();
        for (MediaFile mediaFile : mediaFileList) {
            trackLatLngs.add(new LatLng(mediaFile.getLatitude(), mediaFile.getLongitude()));
        }
        LatLng startPos = trackLatLngs.get(0);
        LatLng endPos = trackLatLngs.get(trackLatLngs.size() - 1);
        trackPolyline = mAMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_arrow))
                .width(40)
                .addAll(trackLatLngs));
        for (int i = 0; i < mediaFileList.size(); i++) {
            if (i % 10 == 0) {
                LatLng capture = trackLatLngs.get(i);
                MarkerOptions marker = new MarkerOptions().position(capture)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_marker));
                mAMap.addMarker(marker).setObject(mediaFileList.get(i));
            }
        }
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(startPos));
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * Builds the spinner once and reuses it afterwards. A hide request before any show does
     * nothing.
     */
    private void setLoading(boolean enabled) {
        if (enabled) {
            if (progressHud == null) {
                progressHud = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(true)
                        .setDimAmount(0.5f);
                progressHud.setCancellable(new MapProgressCancelListener(this));
            }
            progressHud.show();
        } else if (progressHud != null)
            progressHud.dismiss();
    }

    /**
     * Intermediate trace progress is not used. Only onFinished stores points.
     */
    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
    }
}
