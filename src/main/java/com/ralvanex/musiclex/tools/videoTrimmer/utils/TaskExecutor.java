/*
 * Wraps one shared scheduled pool: execute takes a Task and runs its execute method on a pool
 * thread once the task's delay has passed.
 */
package com.ralvanex.musiclex.tools.videoTrimmer.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the main thread, each after its delay.
 */
public final class TaskExecutor {

    /**
     * The pool has two threads, so at most two tasks run at once, and its threads are daemons, so
     * they don't keep the process alive.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "TaskExecutor");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private TaskExecutor() {
    }

    public static void execute(final Task task) {
        // The delay comes from the task itself, so a delay of 0 runs it as soon as a thread is
        // free.
        EXECUTOR.schedule(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }, task.delay, TimeUnit.MILLISECONDS);
    }

    /**
     * A piece of work with an id, a delay in milliseconds and a serial name.
     */
    public abstract static class Task {
        final String id;
        final long delay;
        final String serial;

        public Task(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }

        public abstract void execute();
    }
}
