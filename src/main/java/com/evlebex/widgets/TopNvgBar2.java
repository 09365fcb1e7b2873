/*
 * Finds its child views by id once inflation is complete and becomes their click listener, then
 * forwards clicks to a TopBarClickListener and lets screens switch the right-hand items and the
 * status image on or off.
 */
package com.evlebex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlebex.huawei.R;

/**
 * The custom action-bar view of layout top_nvg_bar2: a back button on the left, the title with a
 * recorder status image beside it, and a right text and image that a screen may show.
 */
public class TopNvgBar2 extends RelativeLayout implements View.OnClickListener {

	public interface TopBarClickListener {
		void onLeftClick();

		void onTitleClick();

		void onRightClick();
	}

	/**
	 * These stay null until onFinishInflate, so the setters below must not be called before the
	 * layout is inflated.
	 */
	private TextView left;
	private TextView title;
	private ImageView statusImg;
	private TextView rightText;
	private ImageView rightImg;
	private TopBarClickListener listener;

	public TopNvgBar2(Context context) {
		super(context);
	}

	public TopNvgBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopNvgBar2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		left = findViewById(R.id.tnb_left);
		title = findViewById(R.id.tnb_title);
		statusImg = findViewById(R.id.tnb_status_img);
		rightText = findViewById(R.id.tnb_right_text);
		rightImg = findViewById(R.id.tnb_right_img);
		// Both right-hand views share this listener; onClick reports either of them as
		// onRightClick.
		left.setOnClickListener(this);
		title.setOnClickListener(this);
		rightText.setOnClickListener(this);
		rightImg.setOnClickListener(this);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	/**
	 * Shows the image whatever its earlier visibility; hideStatusImg is the way back.
	 */
	public void setStatusImgResAndShow(int resId) {
		statusImg.setImageResource(resId);
		statusImg.setVisibility(View.VISIBLE);
	}

	public void hideStatusImg() {
		statusImg.setVisibility(View.GONE);
	}

	/** Leaves the title alone: no back button, no right text or image. */
	public void reset() {
		// The status image keeps its current state as well.
		left.setVisibility(View.GONE);
		setState(false, false);
	}

	/** Shows or hides the right text and the right image. */
	public void setState(boolean textState, boolean imgState) {
		rightText.setVisibility(textState ? View.VISIBLE : View.GONE);
		rightImg.setVisibility(imgState ? View.VISIBLE : View.GONE);
	}

	public void setState(boolean textState, boolean imgState, Drawable drawable) {
		// The drawable is replaced even when imgState is false, so it appears the next time the
		// image is shown.
		rightImg.setImageDrawable(drawable);
		setState(textState, imgState);
	}

	public void setMyOnClickListener(TopBarClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, clicks are ignored.
		if (listener == null) {
			return;
		}
		if (v == left) {
			listener.onLeftClick();
		} else if (v == title) {
			listener.onTitleClick();
		} else {
			listener.onRightClick();
		}
	}
}
