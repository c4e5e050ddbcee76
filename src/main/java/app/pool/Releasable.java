/*
 * Release-state tracker for pooled objects. The private constructor means only nested classes can
 * extend it. ReleasableImpl's flag, which SafePool sets and clears, makes checkReleased throw
 * IllegalStateException once the object has been released.
 */
package app.pool;

public abstract class Releasable {

    // 只允许内部子类创建实例
    private Releasable() {
    }

    // 抽象方法，用于检查对象是否已经被释放
    public abstract void checkReleased();

    // ReleasableImpl 类继承自 Releasable 类，并实现 checkReleased 方法
    public static class ReleasableImpl extends Releasable {
        /**
         * Volatile, so a release on one thread is visible to checkReleased on another.
         */
        public volatile boolean released;

        public ReleasableImpl() {
            super();
        }

        @Override public void checkReleased() {
            // 如果对象已经被释放，则抛出 IllegalStateException 异常
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
