// Stand-in for the BlinkReceipt SDK's internal Rectangle: a region given by corner and size.
package com.microblink.internal;

public class Rectangle extends com.microblink.camera.geometry.Rectangle {
    public Rectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
