// Stand-in for Cloud Firestore's DocumentKey (n = its path).
package e.f.d.u;

public class DocumentKey {
    public final ResourcePath n;

    public DocumentKey(ResourcePath path) {
        n = path;
    }
}
