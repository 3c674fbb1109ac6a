// Stand-in for Google Play services Tasks' OnCompleteListener (obfuscated name; a = onComplete).
package e.f.b.a.k;

public interface d_2 {
    void a(h_2 task);
}
