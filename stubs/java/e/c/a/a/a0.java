// Stand-in for Play Billing's timeout answer to a SKU details request (obfuscated name): reports
// SERVICE_TIMEOUT.
package e.c.a.a;

public class a0 implements Runnable {
    public final j listener;

    public a0(j listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(q.n, null);
    }
}
