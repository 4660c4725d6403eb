/*
 * Manages a fixed-format pool of Camera1 preview frames and also indexes each handed-out frame by
 * its image byte array, so a buffer coming back from the camera can be mapped to the frame that
 * owns it. The outer class builds the inner pool with a factory that creates frames from the given
 * size, format, this pool and the camera manager. obtain registers a frame's buffer in the index,
 * and getFrameByItsBuffer finds only buffers registered that way. dispose tears down the frames,
 * and afterwards buffer lookups return null.
 */
package com.microblink.camera.hardware.camera.camera1.frame;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.camera.hardware.camera.camera1.Camera1Manager;
import com.microblink.camera.hardware.camera.frame.CameraFrameFactory;
import com.microblink.camera.util.Log;
import com.microblink.pool.ObjectPool;
import com.microblink.pool.PoolObject;
import com.microblink.pool.PoolObjectFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Camera1PreviewFramePool {

    /**
     * Set by the constructor and cleared by dispose, after which obtain and recycle have no pool
     * to use.
     */
    public Camera1PreviewFrameCachedPool cachedPool = null;

    public Camera1PreviewFramePool( final int cameraFrameWidth,
                                    final int cameraFrameHeight,
                                    final int imgFormat,
                                    final int poolSize,
                                    @NonNull final Camera1Manager cameraManager,
                                    @NonNull final CameraFrameFactory frameFactory ) {

        // Each new frame gets this outer pool and the camera manager, so frames are tied to this
        // pool instance.
        cachedPool = new Camera1PreviewFrameCachedPool( new PoolObjectFactory() {
            @NonNull
            @Override
            public PoolObject createPoolObject() {
                return frameFactory.createCamera1Frame(
                        cameraFrameWidth,
                        cameraFrameHeight,
                        imgFormat,
                        Camera1PreviewFramePool.this,
                        cameraManager
                );
            }
        }, poolSize );
    }

    public void dispose() {
        cachedPool.dispose() ;
        cachedPool = null;
    }

    @Nullable
    public BaseCamera1PreviewFrame getFrameByItsBuffer( @NonNull byte[] imgBuffer ) {
        // Reads the field once so a dispose on another thread that nulls it cannot land between
        // the null check and the call.
        Camera1PreviewFrameCachedPool pool = cachedPool;
        if ( pool != null ) {
            return pool.getFrameByItsBuffer( imgBuffer );
        } else {
            return null;
        }
    }

    @NonNull
    public BaseCamera1PreviewFrame obtain() {
        // The cast holds because the factory above only creates frames through createCamera1Frame.
        return (BaseCamera1PreviewFrame) cachedPool.newObject();
    }

    public void recycle( @NonNull final BaseCamera1PreviewFrame frame ) {
        cachedPool.freeObject( frame );
    }

    public class Camera1PreviewFrameCachedPool extends ObjectPool {

        /**
         * Array keys hash and compare by identity, so a lookup matches only the same array
         * instance, not a buffer with equal contents.
         */
        public Map< byte[], BaseCamera1PreviewFrame > framesByBuffer = null;

        /**
         * Creates new pool that also keeps its frames indexed by their image buffers
         *
         * @param factory        Factory that creates pool objects
         * @param initialPoolSize Initial size of the pool
         */
        public Camera1PreviewFrameCachedPool( final PoolObjectFactory factory, final int initialPoolSize ) {
            super(factory, initialPoolSize);

            framesByBuffer = new HashMap<>( initialPoolSize );
        }

        public synchronized void dispose() {
            if ( framesByBuffer != null ) {
                // Disposes every frame ever registered, including frames that are currently handed
                // out.
                Set< byte[] > keys = framesByBuffer.keySet();
                for ( byte[] key : keys ) {
                    BaseCamera1PreviewFrame frame = framesByBuffer.get(key);
                    frame.dispose();
                }

                framesByBuffer.clear();
            }

            // Nulling the map makes a second dispose, such as the one from finalize, a no-op, and
            // makes later lookups return null.
            framesByBuffer = null;
        }

        @Override
        public void finalize() throws Throwable {
            dispose();
            super.finalize();
        }

        public synchronized BaseCamera1PreviewFrame getFrameByItsBuffer( byte[] imgBuffer ) {
            if ( framesByBuffer == null ) return null;

            BaseCamera1PreviewFrame frame = framesByBuffer.get(imgBuffer);
            if (frame == null) return null;

            // The frame is reinitialized before it is returned, so the caller gets it in its
            // freshly obtained state.
            frame.initializePoolObject();
            return frame;
        }

        @NonNull
        @Override
        public synchronized PoolObject newObject() {
            Camera1AbstractFrame frame = (BaseCamera1PreviewFrame) super.newObject();

            // Reused frames are put again under the same array key, which replaces the entry
            // instead of adding a duplicate.
            framesByBuffer.put(frame.getImgBuffer(), (BaseCamera1PreviewFrame) frame);

            Log.d( Camera1PreviewFramePool.this, "Creating new camera preview frame" );

            return frame;
        }

    }

}
