// Stand-in for Google Mobile Ads' banner AdView (com.google.android.gms:play-services-ads): no ad
// network is reachable, so a non-empty unit id gets a plain grey view of the banner's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String mAdUnitId;
    private AdSize mAdSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void loadAd(AdRequest request) {
        if (TextUtils.isEmpty(mAdUnitId)) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        View banner = new View(getContext());
        banner.setBackgroundColor(Color.LTGRAY);
        addView(banner, new LayoutParams((int) (mAdSize.mWidthDp * density), (int) (mAdSize.mHeightDp * density)));
    }
}
