/*
 * Validates the mobile number typed into the signup dialog and writes errors into its error view;
 * a valid number closes MainActivity.signupDialog and starts ActivationDialogTask with the mobile
 * and email text.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.EditText;

import com.solsanor.classes.TextViewPlus2;

class SignupSubmitListener implements View.OnClickListener {
	final SearchClickListener owner;
	private final EditText mob;
	private final TextViewPlus2 error;
	private final EditText emial;

	SignupSubmitListener(SearchClickListener owner, EditText mob, TextViewPlus2 error, EditText emial)
	{
		this.owner=owner;
		this.mob=mob;
		this.error=error;
		this.emial=emial;
	}

	@Override
	public void onClick(View v)
	{
		// An empty field is caught first, which also keeps mobs[0] below from reading an empty
		// array.
		if(mob.getText().length()>0)
		{
			error.setText("");
			boolean validMobile=false;
			char[] mobs=mob.getText().toString().toCharArray();
			// Accepts 09xxxxxxxxx or 9xxxxxxxxx
			if(mobs[0]=='0')
			{
				if(mobs.length>1&&mobs[1]=='9')
				{
					// Length counts every character: "09123456789" (11) passes, "9123456789"
					// passes in the other branch, and "0812345678" fails on the second character.
					if(mob.getText().length()==11)
					{
						validMobile=true;
					}
				}
			}
			else if(mobs[0]=='9')
			{
				if(mob.getText().length()==10)
				{
					validMobile=true;
				}
			}
			if(validMobile)
			{
				error.setText("");
				owner.activity.signupDialog.dismiss();
				ActivationDialogTask task=new ActivationDialogTask(owner.activity);
				// The email is passed as typed and may be empty; only the mobile is checked.
				task.execute(mob.getText().toString(),emial.getText().toString());
			}
			else
			{
				error.setText("\u0645\u0648\u0628\u0627\u06cc\u0644 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a");
			}
		}
		else
		{
			error.setText("\u0645\u0648\u0628\u0627\u06cc\u0644 \u0627\u062c\u0628\u0627\u0631\u06cc \u0627\u0633\u062a");
		}
	}

}
