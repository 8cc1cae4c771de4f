/*
 * Finishes the TiketDetail screen on click without sending a reply.
 */
package com.solsanor.iraja;

import android.view.View;

class TiketDetailCloseListener implements View.OnClickListener{
	final TiketDetail detail;
   TiketDetailCloseListener(TiketDetail detail){
   this.detail=detail;
   }
   @Override
   public void onClick(View v)
   {
	   detail.finish();
   }
	
}
