/*
 * Keeps one named MessageLooperThread with no callback. ensureStarted starts it on the first call
 * and replaces it once it has exited; stopThread only asks the current thread to quit.
 */
package com.obtato.zytg.dz.callback;

public class LooperThreadHolder {
    private String threadName;
    private MessageLooperThread thread;

    public LooperThreadHolder(String name) {
        threadName = name;
    }

    public MessageLooperThread getThread() {
        return thread;
    }

    public void ensureStarted() {
        if (thread != null && thread.isExited()) {
            thread = null;
            startThread();
        } else if (thread == null) {
            startThread();
        }

    }

    private void startThread() {
        if (thread == null) {
            synchronized (this) {
                // Null is checked again inside the lock so a caller that waited does not start a
                // second thread.
                if (thread == null) {
                    thread = new MessageLooperThread(null, threadName);
                    thread.start();
                }
            }
        }
    }

    public void stopThread() {
        if (this.thread != null) {
            this.thread.quit2();
        }
    }
}
