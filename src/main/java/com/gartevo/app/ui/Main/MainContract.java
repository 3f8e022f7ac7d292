/*
 * Defines the view and presenter contract for the main DNS screen. The presenter receives the
 * activity, user actions, activity results and lifecycle calls. It drives the view through the
 * four show methods and the messages that come from MvpView.
 */
package com.gartevo.app.ui.Main;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.ui.base.MvpView;

public class MainContract {

    interface View extends MvpView {


        void showChanging();

        void showConnecting();
        void showStoping();

        /**
         * Gets the model returned from the list screen so that the view can display the new
         * choice.
         */
        void showDnsChoose(DnsModel dnsModel);
    }

    interface Presenter {
        void init(Activity activity);

        void attachView(MainContract.View mView);

        void detachView();

        void updateDnsModel(DnsModel model);

        void onDnsChooseClick();

        void onToggleConnect();

        void onSettingClick();

        void onRateClick(AppCompatActivity activity);

        void onShareClick();

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        void  onPolicyClick();

        void onSpeedTestClick();

        void  onContactClick();

        void onDestroy();
        void onResume();


    }

}
