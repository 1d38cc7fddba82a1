/*
 * Stand-in for AdMob's AdRequest, which no reachable registry serves. No ad is ever requested
 * from a network, so the test device ids go nowhere.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
