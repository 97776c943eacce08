/*
 * Unlike AlbumAdapter, this adapter holds its own list. The one-argument constructor takes
 * AppController's selection at creation, and the two-argument one takes any list of VideoItem.
 * Binding reads the item at the position, fills the holder's views found by their ids, and loads
 * the thumbnail through Glide. Clicks reuse AlbumAdapter's listener interface and pass the
 * VideoItem as the item.
 */
package lib.video.editor.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import java.util.List;

import lib.video.editor.core.model.media.VideoItem;
import lib.video.editor.core.util.Utils;

/**
 * A grid of videos, by default those of the album AppController holds as chosen: thumbnail, name
 * and duration. A tap tells the listener with the VideoItem.
 */
public class ImageAlbumAdapter extends RecyclerView.Adapter<ImageAlbumAdapter.Holder> {
    private final Context context;
    private final List<VideoItem> videos;
    private AlbumAdapter.OnItemClickListener listener;

    public ImageAlbumAdapter(Context context) {
        // The selection is read once, here; a later album choice reaches this adapter only if it
        // changes that same list.
        this(context, AppController.getInstance().getSelection());
    }

    /** Shows the list as it is when bound; the adapter is told of changes by its owner. */
    public ImageAlbumAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        // The reference is kept rather than copied, so getItemCount and binding follow the list's
        // current size and contents.
        this.videos = videos;
    }

    public void setOnItemClickListener(AlbumAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoItem video = videos.get(position);
        holder.name.setText(video.getName());
        // Durations are in milliseconds, and integer division by 1000 drops the remainder, so
        // 65,900 ms is passed as 65 seconds.
        holder.duration.setText(Utils.formatDuration(context, video.getDuration() / 1000));
        // Glide loads from the video's file path straight into the thumbnail view.
        Glide.with(context).load(video.getPath()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(v -> {
            // The handler captures the VideoItem bound now rather than the position, so a recycled
            // holder gets a new handler on its next bind.
            if (listener != null) listener.onItemClick(v, video);
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;
        final TextView duration;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.video_thumbnail);
            name = view.findViewById(R.id.video_name);
            duration = view.findViewById(R.id.video_duration);
        }
    }
}
