/*
 * Schedules work using the schedule from the loaded session. If that load throws
 * NetworkUnavailableException, it logs the error, updates the fallback with attempts and schedules
 * the fallback's schedule instead.
 */
package unnamed;

import com.teragence.client.Logger;

public class SetUpSchedulerUseCase {

    private final Scheduler scheduler;
    private final SessionProvider source;
    private final ScheduleSettings fallback;
    private final int attempts;

    public SetUpSchedulerUseCase(Scheduler scheduler, SessionProvider source, ScheduleSettings fallback, int attempts) {

        this.scheduler = scheduler;
        this.source = source;
        this.fallback = fallback;
        this.attempts = attempts;
    }

    public void execute() {

        try {
            scheduler.schedule2(source.load().getSchedule());
        } catch (NetworkUnavailableException e) {
            Logger.error("SetUpSchedulerUseCase", "execute: ", e);
            // The fallback is updated before its schedule is read, so the schedule handed on
            // already reflects attempts.
            fallback.update(attempts);
            scheduler.schedule2(fallback.getSchedule());
        }
    }
}
