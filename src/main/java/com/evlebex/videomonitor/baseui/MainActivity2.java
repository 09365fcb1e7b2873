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
import com.evlebex.huawei.R;
import com.evlebex.net.HttpClient;
import com.evlebex.net.HttpRequest;
import com.evlebex.net.model.entity.GoodsItem;
import com.evlebex.common.Settings2;
import com.evlebex.restart.StorageCleaner;
import com.evlebex.videomonitor.baseui.fragments.Fragment0;
import com.evlebex.videomonitor.baseui.fragments.Fragment1;
import com.evlebex.videomonitor.baseui.fragments.Fragment1_1;
import com.evlebex.videomonitor.baseui.fragments.Fragment2;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.eventbus.ShareInfo;
import com.evlebex.videomonitor.myutils.ActivityStatusHelper;
import com.evlebex.videomonitor.myutils.NetworkUtils;
import com.evlebex.widgets.vpagertransforms.FlipHorizontalTransformer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import permison.PermissionManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen opened by the splash: swipeable pages (home, share, files, settings) with a bottom
 * entry each. selectTab keeps the highlighted entry and the title in step with the page.
 */
public class MainActivity2 extends SuperActivity {

    @BindView(R.id.am_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.am_bottom_img1)
    ImageView imageButton1;
    @BindView(R.id.am_bottom_img1_1)
    ImageView imageButton1_1;
    @BindView(R.id.am_bottom_img2)
    ImageView imageButton2;
    @BindView(R.id.am_bottom_img3)
    ImageView imageButton3;

    @BindView(R.id.am_bottom_tv1)
    TextView am_bottom_tv1;
    @BindView(R.id.am_bottom_tv1_1)
    TextView am_bottom_tv1_1;
    @BindView(R.id.am_bottom_tv2)
    TextView am_bottom_tv2;
    @BindView(R.id.am_bottom_tv3)
    TextView am_bottom_tv3;

    /** Per page, in page order: its bottom entry, icon, label and title. */
    private int[] entryIds;
    private ImageView[] icons;
    private TextView[] labels;
    private int[] titles;

    private Handler handler = new Handler(new MainActivity2FileHandler(this));

    private void startStorageCleaner() {
        if (!MyApplication.isCleanerRunning()) {
            StorageCleaner.startCleanupThread(this);
        }
    }

    /**
     * Highlights the icon and label of the page's entry, clears the others and shows the page's
     * title.
     */
    final void selectTab(int index) {
        for (int i = 0; i < icons.length; i++) {
            icons[i].setSelected(i == index);
            labels[i].setTextColor(getResources().getColor(i == index ? R.color.m_btm_nvg : R.color.m_btm_text_normal2));
        }
        setToolbarTitle(getString(titles[index]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        requestShareUrl();
        startStorageCleaner();
        setupTopBar(getString(omrecorder.R.string.app_name), false);
        resetTopBar();
        ActivityStatusHelper.init(this);
        // A stored value of 0 turns auto preview on; without the permissions the recorder is not opened.
        boolean autoPreview = Settings2.getIntPref(this, "KEY_USER_SETTING", "VALUE_USER_SETTING_AUTO_PREVIEW", 1) == 0;
        if (autoPreview && PermissionManager.getInstance().hasPermissions(this)) {
            startActivity(new Intent(this, Settings2.isVideoWatermarkOn() ? ActivityVideoRecorder.class : ActivityVideoRecorder2.class));
        }

        entryIds = new int[]{R.id.am_bottom_r1, R.id.am_bottom_r1_1, R.id.am_bottom_r2, R.id.am_bottom_r3};
        icons = new ImageView[]{imageButton1, imageButton1_1, imageButton2, imageButton3};
        labels = new TextView[]{am_bottom_tv1, am_bottom_tv1_1, am_bottom_tv2, am_bottom_tv3};
        titles = new int[]{R.string.activity_main_bottom_1, R.string.activity_main_bottom_1_1, R.string.activity_main_bottom_2, R.string.activity_main_bottom_3};

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setPageTransformer(true, new FlipHorizontalTransformer());
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.addOnPageChangeListener(new MainActivity2PageChangeListener(this));
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the file messages still waiting out their 5000 ms delay.
        handler.removeCallbacksAndMessages(null);
    }

    /** Tells the bottom entries apart by id and moves to the entry's page. */
    @OnClick({R.id.am_bottom_r1, R.id.am_bottom_r1_1, R.id.am_bottom_r2, R.id.am_bottom_r3})
    public void onImgBtnClicked(View v) {
        for (int i = 0; i < entryIds.length; i++) {
            if (v.getId() == entryIds[i]) {
                mViewPager.setCurrentItem(i);
                selectTab(i);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /** A null or empty URL is ignored, so an earlier stored URL is kept. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void showEventGetShareUrl(ShareInfo sf) {
        String url = sf.getShareUrl();
        if (url == null || url.equals("")) return;
        Settings2.putStringPref(this, "KEY_USER_SETTING", "VALUE_SHARE_URL", url);
    }

    /** The file goes to the system media library on the main looper, 5 seconds later. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void showEventInsertImageToSystem(Events.EventFileSelected efs) {
        Message message = new Message();
        message.what = 0;
        message.obj = efs.getFile();
        handler.sendMessageDelayed(message, 5000);
    }

    public void requestShareUrl() {
        if (!NetworkUtils.isNetworkAvailable(this)) return;

        String url = "http://www.share-host.example/?json=get_vfun_share_url";
        GoodsItem[] arg = {};

        HttpClient.send(this, new HttpRequest(url, arg, 5));
    }

    public void setToolbarTitle(String title) {
        super.topBar.setTitle(title);
    }

    /** One page per bottom entry, in the same order; the fragments are made once. */
    private final class MainPagerAdapter extends FragmentPagerAdapter {
        private final Fragment[] pages = {new Fragment0(), new Fragment1_1(), new Fragment1(), new Fragment2()};

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }
    }
}
