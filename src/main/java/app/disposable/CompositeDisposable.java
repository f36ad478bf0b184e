/*
 * Holds a set of Disposables and disposes them all at once, after which it refuses new ones. add
 * and delete take the object's lock and recheck the volatile disposed flag inside it. dispose sets
 * the flag and detaches the set under the lock, then disposes the members outside it through
 * disposeAll. Once disposed, add disposes its argument at once and returns false.
 */
package app.disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.OpenHashSet;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    OpenHashSet<Disposable> disposables;
    /**
     * Volatile so that the unlocked checks see a true written by another thread. Nothing here sets
     * it back to false.
     */
    volatile boolean disposed;

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> disposableList;
        synchronized (this) {
            // Checked again under the lock, because two threads can both pass the first check and
            // only one may take the set.
            if (disposed) {
                return;
            }
            disposed = true;
            disposableList = disposables;
            disposables = null;
        }
        // Runs without holding this object's lock. The set is already detached, so no other call
        // can reach it.
        disposeAll(disposableList);
    }

    // Removes the disposable from this container without disposing it.
    @Override
    public boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (!disposed) {
                OpenHashSet<Disposable> disposableList = disposables;
                if (disposableList != null) {
                    if (disposableList.remove(disposable)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> disposableList = disposables;
                    if (disposableList == null) {
                        disposableList = new OpenHashSet<Disposable>();
                        disposables = disposableList;
                    }
                    disposableList.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    void disposeAll(OpenHashSet<Disposable> disposableList) {
        if (disposableList == null) {
            return;
        }
        List<Throwable> error = null;
        // The instanceof check also skips null entries in the keys array.
        for (Object obj : disposableList.keys()) {
            if ((obj instanceof Disposable)) {
                try {
                    ((Disposable) obj).dispose();
                } catch (Throwable err) {
                    // Fatal errors are rethrown at once, leaving later members undisposed. Other
                    // throwables are collected so that every remaining member still gets its
                    // dispose call.
                    Exceptions.throwIfFatal(err);
                    if (error == null) {
                        error = new ArrayList<>();
                    }
                    error.add(err);
                }
            }
        }
        if (error != null) {
            // A single error is rethrown through ExceptionHelper.wrapOrThrow, which throws Errors
            // directly and wraps checked exceptions. Two or more errors go into one
            // CompositeException.
            if (error.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(error.get(0));
            }
            throw new CompositeException(error);
        }
    }
}
