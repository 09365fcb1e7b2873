/*
 * Player screen that pages through a list of media file records with a ViewPager. The record list
 * and the start position arrive through DataStore under a fixed key, which must be filled before
 * the screen opens; without it the activity closes at once. Pages come from MyPagerAdapter, and
 * page changes go to ActivityPlayerMainPageListener. The back button finishes the screen, and
 * destroying it posts EventPlayerMainDestroyed on the HermesEventBus.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.SuperActivity;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.eventbus.MediaFileListEvent;
import com.evlebex.videomonitor.myutils.DataStore;

import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class ActivityPlayerMain extends SuperActivity {

    /**
     * static declaration
     **/
    private static List<MediaFileRecord> mediaFiles;
    /**
     * These are held statically, so they outlive the activity and are shared by every instance
     * until the next successful onCreate replaces them.
     */
    private static int startIndex;
    @BindView(R.id.fragment_player_main_vpager)
    ViewPager fragment_player_main_vpager;
    MyPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_main);
        ButterKnife.bind(this);

        // A missing entry finishes the screen before the pager gets an adapter; the cast throws if
        // something other than a MediaFileListEvent is stored under this key.
        MediaFileListEvent event = (MediaFileListEvent) DataStore.get("TO_FRAGMENT_MAIN_PLAYER");
        if (event == null) {
            finish();
            return;
        }
        // The event's count is used as the page index to open first, not as a list size.
        startIndex = event.getCount();
        mediaFiles = event.getRecords();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mediaFiles);
        fragment_player_main_vpager.setAdapter(pagerAdapter);
        fragment_player_main_vpager.setCurrentItem(startIndex, true);
        fragment_player_main_vpager.addOnPageChangeListener(new ActivityPlayerMainPageListener(this));
        setupTopBar(getString(R.string.activity_player_media_player), true);
    }

    @OnClick(R.id.vtnb_back)
    public void onBtnClick() {
        this.finish();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Leaving the player posts EventPlayerMainDestroyed, as FragmentPlayerMain does when its
        // view goes.
        HermesEventBus.getDefault().post(new Events.EventPlayerMainDestroyed());
    }
}
