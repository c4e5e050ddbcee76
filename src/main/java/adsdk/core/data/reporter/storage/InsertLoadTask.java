package adsdk.core.data.reporter.storage;

import android.content.ContentValues;

import d.j.d.reporter.storage.ReportManager;

/**
 * Writes one placement request's row into the reporter table on the manager's executor.
 */
public class InsertLoadTask implements Runnable {
    public final ReportManager manager;
    public final ContentValues values;

    public InsertLoadTask(ReportManager manager, ContentValues values) {
        this.manager = manager;
        this.values = values;
    }

    @Override
    public void run() {
        manager.save(values);
    }
}
