/*
 * Contract for a releasable resource. empty and fromRunnable create RunnableDisposable instances,
 * which run their action on the first dispose only.
 */
package app.disposable;

import java.util.Objects;

import io.reactivex.rxjava3.internal.functions.Functions;

public interface Disposable {
    void dispose();

    public boolean isDisposed();

    static Disposable empty() {
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    static Disposable fromRunnable(Runnable runnable) {
        Objects.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }
}
