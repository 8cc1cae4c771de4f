/*
 * Sends the text in TiketDetail's messageField as a reply to the current ticket and shows it in
 * the thread. doInBackground posts it through TicketService.sendReply and keeps the returned
 * string in result. publishProgress then switches to the UI thread, where "-1" means the send
 * failed. Any other value is stored in TiketCon as the new reply's code with type "0", the type
 * LoadMessagesTask draws on the user's side.
 */
package com.solsanor.iraja;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanor.classes.PersianDateUtils;
import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

import java.util.Date;

class SendReplyTask extends AsyncTask<Void, Integer, Boolean> {
	String result;
	final TiketDetail detail;
	SendReplyTask(TiketDetail tiketDetail) {
		detail = tiketDetail;
	}
	@Override
	protected Boolean doInBackground(Void... arguments) {
		// The field keeps its text until a successful send clears it, so after a failed send the
		// text stays for another try.
		result = TicketService.sendReply(TiketDetail.ticketCode, detail.messageField.getText().toString());
		publishProgress(0);
		return false;
	}

	@Override
	protected void onProgressUpdate(Integer... values){
		RajaService.dismissWaitingDialog();
		if (result.equals("-1")) {
			Toast.makeText(detail,"ارسال پاسخ امکان پدیر نمی باشد.", Toast.LENGTH_SHORT).show();
		}else {
			SQLiteDatabase db = detail.openOrCreateDatabase("ihampardaz.com", detail.MODE_PRIVATE, null); 	
        	// Taken once, so the time shown in the bubble is the moment the bubble is drawn.
        	Date currentTime = new Date();
		
			// The stored date comes from getCurrentDate alone, while the bubble drawn now also
			// adds hour and minute without zero padding, so 09:05 shows as 9:5.
			db.execSQL("insert into TiketCon(parent,code,type,msg,date) values(?,?,?,?,?)",
					new Object[]{TiketDetail.ticketCode, result, "0", detail.messageField.getText().toString(), PersianDateUtils.getCurrentDate()});
			db.close();
			// The bubble matches LoadMessagesTask's type "0" layout: right-aligned, user icon,
			// 100-pixel right margin.
			RelativeLayout layConMsgBox=new RelativeLayout(detail);
			RelativeLayout.LayoutParams lLayBoxLayParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			layConMsgBox.setLayoutParams(lLayBoxLayParam);
			ImageView imgIcon = new ImageView(detail);
			RelativeLayout.LayoutParams lImgIconLayParam = new RelativeLayout.LayoutParams(95,
					95);
			lImgIconLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lImgIconLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
			imgIcon.setLayoutParams(lImgIconLayParam);
			imgIcon.setBackgroundResource(R.drawable.user);
			layConMsgBox.addView(imgIcon);
			TextView txtMessage = new TextView(detail);
			txtMessage.setText(detail.messageField.getText().toString() + "\n" + PersianDateUtils.getCurrentDate()+"  " + currentTime.getHours() +":"+ currentTime.getMinutes());
			txtMessage.setTextColor(Color.WHITE);
			txtMessage.setGravity(Gravity.RIGHT);
			txtMessage.setBackgroundResource(R.drawable.user_box);

			RelativeLayout.LayoutParams lMessageLayParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lMessageLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lMessageLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
			lMessageLayParam.setMargins(0, 0, 100, 0);
			txtMessage.setLayoutParams(lMessageLayParam);
			layConMsgBox.addView(txtMessage);
			detail.itemsLayout.addView(layConMsgBox);   
			// The field is cleared only after its text has been used for both the stored row and
			// the bubble.
			detail.messageField.setText("");
			Toast.makeText(detail,"ارسال پاسخ با موفقیت انجام شد.", Toast.LENGTH_SHORT).show();
		}
	}
}
