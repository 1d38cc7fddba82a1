/*
 * Marker type for the action that runs when a user earns an ad reward.
 */
package com.lanmerel.workaround.ads.reward;

public interface Reward extends Runnable{

}
