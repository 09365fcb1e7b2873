package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the AMap map SDK's MapView (map renderer not served): a plain view that draws no map
 * tiles, only its AMap's polylines and markers. Its AMap keeps what it is given; the map counts as loaded once the view is laid out. A tap goes to
 * the marker under it or else to the map; an open info window is shown as a child view.
 */
public class MapView extends FrameLayout {

    private AMap map;
    private boolean laidOut;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Nothing to restore: the stand-in keeps no map state of its own. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing to start, pause or free: the stand-in renders nothing natively. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            getMap().onLaidOut();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        getMap().draw(canvas);
        // The open info window, a child view, goes on top.
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                getMap().onTap(event.getX(), event.getY());
            }
        }
        return true;
    }
}
