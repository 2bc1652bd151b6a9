/*
 * Runs background tasks on one shared fixed-size pool, with one thread per available processor,
 * reached through a lazily created holder instance.
 */
package app.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {
    public static ThreadPoolHelper getInstance() {
        return ThreadPoolHolder.instance;
    }

    public ExecutorService executor;

    public static final class ThreadPoolHolder {
        public static ThreadPoolHelper instance = new ThreadPoolHelper();
    }

    public ThreadPoolHelper() {
        // Extra tasks wait in the executor's queue while all threads are busy.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
