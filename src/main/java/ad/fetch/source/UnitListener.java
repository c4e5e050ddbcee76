/*
 * Base callback whose methods throw NullPointerException unless a subclass overrides them.
 */
package ad.fetch.source;

import com.platform.core.configure.AdUnit;

public class UnitListener {
    public void onLoaded(AdUnit unit) {
        throw null;
    }

    public void onError(int code, String message) {
        throw null;

    }
}
