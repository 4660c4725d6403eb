/*
 * Drives a two-state camera scan screen: in scan mode the capture button takes a frame and
 * switches to capture mode, where the same button confirms the frame and cancel discards it. Texts
 * for hints, tips and buttons are read once in the constructor, from intent extras with string
 * resources as fallbacks. The view must be attached through onViewAttached first, since the
 * button, capture and torch handlers use it without a null check. The count of confirmed frames,
 * advanced in onPhotoConfirmed, decides how the done button and the first-capture tip are shown.
 */
package com.microblink.internal.view.presenter;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.SuccessCallback;
import com.microblink.library.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scan Presenter.
 */
public class CameraScanPresenter implements CameraScanContract.Presenter {
    private static final int SCAN_MODE = 0;
    private static final int CAPTURE_MODE = 1;

    /**
     * Incremented only in onPhotoConfirmed; zero means no frame has been confirmed yet.
     */
    private int framesCapturedCount = 0;

    @NonNull private Context context;

    /**
     * Changes only when the view reports a successful toggle, so it mirrors the last confirmed
     * torch state.
     */
    private boolean isTorchOn;

    private CameraScanContract.View view;
    private String initialCapturedFrameTip;
    private String capturedFrameTip;
    private String scanningHint;
    private String captureScanningHint;
    private String scanningCancelText;
    private String captureCancelText;
    private String finishScanText;
    /**
     * Either SCAN_MODE or CAPTURE_MODE; starts in SCAN_MODE.
     */
    private int state;
    /**
     * Set once a finish is requested and never cleared here.
     */
    private AtomicBoolean isFinishingScan = new AtomicBoolean();

    public CameraScanPresenter(@NonNull Context context, @NonNull Intent intent){
        this.context = context;
        state = SCAN_MODE;

        // Each text below takes the intent extra when present and otherwise falls back to the
        // bundled string resource; an extra that is present with a null value still wins and
        // yields null.
        initialCapturedFrameTip =
                intent.hasExtra("bottomHintExtra") ?
                        intent.getStringExtra("bottomHintExtra")
                        : context.getString(R.string.camera_bottom_scanning_hint)
        ;

        capturedFrameTip =
                intent.hasExtra("bottomScannedHintExtra") ?
                        intent.getStringExtra("bottomScannedHintExtra") :
                        context.getString(R.string.camera_bottom_scanned_hint)
        ;


        scanningHint =
                intent.hasExtra("topScanningHintExtra") ?
                        intent.getStringExtra("topScanningHintExtra") :
                        context.getString(R.string.camera_top_scanning_hint)
        ;

        captureScanningHint =
                intent.hasExtra("topScannedHintExtra") ?
                        intent.getStringExtra("topScannedHintExtra") :
                        context.getString(R.string.camera_top_scanned_hint)
        ;

        scanningCancelText =
                intent.hasExtra("scanningCancelExtra") ?
                        intent.getStringExtra("scanningCancelExtra") :
                        context.getString(R.string.camera_scanning_cancel)
        ;


        captureCancelText =
                intent.hasExtra("scannedCancelExtra") ?
                        intent.getStringExtra("scannedCancelExtra") :
                        context.getString(R.string.camera_scanned_cancel)
        ;


        finishScanText =
                intent.hasExtra("finishScannedExtra") ?
                        intent.getStringExtra("finishScannedExtra") :
                        context.getString(R.string.camera_scanned_finish)
        ;

    }

    @Override
    public boolean isFinishingScan(){
        return isFinishingScan.get();
    }

    @Override
    public void onCancelScanPressed() {
        // In scan mode cancel leaves the whole scan; in capture mode it discards the pending frame
        // and restores the scan-mode UI.
        if (state == SCAN_MODE) {
            view.cancelScan();
        } else {
            view.setEnableCaptureFrameBtn(true);
            view.hintMsg(scanningHint);
            view.cancelButtonText(scanningCancelText);
            // Before any confirmed frame, the done button is disabled and unlabeled; after that it
            // stays displayed.
            if (framesCapturedCount == 0) {
                view.disableDoneButton();
                view.doneButtonText(null);
            } else {
                view.displayDoneButton(true);
            }
            view.displayTip(false);

            view.discardCapturedFrame();

            state = SCAN_MODE;
        }
    }

    @Override
    public void onCaptureFrameButtonClicked() {
        if (state == SCAN_MODE) {
            //take screenshot
            view.captureContentDescription(
                    context.getString(R.string.camera_button_add_another_content_desc)
            );
            view.enableDoneButton();
            // The capture button stays disabled until onPhotoCaptured re-enables it.
            view.setEnableCaptureFrameBtn(false);

            view.captureFrame();

            view.displayDoneButton(true);
            view.hintMsg(captureScanningHint);
            view.displayHint(true);

            // The initial tip is shown only before the first confirmed frame.
            if (framesCapturedCount == 0) {
                view.tipMsg(initialCapturedFrameTip);
                view.displayTip(true);
            }

            view.cancelButtonText(captureCancelText);
            view.doneButtonText(finishScanText);

            state = CAPTURE_MODE;
        }else {
            view.captureContentDescription(
                    context.getString(R.string.camera_button_content_desc)
            );
            //confirm photo
            view.confirmPhoto(true);
            view.cancelButtonText(scanningCancelText);
            if (framesCapturedCount == 0) {
                view.doneButtonText(null);
            }
            view.tipMsg(capturedFrameTip);
        }
    }

    @Override
    public void onFinishedScanPressed() {
        // confirmPhoto(false) is sent for a pending, unconfirmed frame before finishing.
        if(state == CAPTURE_MODE){
            view.confirmPhoto(false);
        }

        isFinishingScan.set(true);
        view.finishScan();
    }

    @Override
    public void onPhotoCaptured() {
        view.setEnableCaptureFrameBtn(true);
    }

    @Override
    public void onPhotoConfirmed() {
        view.cancelButtonText(scanningCancelText);
        framesCapturedCount++;
        // After the third confirmation, for example, the view is told 3.
        view.capturedFrameCount(framesCapturedCount);
        state = SCAN_MODE;
    }

    @Override
    public void onRecognizerException() {
        //cancel everything
        view.cancelScan();
    }

    @Override
    public void onTorchAvailable(boolean available) {
        view.displayTorch(available);
    }

    @Override
    public void onTorchButtonPressed() {
        view.toggleTorch(!isTorchOn, new SuccessCallback() {
            @Override
            public void onOperationDone(boolean operationSuccessful) {
                if (operationSuccessful) {
                    // Flipping inside the callback leaves the field unchanged when the toggle
                    // fails.
                    isTorchOn = !isTorchOn;
                }
            }
        });
    }

    @Override
    public void onViewAttached(CameraScanContract.View view) {
        this.view = view;
        // Sets the initial scan-mode texts; the stored view reference is what every later handler
        // relies on.
        view.tipMsg(capturedFrameTip);
        view.hintMsg(scanningHint);
        view.cancelButtonText(scanningCancelText);
    }

    @Override
    public void onViewDetached() {
    }

}
