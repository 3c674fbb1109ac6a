// Stand-in for Cloud Firestore's FirebaseFirestore. There is no server here: the database is a local
// JSON file whose path is the system property "firestore.data", shaped
// {"<collection>": {"<document id>": {"<field>": value, ...}, ...}, ...}.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public static final String DATA_FILE_PROPERTY = "firestore.data";

    /**
     * A new instance each call here; Firestore returns one shared default instance.
     */
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
