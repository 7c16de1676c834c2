/*
 * Drives periodic runs of the metrics job service through JobScheduler under one job id supplied
 * by the caller, so scheduling and cancelling always target the same job. The job carries service
 * params built from "alarm", stored as a bundle under PARAMS_KEY.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.teragence.client.service.MetricsJobService;
import com.teragence.client.service.ServiceParams;

/**
 * Implementation based on {@link android.app.job.JobService}
 */
public class JobServiceScheduler implements Scheduler {

    private final Context context;
    private final int jobId;

    public JobServiceScheduler(Context context, int jobId) {
        this.context = context;
        this.jobId = jobId;
    }

    /**
     * JobScheduler exists only from Lollipop onward. The annotation marks the API level but does
     * not check it at run time, so this class must only be used on those versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void cancel2() {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(jobId);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void schedule2(final int interval) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // setPeriodic takes the interval in milliseconds. Scheduling a job whose id is already
        // scheduled replaces the earlier job.
        jobScheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, MetricsJobService.class))
                .setPeriodic(interval)
                .setExtras(new ServiceParams("alarm").toBundle("PARAMS_KEY"))
                .build());
    }

    /**
     * In case the scheduled task is for JobService, pending task is merely canceled and re-scheduled with a new interval
     *
     * @param newInterval interval [ms]
     */
    @Override
    public void reschedule2(final int newInterval) {
        cancel2();
        schedule2(newInterval);
    }

}
