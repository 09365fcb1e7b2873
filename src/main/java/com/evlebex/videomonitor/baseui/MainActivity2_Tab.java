/*
 * Hosts a three-page ViewPager with a bottom bar of image and text buttons, and keeps the page,
 * the selected state of each button and the toolbar title in step through selectTab. onCreate sets
 * the layout, requests a share URL, starts the storage cleaner if none is running and may launch
 * one of two recorder activities. It then installs the pager adapter and its listener and selects
 * page 0. The event handlers save a received share URL in preferences and queue a selected file
 * for the handler with a five-second delay, and onDestroy drops anything still queued.
 */
package com.evlebex.videomonitor.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MyApplication;
import com.evlebex.restart.StorageCleaner;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.net.HttpClient;
import com.evlebex.net.HttpRequest;
import com.evlebex.net.model.entity.GoodsItem;
import com.evlebex.videomonitor.baseui.fragments.Fragment0;
import com.evlebex.videomonitor.baseui.fragments.Fragment1;
import com.evlebex.videomonitor.baseui.fragments.Fragment2;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.eventbus.ShareInfo;
import com.evlebex.videomonitor.myutils.ActivityStatusHelper;
import com.evlebex.videomonitor.myutils.NetworkUtils;
import com.evlebex.widgets.vpagertransforms.FlipHorizontalTransformer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permison.PermissionManager;

public class MainActivity2_Tab extends SuperActivity {
    /**
     * Set to the tapped tab's index by onImgBtnClicked.
     */
    private int currentPosition = 0;
    /**
     * Each fragment field is created lazily by TabPagerAdapter.getItem and reused on later calls
     * for the same position.
     */
    private Fragment0 fragment0;
    private Fragment1 fragment1;
    private Fragment2 fragment2;

    @BindView(R.id.am_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.am_bottom_img1)
    ImageView imageButton1;
    @BindView(R.id.am_bottom_img2)
    ImageView imageButton2;
    @BindView(R.id.am_bottom_img3)
    ImageView imageButton3;

    @BindView(R.id.am_bottom_tv1)
    TextView am_bottom_tv1;
    @BindView(R.id.am_bottom_tv2)
    TextView am_bottom_tv2;
    @BindView(R.id.am_bottom_tv3)
    TextView am_bottom_tv3;

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so the
     * messages posted from the background event thread are handled there.
     */
    private Handler handler = new Handler(new MainActivity2TabFileHandler(this));

    private void startStorageCleaner() {
        // Skips starting a second cleanup thread when the application reports that one is already
        // running.
        if (!MyApplication.isCleanerRunning()) {
            StorageCleaner.startCleanupThread(this);
        }
    }

    /**
     * Restyles only the bar and the title, never the pager. For index 1, image 2 is selected,
     * label 2 gets m_btm_nvg, the other labels get m_btm_text_normal2 and the title becomes
     * activity_main_bottom_2. Any index other than 0, 1 or 2 changes nothing.
     */
    final void selectTab(int index) {
        switch (index) {
            case 0:
                imageButton1.setSelected(true);
                imageButton2.setSelected(false);
                imageButton3.setSelected(false);

                am_bottom_tv1.setTextColor(getResources().getColor(R.color.m_btm_nvg));
                am_bottom_tv2.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
                am_bottom_tv3.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));

                setToolbarTitle(getString(R.string.activity_main_bottom_1));
                break;

            case 1:
                imageButton1.setSelected(false);
                imageButton2.setSelected(true);
                imageButton3.setSelected(false);

                am_bottom_tv1.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
                am_bottom_tv2.setTextColor(getResources().getColor(R.color.m_btm_nvg));
                am_bottom_tv3.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));

                setToolbarTitle(getString(R.string.activity_main_bottom_2));
                break;

            case 2:
                imageButton1.setSelected(false);
                imageButton2.setSelected(false);
                imageButton3.setSelected(true);

                am_bottom_tv1.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
                am_bottom_tv2.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
                am_bottom_tv3.setTextColor(getResources().getColor(R.color.m_btm_nvg));

                setToolbarTitle(getString(R.string.activity_main_bottom_3));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that flows it started can deliver their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2_main_tab);
        ButterKnife.bind(this);
        requestShareUrl();
        startStorageCleaner();
        // The app-name title set here is replaced by the first tab's title when selectTab(0) runs
        // at the end of onCreate.
        setupTopBar(getString(omrecorder.R.string.app_name), false);
        resetTopBar();
        ActivityStatusHelper.init(this);


        // Only a stored value of 0 enables this. A missing value defaults to 1, so on a first run
        // no recorder opens.
        boolean autoPreview = Settings2.getIntPref(this, "KEY_USER_SETTING", "VALUE_USER_SETTING_AUTO_PREVIEW", 1) == 0;
        // A recorder opens only when permissions are already held, and the watermark setting picks
        // which of the two opens.
        if (autoPreview && PermissionManager.getInstance().hasPermissions(this)) {
            if (Settings2.isVideoWatermarkOn()) {
                startActivity(new Intent(this, ActivityVideoRecorder.class));
            } else {
                startActivity(new Intent(this, ActivityVideoRecorder2.class));
            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setPageTransformer(true, new FlipHorizontalTransformer());
        // With a limit of 3 and only 3 pages, the pager keeps every fragment alive instead of
        // recreating the off-screen ones.
        mViewPager.setOffscreenPageLimit(adapter.getCount());

        mViewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so it does not see that first selection,
        // and selectTab(0) sets the starting bar state directly.
        mViewPager.addOnPageChangeListener(new MainActivity2TabPageChangeListener(this));
        selectTab(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any file message still waiting out its five-second delay, so the handler does not
        // run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.am_bottom_r1, R.id.am_bottom_r2, R.id.am_bottom_r3})
    public void onImgBtnClicked(View v) {
        // Each case moves the pager, restyles the bar and records the index. Ids not listed here
        // are ignored.
        switch (v.getId()) {
            case R.id.am_bottom_r1:
                mViewPager.setCurrentItem(0);
                selectTab(0);
                currentPosition = 0;
                break;
            case R.id.am_bottom_r2:
                mViewPager.setCurrentItem(1);
                selectTab(1);
                currentPosition = 1;
                break;
            case R.id.am_bottom_r3:
                mViewPager.setCurrentItem(2);
                selectTab(2);
                currentPosition = 2;
                break;

        }
    }

    @Override
    public void onPause() {

        // Each pause and resume is reported to the analytics agent so that the session times pair
        // up.
        super.onPause();
        //umeng统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        //umeng统计
        MobclickAgent.onResume(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void showEventGetShareUrl(ShareInfo sf) {
        String url = sf.getShareUrl();
        // Null or empty URLs are ignored, so an earlier stored value is not overwritten with
        // nothing.
        if (url == null || url.equals("")) return;
        Settings2.putStringPref(this, "KEY_USER_SETTING", "VALUE_SHARE_URL", url);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void showEventInsertImageToSystem(Events.EventFileSelected efs) {
        // Message code 0 carries the selected file, and the 5000 ms delay means the handler gets
        // it five seconds after the event.
        Message message = new Message();
        message.what = 0;
        message.obj = efs.getFile();
        handler.sendMessageDelayed(message, 5000);
    }

    public void requestShareUrl() {
        // No request is sent without a network connection.
        if (!NetworkUtils.isNetworkAvailable(this)) return;

        String url = "http://www.share-host.example/?json=get_vfun_share_url";
        GoodsItem[] arg = {};

        // Sends the request with an empty GoodsItem array and returns at once. No response is read
        // in this method.
        HttpClient.send(this, new HttpRequest(url, arg, 5));
    }

    public void setToolbarTitle(String title) {
        // topBar comes from the superclass, so it must be ready before the first selectTab call in
        // onCreate.
        super.topBar.setTitle(title);
    }

    /**
     * Maps positions 0 to 2 onto the activity's cached fragment fields. getCount limits the
     * positions the pager asks for.
     */
    private final class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if(fragment0 == null) {
                        fragment0 = new Fragment0();
                    }

                    return fragment0;
                case 1:
                    if(fragment1 == null) {
                        fragment1 = new Fragment1();
                    }

                    return fragment1;
                case 2:
                    if(fragment2 == null) {
                        fragment2 = new Fragment2();
                    }

                    return fragment2;
            }
            // Only reached for a position outside 0 to 2, which the pager does not request while
            // getCount returns 3.
            return null;
        }
    }
}
