/*
 * Runs one round of the climbing game: show builds the camera, stage, background, fifteen balls,
 * cat, start hints, score panel and buttons, and render steps scoring, capture, physics and touch
 * each frame. isIn, inId, startAngle and currentAngle carry a capture from the ball scan to the
 * catchIt call and to the touch release. Falling below y -100 ends the round and saves the best
 * score; restart swaps in a new CatJump, and hide disposes the stage.
 */
package com.calrorix.game.swim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.calrorix.game.swim.android.SocializationManager.Socializa;

import java.io.File;
import java.util.ArrayList;

public class CatJump implements Screen {

	Stage stage;
	Cat cat;
	ArrayList<Ball> balls;
	OrthographicCamera camera;
	Image title,tip;
	Bg bg;
	Image score_bg,share_bottom,share_top;
	Button share,restart;
	BitmapFont font;
	Label label,bestLabel;
	/**
	 * Highest height reached, in whole hundreds of world units.
	 */
	int score;
	int bestScore;
	float startAngle;
	float currentAngle;

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1, 1, 1, 0);

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// The camera stays 200 units above the cat but never centers below 400, the floor where
		// the score panel and buttons sit.
		camera.position.y=cat.getY()+200;
		if(camera.position.y<400){
			camera.position.y=400;
		}
		camera.update();
		
		// cat.getY()=1850 gives 18.5 > score, so score becomes 18; the label is centered assuming
		// 40 units per digit, so "18" starts 40 left of the middle.
		if(cat.getY()/100>score){
			score=(int)(cat.getY()/100);
			label.setText(score+"");
			label.setX(stage.getWidth() / 2 - label.getText().toString().length()*40/2);
		}
		
		if(score>bestScore){
			bestScore=score;
			bestLabel.setText(bestScore+"");
		}
		
		// isEnd makes the best-score save happen once per round instead of on every frame of the
		// fall.
		if(cat.getY()<-100&&!isEnd){
			isEnd=true;
			Preferences preferences=Gdx.app.getPreferences("0");
			preferences.putInteger("best",bestScore);
			preferences.flush();
		}
		
		for (int i = 0; i < balls.size(); i++) {

			
			if(!balls.get(i).isDead){

				
				// A ball more than one viewport height below the camera center moves 2400 up, so
				// the fifteen balls are reused as the climb goes on.
				if(balls.get(i).getY()<camera.position.y-camera.viewportHeight){
					balls.get(i).setY(balls.get(i).getY()+2400);
				}else{
					// Balls join the stage only here, the first time they are above that line;
					// show never adds them.
					if(balls.get(i).getStage()==null){
						stage.addActor(balls.get(i));
					}
					
					// The first live ball containing the cat captures it; returning skips
					// movement, touch handling and the ad check for this frame.
					if(!isIn)
						if (balls.get(i).isIn(cat)) {
							isIn = true;
							startAngle = balls.get(i).orD();
							currentAngle = balls.get(i).nowD(cat);
							inId = i;
							System.out.println("in");
							return;
						}
				}
			}
		}
		
		if (isIn){
			balls.get(inId).catchIt(cat, startAngle, currentAngle);
		}else {

			// Free flight: x moves at constant speed while y follows gravity, with speedY updated
			// after the position.
			cat.setX(cat.getX() + speedX * Gdx.graphics.getDeltaTime());
			// The velocity step plus half of gravity times delta squared.
			cat.setY(cat.getY() + speedY * Gdx.graphics.getDeltaTime() + gravity / 2
					* Gdx.graphics.getDeltaTime() * Gdx.graphics.getDeltaTime());
			speedY += gravity * Gdx.graphics.getDeltaTime();
		}
		
		// isTouched is polled every frame, so a held touch releases the cat on the frame after its
		// next capture.
		if (Gdx.input.isTouched()) {
			
			// The first touch removes the title and tip images.
			if(!isstart){
				isstart=true;
				title.remove();
				tip.remove();
			}
			
			if (isIn) {
				isIn = false;
				final Ball ball=balls.get(inId);
				// isDead keeps this ball out of the capture scan and the recycling check while it
				// grows to 1.3 and shrinks to nothing over 0.25 s.
				ball.isDead=true;
				ball.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f,0.05f),Actions.scaleTo(0, 0,0.2f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// Afterwards the ball moves 2400 up and is revived at scale 1.
						ball.setY(ball.getY()+2400);
						ball.isDead=false;
						ball.setScale(1);
						// Index 0 is the forever rotation the Ball constructor added first; its
						// period drops by 1 s while more than 0.5 s would remain, so 5 s becomes
						// 4, 3, 2, 1, then stays.
						if (((RotateByAction) ((RepeatAction)  ball.getActions().get(0)).getAction()).getDuration()-1>0.5f)
							((RotateByAction) ((RepeatAction)  ball.getActions().get(0)).getAction()).setDuration(((RotateByAction) ((RepeatAction)  ball.getActions().get(0)).getAction()).getDuration()-1);
					}
				})
				));
				// speedx/speedy scale the cat's offset from the center to 250 per radius, so the
				// launch points straight out from the ball.
				cat.setRotation(0);
				speedX = ball.speedx(250, cat);
				speedY = ball.speedy(250, cat);
			}
		}
		// Keeps the cat, title and tip drawn above balls added to the stage later.
		cat.toFront();
		title.toFront();
		tip.toFront();
		
		
		// Runs once per screen, the first time the camera rests on its 400 floor, which happens
		// after the cat drops.
		if(isShowAd&&camera.position.y==400){
			if(MyGdxGame.androidObject!=null){
				MyGdxGame.androidObject.adManager.showADViews();
				
				Preferences preferences=Gdx.app.getPreferences("0");
				// A missing counter reads as 0, so the first visit shows the interstitial.
				int ad=preferences.getInteger("ad");
				// The counter goes up on every visit, so one visit in four shows the interstitial.
				if(ad%4==0){
					MyGdxGame.androidObject.adManager.showChapingADs();	
				}
				preferences.putInteger("ad",ad+1);
				preferences.flush();
			}
			isShowAd=false;
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {

		
		if(MyGdxGame.androidObject!=null)
			MyGdxGame.androidObject.adManager.hideADViews();

		// 480 wide and as tall as keeps the device's aspect ratio.
		camera = new OrthographicCamera(480, 480f / ((float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight()));
		camera.position.x = 480 / 2;
		camera.position.y = 800;
		stage = new Stage(new ScalingViewport(Scaling.fill, 480,800, camera));
		camera.update();

		score=0;
		// Same preferences store and key that render writes at game over.
		bestScore=Gdx.app.getPreferences("0").getInteger("best", 0);
		
		bg=new Bg();
		stage.addActor(bg);
		
		balls = new ArrayList<Ball>();
		// Arguments are radius, seconds per full turn and the bottom-left corner; the layout spans
		// y 1700 to about 4060, and recycled balls move up 2400.
		balls.add(new Ball(50, 5, 200, 1700));
		balls.add(new Ball(50, 6, 100, 1800));
		balls.add(new Ball(100, 3, 280, 1900));
		balls.add(new Ball(30, 6, 280, 2150));
		balls.add(new Ball(60, 5, 240, 2300));
		balls.add(new Ball(40, 4, 140, 2400));
		balls.add(new Ball(70, 3.5f, 140, 2550));
		balls.add(new Ball(120, 5.5f, 200, 2700));
		balls.add(new Ball(50, 6, 120, 3010));
		balls.add(new Ball(70, 5, 160, 3150));
		balls.add(new Ball(80, 5, 160, 3350));
		balls.add(new Ball(30, 5, 80, 3550));
		balls.add(new Ball(30, 5, 250, 3600));
		balls.add(new Ball(60, 4, 350, 3700));
		balls.add(new Ball(90, 5, 150, 3880));

		cat = new Cat();
		// This lies exactly on the rim of the second ball: its center (150,1850) is 50 away, equal
		// to its radius, so the capture scan accepts the cat there.
		cat.setPosition(200, 1850);
		stage.addActor(cat);

		title=new Image(MyGdxGame.assetManager.get("title.png", Texture.class));
		// Title at y 2100 and tip at y 1700 sit around the start position and go away at the first
		// touch.
		title.setBounds(stage.getWidth()/2-title.getWidth()/2, 2100, title.getWidth(), title.getHeight());
		stage.addActor(title);
		
		tip=new Image(MyGdxGame.assetManager.get("tip.png", Texture.class));
		tip.setBounds(stage.getWidth()/2-tip.getWidth()/2, 1700, tip.getWidth(), tip.getHeight());
		tip.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.5f),Actions.fadeOut(0.5f))));
		stage.addActor(tip);
		
		//分数界面
		score_bg=new Image(MyGdxGame.assetManager.get("share.png", Texture.class));
		// Score panel, buttons and labels sit near the bottom of the world, in view once the
		// camera reaches its 400 floor after a fall.
		score_bg.setPosition(stage.getWidth()/2-score_bg.getWidth()/2, 300);
		stage.addActor(score_bg);
		
		restart=new Button(new TextureRegionDrawable(new TextureRegion(MyGdxGame.assetManager.get("restart.png", Texture.class))), new TextureRegionDrawable(new TextureRegion(MyGdxGame.assetManager.get("restart2.png", Texture.class))));		
		share=new Button(new TextureRegionDrawable(new TextureRegion(MyGdxGame.assetManager.get("share_bt.png", Texture.class))), new TextureRegionDrawable(new TextureRegion(MyGdxGame.assetManager.get("share_bt2.png", Texture.class))));		
		restart.setPosition(50, 200);
		share.setPosition(300, 200);
		restart.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Replacing the screen calls hide on this one, which disposes its stage.
				MyGdxGame.game.setScreen(new CatJump());
				super.clicked(event, x, y);
			}
		});
		
		share_top=new Image(MyGdxGame.assetManager.get("share_top.png", Texture.class));
		share_top.setPosition(stage.getWidth()/2-share_top.getWidth()/2, 600);
		share_bottom=new Image(MyGdxGame.assetManager.get("share_bottom.png", Texture.class));
		share_bottom.setPosition(stage.getWidth()/2-share_bottom.getWidth()/2, 0);
		share.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Buttons are hidden and the share images shown first; the 0.5 s delay lets frames
				// with that layout be drawn before the framebuffer is read.
				share.remove();
				restart.remove();
				stage.addActor(share_top);
				stage.addActor(share_bottom);
				Timer.schedule(new Task() {
					
					@Override
					public void run() {
						// yDown flips the rows so the saved PNG is upright; the buttons are
						// restored afterwards.
						Pixmap pixmap=MyGdxGame.getScreenshot(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),true);
						PixmapIO.writePNG(new FileHandle(new File("sdcard/1.png")), pixmap);
						pixmap.dispose();
						if(MyGdxGame.androidObject!=null){
							MyGdxGame.androidObject.socializationManager.shareOnSocialization(Socializa.Default);
						}
						stage.addActor(share);
						stage.addActor(restart);
						share_top.remove();
						share_bottom.remove();
					}
				}, 0.5f);

				super.clicked(event, x, y);
			}
		});
		stage.addActor(share);
		stage.addActor(restart);
		
		// The stage gets input so the buttons fire; in-game touches are polled separately in
		// render.
		Gdx.input.setInputProcessor(stage);
		
		font=MyGdxGame.assetManager.get("number.fnt", BitmapFont.class);
		// The placeholder text is replaced once render finds a height above the current score; its
		// initial centering uses the placeholder's width.
		label=new Label("984", new LabelStyle(font, Color.WHITE));
		label.setPosition(stage.getWidth() / 2 - label.getWidth()/2, 480);
		stage.addActor(label);
		
		
		bestLabel=new Label(bestScore+"", new LabelStyle(font, Color.WHITE));
		bestLabel.setFontScale(0.3f);
		bestLabel.setPosition(200,400);
		stage.addActor(bestLabel);
	}

	@Override
	public void hide() {
		// Disposing on hide ties the stage's life to this screen being shown.
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	float speedX = 0f;
	float speedY = 0f;
	/**
	 * World units per second squared, pulling down.
	 */
	float gravity = -200f;
	boolean isIn = false;
	/**
	 * Index into balls of the capturing ball; -1 until the first capture.
	 */
	int inId = -1;
	boolean isEnd=false;
	
	/**
	 * Cleared after the first ad check so the ad code runs at most once per screen.
	 */
	public boolean isShowAd=true;
	
	boolean isstart=false;
}
