/*
 * A circular platform actor that spins forever, one full turn either way every `time` seconds,
 * around its centered origin. CatJump uses isIn to detect a capture, orD and nowD to record the
 * ball's rotation and the cat's angle at that moment, catchIt each frame to hold the cat on the
 * rim, and speedx/speedy for the launch velocity.
 */
package com.calrorix.game.swim;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

public class Ball extends Group {
	
	Image image;
	float radius;
	public boolean isDead=false;
	public Ball(float radius,float time,float x,float y){
		this.radius=radius;
		
		setBounds(x, y, radius*2, radius*2);
		setOrigin(getWidth()/2,getHeight()/2);
		addAction(Actions.forever(Actions.rotateBy(new Random().nextInt(2)==1?360:-360, time)));
		image=new Image(MyGdxGame.assetManager.get("ball.png", Texture.class));
		image.setSize(getWidth(), getHeight());
		addActor(image);
		
	}
	
	public boolean isIn(Actor actor) {
		// Squared distance from the cat's position to the center against radius squared, so the
		// rim counts: radius 50 at (200,1700) has center (250,1750), and a cat at (280,1790) gives
		// 900+1600=2500, inside.
		if (Math.pow(actor.getX()-getX()-getWidth() / 2, 2)+Math.pow(actor.getY()-getY()-getHeight() / 2, 2) <= radius*radius)
			return true;
		else
			return false;
	}

	public float orD() {

		return getRotation();
	}

	public float nowD(Cat cat) {

		// Angle from asin of vertical offset over radius, mirrored to 180-angle on the left; a cat
		// straight above the center gives 90.
		float angle = (float) (Math.asin((cat.getY() - (getY()+ getHeight() / 2))
				/ radius) * 180 / Math.PI);
		if(Float.isNaN(angle))
			angle = (float) (Math.atan((cat.getX()-(getX()+getWidth()/2)) / radius *180/Math.PI)+180);
		else{
			System.out.println(angle);
			angle = cat.getX() > getX()+getWidth()/2?  angle:180-angle;
		}
		return angle;
	}
	
	public float speedx(float speed,Cat cat){
		return (cat.getX() - (getX()+getWidth() / 2))/radius*speed;
	}
	public float speedy(float speed,Cat cat){
		return (cat.getY() - (getY()+ getHeight() / 2))/radius*speed;
	}
	
	public void catchIt(Cat actor,float startAngle,float currentAngle){
		// Adds how far the ball has turned since capture to the cat's capture angle: start 0,
		// current 90, rotation now 30 gives 120, and rotation 30 turns the cat outward.
		float newD=getRotation() + currentAngle - startAngle;
		actor.setY((float) (getY()+getHeight()/2 + Math.sin(newD * Math.PI / 180) * (getHeight() / 2)));
		actor.setX((float) (getX()+getHeight()/2 + Math.cos(newD * Math.PI / 180) * (getHeight()/ 2)));
		actor.setRotation(newD-90);
	}
	
	
}
