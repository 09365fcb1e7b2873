package com.evlebex.videomonitor.baseui.maps;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.SuperActivity;

public class ActivityGpsTrack2 extends SuperActivity {
    /**
     * Set to 1 only once onCreate has finished adding the map fragment, or on recreation getting it
     * back.
     */
    private int initialized = 0;

    /**
     * Not put on the back stack, so Back cannot pop the map fragment off and leave the container
     * empty.
     */
    protected void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupTopBar(getString(R.string.activity_gps_track), false);
        setTopBarState(false, true, getDrawable(R.drawable.frg_files_video));
        setTopBarClickListener(new TopNvgBarListener(this));
        // Goes into android.R.id.content, the window's root content; a recreated screen gets its
        // map fragment back from the saved state.
        if (savedInstanceState == null) {
            addFragment(android.R.id.content, FragmentAMap.newInstance(), "FragmentAMap");
        }
        initialized = 1;

    }

    protected void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag, @Nullable String backStackStateName) {
        // Pops the top entry first, so repeated replacements swap one entry instead of stacking
        // new ones.
        getSupportFragmentManager().popBackStackImmediate();
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragmentTag)
                .addToBackStack(backStackStateName)
                .commit();
    }
}
