/*
 * Builds the standard RxJava schedulers once and routes them through RxJavaPlugins so installed
 * hooks can replace them; only the I/O scheduler is exposed. The static block hands each
 * RxJavaPlugins init call a supplier, and each supplier reads a nested holder class. Java
 * initialises a holder only on its first read, so a scheduler is created only if its supplier is
 * actually called.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class SchedulerHolder{
    @NonNull
    static final Scheduler computationScheduler;
    @NonNull
    static final Scheduler ioScheduler;
    @NonNull
    static final Scheduler singleScheduler;
    @NonNull
    static final Scheduler trampolineScheduler;
    @NonNull
    static final Scheduler newThreadScheduler;
    @NonNull
    public static Scheduler getIoScheduler() {
        // Returns the hooked ioScheduler; callers asking for I/O get whatever
        // the io supplier produced.
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }


    static final class IoSchedulerSupplier implements Callable<Scheduler> {
        public IoSchedulerSupplier() {
        }

        @Override
        public Scheduler call() throws Exception {
            return SchedulerHolder.IoHolder.scheduler;
        }
    }

    /**
     * Holder names differ from their contents, but each supplier is paired so it returns the type
     * its own name states: this one reads SingleHolder, which holds a ComputationScheduler.
     */
    static final class ComputationSchedulerSupplier implements Callable<Scheduler> {
        public ComputationSchedulerSupplier() {
        }

        @Override
        public Scheduler call() throws Exception {
            return SchedulerHolder.SingleHolder.scheduler;
        }
    }

    static final class NewThreadSchedulerSupplier implements Callable<Scheduler> {
        public NewThreadSchedulerSupplier() {
        }

        @Override
        public Scheduler call() throws Exception {
            return SchedulerHolder.TrampolineHolder.scheduler;
        }
    }

    static final class SingleSchedulerSupplier implements Callable<Scheduler> {
        public SingleSchedulerSupplier() {
        }

        @Override
        public Scheduler call() throws Exception {
            return SchedulerHolder.ComputationHolder.scheduler;
        }
    }

    static final class TrampolineHolder {
        /**
         * Built on the first read of this class, which NewThreadSchedulerSupplier performs.
         */
        static final Scheduler scheduler = new NewThreadScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler scheduler = new SingleScheduler();
    }

    static final class IoHolder {
        static final Scheduler scheduler = new IoScheduler();
    }

    static final class SingleHolder {
        static final Scheduler scheduler = new ComputationScheduler();
    }
    static {
        computationScheduler = RxJavaPlugins.initComputationScheduler(new SchedulerHolder.ComputationSchedulerSupplier());
        ioScheduler = RxJavaPlugins.initIoScheduler(new SchedulerHolder.IoSchedulerSupplier());
        singleScheduler = RxJavaPlugins.initSingleScheduler(new SchedulerHolder.SingleSchedulerSupplier());
        // The trampoline scheduler uses the library's shared instance and no supplier, so no init
        // hook applies to it.
        trampolineScheduler = TrampolineScheduler.instance();
        newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new SchedulerHolder.NewThreadSchedulerSupplier());

    }

}
