// Stand-in for Cloud Firestore's QueryDocumentSnapshot (b = its key, b() = getData).
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.ResourcePath;

import java.util.Map;

public class QueryDocumentSnapshot {
    public final DocumentKey b;
    public final Map<String, Object> data;

    public QueryDocumentSnapshot(String path, Map<String, Object> data) {
        this.b = new DocumentKey(new ResourcePath(path));
        this.data = data;
    }

    public Map<String, Object> b() {
        return data;
    }
}
