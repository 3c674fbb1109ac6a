// Bridge to the Cloud Firestore stand-in (com.google.firebase.firestore.FirebaseFirestore) for
// app/ads/AdManager.java, whose import still names this package. Delete this file once that import
// reads com.google.firebase.firestore.FirebaseFirestore.
package e.f.d.u;

public final class FirebaseFirestore {
    private FirebaseFirestore() {
    }

    public static com.google.firebase.firestore.FirebaseFirestore getInstance() {
        return com.google.firebase.firestore.FirebaseFirestore.getInstance();
    }
}
