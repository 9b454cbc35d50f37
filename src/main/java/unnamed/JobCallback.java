/*
 * A single method that signals a job has ended and whether it should run again.
 */
package unnamed;

import android.app.job.JobParameters;

/**
 * Play services measurement: the job service told when its job is done.
 */
public interface JobCallback {

    void jobFinished(JobParameters params, boolean needsReschedule);
}
