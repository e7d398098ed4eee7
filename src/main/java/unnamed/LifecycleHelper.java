/*
 * Defers fragment lifecycle callbacks until an asynchronously supplied delegate exists. Forward
 * events (inflate, create, create view, start, resume) go through runOrQueue, which calls the
 * delegate at once or queues the call, merges any saved-state Bundle and asks the subclass to
 * create the delegate. Backward events (pause, stop, destroy view, destroy) reach the delegate or
 * trim queued entries from the tail. When readyListener receives the delegate, the queue replays
 * in arrival order and is cleared.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

public abstract class LifecycleHelper<T extends FragmentLifecycle> {

    /**
     * Null until the subclass reports it through readyListener; every forwarding method checks it
     * to choose between calling now and queuing.
     */
    public T delegate;
    /**
     * Accumulated saved-instance state from queued callbacks, handed back by onSaveInstanceState
     * while no delegate exists and discarded once the queue replays.
     */
    Bundle savedState;
    LinkedList<PendingOperation> pendingOperations;

    private final DelegateReadyListener<T> readyListener = new DelegateReadyListener<T>() {
        @Override
        public final void onDelegateReady(T delegate) {
            LifecycleHelper.this.delegate = delegate;
            // Replays in arrival order, so onCreate runs before onCreateView and both before
            // onStart, matching what the delegate would have seen live.
            for (PendingOperation operation : pendingOperations) {
                operation.run();
            }
            pendingOperations.clear();
            savedState = null;
        }
    };

    // Drops queued operations whose lifecycle state is at or beyond the given one.
    private void trimPendingOperations(int state) {
        // Only the tail is trimmed, which works because events are queued in ascending state
        // order. Example: queue states [1, 2, 4, 5]; onPause trims at 5 leaving [1, 2, 4], then
        // onStop trims at 4 leaving [1, 2].
        while (!pendingOperations.isEmpty() && pendingOperations.getLast().getState() >= state) {
            pendingOperations.removeLast();
        }
    }

    // Runs the operation now if the delegate exists, otherwise queues it until the delegate is created.
    private void runOrQueue(Bundle bundle, PendingOperation operation) {
        if (this.delegate != null) {
            operation.run();
            return;
        }
        if (this.pendingOperations == null) {
            this.pendingOperations = new LinkedList();
        }
        this.pendingOperations.add(operation);
        // The first bundle is cloned so later merges do not alter the caller's Bundle; later
        // bundles are merged with putAll, their keys overwriting earlier ones.
        if (bundle != null) {
            if (this.savedState == null) {
                this.savedState = (Bundle) bundle.clone();
            } else {
                this.savedState.putAll(bundle);
            }
        }
        // Called for every queued callback, so createDelegate may run several times before the
        // delegate arrives and has to cope with repeat requests.
        createDelegate(this.readyListener);
    }

    protected abstract void createDelegate(DelegateReadyListener<T> delegateReadyListener);

    public final void onCreate(final Bundle savedInstanceState) {
        runOrQueue(savedInstanceState, new PendingOperation() {
            @Override
            public final int getState() {
                return 1;
            }

            @Override
            public final void run() {
                delegate.onCreate(savedInstanceState);
            }
        });
    }

    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        runOrQueue(savedInstanceState, new PendingOperation() {
            @Override
            public final int getState() {
                return 2;
            }

            @Override
            public final void run() {
                // Clears the error view that may have been added below before inserting the
                // delegate's real view.
                frameLayout.removeAllViews();
                frameLayout.addView(delegate.onCreateView(inflater, container, savedInstanceState));
            }
        });
        // If runOrQueue ran the operation immediately, or createDelegate reported the delegate
        // synchronously, delegate is set and no error view is shown.
        if (this.delegate == null) {
            showErrorView(frameLayout);
        }
        return frameLayout;
    }

    public final void onDestroy() {
        if (this.delegate != null) {
            this.delegate.onDestroy();
        } else {
            trimPendingOperations(1);
        }
    }

    public final void onDestroyView() {
        if (this.delegate != null) {
            this.delegate.onDestroyView();
        } else {
            trimPendingOperations(2);
        }
    }

    public final void onInflate(final Activity activity, final Bundle attrs, final Bundle savedInstanceState) {
        runOrQueue(savedInstanceState, new PendingOperation() {
            @Override
            public final int getState() {
                return 0;
            }

            @Override
            public final void run() {
                delegate.onInflate(activity, attrs, savedInstanceState);
            }
        });
    }

    public final void onLowMemory() {
        if (this.delegate != null) {
            this.delegate.onLowMemory();
        }
    }

    public final void onPause() {
        if (this.delegate != null) {
            this.delegate.onPause();
        } else {
            trimPendingOperations(5);
        }
    }

    public final void onResume() {
        runOrQueue(null, new PendingOperation() {
            @Override
            public final int getState() {
                return 5;
            }

            @Override
            public final void run() {
                delegate.onResume();
            }
        });
    }

    public final void onSaveInstanceState(Bundle outState) {
        if (this.delegate != null) {
            this.delegate.onSaveInstanceState(outState);
        } else if (this.savedState != null) {
            outState.putAll(this.savedState);
        }
    }

    public final void onStart() {
        runOrQueue(null, new PendingOperation() {
            @Override
            public final int getState() {
                return 4;
            }

            @Override
            public final void run() {
                delegate.onStart();
            }
        });
    }

    public final void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();
        } else {
            trimPendingOperations(4);
        }
    }

    protected void showErrorView(FrameLayout frameLayout) {
        Context context = frameLayout.getContext();
        // The status code drives the message and, when AvailabilityHelper supplies an action
        // label, a button that launches the intent AvailabilityHelper gives for that status.
        int status = AvailabilityHelper.isGooglePlayServicesAvailable(context);
        String errorString = AvailabilityHelper.getErrorString(context, status);
        String errorAction = AvailabilityHelper.getErrorAction(context, status);
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(linearLayout);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(errorString);
        linearLayout.addView(textView);
        if (errorAction != null) {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setText(errorAction);
            linearLayout.addView(button);
            button.setOnClickListener(new ErrorActionListener(context, status));
        }
    }

    /**
     * A queued callback; getState places it in the lifecycle (0 inflate, 1 create, 2 create view,
     * 4 start, 5 resume) so teardown events can trim by threshold.
     */
    interface PendingOperation {
        int getState();

        void run();
    }
}
