package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google's ad view, which can't be had here: an empty container that keeps the last
 * request it was asked to load until it is destroyed, and so takes no room when it is
 * wrap_content. It shows no ad and calls no server.
 */
public class AdView extends FrameLayout {

    private AdRequest mLastRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        mLastRequest = adRequest;
    }

    public void destroy() {
        mLastRequest = null;
    }

    public AdRequest getLastRequest() {
        return mLastRequest;
    }
}
