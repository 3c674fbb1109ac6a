// Stand-in for Play Billing's timeout answer to a acknowledge request (obfuscated name): reports
// SERVICE_TIMEOUT.
package e.c.a.a;

public class u implements Runnable {
    public final b_2 listener;

    public u(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(q.n);
    }
}
