// Stand-in for Cloud Firestore's QuerySnapshot and its document iterator.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    public final List<QueryDocumentSnapshot> documents;

    public QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return new QuerySnapshotIterator(documents.iterator());
    }

    public static class QuerySnapshotIterator implements Iterator<QueryDocumentSnapshot> {
        public final Iterator<QueryDocumentSnapshot> documents;

        public QuerySnapshotIterator(Iterator<QueryDocumentSnapshot> documents) {
            this.documents = documents;
        }

        @Override
        public boolean hasNext() {
            return documents.hasNext();
        }

        @Override
        public QueryDocumentSnapshot next() {
            return documents.next();
        }
    }
}
