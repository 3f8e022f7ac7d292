/*
 * Shows one shared confirmation dialog before a DNS entry is deleted and reports the choice to the
 * hosting context, which must implement dialodListener. A call to show while the dialog is already
 * showing is ignored, so the model passed in that call is dropped. Accept passes the entry to
 * onDAccept and Cancel calls onDCancle; either button then dismisses the dialog.
 */
package com.gartevo.app.ui.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gartevo.app.core.model.DnsModel;

public class DeleteDialog {
    private static final DeleteDialog ourInstance = new DeleteDialog();
    private Context context;
    private AlertDialog dialog;
    private dialodListener dialodListener;

    public static DeleteDialog getInstance() {
        return ourInstance;
    }

    private DeleteDialog() {

    }

    public void show(Context context, final DnsModel dnsModel) {
        this.context = context;
        if (dialog != null && dialog.isShowing()) {
            return;
        } else {
            // The context also serves as the listener; a context that does not implement
            // dialodListener makes this cast throw ClassCastException.
            dialodListener = (dialodListener) context;
            dialog = new AlertDialog.Builder(context)
                    .setTitle("Delete DNS")
                    .setMessage("Do you want to delete dns name \"" + dnsModel.getDnsName() + "\"")
                    .setPositiveButton("ACCEPT", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Reports the model captured when show was called, then closes the
                            // dialog.
                            dialodListener.onDAccept(dnsModel);
                            dialog.dismiss();
                        }})
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialodListener.onDCancle();
                            dialog.dismiss();
                        }})
                    .create();
            dialog.show();

        }
    }
    /**
     * Does nothing when no dialog has been created or it is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public interface dialodListener {
        void onDAccept(DnsModel dnsModel);
        void onDCancle();
    }
}
