/*
 * Exposes a CameraFrameQueue of BitmapResult that forwards every call to one inner queue, and the
 * constructor installs the deque-backed variant. Both nested variants keep bitmaps in first-in,
 * first-out order on a lock-free concurrent collection and keep no blur score: reading it yields 0
 * and setting it does nothing. Unlike CameraFrameResultsQueue, enqueue here keeps every result
 * without filtering, and dequeue on an empty queue throws rather than returning null.
 */
package com.microblink;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BitmapQueue implements CameraFrameQueue<BitmapResult>{
    /**
     * Typed as the interface so the backing variant can be swapped in the constructor without
     * touching the forwarding methods.
     */
    private CameraFrameQueue<BitmapResult> queue;

    public BitmapQueue() {
        queue = new BitmapLinkedDeque();
    }

    @Override
    public int blurScore() {
        return queue.blurScore();
    }

    @Override
    public void blurScore(int blurScore) {
        queue.blurScore(blurScore);
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public BitmapResult dequeue() {
        return queue.dequeue();
    }

    @Override
    public void enqueue(@NonNull BitmapResult data) {
        queue.enqueue(data);
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public int size() {
        return queue.size();
    }

    private static class BitmapLinkedDeque implements CameraFrameQueue<BitmapResult>{
        private ConcurrentLinkedDeque<BitmapResult> queue;

        public BitmapLinkedDeque() {
            this.queue = new ConcurrentLinkedDeque<>();
        }

        @Override
        public int blurScore() {
            return 0;
        }

        @Override
        public void blurScore(int blurScore) {

        }

        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public BitmapResult dequeue() {
            // pop takes the head, which is the oldest element because add appends at the tail; it
            // throws NoSuchElementException when the deque is empty, so check isEmpty first.
            return queue.pop();
        }

        @Override
        public void enqueue(@NonNull BitmapResult data) {
            queue.add(data);
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public int size() {
            return queue.size();
        }

    }

    private static class BitmapLinkedQueue implements CameraFrameQueue<BitmapResult>{

        private ConcurrentLinkedQueue<BitmapResult> queue;

        public BitmapLinkedQueue() {
            this.queue = new ConcurrentLinkedQueue<>();
        }

        @Override
        public int blurScore() {
            return 0;
        }

        @Override
        public void blurScore(int blurScore) {

        }

        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public BitmapResult dequeue() {
            // remove takes the head and, like pop in the deque variant, throws
            // NoSuchElementException on an empty queue.
            return queue.remove();
        }

        @Override
        public void enqueue(@NonNull BitmapResult data) {
            queue.add(data);
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public int size() {
            return queue.size();
        }
    }
}
