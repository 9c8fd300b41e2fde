// Stand-in for Play services' availability check, which needs the Play services app on the device.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private boolean missing;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return missing ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }

    /** Stand-in only: makes Play services missing on this device, or present again. */
    public void setMissing(boolean missing) {
        this.missing = missing;
    }
}
