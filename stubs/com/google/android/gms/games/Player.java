// Stand-in for Play Games Services v2 (not served): a player with optional image URIs.
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final Uri hiResImageUri;
    private final Uri iconImageUri;

    /** Stand-in only: either URI may be null. */
    public Player(Uri hiResImageUri, Uri iconImageUri) {
        this.hiResImageUri = hiResImageUri;
        this.iconImageUri = iconImageUri;
    }

    public boolean hasHiResImage() {
        return hiResImageUri != null;
    }

    public Uri getHiResImageUri() {
        return hiResImageUri;
    }

    public boolean hasIconImage() {
        return iconImageUri != null;
    }

    public Uri getIconImageUri() {
        return iconImageUri;
    }
}
