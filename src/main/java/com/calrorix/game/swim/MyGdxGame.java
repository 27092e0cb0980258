/*
 * Application entry point: create stores the instance in the static game used for screen changes,
 * creates the shared AssetManager, queues every asset the screens fetch, and opens the Title
 * screen. render delegates to the current screen, then polls the back key with a one-second gap
 * between handled presses. getScreenshot reads the framebuffer for sharing.
 */
package com.calrorix.game.swim;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ScreenUtils;
import com.calrorix.game.swim.android.AndroidObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MyGdxGame extends Game {

	/**
	 * Stays null off Android; CatJump checks it before using ads or sharing.
	 */
	public static AndroidObject androidObject = null;

	public static AssetManager assetManager;
	public static Game game;

	/**
	 * Last time a back press was handled, in nanoseconds.
	 */
	private float time = System.nanoTime();

	@Override
	public void create() {
		game=this;
		// load only queues; get on an asset throws until the manager has finished loading it.
		assetManager = new AssetManager();
		assetManager.load("ball.png",Texture.class);
		assetManager.load("bg.png",Texture.class);
		assetManager.load("tip.png",Texture.class);
		assetManager.load("title.png",Texture.class);
		assetManager.load("share.png",Texture.class);
		assetManager.load("share_best.png",Texture.class);
		assetManager.load("restart.png",Texture.class);
		assetManager.load("restart2.png",Texture.class);
		assetManager.load("share_bt.png",Texture.class);
		assetManager.load("share_bt2.png",Texture.class);
		assetManager.load("share_top.png",Texture.class);
		assetManager.load("share_bottom.png",Texture.class);
		assetManager.load("number.fnt",BitmapFont.class);
		assetManager.load("cat.pack",TextureAtlas.class);
		assetManager.load("cat.png",Texture.class);
		setScreen(new Title());
	}

	@Override
	public void render() {
		super.render();

		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& (System.nanoTime() - time) > 1000000000) {
			keyBackPressed();
			time = System.nanoTime();
		}

	}

	public void keyBackPressed() {
		androidObject.adManager.onBackPress();
	}

	public static Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {
		final Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);

		if (yDown) {
			// Flip the pixmap upside down
			ByteBuffer pixels = pixmap.getPixels();
			// Four bytes per RGBA pixel; row i of the copy takes source row h-1-i, so with h=3
			// rows 2, 1, 0 become 0, 1, 2.
			int numBytes = w * h * 4;
			byte[] lines = new byte[numBytes];
			int numBytesPerLine = w * 4;
			for (int i = 0; i < h; i++) {
				((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
				pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
			}
			((Buffer) pixels).clear();
			pixels.put(lines);
		}

		return pixmap;
	}

}
