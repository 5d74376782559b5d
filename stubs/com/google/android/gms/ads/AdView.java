package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google's ad view, which can't be had here: a plain, empty view that keeps the last
 * request it was asked to load. It shows no ad and calls no server.
 */
public class AdView extends View {

    private AdRequest mLastRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        mLastRequest = adRequest;
    }

    public AdRequest getLastRequest() {
        return mLastRequest;
    }
}
