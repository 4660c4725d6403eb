// Stand-in for the BlinkReceipt camera's VideoResolutionPreset.
package com.microblink.camera.hardware.camera;

public enum VideoResolutionPreset {
    VIDEO_RESOLUTION_DEFAULT, VIDEO_RESOLUTION_480p, VIDEO_RESOLUTION_720p, VIDEO_RESOLUTION_1080p, VIDEO_RESOLUTION_2160p, VIDEO_RESOLUTION_MAX_AVAILABLE
}
