/*
 * Settings screen: clicks on its rows reach onItemClicked, which opens a single-choice dialog for
 * a stored preference, a resolution picker built from the camera's reported sizes, a delete
 * confirmation, a share panel or the notes screen. Option and resolution dialogs read the current
 * value through Settings2 under the KEY_USER_SETTING group and hand the key to a callback object
 * that receives the choice. Both delete paths run synchronously on the calling thread between
 * showProgress(true) and showProgress(false), then start the storage cleaner if it is idle and
 * post EventFileSaved. Each size query opens the camera and releases it before returning.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.evlebex.common.Settings2;
import com.evlebex.restart.StorageCleaner;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.ActivityNote;
import com.evlebex.videomonitor.database.GpsObjectDao;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.Events.EventFileSaved;
import com.evlebex.videomonitor.myutils.file.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class Fragment2
        extends Fragment
{
    /**
     * Tips row container; onCreateView hides it right after binding.
     */
    @BindView(R.id.fragment_setting_tips_linear)
    LinearLayout fragment_setting_tips_linear;
    @BindView(R.id.fragment_setting_version_tv)
    TextView fragment_setting_version_tv;
    /**
     * Progress overlay, null until the first showProgress(true) creates it, then reused.
     */
    private KProgressHUD progressHud;

    /**
     * Deletes every media record whose isImportant flag is false, together with its file on disk
     * and the GPS rows keyed by that file's name.
     */
    final void deleteUnimportedMedia()
    {
        showProgress(true);
        AbstractDao mediaDao = MyApplication.getInstance().getDaoSession().getTabMediaFileDao();
        // The list stays usable after deleteInTx, so the loop below still has each record's name
        // for the file and GPS cleanup.
        List<MediaFileRecord> mediaFiles = mediaDao.queryBuilder().where(TABMediaFileDao.Properties.isImportant.eq(false)).list();
        // Removes all matching rows in one transaction; an empty list deletes nothing and the loop
        // below does not run.
        mediaDao.deleteInTx(mediaFiles);
        AbstractDao gpsDao = MyApplication.getInstance().getDaoSession().getGpsObjectDao();
        Iterator iterator = mediaFiles.iterator();
        while (iterator.hasNext())
        {
            MediaFileRecord mediaFile = (MediaFileRecord) iterator.next();
            // getName serves as the file path here and as the fileAbsPath value in the GPS query
            // below.
            FileUtils.deleteFile(mediaFile.getName());
            // remove the GPS track recorded for the deleted file
            List gpsObjects = gpsDao.queryBuilder().where(GpsObjectDao.Properties.fileAbsPath.eq(mediaFile.getName())).list();
            gpsDao.deleteInTx(gpsObjects);
        }
        // The HUD is hidden before the toast; the cleaner starts only if not already running, then
        // EventFileSaved goes out on the default HermesEventBus.
        showProgress(false);
        Toast.makeText(getActivity(), getString(R.string.frg_file_browser_delete_success), Toast.LENGTH_SHORT).show();
        notifyStorageChanged();
        HermesEventBus.getDefault().post(new EventFileSaved());
    }

    private void showVersion()
    {
        // Localized label plus a fixed version suffix; nothing here reads the installed package's
        // version.
        String versionText = getString(R.string.fragment_setting_version) + " V-1.1.3";
        fragment_setting_version_tv.setText(versionText);
    }

    private void shareApp()
    {
        // The share link comes from the VALUE_SHARE_URL preference in the KEY_USER_SETTING group,
        // falling back to a built-in store address when unset.
        String shareUrl = Settings2.getStringPref(getActivity(), "KEY_USER_SETTING", "VALUE_SHARE_URL", "https://appstore.huawei.com/app/YOUR_APP_ID");
        shareWebLink(shareUrl, getString(R.string.fragment_setting_other_share_title), getString(R.string.fragment_setting_other_share_content));
    }

    public void showDeleteUnimportedDialog()
    {
        // Only the confirm button gets a callback, Fragment2DeleteUnimportedCallback; cancel just
        // closes the dialog and deletes nothing.
        new MaterialDialog.Builder(getActivity()).title(R.string.frg_file_browser_delete_title).content(getString(R.string.fragment_setting_delete_alert)).positiveText(R.string.common_confirm).negativeText(R.string.common_cancel).onPositive(new Fragment2DeleteUnimportedCallback(this)).show();
    }

    /**
     * Builds up to count picture sizes from the supported list after sorting it with
     * Fragment2PictureSizeComparator: the first 1280-wide size, then every second later entry that
     * passes the filters, with 1920x1080 moved to position 1. Camera.open fails while another
     * client holds the camera, so callers must not have it open.
     */
    public List<Camera.Size> getPictureSizes(int count)
    {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        if (parameters != null)
        {
            List<Camera.Size> result = new ArrayList<>();
            List sizes = parameters.getSupportedPictureSizes();
            // Sorted in place, so the index-based scans below follow the comparator's order.
            Collections.sort(sizes, new Fragment2PictureSizeComparator(this));
            // added counts entries in result; firstWidth stays 0 when no 1280-wide size exists, so
            // then it excludes no real width.
            int added = 0;
            int firstWidth = 0;
            int i;
            // start with the first 1280-wide size
            for (i = 0; i < sizes.size(); i++)
            {
                Camera.Size size = (Camera.Size) sizes.get(i);
                if (size.width != 1280) {
                    continue;
                }
                result.add(size);
                firstWidth = size.width;
                added = 1;
                break;
            }
            // Not found leaves i at sizes.size(); resetting to 0 and bumping to 1 below makes the
            // scan start at index 3 (1 + 2), the same as when the match sat at index 0.
            if (i >= sizes.size()) {
                i = 0;
            }
            if (i == 0) {
                i++;
            }
            int lastWidth = 0;
            // Worked start: a 1280-wide size at index 4 gives i = 6, so indices 6, 8, 10 and so on
            // are checked.
            i += 2;
            // then take every second size, skipping square ones, low 1920-wide ones and repeated widths
            while ((i < sizes.size() - 1) && (added < count - 1))
            {
                // The loop ends at added == count - 1, e.g. 4 entries for count 5, keeping a slot
                // for 1920x1080; the last index is never examined because of i < sizes.size() - 1.
                Camera.Size current = (Camera.Size) sizes.get(i);
                int width = current.width;
                int height = current.height;
                // lastWidth holds only the most recently added width, so a width can return if a
                // different one was added in between; 1920-wide sizes pass only at height 1080 or
                // more.
                if ((width != height) && ((width != 1920) || (height >= 1080)) && (current.width != firstWidth) && (current.width != lastWidth))
                {
                    result.add(current);
                    lastWidth = current.width;
                    added++;
                }
                i += 2;
            }
            // 1920x1080 goes in as the second entry
            for (int j = 0; j < sizes.size(); j++)
            {
                Camera.Size fullHd = (Camera.Size) sizes.get(j);
                if ((fullHd.width == 1920) && (fullHd.height == 1080))
                {
                    // The insert index is 1 after a first entry, or 0 when the list is still
                    // empty, so this call never goes out of range. Taken out first when the
                    // scan above already picked it.
                    result.remove(fullHd);
                    result.add(Math.min(1, result.size()), fullHd);
                    break;
                }
            }
            // For count 2 or more the scan leaves at most count - 1 entries and the insert adds at
            // most one, so this single-entry trim can fire only when count is below 2.
            if (result.size() > count) {
                result.remove(result.size() - 1);
            }
            // Released on both return paths so the camera is free for the next query.
            camera.release();
            return result;
        }
        camera.release();
        return new ArrayList<>();
    }

    /**
     * Keeps only the supported sizes equal to 1280x720, 1920x1080, 720x480 or 640x480, in
     * comparator order; the result is empty when the camera reports none of them.
     */
    public List<Camera.Size> getVideoSizes(int count)
    {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        if (parameters != null)
        {
            List<Camera.Size> result = new ArrayList<>();
            List sizes = parameters.getSupportedVideoSizes();
            // A null video size list means the camera reports no separate video sizes, so preview
            // sizes are used instead.
            if (sizes == null) {
                sizes = parameters.getSupportedPreviewSizes();
            }
            // Sorted in place before filtering, so the result follows
            // Fragment2VideoSizeComparator's order.
            Collections.sort(sizes, new Fragment2VideoSizeComparator(this));
            for (int i = 0; i < sizes.size(); i++)
            {
                Camera.Size size = (Camera.Size) sizes.get(i);

                if (((size.width == 1280) && (size.height == 720)) || ((size.width == 1920) && (size.height == 1080)) || ((size.width == 720) && (size.height == 480)) || ((size.width == 640) && (size.height == 480)))
                {
                    result.add(size);
                }
            }
            camera.release();
            return result;
        }
        camera.release();
        return new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching (false) because the fragment manager adds the returned view
        // to container itself.
        View view = inflater.inflate(R.layout.main_fragment2, container, false);
        // Fills the @BindView fields and wires the row click listeners; the fields are null before
        // this call.
        ButterKnife.bind(this, view);
        fragment_setting_tips_linear.setVisibility(View.GONE);
        showVersion();
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Single handler for the setting rows; each case maps a row to its preference key and default
     * index, e.g. the video bitrate row opens setting_video_bitrate under
     * VALUE_USER_SETTING_VIDEO_BITRATE with index 1 preselected when nothing is stored. Ids
     * without a case fall to default and do nothing.
     */
    @OnClick({2131296481, 2131296480, 2131296479, 2131296470, 2131296471, 2131296482, 2131296473, 2131296469, 2131296472, 2131296466, 2131296467, 2131296468, 2131296474, 2131296477, 2131296475})
    public void onItemClicked(View view)
    {
        switch (view.getId())
        {
            default:
                break;
            case  R.id.fragment_setting_record_gps_switch:
                showOptionDialog(getString(R.string.fragment_setting_record_gps_switch), R.array.setting_record_gps_switch, "VALUE_USER_SETTING_GPS_SWITCH", 0);
                break;
            case  R.id.fragment_setting_auto_preview:
                showOptionDialog(getString(R.string.fragment_setting_auto_preview),R.array.setting_record_auto_preview, "VALUE_USER_SETTING_AUTO_PREVIEW", 1);
                break;
            case  R.id.fragment_setting_delete_not_import:
                showDeleteUnimportedDialog();
                break;
            case  R.id.fragment_setting_delete_all:
                showDeleteAllDialog();
                break;
            case  R.id.fragment_setting_outdated_time:
                showOptionDialog(getString(R.string.fragment_setting_outdated_time), R.array.setting_outdated_time, "VALUE_USER_SETTING_OUTDATED_TIME", 0);
                break;
            case  R.id.fragment_setting_record_interval:
                showOptionDialog(getString(R.string.fragment_setting_record_interval), R.array.setting_record_interval, "VALUE_USER_SETTING_RECORD_INTERVAL", 0);
                break;
            case  R.id.fragment_setting_video_watermark:
                showOptionDialog(getString(R.string.fragment_setting_video_watermark), R.array.setting_video_watermark, "VALUE_USER_SETTING_VIDEO_WATERMARK", 1);
                break;
            case  R.id.fragment_setting_picture_watermark:
                showOptionDialog(getString(R.string.fragment_setting_picture_watermark), R.array.setting_picture_watermark, "VALUE_USER_SETTING_PICTURE_WATERMARK", 0);
                break;
            case  R.id.fragment_setting_picture_resolution:
                showPictureResolutionDialog(getString(R.string.fragment_setting_picture_resolution), "VALUE_USER_SETTING_PICTURE_RESOLUTION");
                break;
            case  R.id.fragment_setting_video_framerate:
                showOptionDialog(getString(R.string.fragment_setting_video_framerate), R.array.setting_video_framerate, "VALUE_USER_SETTING_VIDEO_FRAMERATE", 0);
                break;
            case  R.id.fragment_setting_video_bitrate:
                showOptionDialog(getString(R.string.fragment_setting_video_bitrate), R.array.setting_video_bitrate, "VALUE_USER_SETTING_VIDEO_BITRATE", 1);
                break;
            case   R.id.fragment_setting_video_resolution:
                showVideoResolutionDialog(getString(R.string.fragment_setting_video_resolution), "VALUE_USER_SETTING_VIDEO_RESOLUTION");
                break;
            case  R.id.fragment_setting_share:
                shareApp();
                break;
            case R.id.fragment_setting_tips:
                startActivity(new Intent(getActivity(), ActivityNote.class));
                break;
        }
    }

    /**
     * The stored int under key, or defaultValue when nothing is stored, becomes the preselected
     * index into itemsRes; Fragment2SettingItemCallback receives key together with the choice.
     */
    private void showOptionDialog(String title, int itemsRes, String key, int defaultValue)
    {
        int selected = Settings2.getIntPref(MyApplication.getInstance(), "KEY_USER_SETTING", key, defaultValue);
        new MaterialDialog.Builder(getActivity()).title(title).positiveText(getString(R.string.common_confirm)).items(itemsRes).backgroundColor(getResources().getColor(R.color.white)).titleColor(getResources().getColor(R.color.m_primary_text)).itemsColor(getResources().getColor(R.color.m_primary_text)).itemsCallbackSingleChoice(selected, new Fragment2SettingItemCallback(this, key)).show();
    }

    /**
     * Lists getVideoSizes(3) as WIDTHXHEIGHT labels, e.g. "1280X720", and returns without a dialog
     * when the camera reports none of the kept sizes.
     */
    private void showVideoResolutionDialog(String title, String key)
    {
        List sizes = getVideoSizes(3);
        if (sizes.size() <= 0) {
            return;
        }
        // The stored string is matched against each label; with no match, including the empty
        // default, index 0 stays preselected.
        String current = Settings2.getStringPref(MyApplication.getInstance(), "KEY_USER_SETTING", key, "");
        ArrayList labels = new ArrayList();
        int selected = 0;
        for (int i = 0; i < sizes.size(); i++)
        {
            String label = ((Camera.Size) sizes.get(i)).width + "X" + ((Camera.Size) sizes.get(i)).height;
            // selected is overwritten on each match, so if two labels matched, the later one would
            // be preselected.
            if (label.equals(current)) {
                selected = i;
            }
            labels.add(label);
        }
        // The callback gets the key and the label list in the dialog's order, so a chosen index
        // lines up with its label.
        new MaterialDialog.Builder(getActivity()).title(title).positiveText(getString(R.string.common_confirm)).items(labels).backgroundColor(getResources().getColor(R.color.white)).titleColor(getResources().getColor(R.color.m_primary_text)).itemsColor(getResources().getColor(R.color.m_primary_text)).itemsCallbackSingleChoice(selected, new Fragment2VideoResolutionCallback(this, key, labels)).show();
    }

    /**
     * Works like showVideoResolutionDialog, but over the picture sizes from getPictureSizes(5), with
     * Fragment2PictureResolutionCallback receiving the choice.
     */
    private void showPictureResolutionDialog(String title, String key)
    {
        List sizes = getPictureSizes(5);
        if (sizes.size() <= 0) {
            return;
        }
        // Matching works as in the video dialog: the empty default leaves index 0 preselected.
        String current = Settings2.getStringPref(MyApplication.getInstance(), "KEY_USER_SETTING", key, "");
        ArrayList labels = new ArrayList();
        int selected = 0;
        for (int i = 0; i < sizes.size(); i++)
        {
            String label = ((Camera.Size) sizes.get(i)).width + "X" + ((Camera.Size) sizes.get(i)).height;
            if (label.equals(current)) {
                selected = i;
            }
            labels.add(label);
        }
        new MaterialDialog.Builder(getActivity()).title(title).positiveText(getString(R.string.common_confirm)).items(labels).backgroundColor(getResources().getColor(R.color.white)).titleColor(getResources().getColor(R.color.m_primary_text)).itemsColor(getResources().getColor(R.color.m_primary_text)).itemsCallbackSingleChoice(selected, new Fragment2PictureResolutionCallback(this, key, labels)).show();
    }

    /**
     * Uses the same progress, toast, cleaner start and EventFileSaved sequence as
     * deleteUnimportedMedia, but over the media and GPS DAOs as a whole, deleting every entry's file.
     */
    final void deleteAllMedia()
    {
        showProgress(true);
        // Files are deleted first because loadAll supplies the names; after deleteAll below the
        // paths are no longer available.
        for (MediaFileRecord mediaFile : MyApplication.getInstance().getDaoSession().getTabMediaFileDao().loadAll()) {
            FileUtils.deleteFile(mediaFile.getName());
        }
        MyApplication.getInstance().getDaoSession().getTabMediaFileDao().deleteAll();
        // GPS rows are cleared wholesale rather than matched per file as in deleteUnimportedMedia.
        MyApplication.getInstance().getDaoSession().getGpsObjectDao().deleteAll();
        showProgress(false);
        Toast.makeText(getActivity(), getString(R.string.frg_file_browser_delete_success), Toast.LENGTH_SHORT).show();
        notifyStorageChanged();
        HermesEventBus.getDefault().post(new EventFileSaved());
    }

    public void showDeleteAllDialog()
    {
        // Same title and message as the unimported-delete dialog; only the confirm button carries
        // Fragment2DeleteAllCallback.
        new MaterialDialog.Builder(getActivity()).title(R.string.frg_file_browser_delete_title).content(getString(R.string.fragment_setting_delete_alert)).positiveText(R.string.common_confirm).negativeText(R.string.common_cancel).onPositive(new Fragment2DeleteAllCallback(this)).show();
    }

    /**
     * The hide branch does nothing before the first show, since progressHud is still null then.
     */
    private void showProgress(boolean show)
    {
        if (show)
        {
            if (progressHud == null)
            {
                // Built once with a spinner and half-dimmed background; the second setCancellable
                // call attaches Fragment2CancelListener for when the user cancels the overlay.
                progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setDimAmount(0.5F);
                progressHud.setCancellable(new Fragment2CancelListener(this));
            }
            progressHud.show();
            return;
        }
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    /**
     * Starts the cleaner thread only when MyApplication reports none running, so back-to-back
     * deletes do not start a second one.
     */
    private void notifyStorageChanged()
    {
        if (!MyApplication.isCleanerRunning()) {
            StorageCleaner.startCleanupThread(getActivity());
        }
    }

    /**
     * Opens the share panel with a link card built from url, title and subject (used as the
     * description), a fixed drawable as thumbnail, and five share targets from SHARE_MEDIA.
     */
    public void shareWebLink(String url, String title, String subject) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(getActivity(),R.drawable.umeng_socialize_qq));
        web.setDescription(subject);
        new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE).open();
    }

}
