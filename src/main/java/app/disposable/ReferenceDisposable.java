/*
 * Keeps a non-null value in an AtomicReference and treats null as disposed. dispose swaps the
 * value out once and hands it to onDisposed.
 */
package app.disposable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    ReferenceDisposable(T value) {
        super(Objects.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        if (super.get() != null) {
            // With getAndSet, only one of several racing dispose calls receives the value, so
            // onDisposed runs once.
            T andSet = super.getAndSet(null);
            if (andSet != null) {
                onDisposed(andSet);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return super.get() == null;
    }

    protected abstract void onDisposed(T value);
}
