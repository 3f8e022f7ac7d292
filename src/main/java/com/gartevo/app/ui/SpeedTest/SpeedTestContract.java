/*
 * Declares the presenter and view sides of the speed-test screen: the presenter takes the ping
 * list, and the view receives rates and phase changes.
 */
package com.gartevo.app.ui.SpeedTest;

import com.gartevo.app.core.model.Ping;
import com.gartevo.app.ui.base.MvpView;

import java.util.List;

public class SpeedTestContract {
    interface Presenter {
        void attachView(View view);
        void detachView();
        void onGoClick(List<Ping> pings);
        void stopAll();
    }

    interface View extends MvpView {
        /**
         * mbps is bits per second divided by 1024 * 1024.
         */
        void showDownload(Double mbps);

        void showUpload(Double mbps);
        void updateMeter();
        void uploadFinished();
    }
}
