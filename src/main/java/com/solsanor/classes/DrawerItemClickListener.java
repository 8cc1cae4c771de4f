/*
 * Opens a screen when a drawer row is clicked, chosen by the row position captured when
 * DrawerAdapter built that row. The adapter's context starts the activity.
 */
package com.solsanor.classes;

import android.content.Intent;
import android.view.View;

import com.solsanor.iraja.AboutUs;
import com.solsanor.iraja.CallUs;
import com.solsanor.iraja.Help;
import com.solsanor.iraja.SabegheActivity;
import com.solsanor.iraja.UserSetting;

class DrawerItemClickListener implements View.OnClickListener {
    final DrawerAdapter adapter;
    private final int position;


    DrawerItemClickListener(DrawerAdapter drawerAdapter, int position) {
        this.adapter = drawerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Positions 0 to 4 match the icon order in DrawerAdapter.getIconResource; any other
        // position does nothing.
        if (position == 0) {
            adapter.getContext().startActivity(new Intent(adapter.getContext(), SabegheActivity.class));
        } else if (position == 1) {
            adapter.getContext().startActivity(new Intent(adapter.getContext(), AboutUs.class));
        } else if (position == 2) {
            adapter.getContext().startActivity(new Intent(adapter.getContext(), CallUs.class));
        } else if (position == 3) {
            adapter.getContext().startActivity(new Intent(adapter.getContext(), Help.class));
        } else if (position == 4) {
            adapter.getContext().startActivity(new Intent(adapter.getContext(), UserSetting.class));
        }
    }
}
