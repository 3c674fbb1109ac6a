// Stand-in for Cloud Firestore's ResourcePath (m = the last segment, i.e. the document id).
package e.f.d.u;

public class ResourcePath {
    public final String path;

    public ResourcePath(String path) {
        this.path = path;
    }

    public String m() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
