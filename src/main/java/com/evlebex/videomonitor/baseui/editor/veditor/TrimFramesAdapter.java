/*
 * Backs the trim strip's RecyclerView with a list that only grows: addFrame appends and notifies a
 * single insertion, each holder is a center-cropped ImageView of fixed width and the parent's full
 * height, and binding decodes the frame's file.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnail strip of the trim screen: one frame of fixed width per VideoEditInfo, in the order
 * added; a frame without an image shows the strip's background.
 */
class TrimFramesAdapter extends RecyclerView.Adapter<TrimFramesAdapter.FrameHolder> {

    private final List<VideoEditInfo> frames = new ArrayList<>();
    /**
     * Pixel width of every frame view; TrimVideoActivity passes a tenth of the strip width.
     */
    private final int frameWidth;

    TrimFramesAdapter(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    void addFrame(VideoEditInfo frame) {
        frames.add(frame);
        // Notifying only the new last position lets frames appear one by one as they arrive.
        notifyItemInserted(frames.size() - 1);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(frameWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        String path = frames.get(position).path;
        // A null path clears any bitmap left from a recycled holder instead of keeping the old
        // frame.
        holder.imageView.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
    }

    static class FrameHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;

        FrameHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
