/*
 * Contract for starting, cancelling and re-timing a periodic task, implemented both by the
 * platform-backed schedulers and by wrappers that delegate.
 */
package unnamed;

public interface Scheduler {

    void cancel2();

    void schedule2(int interval);

    void reschedule2(int interval);
}
