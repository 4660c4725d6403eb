// Stand-in for the BlinkReceipt camera's Camera1AbstractFrame: a legacy-camera preview frame over its image buffer.
package com.microblink.camera.hardware.camera.camera1.frame;

import com.microblink.camera.hardware.camera.frame.ICameraFrame;

public interface Camera1AbstractFrame extends ICameraFrame {
    byte[] getImgBuffer();
}
