/*
 * Implements ActionCallback with an empty onAction, so calling it changes nothing.
 */
package com.solsanor.iraja;

import com.solsanor.classes.ActionCallback;

class SortDismissListener implements ActionCallback {
final ResActivity activity;
SortDismissListener(ResActivity activity) {
	this.activity = activity;
}
@Override
public void onAction() {

}

}
