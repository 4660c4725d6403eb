/*
 * Keeps a sized ObjectPool of camera2 frames made by a CameraFrameFactory, each bound to this pool
 * so its recycle returns it here.
 */
package com.microblink.camera.hardware.camera.camera2.frame;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.frame.CameraFrameFactory;
import com.microblink.pool.ObjectPool;
import com.microblink.pool.PoolObject;
import com.microblink.pool.PoolObjectFactory;

public class Camera2FramePool {

    public ObjectPool pool;

    public Camera2FramePool(int poolSize, @NonNull final CameraFrameFactory frameFactory) {
        pool = new ObjectPool(new PoolObjectFactory() {
            @NonNull
            @Override
            public PoolObject createPoolObject() {
                // Passing this pool is what lets a frame's recycle route back to the same pool.
                return frameFactory.createCamera2Frame(Camera2FramePool.this);
            }

        }, poolSize);
    }

    @NonNull
    public BaseCamera2Frame obtain() {
        // The cast holds because this pool's factory creates objects only through
        // createCamera2Frame.
        return (BaseCamera2Frame) pool.newObject();
    }

    public void recycle(@NonNull BaseCamera2Frame camera2Frame) {
        pool.freeObject(camera2Frame);
    }
}
