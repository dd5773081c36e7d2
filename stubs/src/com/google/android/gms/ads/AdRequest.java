// Stand-in for the com.google.android.gms.ads SDK (no network): an ad request, built empty.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
