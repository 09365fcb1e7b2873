/*
 * Attaches FragmentPlayerPicture's name, mark and image fields to the inflated layout and installs
 * the mark click listener; unbind clears them. Each lookup fails with an error naming the field if
 * the view is missing or of another type. unbind works only once and throws on a repeat.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evlebex.huawei.R;

public class FragmentPlayerPicture_ViewBinding implements Unbinder {
  private FragmentPlayerPicture target;

  private View markView;

  @UiThread
  public FragmentPlayerPicture_ViewBinding(final FragmentPlayerPicture target, View source) {
    this.target = target;

    View view;
    // The field fragment_player_video_name takes the view with id fragment_player_picture_name.
    target.fragment_player_video_name = Utils.findRequiredViewAsType(source, R.id.fragment_player_picture_name, "field 'fragment_player_video_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_player_picture_mark, "field 'fragment_player_picture_mark' and method 'onBtnClick'");
    target.fragment_player_picture_mark = Utils.castView(view, R.id.fragment_player_picture_mark, "field 'fragment_player_picture_mark'", ImageView.class);
    // Kept so that unbind can remove the listener after the fields are cleared.
    markView = view;
    // The listener is given both this binding and the fragment.
    view.setOnClickListener(new PlayerPictureMarkClickListener(this,target));
    target.fragment_player_picture_image = Utils.findRequiredViewAsType(source, R.id.fragment_player_picture_image, "field 'fragment_player_picture_image'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerPicture target = this.target;
    // A null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_player_video_name = null;
    target.fragment_player_picture_mark = null;
    target.fragment_player_picture_image = null;

    // Detached after the fields are cleared, so the mark no longer calls into the fragment.
    markView.setOnClickListener(null);
    markView = null;
  }
}
