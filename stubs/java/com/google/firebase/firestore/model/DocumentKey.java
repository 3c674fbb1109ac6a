// Stand-in for Cloud Firestore's DocumentKey (n = its path).
package com.google.firebase.firestore.model;

public class DocumentKey {
    public final ResourcePath n;

    public DocumentKey(ResourcePath path) {
        n = path;
    }
}
