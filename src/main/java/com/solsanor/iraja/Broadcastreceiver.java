/*
 * Listens for incoming SMS broadcasts and rebuilds the full text from the message parts. When the
 * text comes from the expected sender and contains the marker word, it pulls out the code between
 * that marker and the closing word. The code is written into the code input fields held statically
 * by MainActivity and SabegheActivity. Any failure along the way is swallowed, so the broadcast is
 * then simply ignored.
 */
package com.solsanor.iraja;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.List;

public class Broadcastreceiver extends BroadcastReceiver {
    private static final String SMS_ACTION="android.provider.Telephony.SMS_RECEIVED";
    final SmsManager smsManager = SmsManager.getDefault();
    String senderNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the SMS-received action is handled; any other action returns without doing
        // anything.
        if (intent.getAction().equals(SMS_ACTION)) {
            // Get the SMS message passed in
            Bundle bundle = intent.getExtras();
            String code="";
            if (bundle != null) {
                // Retrieve the SMS message received
                try{
                    // A long SMS arrives as several PDUs, and each one is decoded separately. If
                    // the pdus extra is missing, pdus is null, the loop throws and the outer catch
                    // drops the broadcast.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    List<String> messageParts = new ArrayList<String>();
                    for (int i = 0; i < pdus.length; i++) {
                        // senderNumber is overwritten for each part, so after the loop it holds
                        // the sender of the last part.
                        SmsMessage incomingSms = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        // Remember the sender and collect every message part
                        senderNumber=incomingSms.getDisplayOriginatingAddress();
                        String msgBody= incomingSms.getDisplayMessageBody();
                        messageParts.add(msgBody);
                    }
                    // Join the non-empty message parts into one text
                    String possibleRajaMessage="";
                    for(int k=0;k<messageParts.size();k++) {
                        // Empty parts are skipped and the order of parts is kept, so a code split
                        // across parts is joined back together.
                        if(messageParts.get(k).length()>0)
                            possibleRajaMessage+=messageParts.get(k);
                    }
                    // The sender is accepted in four spellings of one number, with or without
                    // prefixes, and the marker word must also appear; otherwise nothing happens.
                    if((senderNumber.contentEquals("+985000139")||senderNumber.contentEquals("985000139")||senderNumber.contentEquals("5000139")||senderNumber.contentEquals("05000139"))&&possibleRajaMessage.contains("عبور"))
                    {
                        // Adding 4 skips the four characters of the marker word. Example: a text
                        // with the marker, then " 1234 ", then the closing word gives " 1234 ",
                        // which is trimmed to "1234". If the closing word is missing, indexOf
                        // returns -1, substring throws and the outer catch drops the message.
                        String passwordPart=possibleRajaMessage.substring(possibleRajaMessage.indexOf("عبور")+4);
                        code=passwordPart.substring(0,passwordPart.indexOf("میباشد"));
                        code=code.trim();
                        // Each target field is set in its own try, so an exception on one screen's
                        // field does not stop the other field from being filled.
                        try {
                            MainActivity.codeInput.setText(code);
                        }
                        catch (Exception e1)
                        {
                        }
                        try {
                            SabegheActivity.codeInput.setText(code);
                        }
                        catch (Exception e1)
                        {
                        }

                    }

                }catch(Exception e){
                }

            }
        }
    }


}
