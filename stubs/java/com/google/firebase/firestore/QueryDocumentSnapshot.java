// Stand-in for Cloud Firestore's QueryDocumentSnapshot: one document a query found, with its key
// (getId() = the key's last path segment) and its fields (getData()).
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.ResourcePath;

import java.util.Map;

public class QueryDocumentSnapshot {
    public final DocumentKey key;
    public final Map<String, Object> data;

    public QueryDocumentSnapshot(String path, Map<String, Object> data) {
        this.key = new DocumentKey(new ResourcePath(path));
        this.data = data;
    }

    public String getId() {
        return key.getPath().getLastSegment();
    }

    public Map<String, Object> getData() {
        return data;
    }
}
