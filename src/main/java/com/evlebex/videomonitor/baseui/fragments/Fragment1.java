/*
 * Files tab that shows either the media pager or the keyword panel. onCreateView binds the views,
 * registers on EventBus and builds the pager. onResume refills the panel while still locked.
 * onConfirm compares the typed word with the stored config and, on a match, sets the authorized
 * flag and posts EventEmpty. That event reaches showEventAuthorized here, which sends message 0 to
 * the handler. onDestroyView undoes the handler, EventBus and ButterKnife work in that order.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.evlebex.common.AppConstants;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.net.HttpClient;
import com.evlebex.net.HttpRequest;
import com.evlebex.net.model.entity.GoodsItem;
import com.evlebex.videomonitor.baseui.filebrowser.FragmentMediaFilesAll;
import com.evlebex.videomonitor.baseui.filebrowser.FragmentMediaFilesAudio;
import com.evlebex.videomonitor.baseui.filebrowser.FragmentMediaFilesPicture;
import com.evlebex.videomonitor.baseui.filebrowser.FragmentMediaFilesVideo;
import com.evlebex.videomonitor.eventbus.AutoReplyConfig;
import com.evlebex.videomonitor.eventbus.EventEmpty;
import com.evlebex.videomonitor.myutils.DataStore;
import com.evlebex.videomonitor.myutils.NetworkUtils;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The files tab: the four file lists once Settings2.isAuthorized(), else the keyword unlock panel
 * filled from the vendor's QR config (DataStore "KEY7"). Without a config the panel stays locked.
 */
public class Fragment1 extends Fragment {

    @BindView(R.id.frg_file_browser_pager)
    ViewPager frg_file_browser_pager;
    @BindView(R.id.frg_file_browser_tab)
    SlidingTabLayout frg_file_browser_tab;
    @BindView(R.id.frg_file_rlayout_qrcode)
    LinearLayout frg_file_rlayout_qrcode;
    @BindView(R.id.frg_file_rlayout_file)
    RelativeLayout frg_file_rlayout_file;
    @BindView(R.id.frg_file_browser_alert)
    TextView frg_file_browser_alert;
    @BindView(R.id.frg_file_browser_edit)
    EditText frg_file_browser_edit;
    @BindView(R.id.frg_file_qr_img)
    ImageView frg_file_qr_img;
    @BindView(R.id.frg_file_qr_name)
    TextView frg_file_qr_name;

    private Unbinder unbinder;
    /**
     * Messages go to a Fragment1QrcodeVisibilityHandler given this fragment; onDestroyView removes
     * any that are still pending.
     */
    private Handler handler = new Handler(new Fragment1QrcodeVisibilityHandler(this));
    /**
     * Tab titles indexed by page position. They are filled in onCreateView before the adapter is
     * attached, because getPageTitle reads them.
     */
    private final String[] titles = new String[4];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment1, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered on every view creation and unregistered in onDestroyView, which keeps the
        // pair balanced when the view is recreated. EventBus throws if an object registers twice
        // without unregistering in between.
        EventBus.getDefault().register(this);

        titles[0] = getString(R.string.frg_file_browser_video);
        titles[1] = getString(R.string.frg_file_browser_audio);
        titles[2] = getString(R.string.frg_file_browser_picture);
        titles[3] = getString(R.string.frg_file_browser_all);
        FilesPagerAdapter adapter = new FilesPagerAdapter(getChildFragmentManager());
        frg_file_browser_pager.setAdapter(adapter);
        // A limit equal to the page count (4) keeps all four list fragments alive once created, so
        // swiping never recreates them.
        frg_file_browser_pager.setOffscreenPageLimit(adapter.getCount());
        frg_file_browser_pager.addOnPageChangeListener(new Fragment1PageChangeListener(this));
        frg_file_browser_tab.setViewPager(frg_file_browser_pager);

        // Visibility is chosen once per view creation. A later unlock switches the panels through
        // the handler, not here.
        if (Settings2.isAuthorized()) {
            frg_file_rlayout_qrcode.setVisibility(View.GONE);
            frg_file_rlayout_file.setVisibility(View.VISIBLE);
        } else {
            frg_file_rlayout_qrcode.setVisibility(View.VISIBLE);
            frg_file_rlayout_file.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume, so a config found in DataStore after the view was created
        // is shown when the fragment comes back to the front.
        if (!Settings2.isAuthorized()) {
            showQrCodeInfo();
        }
    }

    /**
     * Fills the panel from the stored config; without one, asks the vendor server for it.
     */
    private void showQrCodeInfo() {
        AutoReplyConfig qrCodeInfo = (AutoReplyConfig) DataStore.get("KEY7");
        if (qrCodeInfo == null) {
            // With no network nothing is sent. In both cases the method returns without filling
            // the panel; the views are set only on a call that finds a stored config.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                HttpClient.send(getActivity(), new HttpRequest(AppConstants.QRCODE_INFO_URL, new GoodsItem[0], 0));
            }
            return;
        }
        frg_file_qr_name.setText(qrCodeInfo.getQrName());
        // Example: with QR name N and reply word W the text reads qr_1 ( N )， qr_2 ( W ) qr_3,
        // where qr_1 to qr_3 are the string resources.
        String alert = getString(R.string.frg_file_browser_qr_1) + " ( "
                + qrCodeInfo.getQrName() + " )， " + getString(R.string.frg_file_browser_qr_2) + " ( " + qrCodeInfo.getReplyWord() + " ) " + getString(R.string.frg_file_browser_qr_3);
        frg_file_browser_alert.setText(alert);
        // Glide loads the image asynchronously and ties the request to this fragment's lifecycle.
        Glide.with(this).load(qrCodeInfo.getQrImgUrl()).into(frg_file_qr_img);
    }

    @OnClick({R.id.frg_file_browser_confirm})
    public void onConfirm() {
        AutoReplyConfig qrCodeInfo = (AutoReplyConfig) DataStore.get("KEY7");
        // Without a loaded config the confirm button does nothing.
        if (qrCodeInfo != null) {
            String edit_word = frg_file_browser_edit.getText().toString();
            // An exact, case-sensitive String.equals against the stored keyword, so stray spaces
            // typed by the user make it fail.
            if (edit_word.equals(qrCodeInfo.getKeyWord())) {
                Settings2.setAuthorized(true);
                // This fragment is itself subscribed, so the post also reaches showEventAuthorized
                // below, which sends message 0 to switch the panels.
                EventBus.getDefault().post(new EventEmpty());
                Toast.makeText(getActivity(), getString(R.string.frg_file_browser_qr_7), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.frg_file_browser_qr_6), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posted on unlock, here or in LockActivity: message 0 shows the file panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventAuthorized(EventEmpty event) {
        // Going through the handler instead of touching views here lets onDestroyView cancel a
        // switch that is still pending.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are dropped before unbinding, so the handler cannot reach views that
        // unbind is about to null.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Pages in the order of ActivityFileBrowser: video, audio, picture, all.
     */
    private final class FilesPagerAdapter extends FragmentPagerAdapter {

        FilesPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentMediaFilesVideo();
                case 1:
                    return new FragmentMediaFilesAudio();
                case 2:
                    return new FragmentMediaFilesPicture();
                case 3:
                    return new FragmentMediaFilesAll();
                // The pager never reaches this branch, since getCount is 4.
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws ArrayIndexOutOfBoundsException for a position outside 0..3. The entries stay
            // null until onCreateView has run.
            return titles[position];
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
