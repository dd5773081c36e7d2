// Stand-in for the com.facebook.ads SDK (no network): what every ad is.
package com.facebook.ads;

public interface Ad {
}
