/*
 * Runs the stored Runnable on the first dispose. Later calls do nothing, because the reference is
 * already null.
 */
package app.disposable;

final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    private static final long serialVersionUID = -8219729196779211169L;

    RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    protected void onDisposed(Runnable runnable) {
        runnable.run();
    }

    @Override
    public String toString() {
        // After disposal, get() is null, so the text ends with null.
        return "RunnableDisposable(disposed=" + super.isDisposed() + ", " + String.valueOf(super.get()) + ")";
    }
}
