/*
 * Shows a ViewPager of player pages built from a MediaFileListEvent that was left in DataStore
 * under "TO_FRAGMENT_MAIN_PLAYER". The event's count picks the page shown first, and its records
 * feed the adapter. When the view is destroyed, the views are unbound and EventPlayerMainDestroyed
 * is posted on the bus, so that subscribed player pages tear down.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.eventbus.MediaFileListEvent;
import com.evlebex.videomonitor.myutils.DataStore;

import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class FragmentPlayerMain extends Fragment {

    private Unbinder unbinder;

    /**
     * Static, so the value is shared by all instances and outlives this fragment's view. It is
     * overwritten in each onCreateView.
     */
    private static int currentIndex;
    private static List<MediaFileRecord> mediaFiles;
    MyPagerAdapter pagerAdapter;

    @BindView(R.id.fragment_player_main_vpager)
    ViewPager fragment_player_main_vpager;

    public static FragmentPlayerMain newInstance() {
        return new FragmentPlayerMain();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_player_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Requires a MediaFileListEvent under this key. Another type fails the cast, and a missing
        // entry fails at getCount.
        MediaFileListEvent event = (MediaFileListEvent) DataStore.get("TO_FRAGMENT_MAIN_PLAYER");
        currentIndex = event.getCount();
        mediaFiles = event.getRecords();
        pagerAdapter = new MyPagerAdapter(getFragmentManager(), mediaFiles);

        fragment_player_main_vpager.setAdapter(pagerAdapter);
        // The index is zero-based, so a count of 3 opens the fourth page, with a smooth scroll.
        fragment_player_main_vpager.setCurrentItem(currentIndex, true);
        fragment_player_main_vpager.addOnPageChangeListener(new PlayerMainPageListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Posted after unbinding, so subscribers do their own teardown once this pager's views are
        // gone.
        HermesEventBus.getDefault().post(new Events.EventPlayerMainDestroyed());
    }
}
