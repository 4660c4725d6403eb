/*
 * Pairs a camera-scan View with its Presenter. The View exposes UI commands for hints, tips,
 * button labels, enabled states, frame capture and confirmation. The Presenter receives button
 * presses and capture results and decides which of those commands to issue.
 */
package com.microblink.internal.view.presenter;

import androidx.annotation.NonNull;

import com.microblink.internal.view.CameraScanView;

public interface CameraScanContract {

    /**
     * Specify the contract between the View and Presenter
     */
    interface View extends CameraScanView<Presenter> {
        void hintMsg(String msg);

        void tipMsg(String msg);

        void displayHint(boolean display);

        void captureFrame();

        void confirmPhoto(boolean confirm);

        void capturedFrameCount(int count);

        void disableDoneButton();

        void enableDoneButton();

        void displayTip(boolean display);

        void displayDoneButton(boolean display);

        void discardCapturedFrame();

        void cancelButtonText(String text);

        void doneButtonText(String text);

        void setEnableCaptureFrameBtn(boolean enable);

        void captureContentDescription(@NonNull String str);
    }

    interface Presenter extends RecognizerPresenter<View> {
        void onPhotoCaptured();

        void onPhotoConfirmed();

        void onCancelScanPressed();

        void onCaptureFrameButtonClicked();

        void onFinishedScanPressed();

        /**
         * Lets other code ask whether a finish has already been requested.
         */
        boolean isFinishingScan();
    }
}
