// Stand-in for Google Play services Tasks' Task, already finished when handed out
// (k = isSuccessful, h = getResult, g = getException).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task {
    public final Object result;
    public final Exception exception;

    /** A successful task when exception is null, a failed one otherwise. */
    public Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean k() {
        return exception == null;
    }

    public Object h() {
        if (exception != null) {
            throw new IllegalStateException("The task failed", exception);
        }
        return result;
    }

    public Exception g() {
        return exception;
    }

    /** The listener is called on the main thread, as Tasks does. */
    public Task addOnCompleteListener(final OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(Task.this);
            }
        });
        return this;
    }
}
