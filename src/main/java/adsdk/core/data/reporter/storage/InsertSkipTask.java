/*
 * Inherits everything from InsertLoadTask, so running it hands its values to manager.save.
 */
package adsdk.core.data.reporter.storage;

import android.content.ContentValues;

import d.j.d.reporter.storage.ReportManager;

public class InsertSkipTask extends InsertLoadTask {

    public InsertSkipTask(ReportManager manager, ContentValues values) {
        super(manager, values);
    }
}
