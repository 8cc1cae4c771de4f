/*
 * On click, starts the PushMessage activity, using CallUs as both the context and the starter.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.view.View;

class PushClickListener implements View.OnClickListener {
final CallUs callUs;
PushClickListener(CallUs callUs) {
	this.callUs = callUs;
}

@Override
public void onClick(View v) {
Intent intent = new Intent(callUs, PushMessage.class);
callUs.startActivity(intent);
}

}
