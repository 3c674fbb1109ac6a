// Stand-in for Cloud Firestore's QueryDocumentSnapshot (obfuscated name; b = its key, b() = getData).
package e.f.d.u;

import java.util.Map;

public class o {
    public final DocumentKey b;
    public final Map<String, Object> data;

    public o(String path, Map<String, Object> data) {
        this.b = new DocumentKey(new ResourcePath(path));
        this.data = data;
    }

    public Map<String, Object> b() {
        return data;
    }
}
