package com.gartevo.app.ui.SpeedTest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.Ping;
import com.gartevo.app.core.model.TestPointModel;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.IRepeatListener;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;
import fr.bmartel.speedtest.model.SpeedTestMode;

import java.util.List;

/**
 * Runs a download and then an upload, one server at a time from the ping list, and pushes the live
 * rate to the view.
 */
public class SpeedTestPresenter implements SpeedTestContract.Presenter {
    /**
     * Tells onError which phase to retry. It is set when each phase begins.
     */
    private boolean isDownloading = false;
    Context context;
    SpeedTestSocket speedTestSocket;
    /**
     * This is the same list object given to onGoClick. It is used from the front, and each attempt
     * removes one server; a finished download puts its server back for the upload.
     */
    private List<Ping> fastest;
    private Handler handler;
    SpeedTestContract.View mView;
    Thread downloadThread, uploadThread;

    public SpeedTestPresenter(Context context) {
        this.context = context;
        speedTestSocket = new SpeedTestSocket();
        speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {
            @Override
            public void onCompletion(SpeedTestReport report) {


            }

            @Override
            public void onError(SpeedTestError speedTestError, String errorMessage) {
                // retry the current phase with the next server
                if (isDownloading) {
                    // Every failure uses up another entry. When the list is empty, the view gets
                    // onError and uploadFinished, which ends the run.
                    startDownload();

                } else {
                    startUpload();
                }
            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {
                // As a double: an int wraps to a negative rate above 2^31 bit/s.
                double bps = report.getTransferRateBit().doubleValue();
                // Divides by 1024*1024, so 5,242,880 bit/s shows as 5.0.
                double mbps = bps / (1024 * 1024);
                if (report.getSpeedTestMode().equals(SpeedTestMode.UPLOAD)) {
                    mView.showUpload(mbps);
                } else {
                    mView.showDownload(mbps);
                }

            }


        });
        // The no-arg Handler runs on the thread that builds the presenter, which is the main
        // thread in onCreate. The message sent when download completes therefore starts the upload
        // from there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Cons.DOWNLOADCOMPLETED) {
                    startUpload();

                }
            }
        };
    }

    @Override
    public void attachView(SpeedTestContract.View view) {
        this.mView = view;
    }


    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * Each call starts a new thread. It runs for the first download and for every retry.
     */
    private void startDownload() {
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (fastest.size() > 0) {
                    Ping test = fastest.get(0);
                    fastest.remove(0);
                    // Set before the transfer starts, so an error during it retries the download.
                    isDownloading = true;
                    TestPointModel testPoint = new TestPointModel("", test.host, "");
                    Log.d("nhatnhat", "onGoClick: " + testPoint.getTestPointDownload());
                    // 10000 ms repeat window for the download.
                    speedTestSocket.startDownloadRepeat(testPoint.getTestPointDownload(), 10000, new IRepeatListener() {
                        @Override
                        public void onCompletion(SpeedTestReport report) {
                            // Resets the gauge and marks the download as finished before the
                            // upload begins. The server goes back to the front for the upload.
                            mView.updateMeter();
                            fastest.add(0, test);
                            Message msg = Message.obtain();
                            msg.what = Cons.DOWNLOADCOMPLETED;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onReport(SpeedTestReport report) {

                        }
                    });

                } else {
                    mView.onError(Cons.NOHOST);
                    mView.uploadFinished();

                }
            }
        });
        downloadThread.start();

    }

    /**
     * The upload takes the server at the front of the list, which is the one the download just
     * measured; a retry takes the next one.
     */
    private void startUpload() {
        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (fastest.size() > 0) {
                    Ping test = fastest.get(0);
                    fastest.remove(0);
                    isDownloading = false;
                    TestPointModel testPoint = new TestPointModel("", test.host, "");

                    // Upload size of 30 * 1024 * 1024 = 31,457,280 bytes.
                    speedTestSocket.startUploadRepeat(testPoint.getTestPointUpload(), 10000, 30 * 1024 * 1024, new IRepeatListener() {
                        @Override
                        public void onCompletion(SpeedTestReport report) {
                            mView.uploadFinished();

                        }

                        @Override
                        public void onReport(SpeedTestReport report) {

                        }
                    });
                } else {
                    mView.onError(Cons.NOHOST);
                    mView.uploadFinished();

                }

            }
        });
        uploadThread.start();
    }

    @Override
    public void onGoClick(List<Ping> pings) {
        // The list is stored without copying, and the start methods shrink it in place.
        this.fastest = pings;
        startDownload();
    }

    @Override
    public void stopAll() {
        // Stops any running transfer. It is called from the activity's onDestroy.
        speedTestSocket.forceStopTask();

    }
}
