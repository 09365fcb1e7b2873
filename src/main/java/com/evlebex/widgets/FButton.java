/*
 * Builds a StateListDrawable of three rounded flat shapes in code and uses it as the background,
 * with white text.
 */
package com.evlebex.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.evlebex.huawei.R;

/**
 * A flat button: a rounded, single-colour background, darker while pressed and grey when
 * disabled.
 */
public class FButton extends Button {

	public FButton(Context context) {
		this(context, null);
	}

	public FButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Corners of 4dp: at density 2 that is 8px.
		float radius = 4 * getResources().getDisplayMetrics().density;
		StateListDrawable background = new StateListDrawable();
		// A StateListDrawable uses the first entry that matches, so disabled comes before pressed
		// and the empty state set comes last as the fallback; a disabled button therefore never
		// shows the pressed colour.
		background.addState(new int[]{-android.R.attr.state_enabled}, flat(R.color.fbutton_disabled, radius));
		background.addState(new int[]{android.R.attr.state_pressed}, flat(R.color.fbutton_pressed, radius));
		background.addState(new int[]{}, flat(R.color.fbutton_normal, radius));
		setBackground(background);
		setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * A new drawable for each state, so each holds its own colour.
	 */
	private GradientDrawable flat(int colorRes, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(getResources().getColor(colorRes));
		drawable.setCornerRadius(radius);
		return drawable;
	}
}
