/*
 * Declares both sides of the settings screen's presenter and view pair. The presenter takes a
 * Context and pushes its results through the view's show methods instead of returning them. View
 * extends MvpView.
 */
package com.gartevo.app.ui.Setting;

import android.content.Context;

import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.ui.base.MvpView;

import java.util.List;

public class SettingContract {

    interface Presenter {
        /**
         * Must be called before the other methods, which push results to the attached view.
         */
        void attachView(View view);

        void detachView();

        void getConnectionName(Context context);

        void getStats(Context context);

        void getConnectionType(Context context);

        void loadCustomDnsList(Context context);

        /**
         * Save, delete and update each reply by passing the reloaded list to showCustomDnsList.
         */
        void saveListCustomDns(Context settingActivity, DnsModel dnsModel);

        void deleteCustomDns(SettingActivity settingActivity, DnsModel dnsModel);

        void updateCustomDns(SettingActivity settingActivity, String oldDns, DnsModel dnsModel);
    }

    interface View extends MvpView {

        void showConnectionName(String name);

        void showStast(String stats);

        void showProvider(String provider);

        void showConnectionType(String type);

        void showCustomDnsList(List<DnsModel> listCustomDns);
    }
}
