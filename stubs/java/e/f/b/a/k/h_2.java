// Stand-in for Google Play services Tasks' Task, already finished when handed out (obfuscated
// name; k = isSuccessful, h = getResult, g = getException).
package e.f.b.a.k;

import android.os.Handler;
import android.os.Looper;

public class h_2 {
    public final Object result;
    public final Exception exception;

    /** A successful task when exception is null, a failed one otherwise. */
    public h_2(Object result, Exception exception) {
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
    public h_2 addOnCompleteListener(final d_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(h_2.this);
            }
        });
        return this;
    }
}
