// Stand-in for Google's rewarded video reward, written for this project (no ads shown).
package com.google.android.gms.ads.reward;

public class RewardItem {
}
