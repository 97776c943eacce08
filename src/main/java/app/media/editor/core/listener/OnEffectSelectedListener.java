package app.media.editor.core.listener;

/**
 * Told the position of the effect the user chose.
 */
public interface OnEffectSelectedListener {
    void onEffectSelected(int position);
}
