package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

/**
 * Marks the selected denomination cell of a grid. Posted after the adapter is set, because the
 * cells exist only once the grid has laid them out.
 */
public final class GridRefreshRunnable implements Runnable {
    /**
     * Both fields are fixed at construction, so a post that runs later still marks the position
     * chosen when it was queued.
     */
    final GridView grid;
    final int position;

    public GridRefreshRunnable(GridView grid, int position) {
        this.grid = grid;
        this.position = position;
    }

    @Override
    public final void run() {
        // getChildAt counts only child views already laid out, so a position with no cell yet
        // gives null and nothing is marked.
        View cell = grid.getChildAt(position);
        if (cell == null)
            return;
        cell.findViewById(ResourceIds.getId("btn")).setBackgroundColor(Color.parseColor("#fec10a"));
        ((TextView) cell.findViewById(ResourceIds.getId("text"))).setTextColor(Color.parseColor("#ffffff"));
    }
}
