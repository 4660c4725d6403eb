// Stand-in for the BlinkReceipt camera's Rectangle: a region given by corner and size.
package com.microblink.camera.geometry;

public class Rectangle {
    private final float x, y, width, height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
}
