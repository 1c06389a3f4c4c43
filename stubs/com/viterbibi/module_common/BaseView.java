package com.viterbibi.module_common;

/**
 * Stand-in for the common module's BaseView (not served by any registry): what every screen
 * shows of a presenter's work, a message and a loading indicator.
 */
public interface BaseView {
    void showMessage(String message);

    void showLoading();

    void showLoading(String message);

    void dissmiss();
}
