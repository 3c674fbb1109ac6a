// Stand-in for the Google Mobile Ads SDK's AdapterStatus (called members only: getDescription and
// getLatency in ms).
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public final String description;
    public final int latency;

    public AdapterStatus(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    public int getLatency() {
        return latency;
    }
}
