// Stand-in for Cloud Firestore's CollectionReference: get() reads the collection's documents from
// the local JSON file named by FirebaseFirestore.DATA_FILE_PROPERTY. An unset property, a missing
// or unreadable file fails the task; a collection absent from the file gives no documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CollectionReference {
    public final String path;

    public CollectionReference(String path) {
        this.path = path;
    }

    /**
     * Unlike Firestore, which fetches from the server or local cache asynchronously, this reads
     * the file on the calling thread and hands back an already finished task; malformed JSON or a
     * document that is not a JSON object fails the whole task.
     */
    public Task<QuerySnapshot> get() {
        try {
            String file = System.getProperty(FirebaseFirestore.DATA_FILE_PROPERTY);
            if (file == null) {
                throw new IOException("No data file: the property " + FirebaseFirestore.DATA_FILE_PROPERTY + " is not set");
            }
            JSONObject collection = new JSONObject(read(file)).optJSONObject(path);
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            if (collection != null) {
                for (Iterator<String> ids = collection.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    JSONObject fields = collection.getJSONObject(id);
                    Map<String, Object> data = new LinkedHashMap<>();
                    for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
                        String name = names.next();
                        Object value = fields.get(name);
                        data.put(name, value == JSONObject.NULL ? null : value);
                    }
                    documents.add(new QueryDocumentSnapshot(path + "/" + id, data));
                }
            }
            return new Task<>(new QuerySnapshot(documents), null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }

    private static String read(String file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
