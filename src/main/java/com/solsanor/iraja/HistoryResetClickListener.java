/*
 * Drops the saved sign-in rows and swaps the activation dialog for the signup dialog.
 */
package com.solsanor.iraja;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

class HistoryResetClickListener implements View.OnClickListener {
    final ActivationTask task;

    HistoryResetClickListener(ActivationTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Both tables are cleared, so the user signs up again from the start.
        SQLiteDatabase db = task.activity.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
        db.execSQL("delete from user");
        db.execSQL("delete from newuser");
        db.close();
        // The activity's existing signupDialog is shown again rather than rebuilt, so it must have
        // been created before this click.
        task.activity.activationDialog.dismiss();
        task.activity.signupDialog.show();
    }
}
