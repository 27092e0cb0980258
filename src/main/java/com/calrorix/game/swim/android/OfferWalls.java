/*
 * Callback through which an offer wall credits gold to the player.
 */
package com.calrorix.game.swim.android;

public interface OfferWalls {
	public void addGolds(int golds);
}
