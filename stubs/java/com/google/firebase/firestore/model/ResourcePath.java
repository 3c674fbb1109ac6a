// Stand-in for Cloud Firestore's ResourcePath (getLastSegment() = the last segment, i.e. the
// document id).
package com.google.firebase.firestore.model;

public class ResourcePath {
    public final String path;

    public ResourcePath(String path) {
        this.path = path;
    }

    public String getLastSegment() {
        // A trailing slash gives an empty id here; Firestore drops empty segments.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
