/*
 * Builds thread pools sized from the processor count, and hands out one shared main-thread
 * executor held by a single eagerly created instance.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskExecutors {
    private final static int cpuCount = Runtime.getRuntime().availableProcessors();
    private final static TaskExecutors instance = new TaskExecutors();
    /**
     * With 4 processors this gives 5 core threads and at most 9 threads in all.
     */
    final static int corePoolSize = cpuCount + 1;
    final static int maxPoolSize = cpuCount * 2 + 1;

    final private Executor mainExecutor;

    private TaskExecutors() {
        this.mainExecutor = new MainThreadExecutor();
    }

    static public ExecutorService createExecutor() {
        // The queue holds 128 tasks. Threads beyond the core count start only once it is full, and
        // further tasks are then rejected. Idle threads, core ones included, stop after one
        // second.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));
        allowCoreThreadTimeout(executor, true);
        return executor;
    }

    @SuppressLint("NewApi")
    static public void allowCoreThreadTimeout(final ThreadPoolExecutor executor, final boolean allow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            executor.allowCoreThreadTimeOut(allow);
        }
    }

    static public Executor getMainExecutor() {
        return instance.mainExecutor;
    }
}
