/*
 * Share page. onCreateView inflates the layout and binds it, and the bound button builds a UMWeb
 * link card and opens the Umeng share panel limited to five targets.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlebex.common.AppConstants;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Share page: one button that shares the app link, as the settings page does.
 */
public class Fragment1_1
        extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.main_fragment1_1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /** The link is the stored VALUE_SHARE_URL setting when one exists. */
    @OnClick(R.id.main_fragment1_1_share)
    void onShareButtonClicked()
    {
        // Read from the KEY_USER_SETTING preferences; AppConstants.APP_STORE_URL is returned when
        // the key is absent.
        String url = Settings2.getStringPref(getActivity(), "KEY_USER_SETTING", "VALUE_SHARE_URL", AppConstants.APP_STORE_URL);
        UMWeb web = new UMWeb(url);
        web.setTitle(getString(R.string.fragment_setting_other_share_title));
        // The card's thumbnail is always the bundled umeng_socialize_qq drawable, whichever target
        // is picked.
        web.setThumb(new UMImage(getActivity(), R.drawable.umeng_socialize_qq));
        web.setDescription(getString(R.string.fragment_setting_other_share_content));
        // Only the five listed SHARE_MEDIA targets appear. open() shows the panel, and the chosen
        // target carries out the share.
        new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).open();
    }
}
