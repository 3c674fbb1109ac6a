// Stand-in for Play Billing's BillingClientImpl (obfuscated names: a state 0 disconnected,
// 1 connecting, 2 connected, 3 closed; a() ready; b library version; b() handler of the calling
// thread; c main-thread handler; c(result) report a failed purchase flow; d broadcast manager;
// d() result of a request that could not start; e(..) run a store request; e_3 context; g service
// connection; h subscriptions, j extra buy params, k API 9, m offer id tokens, n API 15,
// o multi-item purchases, p pending purchases). The store it talks to is PlayStoreStandIn, which
// answers at once, so e(..) runs each request on the calling thread and its timeout never fires.
package e.c.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends c_2 {
    public int a;
    public final String b;
    public final Handler c;
    public final t d;
    public final Context e_3;
    public o g;
    public boolean h;
    public boolean j;
    public boolean k;
    public boolean m;
    public boolean n;
    public boolean o;
    public boolean p;

    public d_2(String libraryVersion, boolean enablePendingPurchases, Context context, i listener) {
        e_3 = context.getApplicationContext();
        b = libraryVersion != null ? libraryVersion : "stand-in";
        p = enablePendingPurchases;
        c = new Handler(Looper.getMainLooper());
        d = new t(e_3, listener);
    }

    public boolean a() {
        return a == 2 && g != null;
    }

    public Handler b() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    public void c(final g_2 result) {
        c.post(new Runnable() {
            @Override
            public void run() {
                d.b.a.a(result, null);
            }
        });
    }

    public g_2 d() {
        return q.m;
    }

    public Future e(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        FutureTask task = new FutureTask(callable);
        task.run();
        return task;
    }
}
