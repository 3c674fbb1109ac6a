// Stand-in for Cloud Firestore's QuerySnapshot: the documents a query found, iterated in file order.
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

    /** Iterates the snapshot's documents, as Firestore's QuerySnapshotIterator does. */
    private static class QuerySnapshotIterator implements Iterator<QueryDocumentSnapshot> {
        private final Iterator<QueryDocumentSnapshot> documents;

        QuerySnapshotIterator(Iterator<QueryDocumentSnapshot> documents) {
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
