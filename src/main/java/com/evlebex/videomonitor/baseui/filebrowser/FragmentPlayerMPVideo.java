/*
 * Plays one recorded video with EasyVideoPlayer and shows the GPS route recorded with it on an
 * AMap map. onCreate loads the record by the id from the arguments or from saved state.
 * onCreateView loads the GPS rows whose name equals the video source and sorts them into
 * routeFiles. When the map loads, the handler runs setupMap, which draws polylines split at gaps
 * of more than 3 seconds. showFirstMarker places a marker at the first point and starts
 * updateMarkerPosition, which polls every second and maps the playback fraction to a route index.
 * The position field carries the playback spot across pause, resume and saved state. Bus events
 * pause the video when another record's page is selected, and tear down the map and bindings when
 * the main player is destroyed.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.MyApplication;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.GpsObjectDao;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.Events;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Acts as the EasyVideoPlayer callback, of which only onPrepared does anything, and as the AMap
 * load listener.
 */
public class FragmentPlayerMPVideo extends Fragment implements com.afollestad.easyvideoplayer.EasyVideoCallback, AMap.OnMapLoadedListener {

    @BindView(R.id.fragment_player_video_name)
    TextView fragment_player_video_name;

    @BindView(R.id.fragment_player_video_mark)
    ImageView fragment_player_video_mark;

    @BindView(R.id.fragment_player_video_player)
    EasyVideoPlayer fragment_player_video_player;

    @BindView(R.id.fragment_relative1)
    RelativeLayout fragment_relative1;

    @BindView(R.id.fragment_amap_mode)
    TextView fragment_amap_mode;
    @BindView(R.id.fragment_amap_gps_map)
    MapView fragment_amap_gps_map;


    @BindView(R.id.fragment_amap_speed)
    TextView fragment_amap_speed;
    @BindView(R.id.fragment_amap_longitude)
    TextView fragment_amap_longitude;

    private Unbinder unbinder;

    private long mediaFileId;
    private MediaFileRecord mediaFile;

    private DaoSession daoSession;
    private TABMediaFileDao mediaFileDao;
    private org.greenrobot.greendao.query.Query<MediaFile> gpsQuery;

    private List<MediaFile> mediaFiles;
    private List<MediaFile> routeFiles;
    private AMap aMap;

    private String videoUrl;
    private Marker currentMarker;

    /**
     * These are the what codes for handler: msgMapLoaded runs setupMap, and msgUpdateMarker runs
     * updateMarkerPosition.
     */
    private final int msgMapLoaded = 2;
    private final int msgUpdateMarker = 3;

    private final String keyUrl = "VIDEO_URL";
    private final String keyPosition = "VIDEO_POS";
    private final String keyMediaId = "VIDEO_MEDIA_ID";

    /**
     * Playback position in milliseconds. onResume and onPrepared seek to it, and
     * onSaveInstanceState writes it when the views are gone.
     */
    private int position = 0;
    private GpsObjectDao gpsObjectDao;
    private Comparator timeComparator = new MediaFileTimeComparator(this);

    @SuppressLint("HandlerLeak")
    private Handler handler = new RouteHandler(this);

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Each message is
     * dispatched by its what code.
     */
    private class RouteHandler extends Handler {
        private final WeakReference<FragmentPlayerMPVideo> fragmentRef;

        public RouteHandler(FragmentPlayerMPVideo fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentPlayerMPVideo fragment = fragmentRef.get();
            switch (msg.what) {
                case msgMapLoaded:
                    fragment.setupMap();
                    break;
                case msgUpdateMarker:
                    fragment.updateMarkerPosition();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.fragment_player_video_mark)
    public void onBtnClick() {
        // Toggles the finished flag, shows a toast with the new state, saves the record and
        // mirrors the flag in the icon's selected state.
        boolean newState = !mediaFile.getFinished();
        mediaFile.setFinished(newState);
        String markText = mediaFile.getFinished() ?
                getString(R.string.frg_file_browser_mark) : getString(R.string.frg_file_browser_unmark);
        Toast.makeText(getActivity(), markText, Toast.LENGTH_SHORT).show();
        mediaFileDao.update(mediaFile);
        fragment_player_video_mark.setSelected(mediaFile.getFinished());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved id overrides the argument id, and the record is then loaded by whichever id
        // remains.
        mediaFileId = getArguments() != null ? getArguments().getLong("selectedIndex") : 0;

        if (savedInstanceState != null) {
            mediaFileId = savedInstanceState.getLong(keyMediaId);
        }

        daoSession = MyApplication.getInstance().getDaoSession();
        mediaFileDao = daoSession.getTabMediaFileDao();

        mediaFile = mediaFileDao.load(mediaFileId);

        // The source is taken from the record's name only on a fresh start. A restore reuses the
        // saved URL and position.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(keyPosition);
            videoUrl = savedInstanceState.getString(keyUrl);
        } else {
            videoUrl = mediaFile.getName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_video_mp, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered with each view, as onDestroyView unregisters.
        HermesEventBus.getDefault().register(this);

        fragment_player_video_name.setText(mediaFile.getPath());


        fragment_player_video_mark.setSelected(mediaFile.getFinished());

        fragment_player_video_player.setCallback(this);
        // With auto-play off, preparing the source does not start playback. onPrepared only seeks
        // to position.
        fragment_player_video_player.setAutoPlay(false);
        // videoUrl is also the key that loadRouteFiles matches GPS rows against.
        fragment_player_video_player.setSource(Uri.parse(videoUrl));
        fragment_player_video_player.setVisibility(View.VISIBLE);

        // The MapView needs its lifecycle forwarded: onCreate here, onPause and onResume below,
        // and onDestroy on teardown.
        fragment_amap_gps_map.onCreate(savedInstanceState);
        fragment_amap_mode.setText(getString(R.string.activity_player_mode_full));
        fragment_amap_mode.setOnClickListener(new MapModeToggleListener(this));

        initMap();
        loadRouteFiles();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping queued messages ends the once-a-second marker loop, and any pending setupMap,
        // along with the view.
        handler.removeCallbacksAndMessages(null);
        // The views are already unbound when the EventPlayerMainDestroyed handler came first.
        if (fragment_amap_gps_map != null) {
            fragment_amap_gps_map.onDestroy();
            unbinder.unbind();
        }
        // A new view brings a new map, which needs its own load listener and zoom.
        aMap = null;
        zoomed = false;
        HermesEventBus.getDefault().unregister(this);
    }

    private void initMap() {
        // Guarded so the load listener is attached only once per map.
        if (aMap == null) {
            aMap = fragment_amap_gps_map.getMap();
            aMap.setOnMapLoadedListener(this);
        }
    }

    @Override
    public void onMapLoaded() {
        // setupMap is deferred through the handler, while the first marker is placed at once.
        Message message = handler.obtainMessage();
        message.what = msgMapLoaded;
        handler.sendMessage(message);
        showFirstMarker();
    }


    private boolean zoomed = false;

    private void showFirstMarker() {
        // With no route points nothing is drawn, and the marker loop is not started from here.
        if (routeFiles.size() > 0) {
            MediaFile mediaFile = routeFiles.get(0);

            LatLng target = new LatLng(mediaFile.getLatitude(), mediaFile.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions().position(target).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_marker));
            currentMarker = aMap.addMarker(markerOptions);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
            // Zoom is applied once per map. Later moves only pan, keeping any zoom the user
            // has set.
            if (!zoomed){
                zoomed = true;
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            }

            // Starts the marker loop, because updateMarkerPosition reschedules itself every
            // second.
            updateMarkerPosition();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Saved here and reapplied in onResume, so returning to the screen continues from the same
        // spot. The views are gone once the EventPlayerMainDestroyed handler has unbound them.
        if (fragment_player_video_player != null) {
            position = fragment_player_video_player.getCurrentPosition();
            fragment_player_video_player.pause();
            fragment_amap_gps_map.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragment_player_video_player != null) {
            fragment_player_video_player.seekTo(position);
            fragment_amap_gps_map.onResume();
        }
    }

    private void loadRouteFiles() {
        gpsObjectDao = MyApplication.getInstance().getDaoSession().getGpsObjectDao();

        // Every GPS row is read, then filtered in memory to those whose name equals videoUrl.
        gpsQuery = gpsObjectDao.queryBuilder().build();
        mediaFiles = gpsQuery.list();
        routeFiles = new ArrayList<MediaFile>();
        for (MediaFile mediaFile : mediaFiles) {
            if (mediaFile.getName().equals(videoUrl)) {
                routeFiles.add(mediaFile);
            }
        }

        if (routeFiles.size() > 0) {
            // Sorting with timeComparator gives the order that drawRouteSegments and the index
            // mapping in updateMarkerPosition walk through. The route panel is shown only when
            // points exist.
            Collections.sort(routeFiles, timeComparator);
            fragment_relative1.setVisibility(View.VISIBLE);
        } else {
            fragment_relative1.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the playback fraction to a route point, moves the marker there and refreshes the
     * coordinate and speed text. It then comes back a second later through msgUpdateMarker. Once
     * the views are unbound it returns without rescheduling, which ends the loop.
     */
    final void updateMarkerPosition() {
        if (fragment_player_video_player == null) return;
        // Both values are truncated to whole seconds.
        int duration = fragment_player_video_player.getDuration() / 1000;
        int progress = fragment_player_video_player.getCurrentPosition() / 1000;
        int routeFileCount = routeFiles.size();
        // Duration not known yet: try again later
        if (duration <= 0) {
            handler.sendEmptyMessageDelayed(msgUpdateMarker, 1000);
            return;
        }
        // Pick the route point that matches the playback position
        int index = progress * routeFileCount / duration;
        // Index 0 keeps the first-point marker that showFirstMarker placed. This also covers an
        // empty route, where the product is 0.
        if (index <= 0) {
            handler.sendEmptyMessageDelayed(msgUpdateMarker, 1000);
            return;
        } else if (index >= routeFileCount) {
            index = routeFileCount - 1;
        }

        // The next tick is queued before drawing, so the loop keeps running even while it stays at
        // the clamped last point.
        handler.sendEmptyMessageDelayed(msgUpdateMarker, 1000);

        // The old marker is removed, so only one marker shows at a time.
        if (null != currentMarker) {
            currentMarker.remove();
        }


        MediaFile mediaFile = routeFiles.get(index);

        LatLng target = new LatLng(mediaFile.getLatitude(), mediaFile.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions().position(target).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_marker));
        currentMarker = aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));

        String positionText = getString(R.string.activity_player_video_longitude)
                + " " + mediaFile.getLongitude() + " "
                + getString(R.string.activity_player_video_latitude)
                + " " + mediaFile.getLatitude();

        String speedText = getString(R.string.activity_player_video_speed)
                + " " + mediaFile.getProgress() + " "
                + getString(R.string.activity_player_video_speed_p2);

        fragment_amap_longitude.setText(positionText);
        fragment_amap_speed.setText(speedText);

        if (!zoomed){
            zoomed = true;
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        }
    }

    final void setupMap() {
        aMap.getUiSettings().setZoomPosition(1);// 设置缩放按钮的位置


        drawRouteSegments();
        // Marker taps go to a MarkerClickListener that is given this fragment.
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    /**
     * Splits the ordered route into runs where consecutive createdAt times are at most 3 seconds
     * apart, and draws one polyline per run. Recording gaps are therefore not joined by a straight
     * line.
     */
    private void drawRouteSegments() {
        List<MediaFile> segmentFiles = new ArrayList<>();
        for (MediaFile mediaFile : routeFiles) {
            if (segmentFiles.size() > 0) {
                Date lastDate = segmentFiles.get(segmentFiles.size() - 1).getCreatedAt();
                Date date = mediaFile.getCreatedAt();
                long diff = date.getTime() - lastDate.getTime();
                // Example: points at 0, 1, 2 and 10 s give the runs [0, 1, 2] and [10].
                // drawPolyline skips the lone point.
                if (diff > 3 * 1000) {
                    List<MediaFile> finalSegmentFiles  = new ArrayList<>();
                    // A copy of the finished run is drawn, and segmentFiles then starts a new run
                    // with the current point.
                    finalSegmentFiles.addAll(segmentFiles);
                    drawPolyline(finalSegmentFiles);
                    segmentFiles = new ArrayList<>();
                    segmentFiles.add(mediaFile);
                } else {
                    segmentFiles.add(mediaFile);
                }
            } else {
                segmentFiles.add(mediaFile);
            }
        }

        //last group
        if (segmentFiles.size() > 0) {
            drawPolyline(segmentFiles);
            segmentFiles.clear();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle state) {
        // The id and URL are saved so that onCreate can restore the same record and source.
        state.putString(keyUrl, videoUrl);
        state.putLong(keyMediaId, mediaFileId);
        // Reads the live position rather than the field, so a save without a prior onPause still
        // keeps the current spot; the field serves once the EventPlayerMainDestroyed handler has unbound the views.
        state.putInt(keyPosition, fragment_player_video_player != null
                ? fragment_player_video_player.getCurrentPosition() : position);
        super.onSaveInstanceState(state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventFragmentPlayerMainDestroy(Events.EventPlayerMainDestroyed event) {
        // Leaves the bus, destroys the map and unbinds the views. After this, the null checks in
        // onPause, onResume, onDestroyView, onSaveInstanceState and updateMarkerPosition skip
        // their view work.
        HermesEventBus.getDefault().unregister(this);
        fragment_amap_gps_map.onDestroy();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventPageChanged(Events.EventPlayerPageSelected event) {
        boolean destroyed = mediaFile == null;
        if (!destroyed) {
            boolean differentRecord = event.getRecord().getId() != mediaFile.getId();
            // Only selecting another record's page pauses this video; selecting its own page
            // leaves playback alone.
            if (differentRecord) {
                fragment_player_video_player.pause();
            }
        }
    }


    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        // Seeks to position once the source is ready, so a resumed or restored fragment continues
        // from the same spot.
        fragment_player_video_player.seekTo(position);
    }

    @Override
    public void onClickVideoFrame(EasyVideoPlayer player) {

    }

    @Override
    public void onToggleFullscreen(boolean isFullscreen) {

    }

    /**
     * Draws one textured polyline through the given points, in list order.
     */
    private void drawPolyline(List<MediaFile> routeFiles) {
        // A run of fewer than two points has no line to draw.
        if (routeFiles == null || routeFiles.size() < 2) {
            return;
        }

        List<LatLng> list = new ArrayList<LatLng>();
        for (MediaFile mediaFile : routeFiles) {
            list.add(new LatLng(mediaFile.getLatitude(), mediaFile.getLongitude()));
        }

        PolylineOptions options = new PolylineOptions();
        // The arrow drawable is used as the line's texture, at width 40.
        options.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.activity_gps_arrow))
                .width(40)
                .addAll(list);

        aMap.addPolyline(options);
    }

    /**
     * Stores the record id under selectedIndex, the key that onCreate reads. A saved id later
     * takes precedence over it.
     */
    public static FragmentPlayerMPVideo newInstance(long selectedIndex) {
        FragmentPlayerMPVideo fragment = new FragmentPlayerMPVideo();
        Bundle args = new Bundle();
        args.putLong("selectedIndex", selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }
}
