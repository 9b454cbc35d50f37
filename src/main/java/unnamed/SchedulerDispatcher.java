/*
 * Dispatcher that owns a scheduler built from a core size, maximum size, keep-alive and name
 * resolved in the constructor. T submits each block to that scheduler and, when it is rejected,
 * hands the block to xi4.n instead.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public class SchedulerDispatcher extends jj4 {

    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;

    public kl4 coroutineScheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, String schedulerName, int mask) {
        // bits of mask select the default values
        int core = (mask & 1) != 0 ? ul4.b : corePoolSize;
        // For example mask 3 takes both pool sizes from ul4 but keeps the given name, while mask 4
        // replaces only the name.
        int max = (mask & 2) != 0 ? ul4.c : maxPoolSize;
        long keepAlive = ul4.d;
        // Without bit 4 the given name is kept.
        String name = (mask & 4) != 0 ? "DefaultDispatcher" : schedulerName;

        this.corePoolSize = core;
        this.maxPoolSize = max;
        this.idleWorkerKeepAliveNs = keepAlive;
        this.schedulerName = name;

        coroutineScheduler = new kl4(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    @Override
    public void T(bf4 context, Runnable block) {
        try {
            kl4.m(coroutineScheduler, block, null, false, 6);
        } catch (RejectedExecutionException e) {
            // The RejectedExecutionException is swallowed here, so callers of T never see it.
            xi4.n.p0(block);
        }
    }
}
