package app.thread;

import android.os.Process;

final class PriorityRunnable implements Runnable {
    private final Runnable delegate;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        // Runs on the pooled thread itself, so 0, Android's default thread priority, applies to
        // that thread before the task runs.
        Process.setThreadPriority(0);
        delegate.run();
    }
}
