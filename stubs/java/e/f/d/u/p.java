// Stand-in for Cloud Firestore's QuerySnapshot and its document iterator (obfuscated names).
package e.f.d.u;

import java.util.Iterator;
import java.util.List;

public class p implements Iterable<o> {
    public final List<o> documents;

    public p(List<o> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<o> iterator() {
        return new a_2(documents.iterator());
    }

    public static class a_2 implements Iterator<o> {
        public final Iterator<o> documents;

        public a_2(Iterator<o> documents) {
            this.documents = documents;
        }

        @Override
        public boolean hasNext() {
            return documents.hasNext();
        }

        @Override
        public o next() {
            return documents.next();
        }
    }
}
