/*
 * Drawer form of the main screen: a toolbar toggle opens a NavigationView whose three items each
 * swap a new fragment into the frame layout. onCreate registers with the cross-process event bus,
 * requests a share URL, starts the storage cleaner if needed and may launch a recorder. It then
 * binds views, connects the toggle and, on a fresh start, selects the first menu item. The bus
 * handlers save a share URL and post a selected file to the handler after five seconds, and
 * onDestroy clears pending messages and unregisters from the bus.
 */
package com.evlebex.videomonitor.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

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
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permison.PermissionManager;
import xiaofei.library.hermeseventbus.HermesEventBus;

public class MainActivity2_drawer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * These view fields are assigned in bindViews, and every method that uses them needs it to
     * have run first.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar ;
    private FrameLayout frameLayout;

    /**
     * The Handler binds to the creating thread's Looper, so files posted from the background event
     * thread are handled on that thread.
     */
    private Handler handler = new Handler(new FileMessageHandler(this));

    /**
     * Runs only on a fresh start, because after recreation the fragment manager restores the
     * fragment already shown. With position 0 it checks the first menu item and routes it through
     * onNavigationItemSelected.
     */
    private void selectInitialItem(Bundle savedInstanceState, int position) {
        if (savedInstanceState == null) {
            MenuItem menuItem = navigationView.getMenu().getItem(position).setChecked(true);
            onNavigationItemSelected(menuItem);
        }
    }

    private void startStorageCleaner() {
        // A second cleanup thread is not started while the application reports one running.
        if (!MyApplication.isCleanerRunning()) {
            StorageCleaner.startCleanupThread(this);
        }
    }

    /**
     * Called after each switch so that the new content is not left under an open drawer.
     */
    private void closeDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private void uncheckMenuItems() {
        // 默认不选中
        int size = navigationView.getMenu().size();
        for (int i = 0; i < size; i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
    }

    /**
     * Must run before setupDrawerToggle and selectInitialItem, because both use these fields.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar_id);
        toolbar.setTitle(omrecorder.R.string.app_name);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout_id);
        frameLayout = findViewById(R.id.framelayout_id);
        navigationView = findViewById(R.id.navigationview_id);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setupDrawerToggle() {
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);//drawlayout中将其与DrawerLayout关联
        toggle.syncState();//抽屉打开和关闭时,Navigation图标执行旋转动画
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a back press with the drawer closed reaches
        // the default handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2_main);
        ButterKnife.bind(this);
        // Registration here is paired with the unregister in onDestroy, so the Subscribe methods
        // get events only while the activity exists.
        HermesEventBus.getDefault().register(this);
        requestShareUrl();
        startStorageCleaner();
        ActivityStatusHelper.init(this);


        // Only a stored value of 0 enables auto preview. The default of 1 leaves it off, and a
        // recorder opens only when permissions are already granted.
        boolean autoPreview = Settings2.getIntPref(this, "KEY_USER_SETTING", "VALUE_USER_SETTING_AUTO_PREVIEW", 1) == 0;
        if (autoPreview && PermissionManager.getInstance().hasPermissions(this)) {
            if (Settings2.isVideoWatermarkOn()) {
                startActivity(new Intent(this, ActivityVideoRecorder.class));
            } else {
                startActivity(new Intent(this, ActivityVideoRecorder2.class));
            }
        }

        // Binding comes after the possible startActivity because that launch is asynchronous, so
        // this activity still finishes its own setup.
        bindViews();
        //drawlayout点击按钮
        setupDrawerToggle();
        selectInitialItem(savedInstanceState, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        HermesEventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // 实现界面跳转
        switch (menuItem.getItemId()) {
            case R.id.nav_home_id:
                // Each item replaces the frame content with a new fragment instance, so the state
                // of the previous fragment is not kept. An unknown id changes nothing but still
                // returns true.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout_id, new Fragment0()).commit();
                closeDrawerIfOpen();
                break;
            case R.id.nav_files_id:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout_id, new Fragment1()).commit();
                closeDrawerIfOpen();
                break;
            case R.id.nav_settings_id:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout_id, new Fragment2()).commit();
                closeDrawerIfOpen();
                break;
        }
        // Returning true tells the NavigationView to show the item as selected.
        return true;
    }

    @Override
    public void onPause() {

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
        // Null or empty URLs are skipped so that a stored value is never replaced with nothing.
        if (url == null || url.equals("")) return;
        Settings2.putStringPref(this, "KEY_USER_SETTING", "VALUE_SHARE_URL", url);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void showEventInsertImageToSystem(Events.EventFileSelected efs) {
        // Code 0 with the file attached is handled five seconds later, unless onDestroy clears it
        // first.
        Message message = new Message();
        message.what = 0;
        message.obj = efs.getFile();
        handler.sendMessageDelayed(message, 5000);
    }

    public void requestShareUrl() {
        // The request is skipped entirely without a network, and it is sent with an empty
        // GoodsItem array.
        if (!NetworkUtils.isNetworkAvailable(this)) return;

        String url = "http://www.share-host.example/?json=get_vfun_share_url";
        GoodsItem[] arg = {};

        HttpClient.send(this, new HttpRequest(url, arg, 5));
    }

}
