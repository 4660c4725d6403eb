package com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera

/** Size of a camera frame and its rotation (a FirebaseVisionImageMetadata ROTATION_ value). */
class FrameMetaData(val width: Int, val height: Int, val rotation: Int)
