/*
 * Rotates each page about its vertical centre line in proportion to its pager position while
 * cancelling the slide.
 */
package com.evlebex.widgets.vpagertransforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns the pages about their vertical axis while the pager moves: each page stays in the middle
 * of the pager and shows only while it is turned less than a quarter turn.
 */
public class FlipHorizontalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Position 0 is the current page and ±1 a neighbour: 0.4 gives 72° and stays visible, 0.6
        // gives 108° and is hidden.
        float rotation = 180f * position;
        // Cancels the pager's own sliding, so the turning page stays in place.
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(rotation);
        // A page turned away is hidden, so it takes no taps meant for the page in front.
        page.setVisibility(rotation > 90f || rotation < -90f ? View.INVISIBLE : View.VISIBLE);
    }
}
