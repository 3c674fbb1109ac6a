// Stand-in for Cloud Firestore's DocumentKey (getPath() = the document's path).
package com.google.firebase.firestore.model;

public class DocumentKey {
    public final ResourcePath path;

    /**
     * Public and unchecked here; Firestore requires a document path with an even number of
     * segments.
     */
    public DocumentKey(ResourcePath path) {
        this.path = path;
    }

    public ResourcePath getPath() {
        return path;
    }
}
