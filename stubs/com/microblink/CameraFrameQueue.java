// Stand-in for the BlinkReceipt SDK's CameraFrameQueue: a queue of frames with the blur score of the best one.
package com.microblink;

public interface CameraFrameQueue<T> {
    void enqueue(T data);

    T dequeue();

    boolean isEmpty();

    int size();

    void clear();

    int blurScore();

    void blurScore(int blurScore);
}
