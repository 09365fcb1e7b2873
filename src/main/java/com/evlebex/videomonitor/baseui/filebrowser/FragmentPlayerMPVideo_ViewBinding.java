/*
 * Attaches FragmentPlayerMPVideo's view fields to the inflated layout and installs its mark click
 * listener; unbind reverses this. Besides the name text and mark image, the bound fields are an
 * EasyVideoPlayer, a MapView, a RelativeLayout and three TextViews read from the layout ids. Each
 * lookup fails with an error naming the field if the view is missing or of another type. unbind
 * can succeed only once.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.amap.api.maps.MapView;
import com.evlebex.huawei.R;

public class FragmentPlayerMPVideo_ViewBinding implements Unbinder {
  private FragmentPlayerMPVideo target;

  private View markView;

  @UiThread
  public FragmentPlayerMPVideo_ViewBinding(final FragmentPlayerMPVideo target, View source) {
    this.target = target;

    View view;
    target.fragment_player_video_name = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_name, "field 'fragment_player_video_name'", TextView.class);
    // The mark view is looked up once and then cast, so that the same instance serves both as the
    // field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_player_video_mark, "field 'fragment_player_video_mark' and method 'onBtnClick'");
    target.fragment_player_video_mark = Utils.castView(view, R.id.fragment_player_video_mark, "field 'fragment_player_video_mark'", ImageView.class);
    // Kept so that unbind can detach the listener after the fragment's fields are cleared.
    markView = view;
    // The listener is given both this binding and the fragment.
    view.setOnClickListener(new PlayerMPVideoMarkClickListener(this,target));
    target.fragment_player_video_player = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_player, "field 'fragment_player_video_player'", EasyVideoPlayer.class);
    target.fragment_amap_gps_map = Utils.findRequiredViewAsType(source, R.id.fragment_amap_gps_map, "field 'fragment_amap_gps_map'", MapView.class);
    target.fragment_relative1 = Utils.findRequiredViewAsType(source, R.id.fragment_relative1, "field 'fragment_relative1'", RelativeLayout.class);
    target.fragment_amap_longitude = Utils.findRequiredViewAsType(source, R.id.fragment_amap_longitude, "field 'fragment_amap_longitude'", TextView.class);
    target.fragment_amap_speed = Utils.findRequiredViewAsType(source, R.id.fragment_amap_speed, "field 'fragment_amap_speed'", TextView.class);
    target.fragment_amap_mode = Utils.findRequiredViewAsType(source, R.id.fragment_amap_mode, "field 'fragment_amap_mode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerMPVideo target = this.target;
    // A null target shows that the bindings are already cleared, so a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_player_video_name = null;
    target.fragment_player_video_mark = null;
    target.fragment_player_video_player = null;
    target.fragment_amap_gps_map = null;
    target.fragment_relative1 = null;
    target.fragment_amap_longitude = null;
    target.fragment_amap_speed = null;
    target.fragment_amap_mode = null;

    // Detaching the listener stops later clicks from reaching the fragment after its fields are
    // null.
    markView.setOnClickListener(null);
    markView = null;
  }
}
