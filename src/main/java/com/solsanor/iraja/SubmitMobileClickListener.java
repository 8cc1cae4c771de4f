/*
 * Validates the signup mobile field and writes any problem into errorView. ActivationTask starts
 * only for a well-formed number, and the email is passed on unchecked.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.EditText;

import com.solsanor.classes.TextViewPlus2;

/**
 * Checks the mobile field, then dismisses the signup dialog and starts activation with mobile and
 * email.
 */
class SubmitMobileClickListener implements View.OnClickListener {
    final SabegheActivity activity;
    private final EditText mobileField;
    private final TextViewPlus2 errorView;
    private final EditText emailField;

    SubmitMobileClickListener(SabegheActivity activity, EditText mobileField, TextViewPlus2 errorView, EditText emailField) {
        this.activity = activity;
        this.mobileField = mobileField;
        this.errorView = errorView;
        this.emailField = emailField;
    }

    @Override
    public void onClick(View view) {
        // An empty field gets the "required" message. A non-empty but malformed one gets the
        // "invalid" message further down.
        if (mobileField.getText().length() > 0) {
            errorView.setText("");
            // Only the length and the leading characters are checked. Short-circuiting means
            // digits[1] is read only when the length is 11. Example: "09123456789" passes,
            // "9123456789" passes, and "0812345678" fails.
            char[] digits = mobileField.getText().toString().toCharArray();
            // accepts 09xxxxxxxxx or 9xxxxxxxxx
            boolean valid = (mobileField.getText().length() == 11
                    && digits[0] == '0' && digits[1] == '9')
                    || (mobileField.getText().length() == 10 && digits[0] == '9');
            if (valid) {
                errorView.setText("");
                activity.signupDialog.dismiss();
                // The signup dialog is closed first. ActivationTask then shows the waiting dialog
                // and later the activation dialog.
                new ActivationTask(activity).execute(new String[]{
                        mobileField.getText().toString(),
                        emailField.getText().toString()});
            } else {
                errorView.setText("موبایل معتبر نیست");
            }
        } else {
            errorView.setText("موبایل اجباری است");
        }
    }
}
