/*
 * The adapter keeps no album list of its own: the item count, the bound names and the counts all
 * read AppController's album map each time, after the constructor has reloaded the media. A
 * position is turned into an album name by copying the map's keys into a list, so positions stay
 * stable only while the map's iteration order does. Each click handler captures the album name
 * bound with it.
 */
package lib.video.editor.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's video albums, read from the media store when the adapter is made. A tap makes
 * the album the one AppController holds as chosen, then tells the listener.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    /** Told about a tap on an item: its view and what it shows. */
    public interface OnItemClickListener {
        void onItemClick(View view, Object item);
    }

    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    public AlbumAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // The reload happens before the first getItemCount, so the list reflects the media store
        // as it was when the adapter was created.
        AppController.getInstance().reloadMedia();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is copied anew on each call; position 0 is whichever key the map yields first.
     */
    private List<String> albums() {
        return new ArrayList<>(AppController.getInstance().getAlbums().keySet());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String album = albums().get(position);
        holder.name.setText(album);
        // The count is the size of that album's entry in the same map that getItemCount reads.
        holder.count.setText(String.valueOf(AppController.getInstance().getAlbums().get(album).size()));
        holder.itemView.setOnClickListener(v -> {
            // The album is selected before the listener runs, so the listener already sees it as
            // AppController's chosen album.
            AppController.getInstance().selectAlbum(album);
            if (listener != null) listener.onItemClick(v, album);
        });
    }

    @Override
    public int getItemCount() {
        return AppController.getInstance().getAlbums().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.album_name);
            count = view.findViewById(R.id.album_count);
        }
    }
}
