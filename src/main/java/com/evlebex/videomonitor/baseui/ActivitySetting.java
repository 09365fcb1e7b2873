/*
 * Shows a settings screen whose rows open choice dialogs backed by Settings2 preferences in the
 * "KEY_USER_SETTING" group, plus rows for sharing, a notes screen and two bulk deletions.
 * onItemClicked is the single click entry: for each row it picks a dialog title, option array,
 * preference key and default. The two resolution dialogs open the camera to list sizes and match
 * the stored value as "WxH" text, while the other dialogs read a stored item index. The delete
 * rows first show a confirm dialog; deleteAllFiles and deleteNotImportedFiles remove media-file
 * and GPS rows through greenDAO and delete the files on disk. A banner ad is loaded on create and
 * recycled on destroy.
 */
package com.evlebex.videomonitor.baseui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MyApplication;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.GpsObjectDao;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.myutils.file.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivitySetting extends SuperActivity {

	@BindView(R.id.fragment_setting_version_tv)
	TextView fragment_setting_version_tv;
	@BindView(R.id.fragment_setting_tips_linear)
	LinearLayout fragment_setting_tips_linear;

	/**
	 * Created by the first showProgress(true) and reused for every later show and dismiss.
	 */
	private KProgressHUD progressHud;

	//开发者需要使用自己申请的广告位id
	private final String adId = "YOUR_BANNER_AD_ID";

	/**
	 * Set by loadAd and recycled in onDestroy; stays null if getAdWorker threw.
	 */
	IAdWorker adWorker;

	/**
	 * Every listed row id lands in onItemClicked, where the switch picks the action.
	 */
	@OnClick({R.id.fragment_setting_outdated_time,

			R.id.fragment_setting_record_gps_switch,

			R.id.fragment_setting_record_interval,

			R.id.fragment_setting_picture_watermark,


			R.id.fragment_setting_picture_resolution,

			R.id.fragment_setting_delete_all,

			R.id.fragment_setting_delete_not_import,

			R.id.fragment_setting_version,

			R.id.fragment_setting_tips,

			R.id.fragment_setting_video_watermark,

			R.id.fragment_setting_share,

			R.id.fragment_setting_video_resolution,

			R.id.fragment_setting_video_bitrate,

			R.id.fragment_setting_video_framerate

	})
	public void onItemClicked(View v) {

		// The last argument of each showOptionDialog call is the item index preselected when
		// nothing is stored yet; for example, the bitrate row preselects the second entry of
		// setting_video_bitrate on first use. The version row is in the id list but has no case,
		// so it reaches default and does nothing.
		switch (v.getId()) {

			//视频
			case R.id.fragment_setting_video_resolution:
				// 视频分辨率
				showVideoResolutionDialog(getString(R.string.fragment_setting_video_resolution),

						"VALUE_USER_SETTING_VIDEO_RESOLUTION");
				break;

			case R.id.fragment_setting_video_bitrate:

				showOptionDialog(getString(R.string.fragment_setting_video_bitrate),
						R.array.setting_video_bitrate,
						"VALUE_USER_SETTING_VIDEO_BITRATE", 1);
				break;

			case R.id.fragment_setting_video_framerate:

				showOptionDialog(getString(R.string.fragment_setting_video_framerate),
						R.array.setting_video_framerate,
						"VALUE_USER_SETTING_VIDEO_FRAMERATE", 0);
				break;

			case R.id.fragment_setting_video_watermark:

				showOptionDialog(getString(R.string.fragment_setting_video_watermark),
						R.array.setting_video_watermark,
						"VALUE_USER_SETTING_VIDEO_WATERMARK", 1);
				break;


			//图片
			case R.id.fragment_setting_picture_resolution:
				// 照片分辨率
				showPictureResolutionDialog(getString(R.string.fragment_setting_picture_resolution),

						"VALUE_USER_SETTING_PICTURE_RESOLUTION");
				break;

			case R.id.fragment_setting_picture_watermark:

				showOptionDialog(getString(R.string.fragment_setting_picture_watermark),
						R.array.setting_picture_watermark,
						"VALUE_USER_SETTING_PICTURE_WATERMARK", 0);
				break;


			//GPS

			case R.id.fragment_setting_record_gps_switch:

				showOptionDialog(getString(R.string.fragment_setting_record_gps_switch),
						R.array.setting_record_gps_switch,
						"VALUE_USER_SETTING_GPS_SWITCH", 0);
				break;

			case R.id.fragment_setting_record_interval:

				showOptionDialog(getString(R.string.fragment_setting_record_interval),
						R.array.setting_record_interval,
						"VALUE_USER_SETTING_RECORD_INTERVAL", 0);
				break;


			case R.id.fragment_setting_outdated_time:

				showOptionDialog(getString(R.string.fragment_setting_outdated_time),

						R.array.setting_outdated_time,

						"VALUE_USER_SETTING_OUTDATED_TIME", 0);
				break;


			case R.id.fragment_setting_share:

				shareApp();

				break;

			case R.id.fragment_setting_tips:

				Intent intent=new Intent(this, ActivityNote.class);

				startActivity(intent);

				break;

			case R.id.fragment_setting_delete_all:

				showDeleteAllConfirm();

				break;

			case R.id.fragment_setting_delete_not_import:

				showDeleteNotImportConfirm();

				break;

			default:
				break;

		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		// Binding must follow setContentView so the row views exist; it fills the two @BindView
		// fields and attaches the click handlers.
		ButterKnife.bind(this);

		setupTopBar(getString(R.string.fragment_setting_title),

				false);

		fragment_setting_tips_linear.setVisibility(View.GONE);

		showVersion();

		loadAd();
	}

	/**
	 * 显示版本号
	 */
	private void showVersion() {

		// The version number is fixed in this literal and is not read from the package, so
		// changing the shown version means editing it here.
		String versionText = getString(R.string.fragment_setting_version) + " V-1.1.3";

		fragment_setting_version_tv.setText(versionText);

	}


	/**
	 * 为指定Activity加载广告
	 */
	private void loadAd() {

		ViewGroup adContainer = findViewById(android.support.design.R.id.container);

		// A failure to create or start the ad worker is only logged; the screen works without a
		// banner, and adWorker may then stay null.
		try {

			adWorker = AdWorkerFactory.getAdWorker(this, adContainer, new AdLoadListener(this), AdType.AD_BANNER);

			adWorker.loadAndShow(adId);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {

		// super.onDestroy runs first; if adWorker is null because loadAd failed, the exception
		// from recycle is caught and ignored.
		try {

			super.onDestroy();

			adWorker.recycle();

		} catch (Exception e) {

		}
	}

	/**
	 * 应用可以使用Umeng的一键分享，为用户提供多方式。
	 */
	private void shareApp() {

		//换成自己的推广页

		String shareAppLink = Settings2.getStringPref(this,
				"KEY_USER_SETTING",
				"VALUE_SHARE_URL",
				"http://www.baidu.com/");

		// The link comes from the VALUE_SHARE_URL preference and falls back to the literal default
		// when none is stored; the title and description come from string resources.
		String shareAppTitle = getString(R.string.fragment_setting_other_share_title);

		String shareAppContent = getString(R.string.fragment_setting_other_share_content);

		share(shareAppLink, shareAppTitle, shareAppContent);

	}

	/**
	 * Asks for confirmation before the delete-all action. The confirm button is handled by
	 * DeleteAllConfirmListener.
	 */
	public void showDeleteAllConfirm() {

		// The negative button has no handler, so cancelling only closes the dialog and deletes
		// nothing.
		new MaterialDialog.Builder(this)
				.title(
						R.string.frg_file_browser_delete_title)
				.content(getString(R.string.fragment_setting_delete_alert))
				.positiveText(R.string.common_confirm)
				.negativeText(R.string.common_cancel)
				.onPositive(
						new DeleteAllConfirmListener(this)).show();
	}

	/**
	 * Shows the string array option as a single-choice list, with the int stored under reference
	 * preselected, or defaultValue when none is stored. SettingChoiceCallback receives this
	 * activity and the reference key to handle the pick.
	 */
	private void showOptionDialog(
			String title,

			int option,

			String reference,

			int defaultValue) {

		int index = Settings2.getIntPref(MyApplication.getInstance(),

				"KEY_USER_SETTING",

				reference,

				defaultValue);

		new MaterialDialog.Builder(this)
				.title(title)
				.positiveText(getString(R.string.common_confirm))
				.items(option)
				.backgroundColor(getResources().getColor(R.color.activity_setting_layout_bg))
				.titleColor(getResources().getColor(R.color.white))
				.itemsColor(getResources().getColor(R.color.white))
				.itemsCallbackSingleChoice(index,
						new SettingChoiceCallback(this, reference)).show();
	}

	/**
	 * Lists the sizes kept by getVideoSizes as "widthXheight" items and preselects the one equal
	 * to the stored string; the key and the item list both go to SettingListChoiceCallback.
	 */
	private void showVideoResolutionDialog(String title,

										  String key) {

		List<Camera.Size> sizes = getVideoSizes(3);

		// With no matching camera size, the row click shows no dialog.
		if (sizes.size() <= 0) {

			return;
		}

		String value = Settings2.getStringPref(MyApplication.getInstance(),

				"KEY_USER_SETTING",

				key,

				"");

		List<String> choiceList = new ArrayList<>();

		int checkIndex = 0;//默认选择第一项

		// With a stored "1920X1080" and items 1280X720, 1920X1080, checkIndex becomes 1. A stored
		// value that matches no item, including the empty default, leaves index 0. Matching needs
		// the same uppercase X.
		for (int i = 0; i < sizes.size(); i++) {

			String item = sizes.get(i).width + "X" + sizes.get(i).height;

			if (item.equals(value)) {

				checkIndex = i;
			}

			choiceList.add(item);

		}

		new MaterialDialog.Builder(this)
				.title(title)
				.positiveText(getString(R.string.common_confirm))
				.items(choiceList)
				.backgroundColor(getResources().getColor(R.color.activity_setting_layout_bg))
				.titleColor(getResources().getColor(R.color.white))
				.itemsColor(getResources().getColor(R.color.white))
				.itemsCallbackSingleChoice(checkIndex,
						new SettingListChoiceCallback(this,

								key,

								choiceList)).show();

	}


	/**
	 * Same as the video dialog, but offers at most 5 picture sizes.
	 */
	private void showPictureResolutionDialog(String title,

										  String key) {

		List<Camera.Size> sizes = getPictureSizes(5);

		if (sizes.size() <= 0) {

			return;
		}

		String value = Settings2.getStringPref(MyApplication.getInstance(),

				"KEY_USER_SETTING",

				key,

				"");

		List<String> choiceList = new ArrayList<>();

		int checkIndex = 0;//默认选择第一项

		for (int i = 0; i < sizes.size(); i++) {

			String item = sizes.get(i).width + "X" + sizes.get(i).height;

			if (item.equals(value)) {

				checkIndex = i;
			}

			choiceList.add(item);

		}

		new MaterialDialog.Builder(this)
				.title(title)
				.positiveText(getString(R.string.common_confirm))
				.items(choiceList)
				.backgroundColor(getResources().getColor(R.color.activity_setting_layout_bg))
				.titleColor(getResources().getColor(R.color.white))
				.itemsColor(getResources().getColor(R.color.white))
				.itemsCallbackSingleChoice(checkIndex,
						new SettingListChoiceCallback(this,

								key,

								choiceList)).show();

	}


	/**
	 * Keeps only 1280x720, 1920x1080, 720x480 and 640x480, in the order produced by
	 * SizeAscendingComparator.
	 */
	public List<Camera.Size> getVideoSizes(int fps) {

		// Opens the default camera only to read its parameters and releases it on both return
		// paths.
		List<Camera.Size> resolutionList = new ArrayList<Camera.Size>();

		Camera mCamera = Camera.open();

		Camera.Parameters parameters = mCamera.getParameters();

		if (parameters != null) {

			// getSupportedVideoSizes returns null when the camera has no separate video sizes; in
			// that case the preview sizes become the candidates.
			List<Camera.Size> sizes = parameters.getSupportedVideoSizes();// 是否支持分辨率

			// 把null -->更大兼容性
			if (sizes == null) {

				sizes = parameters.getSupportedPreviewSizes();
			}

			Collections.sort(sizes,

					new SizeAscendingComparator(this));

			for (int i = 0; i < sizes.size(); i++) {

				Camera.Size info = sizes.get(i);

				// Width and height must both match exactly, so 1280x720 passes but 1280x960 does
				// not.
				if ((info.width == 1280 && info.height == 720) ||

						(info.width == 1920 && info.height == 1080) ||

						(info.width == 720 && info.height == 480) ||

						(info.width == 640 && info.height == 480)

				) {

					resolutionList.add(sizes.get(i));

				}

			}

			mCamera.release();

			return resolutionList;
		}

		mCamera.release();

		return new ArrayList<Camera.Size>();

	}

	// 支持list<size></size> 1280x720 1920x1080 显示
	public List<Camera.Size> getPictureSizes(int count) {

		// Builds up to count sizes from the sorted supported list: a 1280-wide size first if one
		// exists, then every second later size that passes the filters, then 1920x1080 moved near
		// the front, and finally a trim down to count.
		Camera mCamera = Camera.open();

		Camera.Parameters parameters = mCamera.getParameters();

		if (parameters != null) {

			List<Camera.Size> resolutionList = new ArrayList<Camera.Size>();

			List<Camera.Size> sizes = // 是否支持分辨率
					parameters	.getSupportedPictureSizes();

			Collections.sort(sizes,new SizeAscendingComparator(this));

			// Only the first 1280-wide size in sorted order is taken, and index records its
			// position so the stepping scan below starts after it.
			boolean found = false;//1280

			int index=0;

			for (int i = 0; i < sizes.size(); i++) {

				Camera.Size info = sizes.get(i);

				if (info.width == 1280) {

					resolutionList.add(info);

					found = true;

					index=i;

					break;

				}

			}

			// When no 1280 size exists, firstWidth is 0, so the width filter below then excludes
			// only zero-width sizes.
			int firstWidth = found ? 1280 : 0;

			int lastWidth = 0;

			// If nothing was found, or the 1280 size sat at position 0, index becomes 1 and the
			// scan starts at 3. Otherwise the scan starts two past the 1280 size, e.g. 1280 at 4
			// gives 6, 8 and so on. The bound size - 1 keeps the last sorted size out of the scan.
			if(index==0){index=index+1;}

			// 隔一个取一个
			for (int i = index+2; i < sizes.size() - 1; i = i + 2) {

				// The scan stops once count - 1 entries are held, which leaves a slot for the
				// 1920x1080 insert; with count 5 it adds sizes until the list has 4.
				if (resolutionList.size() >= count - 1) {

					break;

				}

				// lastWidth is compared only with the most recently added size, so two equal
				// widths can both be kept if another width lies between them.
				if (
						sizes.get(i).width != sizes.get(i).height//非正方形
								&&
								(sizes.get(i).width != 1920 || sizes.get(i).height >= 1080 )//宽为1920时高度不低于1080
								&&
								sizes.get(i).width != firstWidth
								&&
								sizes.get(i).width != lastWidth

						) {

					resolutionList.add(sizes.get(i));

					lastWidth = sizes.get(i).width;
				}

			}

			for (int i = 0; i < sizes.size(); i++) {

				Camera.Size info = sizes.get(i);

				if (info.width == 1920 && info.height == 1080) {

					// Placed second, after the 1280 size when one was found; first when the list
					// is still empty. Taken out first when the scan above already picked it.
					resolutionList.remove(info);

					resolutionList.add(Math.min(1, resolutionList.size()),info);

					break;
				}

			}

			// Only one trailing entry is removed. For example, count 1 with both a 1280 size and a
			// 1920x1080 size gives [1280, 1920x1080] before this step and [1280] after it.
			if (resolutionList.size() > count) {//超出所需数量时移除最后一个

				resolutionList.remove(resolutionList.size() - 1);
			}

			mCamera.release();

			return resolutionList;
		}

		mCamera.release();

		return new ArrayList<Camera.Size>();

	}

	/***删除所有文件*/
	final void deleteAllFiles() {

		// As deleteNotImportedFiles, each record's file is deleted by its getName() path.
		showProgress(true);

		// Rows are loaded first because their file paths are needed before deleteAll empties the
		// table.
		org.greenrobot.greendao.AbstractDao
				dao = MyApplication.getInstance().getDaoSession().getTabMediaFileDao();

		for (Object record : dao.loadAll()) {

			FileUtils.deleteFile(((MediaFileRecord) record).getName());
		}

		dao.deleteAll();

		org.greenrobot.greendao.AbstractDao

				daoGps = MyApplication.getInstance().getDaoSession().getGpsObjectDao();

		// Every GPS row is cleared, not only the rows tied to the deleted files.
		daoGps.deleteAll();

		showProgress(false);

		Toast.makeText(this,getString(R.string.frg_file_browser_delete_success), Toast.LENGTH_SHORT)
				.show();
	}



	/***删除未标识重要文件*/

	final void deleteNotImportedFiles() {

		showProgress(true);

		org.greenrobot.greendao.AbstractDao

				daoFiles = MyApplication.getInstance().getDaoSession().getTabMediaFileDao();

		// Selects rows whose isImportant column is false; rows marked important keep both their
		// file and their GPS data.
		List<MediaFileRecord> files =
				daoFiles.queryBuilder()
						.where(TABMediaFileDao.Properties
										.isImportant
										.eq(false))
						.list();

		// The rows are deleted before the files, but the in-memory list still holds each record,
		// so getName() still gives the path in the loop below.
		daoFiles.deleteInTx(files);

		org.greenrobot.greendao.AbstractDao

				daoGps = MyApplication.getInstance().getDaoSession().getGpsObjectDao();

		// GPS rows are matched by a fileAbsPath equal to the record's name, so a GPS row stored
		// under a different path string stays in place.
		for (MediaFileRecord record : files) {

			/**删除当前文件*/

			FileUtils.deleteFile(record.getName());


			/**删除对应的GPS记录*/

			List records = daoGps.queryBuilder().where(GpsObjectDao.Properties.fileAbsPath.eq(record
					.getName())).list();

			daoGps.deleteInTx(records);
		}

		showProgress(false);

		Toast.makeText(this,getString(R.string.frg_file_browser_delete_success), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 显示ing
	 *
	 * @param show
	 */
	private void showProgress(boolean show) {

		// The HUD is built once with a spinner, half dim, cancellable and HudCancelListener
		// attached; calling dismiss before any show does nothing.
		if (show) {

			if (null == progressHud) {

				progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setDimAmount(0.5f);

				progressHud.setCancellable(new HudCancelListener(this));
			}
			progressHud.show();
		} else {

			if (null != progressHud) {
				progressHud.dismiss();
			}
		}
	}

	/**
	 * Uses the same title and alert text as delete-all. The confirm button goes to
	 * DeleteNotImportConfirmListener.
	 */
	public void showDeleteNotImportConfirm() {

		new MaterialDialog.Builder(this)
				.title(
						R.string.frg_file_browser_delete_title)
				.content(getString(R.string.fragment_setting_delete_alert))
				.positiveText(R.string.common_confirm)
				.negativeText(R.string.common_cancel)
				.onPositive(
						new DeleteNotImportConfirmListener(this)).show();
	}

	/**
	 * Wraps url, title and description in a UMWeb with a fixed drawable as thumbnail, then opens
	 * the share panel limited to the five targets passed to setDisplayList.
	 */
	public void share(String url, String title, String content) {

		UMWeb web = new UMWeb(url);

		web.setTitle(title);//标题

		UMImage thumb = new UMImage(this, R.drawable.umeng_socialize_qq);

		web.setThumb(thumb);  //缩略图

		web.setDescription(content);//描述

		new ShareAction(this).withMedia(web)

				.setDisplayList(SHARE_MEDIA.WEIXIN,

						SHARE_MEDIA.WEIXIN_CIRCLE,

						SHARE_MEDIA.WEIXIN_FAVORITE,

						SHARE_MEDIA.QQ,

						SHARE_MEDIA.QZONE)

				.open();
	}
}
