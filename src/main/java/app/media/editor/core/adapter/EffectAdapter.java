/*
 * Binds each name to a TextView row and marks the row at selectedPosition with setSelected, which
 * the item layout's selected-state styling can show. A tap moves selectedPosition to the tapped
 * row, rebinds the old row and the new one, then passes the new position to the listener.
 * getSelectedPosition lets a screen read the choice without a listener.
 */
package app.media.editor.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import app.media.editor.core.listener.OnEffectSelectedListener;

/**
 * The effect names in a row; the chosen one is marked, and a tap chooses it and tells the
 * listener. The first name is chosen at the start.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    private final String[] names;
    private OnEffectSelectedListener listener;
    /**
     * Starts at 0, so the first row is marked before any tap.
     */
    private int selectedPosition;

    public EffectAdapter(String[] names) {
        this.names = names;
    }

    public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(names[position]);
        holder.name.setSelected(position == selectedPosition);
        holder.name.setOnClickListener(v -> {
            int previous = selectedPosition;
            // The holder's position is read at tap time, not captured at bind, so it stays right
            // after rows shift.
            selectedPosition = holder.getAdapterPosition();
            // Rebinding both rows removes the old mark and shows the new one; tapping the marked
            // row just rebinds it twice.
            notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
            if (listener != null) listener.onEffectSelected(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView view) {
            super(view);
            name = view;
        }
    }
}
