package com.calrorix.game.swim;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Opens MyGdxGame in a 480x800 desktop window, the stand-in for the phone's screen; a mouse click
 * is a touch. Started by the README's command, not part of the app.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Cat Jump");
		// The same 480x800 that GameCoreTest gives Gdx.graphics, so both lay their screens out
		// alike.
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new MyGdxGame(), config);
	}
}
