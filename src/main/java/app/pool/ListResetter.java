/*
 * Empties a pooled list before it goes back, so the next caller gets it with no elements; a
 * non-List object causes ClassCastException.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.List;

public class ListResetter implements FactoryPools.Resetter {
    @Override
    public void reset(@NonNull Object object) {
        ((List) object).clear();
    }
}
