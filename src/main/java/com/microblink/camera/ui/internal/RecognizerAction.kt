/*
 * Defines the closed set of actions a recognizer screen can receive; because the class is sealed,
 * a when over it can cover every case without an else branch.
 */
package com.microblink.camera.ui.internal

import com.microblink.CameraCaptureListener
import com.microblink.ScanOptions

internal sealed class RecognizerAction {

    data class InitializeRecognizer(val scanOptions: ScanOptions) : RecognizerAction()

    data class TakePicture(
        val takePictureListener: CameraCaptureListener
    ) : RecognizerAction()

    data class MoveCloserSuggestion(val visibility: Int) : RecognizerAction()
    data class MoveFurtherSuggestion(val visibility: Int) : RecognizerAction()
    /**
     * Actions that carry no data are singleton objects, so one shared instance serves every
     * dispatch.
     */
    object FinishScan : RecognizerAction()
    object CancelScan : RecognizerAction()
    object RequestCameraPermission : RecognizerAction()
}
