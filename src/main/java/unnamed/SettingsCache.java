/*
 * Keeps one cache per storage file name, and all callers of a cache share pendingTask: getTask
 * either returns it or replaces it with a new task running storage::b on the executor.
 * saveAndUpdate writes the settings' text to the file on the executor and afterwards sets
 * pendingTask from those settings, so the next getTask can reuse it. await blocks the calling
 * thread on any task until a listener callback fires or the timeout passes.
 */
package unnamed;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Cache for a {@link nl2} which takes care of updating itself after saving to disk.
 */
public class SettingsCache {

    /**
     * Guarded by the class lock in getInstance; the first executor and storage given for a file
     * name are kept, and later ones for that name are ignored.
     */
    public static final Map<String, SettingsCache> instances = new HashMap<>();
    /**
     * Runs each command on the thread that calls execute, so callbacks can release a waiting latch
     * without another thread.
     */
    public static final Executor DIRECT_EXECUTOR = command -> command.run();
    public final ExecutorService executor;
    public final rl2 storage;

    public t02<nl2> pendingTask;

    public SettingsCache(ExecutorService executor, rl2 storage) {
        this.executor = executor;
        this.storage = storage;
        this.pendingTask = null;
    }

    public static synchronized SettingsCache getInstance(ExecutorService executor, rl2 storage) {
        final String fileName = storage.b;
        if (!instances.containsKey(fileName)) {
            instances.put(fileName, new SettingsCache(executor, storage));
        }
        return instances.get(fileName);
    }

    public static class AwaitListener<TResult> implements
            r02<TResult>, q02, o02 {

        /**
         * One count: the first callback to fire releases await, and any later callback has no
         * further effect.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        public AwaitListener() {
        }

        @Override
        public void a() {
            this.latch.countDown();
        }

        @Override
        public void b(TResult result) {
            this.latch.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            this.latch.countDown();
        }
    }

    public synchronized t02<nl2> getTask() {
        // A new task is started only when there is none, or when j() is true while k() is false;
        // otherwise concurrent callers share the current task.
        if (this.pendingTask == null || (this.pendingTask.j() && !this.pendingTask.k())) {
            this.pendingTask = qx.e(executor, storage::b);
        }
        return this.pendingTask;
    }

    public static <TResult> TResult await(t02<TResult> task, long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        AwaitListener<TResult> awaitListener = new AwaitListener<>();
        // The same listener goes to d, c and a, matching the three listener interfaces it
        // implements; any one of its callbacks releases the latch.
        task.d(DIRECT_EXECUTOR, awaitListener);
        task.c(DIRECT_EXECUTOR, awaitListener);
        task.a(DIRECT_EXECUTOR, awaitListener);
        if (!awaitListener.latch.await(timeout, unit)) {
            throw new TimeoutException("Task await timed out.");
        }
        if (task.k()) {
            return task.i();
        }
        throw new ExecutionException(task.h());
    }

    public Void writeToFile(nl2 settings) throws Exception {
        final rl2 storage = this.storage;
        // Locks on the storage object, not this cache, so writes to one storage are serialised
        // without blocking getTask.
        synchronized (storage) {
            // Mode 0 opens the file for overwriting, so each save replaces the whole file.
            final FileOutputStream openFileOutput = storage.a.openFileOutput(storage.b, 0);
            try {
                openFileOutput.write(settings.toString().getBytes("UTF-8"));
            } finally {
                openFileOutput.close();
            }
        }
        return null;
    }

    public t02<nl2> saveAndUpdate(nl2 settings) {
        return qx.e(executor, () -> writeToFile(settings)).m(executor,
                result -> {
                    if (true) {
                        setCachedValue(settings);
                    }
                    return qx.H(settings);
                });
    }

    public final synchronized void setCachedValue(final nl2 settings) {
        this.pendingTask = qx.H(settings);
    }
}
