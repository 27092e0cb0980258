/*
 * Loading screen. show() builds a 480x800 stage holding a Loading actor and takes the shared
 * MyGdxGame.assetManager, and it must run before render() because render() uses both. render()
 * draws the stage and polls the manager each frame until it reports done, then removes the loader
 * and switches the game to CatJump. hide() disposes the stage and the loader's UI.
 */
package com.calrorix.game.swim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class Title implements Screen {

	Stage stage;
	Loading loading;
	Actor bg;
	Camera camera;
	boolean isload = false;
	AssetManager assetManager;

	/**
	 * Stays -1 when the no-argument constructor is used.
	 */
	int chapterid = -1;
	int musicid;
	public Title() {
		super();

	}

	public Title(int id) {
		super();
		this.chapterid = id;

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1f, 1f, 1f, 0);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// Once isload is set, later frames skip polling and never build a second CatJump.
		if (!isload) {
			assetManager.update();
			if (assetManager.update()) {
				loading.remove();
				isload = true;
				MyGdxGame.game.setScreen(new CatJump());
			}
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		assetManager = MyGdxGame.assetManager;
		// Scaling.fill keeps the 480x800 aspect ratio and covers the whole window, cropping
		// whatever overflows.
		stage = new Stage(new ScalingViewport(Scaling.fill, 480f,
				 800f));

		
		loading = new Loading();
		stage.addActor(loading);

		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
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
		loading.loadui.dispose();
	}
}
