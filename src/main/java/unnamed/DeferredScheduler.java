/*
 * Records each scheduler call as a Task2 on a shared deque instead of running it. The delegate
 * acts only when whoever holds the deque calls run on a task, and each task captures its arguments
 * at the time of the call.
 */
package unnamed;

import java.util.Deque;

/**
 * Defers calls to the delegate by pushing them as tasks onto the pending queue.
 */
public class DeferredScheduler implements Scheduler {

    private final Scheduler delegate;
    private final Deque<Task2> pending;

    public DeferredScheduler(Scheduler delegate, Deque<Task2> pending) {
        this.delegate = delegate;
        this.pending = pending;
    }

    @Override
    public void cancel2() {
        Task2 task2 = new Task2() {
            @Override
            public void run() {
                delegate.cancel2();
            }
        };
        // push inserts at the front of the deque, so the newest call sits at its head.
        pending.push(task2);
    }

    @Override
    public void schedule2(final int interval) {
        Task2 task2 = new Task2() {
            @Override
            public void run() {
                delegate.schedule2(interval);
            }
        };
        pending.push(task2);
    }

    @Override
    public void reschedule2(final int newInterval) {
        Task2 task2 = new Task2() {
            @Override
            public void run() {
                delegate.reschedule2(newInterval);
            }
        };
        pending.push(task2);
    }

    /**
     * One deferred call; run forwards to the delegate with the captured argument.
     */
    public interface Task2 {
        void run();
    }

}
