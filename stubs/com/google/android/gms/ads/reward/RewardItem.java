// Stand-in for Google Mobile Ads' RewardItem (the ad service can't be reached here):
// the reward a watched video gives.
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
