// Stand-in for Play Billing's service connection to the Play Store (obfuscated name). Once bound it
// marks the client connected, with every feature the stand-in store offers, and reports OK.
package e.c.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class o implements ServiceConnection {
    public final d_2 client;
    public final e_2 listener;

    public o(d_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.h = client.j = client.k = client.m = client.n = client.o = true;
        client.a = 2;
        listener.a(q.l);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
