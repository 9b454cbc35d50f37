/*
 * Task that logs the end of an upload request and then reports the job finished through the
 * runner's callback, passing the saved JobParameters and false.
 */
package unnamed;

import android.app.job.JobParameters;

public final class UploadCompletionTask implements Runnable {
    public final MeasurementJobRunner service;

    public final MeasurementLogger measurementService;

    public final JobParameters params;

    public UploadCompletionTask(MeasurementJobRunner service, MeasurementLogger measurementService, JobParameters params) {
        this.service = service;
        this.measurementService = measurementService;
        this.params = params;
    }

    @Override
    public final void run() {
        MeasurementJobRunner service = this.service;
        MeasurementLogger measurementService = this.measurementService;
        JobParameters params = this.params;

        if (service == null) {
            // throw null raises a NullPointerException, so a missing runner ends the task before
            // anything is logged.
            throw null;
        } else {
            measurementService.verboseLog.log("AppMeasurementJobService processed last upload request.");
            ((JobCallback) service.callback).jobFinished(params, false);
        }
    }
}
