package app.disposable;

import java.util.Objects;

import functions.EmptyRunnable;

public interface Disposable {
    void dispose();

    public boolean isDisposed();

    /**
     * Each call returns a new instance that is not yet disposed.
     */
    static Disposable empty() {
        return fromRunnable(EmptyRunnable.INSTANCE);
    }

    static Disposable fromRunnable(Runnable runnable) {
        Objects.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }
}
