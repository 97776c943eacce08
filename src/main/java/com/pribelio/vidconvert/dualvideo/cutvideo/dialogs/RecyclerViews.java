/*
 * Tells whether a RecyclerView's content extends below its visible area; isRecyclerView lets
 * callers check the type before canScrollDown casts.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViews {
    public RecyclerViews() {
    }

    /**
     * Requires a RecyclerView with an adapter set and a LinearLayoutManager or GridLayoutManager;
     * any other layout manager throws MaterialDialogException.
     */
    public static boolean canScrollDown(View view) {
        RecyclerView recyclerView = (RecyclerView)view;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int itemCount = recyclerView.getAdapter().getItemCount();
        int lastVisibleItemPos;
        if(layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPos = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
        } else {
            if(!(layoutManager instanceof GridLayoutManager)) {
                throw new MaterialDialog.MaterialDialogException("Material Dialogs currently only supports LinearLayoutManager and GridLayoutManager. Please report any new layout managers.");
            }

            lastVisibleItemPos =((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
        }

        // With no visible item, no downward scroll is reported.
        if(lastVisibleItemPos == RecyclerView.NO_POSITION) {
            return false;
        } else {
            // If the last visible item is not the adapter's last item, more content lies below.
            // Otherwise the last child's bottom is compared with the height minus bottom padding:
            // height 800, padding 16 and bottom 790 gives 790 > 784, so the result is true.
            boolean lastVisible =  lastVisibleItemPos == itemCount - 1;
            return !lastVisible?true: recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() > recyclerView.getHeight() - recyclerView.getPaddingBottom();
        }
    }

    public static boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }
}
