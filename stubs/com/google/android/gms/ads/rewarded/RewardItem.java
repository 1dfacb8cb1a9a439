// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms:play-services-ads): the
// reward a rewarded ad grants; nothing reads its contents here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
