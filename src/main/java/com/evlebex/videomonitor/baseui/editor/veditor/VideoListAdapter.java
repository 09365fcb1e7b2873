/*
 * RecyclerView adapter for a list of FileHolder entries. Each row shows the file name, a readable
 * size and a Glide thumbnail. Taps on the row or its delete icon go through ItemClickListener and
 * DeleteClickListener to the adapter's OnItemActionListener. setFiles replaces the list wholesale
 * by storing the caller's own list object, so later changes to that list appear on the next
 * redraw.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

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
import com.evlebex.videomonitor.baseui.media.FileHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    private Context context;
    private List<FileHolder> files;

    /**
     * Package-private so the click listeners can read it; when it is null, clicks are dropped.
     */
    OnItemActionListener itemListener;

    public static interface OnItemActionListener {
        void onItemClick(FileHolder item, int position);
        void onDeleteClick(FileHolder item, int position);
    }

    public VideoListAdapter(Context context, OnItemActionListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        // Starts empty so getItemCount works before setFiles is called.
        files = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void setFiles(@NonNull List<FileHolder> filesHolder) {
        files = filesHolder;
        // Redraws every row, since no difference between the old and new lists is computed.
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_editor_video, parent, false);
        return new VideoViewHolder(view);
    }

    public FileHolder getItem(int position) {
        return files.get(position);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        FileHolder fh = files.get(position);

        holder.nameView.setText(fh.getFile().getName());
        holder.sizeView.setText(formatSize(fh.getFile().length()));
        // New listeners are made on each bind and capture this binding's FileHolder and position.
        holder.rootView.setOnClickListener(new ItemClickListener(this, fh, position));
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, fh, position));

        ((com.bumptech.glide.RequestBuilder) Glide.with(context)
                .load(fh.getFile().getAbsolutePath())
                .thumbnail(new com.bumptech.glide.RequestBuilder[0])
                .apply(new com.bumptech.glide.request.RequestOptions().centerCrop())
                .placeholder(R.drawable.frg_files_video))
                .into(holder.thumbView);
    }

    /**
     * Uses binary units: 1024 bytes per KB, 1048576 per MB, 1073741824 per GB. Example: 1536 bytes
     * is below 1048576, so 1536 / 1024.0 = 1.5, and #.00 prints 1.50KB. Zero is handled on its own
     * because #.00 would print .00; other byte counts below 1024 still get two decimals, such as
     * 5.00B.
     */
    private static String formatSize(long length){
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String fileSize = "";
        if (length == 0) {
            fileSize = "0B";
        } else if (length < 1024) {
            fileSize = decimalFormat.format((double) length) + "B";
        } else if (length < 1048576) {
            fileSize = decimalFormat.format(length / 1024.0) + "KB";
        } else if (length < 1073741824) {
            fileSize = decimalFormat.format(length / 1048576.0) + "MB";
        } else {
            fileSize = decimalFormat.format(length / 1073741824.0) + "GB";
        }
        return fileSize;
    }

    /**
     * Caches the row's views. The fields' types require these layout ids to be of exactly these view
     * types.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootView;
        public ImageView thumbView;
        public TextView nameView;
        public TextView sizeView;
        public ImageView deleteView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.frg_files_item_video_root);
            thumbView = itemView.findViewById(R.id.frg_files_item_video_img);
            nameView = itemView.findViewById(R.id.frg_files_item_video_name);
            sizeView = itemView.findViewById(R.id.frg_files_item_video_size);
            deleteView = itemView.findViewById(R.id.frg_files_item_video_delete);
        }
    }

}
