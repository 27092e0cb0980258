/*
 * Contract for showing a short text message from game code.
 */
package com.calrorix.game.swim.android;

public interface ViewManager {

	public void showToast(String content);
}
