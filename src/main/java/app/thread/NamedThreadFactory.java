package app.thread;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private final String threadName;
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.threadName = name;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // Each task is wrapped so its thread sets its own priority when it starts.
        final PriorityRunnable runnable = new PriorityRunnable(r, 0);
        final Thread result = defaultFactory.newThread(runnable);
        // All threads from this factory share one name. Daemon status and group come from
        // Executors.defaultThreadFactory.
        result.setName(threadName);
        return result;
    }
}
