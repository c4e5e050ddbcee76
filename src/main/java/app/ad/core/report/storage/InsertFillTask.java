/*
 * Behaves exactly as InsertLoadTask with nothing added; when run, the ContentValues given at
 * construction go to manager.save.
 */
package app.ad.core.report.storage;

import android.content.ContentValues;

import adsdk.core.data.reporter.storage.InsertLoadTask;
import d.j.d.reporter.storage.ReportManager;

public class InsertFillTask extends InsertLoadTask {

    public InsertFillTask(ReportManager manager, ContentValues values) {
        super(manager, values);
    }
}
