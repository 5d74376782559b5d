package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request, which can't be had here: it carries nothing and is only built
 * and handed to the AdView stand-in.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
