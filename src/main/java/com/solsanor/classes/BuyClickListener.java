package com.solsanor.classes;

import android.view.View;

import com.solsanor.iraja.RegisterInfo;

/**
 * Starts the seat lock for the tapped row's ticket, passing its index and way.
 */
class BuyClickListener implements View.OnClickListener {
    final ItemAdapter adapter;
    private final int position;

    BuyClickListener(ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RegisterInfo.departWagonName = ((Ticket) adapter.items.get(position)).getWagonName();
        new SeatLockTask(adapter).execute(new String[]{((Ticket) adapter.items.get(position)).getIndex(),
                ((Ticket) adapter.items.get(position)).getWay()});
    }
}
