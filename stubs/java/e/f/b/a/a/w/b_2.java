// Stand-in for the Google Mobile Ads SDK's InitializationStatus (obfuscated name; a = the status
// of each adapter by class name).
package e.f.b.a.a.w;

import java.util.Map;

public class b_2 {
    public final Map<String, a_2> statuses;

    public b_2(Map<String, a_2> statuses) {
        this.statuses = statuses;
    }

    public Map<String, a_2> a() {
        return statuses;
    }
}
