/*
 * Contract for sharing, rating the app and opening a leaderboard from game code.
 */
package com.calrorix.game.swim.android;

public interface SocializationManager {

	public enum Socializa {
		FaceBook, Twitter, G,Default
	}

	public void shareOnSocialization(Socializa s);

	public void ratedApp();
	public void leaderBoard();

}
