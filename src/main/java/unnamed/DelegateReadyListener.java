/*
 * A one-method callback, so a lambda can receive the ready delegate.
 */
package unnamed;

/**
 * Hands the delegate that createDelegate has made to LifecycleHelper.
 */
public interface DelegateReadyListener<T> {
    void onDelegateReady(T delegate);
}
