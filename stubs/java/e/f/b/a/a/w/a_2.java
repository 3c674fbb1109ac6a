// Stand-in for the Google Mobile Ads SDK's AdapterStatus (obfuscated name; a = description,
// b = latency in ms).
package e.f.b.a.a.w;

public class a_2 {
    public final String description;
    public final int latency;

    public a_2(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String a() {
        return description;
    }

    public int b() {
        return latency;
    }
}
