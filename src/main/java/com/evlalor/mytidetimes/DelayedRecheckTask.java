/*
 * Runs the deferred load step for a CameraFocusTask: it reads the selected location through the
 * task's owner and either loads cached tide data or shows the loading indicator and starts a
 * download.
 */
package com.evlalor.mytidetimes;

import android.view.View;

class DelayedRecheckTask implements Runnable {

    final CameraFocusTask task;

    DelayedRecheckTask(CameraFocusTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(MainActivity.hasCachedData(task.context, task.owner.selectedLocation.getId())) {
            task.owner.loadTideData();
        }
        else {
            task.owner.loadingIndicator.setVisibility(View.VISIBLE);
            MainActivity.downloadTideData(task.context, task.owner.selectedLocation.getId(), false);
        }
    }
}
