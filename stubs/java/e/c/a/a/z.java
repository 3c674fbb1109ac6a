// Stand-in for Play Billing's timeout answer to a purchase history request (obfuscated name): reports
// SERVICE_TIMEOUT.
package e.c.a.a;

public class z implements Runnable {
    public final h_2 listener;

    public z(h_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(q.n, null);
    }
}
