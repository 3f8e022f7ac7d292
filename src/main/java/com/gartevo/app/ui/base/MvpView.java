/*
 * Callbacks a view provides for loading state, errors and messages.
 */
package com.gartevo.app.ui.base;

public interface MvpView {

    void showLoading();

    void hideLoading();

    void onError(String message);

    void onMessage(String message);

}
