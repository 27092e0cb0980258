/*
 * The player sprite: a 50x50 group with origin (0,0), so rotation pivots on the actor's position,
 * the same point Ball tests and places on its rim. Each draw adds the frame time and swaps the
 * image to the looping "move" frame from the atlas, 0.1 s per frame.
 */
package com.calrorix.game.swim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Cat extends Group {

	public Image image;
			
	float startAngle=0f;
	float currentAngle=0f;
	float time=0f;
	Animation<TextureRegion> animation;
	public Cat(){
		
		animation=new Animation<TextureRegion>(0.1f,MyGdxGame.assetManager.get("cat.pack", TextureAtlas.class).findRegions("move"));
		image=new Image(MyGdxGame.assetManager.get("cat.png", Texture.class));
		image.setSize(50, 50);
		image.setPosition(-12, -12);
		setSize(50, 50);
		setOrigin(0, 0);
		
		addActor(image);
	}

	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		time+=Gdx.graphics.getDeltaTime();
		image.setDrawable(new TextureRegionDrawable(new TextureRegion(animation.getKeyFrame(time, true))));
		super.draw(batch, parentAlpha);
	}
}
