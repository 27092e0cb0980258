/*
 * Tiles the background vertically with three 480x800 copies of one texture; each draw snaps them
 * to the 800-unit band holding the camera's bottom edge, so the view stays covered as the camera
 * climbs.
 */
package com.calrorix.game.swim;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Bg extends Group {
	Image[] images;
	Texture bgTexture;

	public Bg() {
		bgTexture = MyGdxGame.assetManager.get("bg.png", Texture.class);
		images = new Image[3];
		for (int i = 0; i < images.length; i++) {
			images[i] = new Image(bgTexture);
			addActor(images[i]);
			images[i].setSize(480, 800);
		}
		images[0].setPosition(0, 0);
		images[1].setPosition(0, 800);
		images[2].setPosition(0, 1600);

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// cy=1900 puts the tiles at 1600, 2400 and 3200.
		float cy = getStage().getCamera().position.y
				- getStage().getCamera().viewportHeight / 2;
		images[0].setY((int) (cy / 800) * 800);
		images[1].setY((int) (cy / 800) * 800 + 800);
		images[2].setY((int) (cy / 800) * 800 + 1600);

		super.draw(batch, parentAlpha);
	}
}
