/*
 * Passes each tap, with the tapped view, to handleClick on the SortMenu handler given at
 * construction; this listener keeps no sort state of its own.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.SortMenu;

class SortIconClickListener implements View.OnClickListener {
    final ResActivity activity;
    private final SortMenu handler;

    SortIconClickListener(ResActivity activity, SortMenu handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.handleClick(v);
    }
}
