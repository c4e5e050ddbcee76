/*
 * A subclass of InsertLoadTask with no code of its own; run still passes its values to
 * manager.save.
 */
package adsdk.core.data.reporter.storage;

import android.content.ContentValues;

import d.j.d.reporter.storage.ReportManager;

public class InsertRequestTask extends InsertLoadTask {

    public InsertRequestTask(ReportManager manager, ContentValues values) {
        super(manager, values);
    }
}
