/*
 * Shows one shared dialog for adding a custom DNS entry or editing an existing one, with a name
 * field and two IPv4 fields. The hosting context must implement dialodListener. show binds the
 * listener and fills the fields, and onClick checks the input before passing a new DnsModel to
 * onApply or onUpdate. The two address fields hold their placeholder strings as text when empty,
 * so validation compares against those strings, and the input filters are swapped out whenever a
 * placeholder is written. For a new entry, the name is rejected if it matches any saved entry or a
 * built-in preset.
 */
package com.gartevo.app.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.core.model.MyDB;
import com.gartevo.app.core.prefs.NetworkUtils;

import dnc.dnsapp.dnschanger.R;

import java.util.List;

public class CustomDialogClass implements View.OnClickListener {
    /**
     * One shared instance; its fields are bound again on each show, so it handles one dialog at a
     * time.
     */
    private static final CustomDialogClass ourInstance = new CustomDialogClass();
    /**
     * True only when show was given an existing model; it decides between onApply and onUpdate.
     */
    boolean isEdit = false;
    TextView tv1, tv2;
    dialodListener dialodListener;
    private Context context;
    private Dialog dialog;
    private Button btn_cancle, btn_apply;
    private EditText dns1, dns2, name;
    private DnsModel oldDnsModel;
    /**
     * Holds the address filter that is set on both DNS fields.
     */
    InputFilter[] filters = new InputFilter[1];
    /**
     * A filter that accepts everything. It is swapped in so the placeholder text, which is not an
     * address, can be written into a field.
     */
    InputFilter[] nul    = new InputFilter[1];

    public static CustomDialogClass getInstance() {
        return ourInstance;
    }

    private CustomDialogClass() {
        // Only lets through text that is a (partial) IPv4 address with octets up to 255
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only insertions are checked; a deletion has end equal to start and passes
                // through.
                if (end > start) {

                    String destTxt = dest.toString();
                    // Builds the text as it would read after the edit, so the whole address is
                    // checked and not just the typed characters.
                    String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
                    // Allows one to four groups of one to three digits, each group followed by an
                    // optional dot, so half-typed addresses such as "192.16" or "10." pass.
                    if (!resultingTxt.matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                        // Returning an empty string drops the inserted characters.
                        return "";
                    } else {
                        String[] splits = resultingTxt.split("\\.");
                        for (int i = 0; i < splits.length; i++) {
                            // Example: typing 6 after "25" gives "256", which is over 255, so the
                            // 6 is dropped; typing 5 gives "255", which stays.
                            if (Integer.valueOf(splits[i]) > 255) {
                                return "";
                            }
                        }
                    }
                }
                // Returning null keeps the inserted text as typed.
                return null;
            }

        };
        nul[0] = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                return null;

            }

        };
    }


    public void show(final Context context, DnsModel oldDnsModel) {
        isEdit = false;
        this.context = context;
        // A second call while the dialog is showing does nothing, and the model passed in that
        // call is not applied.
        if (dialog != null && dialog.isShowing()) {
            return;
        } else {
            // The context also serves as the listener; a context that does not implement
            // dialodListener makes this cast throw ClassCastException.
            dialodListener = (dialodListener) context;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_add);
        }
        dns1 = dialog.findViewById(R.id.edt_dns1);
        dns2 = dialog.findViewById(R.id.edt_dns11);
        name = dialog.findViewById(R.id.edt_name);
        tv1 = dialog.findViewById(R.id.tv1);
        tv2 = dialog.findViewById(R.id.tv2);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        dns1.setTypeface(tf);
        dns2.setTypeface(tf);
        name.setTypeface(tf);
        tv1.setTypeface(tf);
        tv2.setTypeface(tf);
        btn_cancle = dialog.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        btn_apply = dialog.findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(this);
        dns1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dns1.setBackgroundResource(R.drawable.ic_dialog_frame_dns1_edit);
                    // On focus the placeholder is cleared so the user types into an empty field.
                    if (dns1.getText().toString().equals(context.getString(R.string.dialog_add_dns1)))
                        dns1.setText("");
                } else {
                    dns1.setBackgroundResource(R.drawable.ic_dialog_frame_defaut);
                    // An emptied field gets its placeholder back. The accept-all filter is set
                    // first because the address filter would reject that text, and the address
                    // filter is restored right after.
                    if (dns1.getText().toString().equals("")) {
                        dns1.setFilters(nul);
                        dns1.setText(R.string.dialog_add_dns1);
                        dns1.setFilters(filters);
                    }
                }
            }
        });
        dns2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dns2.setBackgroundResource(R.drawable.ic_dialog_frame_dns2_edit);
                    if (dns2.getText().toString().equals(context.getString(R.string.dialog_add_dns2)))
                        dns2.setText("");
                } else {
                    dns2.setBackgroundResource(R.drawable.ic_dialog_frame_defaut);
                    if (dns2.getText().toString().equals("")) {
                        dns2.setFilters(nul);
                        dns2.setText(R.string.dialog_add_dns2);
                        dns2.setFilters(filters);
                    }
                }

            }
        });
        name.requestFocus();

        // Edit mode fills the fields from the old model; an empty secondary address shows the
        // placeholder instead.
        if (oldDnsModel != null) {
            this.oldDnsModel = oldDnsModel;
            isEdit = true;
            name.setText(oldDnsModel.getDnsName());
            dns1.setText(oldDnsModel.getDnsPrimary());
            if (TextUtils.isEmpty(oldDnsModel.getDnsSecondary())) {
                dns2.setText(R.string.dialog_add_dns2);
            } else {
                dns2.setText(oldDnsModel.getDnsSecondary());
            }
        }

        // The filters go on after the fields are filled, so the placeholder set above is not
        // rejected.
        dns1.setFilters(filters);
        dns2.setFilters(filters);
        // The dialog cannot be cancelled by tapping outside it, so it closes only through its
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:

                String d1 = dns1.getText().toString();
                String d2 = dns2.getText().toString();
                String n = name.getText().toString();


                if (n.equals("")) {
                    Toast.makeText(context, Cons.NAMEEMPTY, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The primary address is required: the placeholder or an invalid address shows an
                // error and keeps the dialog open.
                if (!d1.equals(context.getString(R.string.dialog_add_dns1))) {
                    if (!NetworkUtils.validIP(d1)) {
                        Toast.makeText(context, Cons.DNS1WRONG, Toast.LENGTH_SHORT).show();
                        // break leaves the switch, so, as with return, nothing is saved and the
                        // dialog stays open.
                        break;
                    }
                } else {
                    Toast.makeText(context, Cons.DNS1WRONG, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The secondary address is optional; its placeholder becomes an empty string.
                if (!d2.equals(context.getString(R.string.dialog_add_dns2))) {
                    if (!NetworkUtils.validIP(d2)) {
                        Toast.makeText(context, Cons.DNS2WRONG, Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    d2 = "";
                }

                Log.d("dnsdebug", "add: " + isEdit);
                DnsModel dnsModel = new DnsModel(n, d1, d2);

                if (isEdit) {

                    dismiss();
                    // Passes the old name so the listener can find the entry being replaced; names
                    // are not checked for duplicates when editing.
                    dialodListener.onUpdate(oldDnsModel.getDnsName(), dnsModel);

                } else {
                    Log.d("dnsdebug", "add: " + n + "/" + d1 + "/" + d2);
                    // Saved entries plus the built-in presets, used to reject duplicate names
                    List<DnsModel> list = MyDB.getInstance(context).selectRecords(0);
                    list.add(new DnsModel("AdGuard DNS", "176.103.130.130", "176.103.130.131"));
                    list.add(new DnsModel("Alternate DNS", "198.101.242.72", "23.253.163.53"));
                    list.add(new DnsModel("Verisign", "64.6.64.6", "64.6.65.6"));
                    list.add(new DnsModel("CleanBrowsing", "185.228.168.9", "185.228.169.9"));
                    list.add(new DnsModel("OpenDNS Home", "208.67.222.222", "208.67.220.220"));
                    list.add(new DnsModel("Quad9", "9.9.9.9", "149.112.112.112"));
                    list.add(new DnsModel("Google", "8.8.8.8", "8.8.4.4"));
                    list.add(new DnsModel("Cloudflare", "1.1.1.1", "1.0.0.1"));
                    // The presets make sure the list is never empty, so the last index is reached
                    // unless a name matches first. A match shows an error and breaks out to the
                    // return below, with the dialog still open. Reaching the last index with no
                    // match dismisses the dialog and reports the new entry.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getDnsName().equals(n)) {
                            Toast.makeText(context, Cons.NAMEEXIST, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (i == list.size() - 1) {
                            dismiss();
                            dialodListener.onApply(dnsModel);

                            return;
                        }
                    }
                    return;
                }
                break;
            // Cancel closes the dialog and tells the listener, without reading the fields.
            case R.id.btn_cancle:
                dismiss();
                dialodListener.onCancle();
                break;
        }
    }

    public interface dialodListener {
        void onApply(DnsModel dnsModel);

        void onUpdate(String name, DnsModel newModel);

        void onCancle();
    }
}
