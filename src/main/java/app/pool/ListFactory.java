/*
 * Factory for list pools: each call returns a new empty ArrayList, typed as Object to match the
 * raw Factory interface.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 创建List对象
 */
public class ListFactory implements FactoryPools.Factory {
    @Override
    public @NonNull Object create() {
        return new ArrayList<>();
    }
}
