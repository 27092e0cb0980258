/*
 * A looping spinner actor: sixteen 64x64 frames cut row by row from a 4x4 grid of loadinga.png,
 * 0.1 s each, for a 1.6 s cycle. The texture is loaded directly rather than through the shared
 * AssetManager. Each draw advances its own clock and paints the current frame at the fixed point
 * (208,383), ignoring the actor's own position and size.
 */
package com.calrorix.game.swim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Loading extends Actor {

	float stateTime = 0;
	Texture loadui = new Texture(Gdx.files.internal("loadinga.png"));
	Animation<TextureRegion> load = new Animation<TextureRegion>(0.1f, new TextureRegion(loadui, 0, 0,
			64, 64), new TextureRegion(loadui, 64, 0, 64, 64),
			new TextureRegion(loadui, 128, 0, 64, 64), new TextureRegion(
					loadui, 192, 0, 64, 64), new TextureRegion(loadui, 0, 64,
					64, 64), new TextureRegion(loadui, 64, 64, 64, 64),
			new TextureRegion(loadui, 128, 64, 64, 64), new TextureRegion(
					loadui, 192, 64, 64, 64), new TextureRegion(loadui, 0, 128,
					64, 64), new TextureRegion(loadui, 64, 128, 64, 64),
			new TextureRegion(loadui, 128, 128, 64, 64), new TextureRegion(
					loadui, 192, 128, 64, 64), new TextureRegion(loadui, 0,
					192, 64, 64), new TextureRegion(loadui, 64, 192, 64, 64),
			new TextureRegion(loadui, 128, 192, 64, 64), new TextureRegion(
					loadui, 192, 192, 64, 64));

	TextureRegion tip;
	String language;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		stateTime += Gdx.graphics.getDeltaTime();
		// 480/2-32 centers the 64-wide frame on a 480-wide stage.
		batch.draw(load.getKeyFrame(stateTime, true), 480 / 2 - 32, 383);
		
		super.draw(batch, parentAlpha);
	}
}
