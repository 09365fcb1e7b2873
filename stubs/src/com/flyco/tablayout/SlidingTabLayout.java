package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served by a registry): a row of tabs made
 * from the ViewPager's page titles. Tapping a tab selects its page; the selected tab (bold on a
 * darker ground) follows the pager.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager pager;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds the tabs from the pager's adapter, which must be set before. */
    public void setViewPager(ViewPager viewPager) {
        // A null pager or adapter fails here with a NullPointerException, whereas FlycoTabLayout
        // checks both and throws an IllegalStateException.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        showSelected(pager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View tab) {
        int position = (Integer) tab.getTag();
        if (position == pager.getCurrentItem()) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        pager.setCurrentItem(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        showSelected(position);
    }

    /**
     * The tabs do not follow a swipe in progress here, whereas FlycoTabLayout moves its indicator
     * with the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void showSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setBackgroundColor(selected ? 0x33000000 : 0x00000000);
        }
    }
}
