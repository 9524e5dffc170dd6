/*
 * Timed progress, not real loading. The background step moves a progress bar through ten steps
 * with 300 ms pauses, about three seconds, then notifies the listener on the UI thread. The raw
 * AsyncTask overrides only cast their arguments and forward to typed helpers. So progress values
 * must be Integer arrays and the result an Integer.
 */
package com.dorvivio.android.font.glad.love;

import android.os.AsyncTask;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ProgressBar;

public class SplashLoadTask extends AsyncTask {

    private final ProgressBar progressBar;
    private final LoadListener loadListener;
    private final AppCompatActivity activity;

    public SplashLoadTask(ProgressBar progressBar, LoadListener loadListener, AppCompatActivity activity) {
        this.progressBar = progressBar;
        this.loadListener = loadListener;
        this.activity = activity;
    }

    private boolean canRun() {
        return true;
    }


    protected Integer runLoading(String... param) {
        // canRun always returns true, so the timed progress always runs before the fixed result is
        // returned.
        if (canRun())
            simulateProgress();

        return 1234;
    }

    private void simulateProgress() {
        final int numOfStep = 10;
        for (int i = 0; i < numOfStep; i++) {
            // i/10×100 gives 0, 10, …, 90. This loop never reports 100.
            int prog = (int) ((i / (float) numOfStep) * 100);
            publishProgress(new Integer[]{prog});
            try {
                // An interrupt is ignored, and the loop moves on to the next step.
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void onLoadDone(Integer result) {
        super.onPostExecute(result);
        // Runs on the UI thread, since onPostExecute calls it.
        loadListener.onLoadFinished();
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the percentage published by simulateProgress.
        progressBar.setProgress(values[0]);
    }



    public interface LoadListener {
        void onLoadFinished();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because SplashActivity passes a String[] as the whole varargs array.
        return runLoading((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onLoadDone((Integer) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // The cast holds because simulateProgress publishes an Integer[].
        updateProgress((Integer[]) values);
    }
}
