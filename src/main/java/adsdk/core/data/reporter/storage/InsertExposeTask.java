/*
 * Adds no behaviour to InsertLoadTask; running it saves the given values through the given
 * manager.
 */
package adsdk.core.data.reporter.storage;

import android.content.ContentValues;

import d.j.d.reporter.storage.ReportManager;

public class InsertExposeTask extends InsertLoadTask {

    public InsertExposeTask(ReportManager manager, ContentValues values) {
        super(manager, values);
    }
}
