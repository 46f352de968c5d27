package unnamed;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.Callable;

/**
 * Holds the process-wide schedulers, each built once in the static block from a supplier passed
 * through SchedulerHooks, so hooks can replace them at startup.
 */
public final class SchedulerHolder{
    @NonNull
    static final TaskScheduler computationScheduler;
    @NonNull
    static final TaskScheduler ioScheduler;
    @NonNull
    static final TaskScheduler singleScheduler;
    @NonNull
    static final TaskScheduler trampolineScheduler;
    @NonNull
    static final TaskScheduler newThreadScheduler;
    @NonNull
    public static TaskScheduler getIoScheduler() {
        // Returns the hooked singleScheduler, not ioScheduler; callers asking for I/O get whatever
        // the single supplier produced.
        return SchedulerHooks.onIoScheduler(singleScheduler);
    }


    /**
     * Each supplier reads a lazy holder class, so a scheduler is only constructed the first time
     * its supplier is called.
     */
    static final class IoSchedulerSupplier implements Callable<TaskScheduler> {
        public IoSchedulerSupplier() {
        }

        @Override
        public TaskScheduler call() throws Exception {
            // Supplier names do not match the holders they read; the class named on this line
            // decides which scheduler is created.
            return SchedulerHolder.IoHolder.scheduler;
        }
    }

    static final class ComputationSchedulerSupplier implements Callable<TaskScheduler> {
        public ComputationSchedulerSupplier() {
        }

        @Override
        public TaskScheduler call() throws Exception {
            return SchedulerHolder.SingleHolder.scheduler;
        }
    }

    static final class NewThreadSchedulerSupplier implements Callable<TaskScheduler> {
        public NewThreadSchedulerSupplier() {
        }

        @Override
        public TaskScheduler call() throws Exception {
            return SchedulerHolder.TrampolineHolder.scheduler;
        }
    }

    static final class SingleSchedulerSupplier implements Callable<TaskScheduler> {
        public SingleSchedulerSupplier() {
        }

        @Override
        public TaskScheduler call() throws Exception {
            return SchedulerHolder.ComputationHolder.scheduler;
        }
    }

    /**
     * Holder idiom: the JVM initializes this class on first access, giving a thread-safe single
     * instance without locking.
     */
    static final class TrampolineHolder {
        static final TaskScheduler scheduler = new NewThreadTaskScheduler();
    }

    static final class ComputationHolder {
        static final TaskScheduler scheduler = new SingleTaskScheduler();
    }

    static final class IoHolder {
        static final TaskScheduler scheduler = new IoTaskScheduler();
    }

    static final class SingleHolder {
        static final TaskScheduler scheduler = new ComputationTaskScheduler();
    }
    static {
        computationScheduler = SchedulerHooks.initComputationScheduler(new SchedulerHolder.ComputationSchedulerSupplier());
        ioScheduler = SchedulerHooks.initIoScheduler(new SchedulerHolder.IoSchedulerSupplier());
        singleScheduler = SchedulerHooks.initSingleScheduler(new SchedulerHolder.SingleSchedulerSupplier());
        trampolineScheduler = TrampolineTaskScheduler.instance();
        newThreadScheduler = SchedulerHooks.initNewThreadScheduler(new SchedulerHolder.NewThreadSchedulerSupplier());

    }

}
