// Stand-in for the Google Mobile Ads SDK's InitializationStatus (getAdapterStatusMap = the status
// of each adapter by class name).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    public final Map<String, AdapterStatus> statuses;

    public InitializationStatus(Map<String, AdapterStatus> statuses) {
        this.statuses = statuses;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return statuses;
    }
}
