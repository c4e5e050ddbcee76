/*
 * Builds object pools that fall back to a factory when empty and track each object's release
 * state. create wraps a synchronized androidx pool of the given size in a SafePool with a reset
 * step that does nothing. SafePool.acquire takes a pooled object or makes a new one, then marks
 * its tracker unreleased. release marks the tracker released, runs the resetter and offers the
 * object to the inner pool, which may keep or drop it.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * 在 {@link androidx.core.util.Pools.Pool} 的基础上支持创建对象的工厂
 */
public final class FactoryPools {

    /**
     * 对象池中的对象需要实现此接口
     */
    public interface Poolable {
        /***
         * 跟踪对象是否被重复释放
         */
        @NonNull
        Releasable getTracker();
    }

    /**
     * 创建对象的工厂
     */
    public interface Factory<T> {

        /**
         * Returns a new instance of the object.
         */
        T create();
    }

    /**
     * 释放对象前调用的重置接口
     */
    public interface Resetter<T> {
        /**
         *重置对象
         */
        void reset(@NonNull T object);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> create(int maxPoolSize, @NonNull Factory<T> factory) {
        // The synchronized pool lets acquire and release run on different threads and keeps at
        // most maxPoolSize idle objects; androidx rejects a size of zero or less with
        // IllegalArgumentException.
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        // The raw type lets the Object-typed resetter stand in where a Resetter<T> is expected.
        Resetter resetter = NO_OP_RESETTER;
        return new SafePool<T>(pool, factory, resetter);
    }

    /**
     * Shared resetter that leaves objects unchanged; create always uses it.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    /**
     * Pool wrapper combining an inner pool, a factory for misses and a resetter applied on every
     * release.
     */
    public static final class SafePool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public SafePool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                 @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // Callers never get null from an empty pool because the factory supplies a new object;
            // the creation is logged only when verbose logging is enabled for the FactoryPools
            // tag.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The tracker is cast to ReleasableImpl, so a Poolable whose getTracker returns any
            // other Releasable makes this throw ClassCastException.
            if (result instanceof Poolable) {
                ((Releasable.ReleasableImpl) ((Poolable) result).getTracker()).released = false;
            }

            return (T)result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The released flag is set before reset, so checkReleased on this object throws from
            // here on, even if the pool then drops it for being full.
            if (instance instanceof Poolable) {
                ((Releasable.ReleasableImpl)((Poolable) instance).getTracker()).released = true;
            }
            resetter.reset(instance);
            // Returns false when the pool is already full; the androidx pool throws
            // IllegalStateException if the same instance is already inside it.
            return pool.release(instance);
        }
    }

}
