/*
 * RecyclerView adapter that shows MediaFileRecord rows, each with its path, formatted size,
 * finished-mark icon, delete icon and a Glide thumbnail. setMediaFiles swaps the whole list and
 * rebinds every row. onBindViewHolder attaches new click listeners that carry the record and
 * position and forward to the MediaFileActionListener given at construction. The listener field is
 * package-visible because those listener classes read it on each click.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MediaFileAdapter extends RecyclerView.Adapter<MediaFileAdapter.MediaFileViewHolder> {

  /**
   * Starts empty, so getItemCount is 0 until setMediaFiles runs; the list passed there is stored
   * by reference.
   */
  private List<MediaFileRecord> mediaFiles;

  private Context context;
  MediaFileActionListener listener;

  public MediaFileAdapter(Context context, MediaFileActionListener listener) {
    super();
    this.context = context;
    this.listener = listener;
    mediaFiles = new ArrayList<>();
  }

  @Override
  public int getItemCount() {
    return mediaFiles.size();
  }

  public void setMediaFiles(@NonNull List<MediaFileRecord> mediaFiles) {
    this.mediaFiles = mediaFiles;

    // Rebinding all rows also refreshes the positions captured by the click listeners.
    notifyDataSetChanged();
  }

  @Override
  public MediaFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_files_item_video, parent, false);
    return new MediaFileViewHolder(view);
  }

  public MediaFileRecord getMediaFile(int position) {
    // Throws IndexOutOfBoundsException for a position outside the current list.
    return mediaFiles.get(position);
  }

  @Override
  public void onBindViewHolder(MediaFileViewHolder holder, int position) {
    MediaFileRecord item = mediaFiles.get(position);

    holder.nameText.setText(item.getPath());
    holder.sizeText.setText(formatSize(item.getSize()));

    // New listener objects are made on every bind because a recycled holder may now show another
    // record.
    holder.rootLayout.setOnClickListener(new MediaFileItemPlayClickListener(this, item, position));

    holder.markIcon.setOnClickListener(new MediaFileItemMarkClickListener(this, item, position, holder));

    holder.deleteIcon.setOnClickListener(new MediaFileItemDeleteClickListener(this, item, position));

    // The selected state is set in both branches because a recycled holder can still carry the
    // previous row's selection.
    if (item.getFinished()) {
      holder.markIcon.setSelected(true);
    } else {
      holder.markIcon.setSelected(false);
    }

    // 设置缩略图
    int placeholderResId = item.getType() == MediaFileType.VIDEO ? R.drawable.frg_files_video : (
        item.getType() == MediaFileType.PICTURE ? R.drawable.frg_files_picture :
            R.drawable.frg_files_audio);

    // The placeholder shown while loading follows the type: video and picture have their own
    // drawables, and every other type falls back to the audio drawable.
    Glide.with(context)
        .load(item.getName())
        .thumbnail()
        .apply(new com.bumptech.glide.request.RequestOptions().centerCrop())
        .placeholder(placeholderResId)
        .into(holder.thumbnail);
  }

  /*
   * 格式化尺寸
   */
  private static String formatSize(long size) {
    // Chooses the unit by powers of 1024 and prints two decimals. For example, 512 gives 512.00B,
    // 1536 gives 1536/1024 = 1.5, so 1.50KB, and 3221225472 gives 3.00GB. Zero matches no branch
    // and returns the initial 0B.
    DecimalFormat df = new DecimalFormat("#.00");

    String sizeString = "0B";
    if (size == 0) {

    } else if (size < 1024) {
      sizeString = df.format((double) size) + "B";

    } else if (size < 1048576) { // 1024 * 1024
      sizeString = df.format((double) size / 1024) + "KB";

    } else if (size < 1073741824) { // 1024 * 1024 * 1024
      sizeString = df.format((double) size / 1048576) + "MB";

    } else {
      sizeString = df.format((double) size / 1073741824) + "GB";
    }

    return sizeString;
  }

  /**
   * Looks up all six child views once per inflated row, so binding never searches the hierarchy
   * again.
   */
  static class MediaFileViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rootLayout;
    public ImageView thumbnail;
    public TextView nameText;
    public TextView sizeText;
    public ImageView markIcon;
    public ImageView deleteIcon;


    public MediaFileViewHolder(View itemView) {
      super(itemView);

      rootLayout = itemView.findViewById(R.id.frg_files_item_video_root);
      thumbnail = itemView.findViewById(R.id.frg_files_item_video_img);
      nameText = itemView.findViewById(R.id.frg_files_item_video_name);
      sizeText = itemView.findViewById(R.id.frg_files_item_video_size);
      markIcon = itemView.findViewById(R.id.frg_files_item_video_mark);
      deleteIcon = itemView.findViewById(R.id.frg_files_item_video_delete);
    }
  }

  /**
   * Callbacks for the three row actions. position is the row index when the row was bound, and
   * onItemMark receives the new finished state to store.
   */
  public interface MediaFileActionListener {
    void onItemPlay(MediaFileRecord item, int position);

    void onItemMark(MediaFileRecord item, int position, boolean finished);

    void onItemDelete(MediaFileRecord item, int position);
  }
}
