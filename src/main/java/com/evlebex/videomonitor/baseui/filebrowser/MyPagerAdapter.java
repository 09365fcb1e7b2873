/*
 * FragmentStatePagerAdapter over a list of MediaFileRecord that creates one player fragment per
 * record, chosen by record type and given the record's id. The list is kept by reference, and
 * every page is reported as changed, so the pager rebuilds all pages after notifyDataSetChanged.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

import java.util.List;

public class MyPagerAdapter extends FragmentStatePagerAdapter {

    private List<MediaFileRecord> mediaFiles;

    public MyPagerAdapter(FragmentManager fm, List<MediaFileRecord> mediaFiles) {
        super(fm);

        this.mediaFiles = mediaFiles;
    }

    public MediaFileRecord getMediaFile(int position) {
        return mediaFiles.get(position);
    }

    @Override
    public int getCount() {
        return mediaFiles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新整个 pager
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        MediaFileRecord record = mediaFiles.get(position);

        // A type other than VIDEO, AUDIO or PICTURE falls to default and yields null.
        switch (record.getType()) {
            case VIDEO:
                return FragmentPlayerMPVideo.newInstance(record.getId());

            case AUDIO:
                return FragmentPlayerMPAudio.newInstance(record.getId());

            case PICTURE:
                return FragmentPlayerPicture.newInstance(record.getId());

            default: return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles carry only the index; for example, the first record gives Page 0.
        return "Page " + position;
    }
}
