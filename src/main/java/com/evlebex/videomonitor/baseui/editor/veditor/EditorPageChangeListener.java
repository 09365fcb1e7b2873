/*
 * Page change listener for the editor's ViewPager. All three callbacks are empty, and the stored
 * editor is never read.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.support.v4.view.ViewPager;

class EditorPageChangeListener implements ViewPager.OnPageChangeListener{

    final ActivityVideoEditor editor;

    EditorPageChangeListener(ActivityVideoEditor editor){
        this.editor = editor;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
