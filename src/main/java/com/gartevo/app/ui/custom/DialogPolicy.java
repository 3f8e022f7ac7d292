/*
 * Builds, but does not show, an AlertDialog with the policy title and text; the caller shows it,
 * and its OK button dismisses it.
 */
package com.gartevo.app.ui.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import dnc.dnsapp.dnschanger.R;

/**
 * The app's privacy policy in a dialog, closed by its OK button.
 */
public class DialogPolicy {

    public AlertDialog buildDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.policy_title)
                .setMessage(R.string.policy_text)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The button only dismisses the dialog; no choice is stored.
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
