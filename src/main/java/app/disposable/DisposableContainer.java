/*
 * Operations for adding Disposables to, and taking them out of, a group, each reporting whether it
 * took effect.
 */
package app.disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);
}
