/*
 * Shows a splash ad when the app starts and, three seconds after creation, runs
 * SplashStartMainRunnable whatever the ad does. The back key is swallowed while the ad container
 * is visible, and the ad worker is recycled on destroy.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.evlebex.huawei.R;
import com.xiaomi.ad.common.pojo.AdType;

public class ActivitySplash extends SuperActivity {

	private ViewGroup adContainer;
	private IAdWorker adWorker;
	private static final String splashAdId = "YOUR_SPLASH_AD_ID";
	private boolean backPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		ButterKnife.bind(this);

		setupTopBar("splash", true);

		// The 3000 ms delay counts from onCreate, not from when the ad appears.
		new Handler().postDelayed(new SplashStartMainRunnable(this), 3000);

		loadSplashAd();
	}

	//开发者指定唯一advId
	private void loadSplashAd() {

		adContainer = findViewById(R.id.splash_ad_container);

		try {

			adWorker = AdWorkerFactory.getAdWorker(this, adContainer, new SplashAdListener(this), AdType.AD_SPLASH);

			adWorker.loadAndShow(splashAdId);

		} catch (Exception e) {

			e.printStackTrace();
			// Hiding the container on failure also lets dispatchKeyEvent pass the back key through
			// again.
			adContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// 广告显示期间屏蔽返回键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && adContainer.getVisibility() == View.VISIBLE) {

			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		backPressed = true;
	}


	@Override
	protected void onDestroy() {

		try {

			super.onDestroy();

			adWorker.recycle();//！！！开发者需要在宿主activity的onDestroy方法中调用AdWorker的recycle()方法

		} catch (Exception e) {

		}
	}
}
