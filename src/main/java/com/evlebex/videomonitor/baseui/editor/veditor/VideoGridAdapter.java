/*
 * Binds a list of VideoItem to grid cells. Each cell shows a duration text and a thumbnail that
 * Glide loads from the file, and a tap calls the registered OnItemClickListener. The list is held
 * by reference and swapped through setFiles, which redraws the whole grid. The listener is read at
 * tap time rather than at bind time, so setting it after the cells are bound still takes effect.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

import java.util.List;

/**
 * Grid cells of videos: a thumbnail of the file with its duration. A tap hands the cell's index and
 * item to the OnItemClickListener.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.GridViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int index, VideoItem item);
    }

    private final Context context;
    /**
     * Must not be null, because getItemCount calls size on it.
     */
    private List<VideoItem> files;
    private OnItemClickListener itemClickListener;

    public VideoGridAdapter(Context context, List<VideoItem> files) {
        this.context = context;
        this.files = files;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFiles(List<VideoItem> files) {
        this.files = files;
        // Replaces the whole data set without any diffing, so every visible cell is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_album_item, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        final VideoItem item = files.get(position);
        // Milliseconds are cut to whole seconds before formatting; for example, 95800 ms becomes
        // 95.
        holder.durationView.setText(DateAndTimeFormat.formatDuration((int) (item.getMetadataDuration() / 1000)));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at tap time, so the index stays correct after items have
                // shifted. It can be RecyclerView.NO_POSITION (-1) while the cell is being
                // removed.
                itemClickListener.onItemClick(holder.getAdapterPosition(), item);
            }
        });
        // Glide loads the thumbnail from the file path and crops it to fill the cell. The
        // placeholder drawable shows until the image is ready.
        Glide.with(context)
                .load(item.getPath())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.frg_files_video))
                .into(holder.thumbView);
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumbView;
        final TextView durationView;

        GridViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.video_grid_item_img);
            durationView = itemView.findViewById(R.id.video_grid_item_duration);
        }
    }
}
