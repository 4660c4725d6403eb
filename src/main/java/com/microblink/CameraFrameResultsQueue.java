/*
 * Buffers camera frame results so that only a sharp enough one waits for the recognizer. The outer
 * class forwards every call to a deque-backed inner queue set in the constructor. That queue
 * accepts a result only when its blur score reaches a threshold or when it is a TakePictureResult.
 * The threshold starts at Utility.MIN_ACCEPTABLE_BLUR_SCORE and can be changed through
 * blurScore(int). With a capacity of one, the queue then keeps whichever accepted result scores
 * higher. A lock makes each check-and-replace atomic, and dequeue returns null rather than
 * throwing when the queue is empty.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.Timberland;
import com.microblink.internal.Utility;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

final class CameraFrameResultsQueue implements CameraFrameQueue<BitmapResult> {
    /**
     * With this capacity of one, a result that is not sharper than the one held is dropped rather
     * than queued behind it.
     */
    private static final int MAX_QUEUE_CAPACITY = 1;

    private CameraFrameQueue<BitmapResult> queue;

    CameraFrameResultsQueue() {
        this.queue = new ConcurrentCameraFrameLinkedDeque();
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

    @Override
    public String toString() {
        return "CameraFrameResultsQueue{" +
                "queue=" + queue +
                '}';
    }

    private static final class ConcurrentCameraFrameLinkedDeque implements CameraFrameQueue<BitmapResult> {
        private final ConcurrentLinkedDeque<BitmapResult> queue;
        /**
         * The threshold is read and written outside the lock; a change applies to the next
         * enqueue, not to results already held.
         */
        private final AtomicInteger atomicBlurScore;
        /**
         * Guards every queue access so that enqueue's read of the tail and its replacement happen
         * as one step; the concurrent deque alone makes only single calls atomic.
         */
        private final Object lock;

        ConcurrentCameraFrameLinkedDeque() {
            this.queue = new ConcurrentLinkedDeque<>();
            this.atomicBlurScore = new AtomicInteger(Utility.MIN_ACCEPTABLE_BLUR_SCORE);
            this.lock = new Object();
        }

        @Override
        public int blurScore() {
            return atomicBlurScore.get();
        }

        @Override
        public void blurScore(int blurScore) {
            atomicBlurScore.set(blurScore);
        }

        @Override
        public void clear() {
            synchronized (lock) {
                queue.clear();
            }
        }

        @Override
        public BitmapResult dequeue() {
            synchronized (lock) {
                // Returns null on an empty queue instead of the NoSuchElementException that remove
                // would throw.
                return !queue.isEmpty() ? queue.remove() : null;
            }
        }

        @Override
        public void enqueue(@NonNull BitmapResult result) {
            synchronized (lock) {
                try {
                    int blurScore = result.blurScore();
                    // A TakePictureResult skips the threshold, but if the queue is not empty it
                    // still must beat the held score to replace it.
                    if (blurScore >= blurScore() || result instanceof TakePictureResult) {
                        if (queue.isEmpty()) {
                            queue.add(result);
                        } else {
                            BitmapResult latestDeque = queue.getLast();
                            // Example with the threshold at 20: while a result scored 40 is held,
                            // a new one scored 55 replaces it, while one scored 40 or 30 is
                            // dropped because size 1 is not below the capacity.
                            if (latestDeque != null && blurScore > latestDeque.blurScore()) {
                                queue.removeLast();
                                queue.add(result);
                            } else if (queue.size() < CameraFrameResultsQueue.MAX_QUEUE_CAPACITY) {
                                queue.add(result);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception here is logged and the result is dropped; it does not reach the
                    // caller.
                    Timberland.e(e);
                }
            }
        }

        @Override
        public boolean isEmpty() {
            synchronized (lock) {
                return queue.isEmpty();
            }
        }

        @Override
        public int size() {
            synchronized (lock) {
                return queue.size();
            }
        }
    }

    /**
     * Applies the same admission rules on a ConcurrentLinkedQueue, which offers no tail access, so
     * getLast walks the queue to find the tail.
     */
    private static final class ConcurrentCameraFrameLinkedQueue implements CameraFrameQueue<BitmapResult> {
        private ConcurrentLinkedQueue<BitmapResult> queue;
        private AtomicInteger blurScore;
        private final Object lock;

        ConcurrentCameraFrameLinkedQueue() {
            this.queue = new ConcurrentLinkedQueue<>();
            this.blurScore = new AtomicInteger(Utility.MIN_ACCEPTABLE_BLUR_SCORE);
            lock = new Object();
        }

        @Override
        public int blurScore() {
            return blurScore.get();
        }

        @Override
        public void blurScore(int blurScore) {
            this.blurScore.set(blurScore);
        }

        @Override
        public void clear() {
            synchronized (lock) {
                queue.clear();
            }
        }

        @Override
        public BitmapResult dequeue() {
            synchronized (lock) {
                return !queue.isEmpty() ? queue.remove() : null;
            }
        }

        @Override
        public void enqueue(@NonNull BitmapResult data) {
            synchronized (lock) {
                try {
                    int blurScore = data.blurScore();
                    if (blurScore >= blurScore() || data instanceof TakePictureResult) {
                        if (queue.isEmpty()) {
                            queue.add(data);
                        } else {
                            BitmapResult latest = getLast();
                            if (latest != null && blurScore > latest.blurScore()) {
                                // remove takes the first element equal to latest; with at most one
                                // result held, that element is the tail.
                                queue.remove(latest);
                                queue.add(data);
                            } else if (queue.size() < CameraFrameResultsQueue.MAX_QUEUE_CAPACITY) {
                                queue.add(data);
                            }
                        }
                    }
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }
        }

        @Override
        public boolean isEmpty() {
            synchronized (lock) {
                return queue.isEmpty();
            }
        }

        @Override
        public int size() {
            synchronized (lock) {
                return queue.size();
            }
        }

        /**
         * Walks the queue to its end and returns null when it is empty; its only caller, enqueue,
         * holds the lock, so the walk sees a stable queue.
         */
        private BitmapResult getLast() {
            BitmapResult last = null;
            for (BitmapResult result : queue) {
                last = result;
            }
            return last;
        }
    }
}
