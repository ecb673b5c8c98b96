/*
 * Owns an optional processor and releases it while holding processorLock.
 */
package com.google.android.gms.vision;

public abstract class Detector<T> {
    private Processor<T> processor;
    private Object processorLock;

    public Detector() {
        this.processorLock = new Object();
    }

    public void release() {
        synchronized (this.processorLock) {
            // Sets the field to null after release, so later calls find nothing and do nothing.
            if (this.processor != null) {
                this.processor.release();
                this.processor = null;
            }
        }
    }

    public interface Processor<T> {
        void release();
    }
}
