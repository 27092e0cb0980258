/*
 * Holds the three Android service implementations together so shared game code can receive them as
 * one object.
 */
package com.calrorix.game.swim.android;

public class AndroidObject {
	public ADManager adManager;
	public ViewManager viewManager;
	public SocializationManager socializationManager;
	public AndroidObject(ADManager adManager, ViewManager viewManager,SocializationManager socializationManager) {
		super();
		this.adManager = adManager;
		this.viewManager = viewManager;
		this.socializationManager = socializationManager;

	}

}
