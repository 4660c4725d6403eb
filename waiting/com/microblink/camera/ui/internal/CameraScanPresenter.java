/*
 * Drives the camera scan screen as a two-state machine: live scanning (SCAN_MODE) and a captured
 * frame awaiting confirmation (CAPTURE_MODE). Button callbacks switch the state and push texts,
 * enablement and visibility to the view, and the view reports back through onPhotoCaptured and
 * onPhotoConfirmed. All texts are resolved once in the constructor from intent extras, falling
 * back to string resources. The button and camera callbacks dereference the stored view, so
 * onViewAttached must come before them. framesCapturedCount counts confirmed frames and decides
 * whether the done button and the first-capture tip appear.
 */
package com.microblink.camera.ui.internal;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.microblink.camera.ui.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class CameraScanPresenter implements CameraScanContract.Presenter {

    // live scanning, no captured frame pending
    private static final int SCAN_MODE = 0;
    // a frame has been captured and awaits confirmation
    private static final int CAPTURE_MODE = 1;

    /**
     * Only the capture button moves this to CAPTURE_MODE, while cancelling in CAPTURE_MODE and
     * onPhotoConfirmed return it to SCAN_MODE.
     */
    private int state;

    /**
     * This is flipped only when the toggleTorch callback receives true.
     */
    private boolean isTorchOn;

    private CameraScanContract.View view;

    // texts from intent extras, or resource defaults
    private final String capturedFrameTip;
    private final String initialCapturedFrameTip;
    private final String scanningHint;
    private final String captureScanningHint;
    private final String scanningCancelText;
    private final String captureCancelText;
    private final String finishScanText;

    /**
     * This is incremented only in onPhotoConfirmed, so a frame that is captured and then cancelled
     * is not counted.
     */
    private int framesCapturedCount = 0;

    /**
     * This is set when finish is pressed and never cleared, so isFinishingScan stays true
     * afterwards.
     */
    private final AtomicBoolean isFinishingScan = new AtomicBoolean();

    @NonNull
    private final Context context;

    public CameraScanPresenter(@NonNull Context context, @NonNull Intent intent) {
        this.context = context;
        this.state = SCAN_MODE;

        // Each text uses the extra whenever its key is present, and the resource string otherwise.
        if (intent.hasExtra("bottomHintExtra")) {
            initialCapturedFrameTip = intent.getStringExtra("bottomHintExtra");
        } else {
            // The first-capture tip takes the bottom scanning hint, while capturedFrameTip below
            // takes the bottom scanned hint.
            initialCapturedFrameTip = context.getString(R.string.recognizer_camera_bottom_scanning_hint);
        }

        if (intent.hasExtra("bottomScannedHintExtra")) {
            capturedFrameTip = intent.getStringExtra("bottomScannedHintExtra");
        } else {
            capturedFrameTip = context.getString(R.string.recognizer_camera_bottom_scanned_hint);
        }

        if (intent.hasExtra("topScanningHintExtra")) {
            scanningHint = intent.getStringExtra("topScanningHintExtra");
        } else {
            scanningHint = context.getString(R.string.recognizer_camera_top_scanning_hint);
        }

        if (intent.hasExtra("topScannedHintExtra")) {
            captureScanningHint = intent.getStringExtra("topScannedHintExtra");
        } else {
            captureScanningHint = context.getString(R.string.recognizer_camera_top_scanned_hint);
        }

        if (intent.hasExtra("scanningCancelExtra")) {
            scanningCancelText = intent.getStringExtra("scanningCancelExtra");
        } else {
            scanningCancelText = context.getString(R.string.recognizer_camera_scanning_cancel);
        }

        if (intent.hasExtra("scannedCancelExtra")) {
            captureCancelText = intent.getStringExtra("scannedCancelExtra");
        } else {
            captureCancelText = context.getString(R.string.recognizer_camera_scanned_cancel);
        }

        if (intent.hasExtra("finishScannedExtra")) {
            finishScanText = intent.getStringExtra("finishScannedExtra");
        } else {
            finishScanText = context.getString(R.string.recognizer_camera_scanned_finish);
        }
    }

    @Override
    public boolean isFinishingScan() {
        return this.isFinishingScan.get();
    }

    @Override
    public void onViewAttached(final CameraScanContract.View view) {
        this.view = view;

        // The screen starts in scanning state; the tip text is set here, but its visibility is
        // left to the view.
        this.view.tipMsg(this.capturedFrameTip);
        this.view.hintMsg(this.scanningHint);
        this.view.cancelButtonText(this.scanningCancelText);
    }

    @Override
    public void onViewDetached() {
        // no-op
    }

    @Override
    public void onCancelScanPressed() {
        // In SCAN_MODE, cancel ends the whole scan; in CAPTURE_MODE it discards the pending frame
        // and restores the scanning texts.
        if (this.state == SCAN_MODE) {
            // cancel the scan
            this.view.cancelScan();
        } else {
            // return to scanning mode
            view.setEnableCaptureFrameBtn(true);
            view.hintMsg(this.scanningHint);
            view.cancelButtonText(this.scanningCancelText);
            // With no confirmed frames, done is disabled and its text cleared; for example,
            // cancelling the very first capture leaves count 0 and hides done, while after one
            // confirmed frame it stays shown.
            if (this.framesCapturedCount == 0) {
                view.disableDoneButton();
                view.doneButtonText(null);
            } else {
                view.displayDoneButton(true);
            }
            view.displayTip(false);
            view.discardCapturedFrame();
            this.state = SCAN_MODE;
        }
    }

    @Override
    public void onCaptureFrameButtonClicked() {
        // The first press captures, and the capture button stays disabled until onPhotoCaptured
        // re-enables it.
        if (state == SCAN_MODE) {
            // capture a frame and wait for confirmation
            view.captureContentDescription(context.getString(R.string.recognizer_camera_button_add_another_content_desc));
            view.enableDoneButton();
            view.setEnableCaptureFrameBtn(false);
            view.captureFrame();
            view.displayDoneButton(true);
            view.hintMsg(this.captureScanningHint);
            view.displayHint(true);
            // The first-capture tip is shown only while no frame has been confirmed.
            if (this.framesCapturedCount == 0) {
                view.tipMsg(this.initialCapturedFrameTip);
                view.displayTip(true);
            }
            this.view.cancelButtonText(this.captureCancelText);
            this.view.doneButtonText(this.finishScanText);
            this.state = CAPTURE_MODE;
        } else {
            // confirm the captured frame
            view.captureContentDescription(context.getString(R.string.recognizer_camera_button_content_desc));
            // A press in CAPTURE_MODE confirms the frame, but the state stays CAPTURE_MODE until
            // the view calls onPhotoConfirmed.
            view.confirmPhoto(true);
            this.view.cancelButtonText(this.scanningCancelText);
            // The count is still unchanged here because it is only incremented in
            // onPhotoConfirmed, so with zero confirmed frames the done text is cleared.
            if (this.framesCapturedCount == 0) {
                this.view.doneButtonText(null);
            }
            view.tipMsg(capturedFrameTip);
        }
    }

    @Override
    public void onFinishedScanPressed() {
        // A frame still awaiting confirmation is passed to confirmPhoto with false before the scan
        // finishes.
        if (this.state == CAPTURE_MODE) {
            view.confirmPhoto(false);
        }
        // The flag is set before finishScan so that code reached from finishing already sees
        // isFinishingScan as true.
        this.isFinishingScan.set(true);
        this.view.finishScan();
    }

    @Override
    public void onTorchAvailable(boolean isAvailable) {
        view.displayTorch(isAvailable);
    }

    @Override
    public void onTorchButtonPressed() {
        view.toggleTorch(!isTorchOn, (isOn) -> {
            if (isOn) {
                // XOR with true flips the flag; for example, false becomes true after a successful
                // switch-on request.
                isTorchOn ^= true;
            }
        });
    }

    @Override
    public void onPhotoCaptured() {
        view.setEnableCaptureFrameBtn(true);
    }

    @Override
    public void onPhotoConfirmed() {
        this.view.cancelButtonText(this.scanningCancelText);
        // Counting here makes later captures skip the first-capture tip and keeps done shown after
        // a cancel.
        this.framesCapturedCount += 1;
        this.view.capturedFrameCount(this.framesCapturedCount);
        this.state = SCAN_MODE;
    }

    @Override
    public void onRecognizerException() {
        view.cancelScan();
    }
}
