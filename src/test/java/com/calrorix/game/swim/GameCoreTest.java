/*
 * Tests of the game core on libGDX's headless backend. Before each test, GL is mocked so that
 * shaders compile and link, graphics report a fixed delta and a 480x800 screen, and input reads
 * the test's own flags. The saved best score is cleared and androidObject is set to null before a
 * new game is created. Tests then step the game one render at a time. play renders through the
 * loading Title until the CatJump screen appears.
 */
package com.calrorix.game.swim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.calrorix.game.swim.android.ADManager;
import com.calrorix.game.swim.android.AndroidObject;
import com.calrorix.game.swim.android.SocializationManager;
import com.calrorix.game.swim.android.SocializationManager.Socializa;
import com.calrorix.game.swim.android.ViewManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.MockedStatic;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game core on libGDX's headless backend; a GL20 mock stands in for the renderer, and the test
 * drives each frame with a fixed delta and a touch of its own.
 */
public class GameCoreTest {

	/**
	 * getDeltaTime is mocked to return this, so every render advances exactly one sixtieth of a
	 * second and the physics asserts can work out positions exactly.
	 */
	static final float DT = 1 / 60f;
	/**
	 * The mocked input reads these on each call, so flipping them between renders changes what the
	 * next frame sees.
	 */
	boolean touched, backHeld;
	MyGdxGame game;
	GL20 gl;

	@BeforeClass
	public static void backend() {
		// One headless application per class sets Gdx.app and Gdx.files; start then replaces gl,
		// graphics and input for each test.
		new HeadlessApplication(new ApplicationAdapter() {});
	}

	@Before
	public void start() {
		gl = mock(GL20.class);
		// Nonzero handles and a compile status of 1 let the batch's shaders build, and every
		// program gets handle 1, which the restart check expects to be deleted.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		// Only GL_LINK_STATUS reads 1. Other program queries, such as the counts of active
		// uniforms and attributes, read 0, so the program looks linked with nothing to list.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (Integer) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		// The framebuffer read gives a red bottom row (GL rows start at the bottom) and black above.
		doAnswer(i -> {
			ByteBuffer pixels = i.getArgument(6);
			// Argument 2 is the width, so this fills exactly one row of RGBA pixels, 480 of them
			// for a full-screen read.
			for (int p = 0; p < (Integer) i.getArgument(2); p++)
				pixels.putInt(p * 4, 0xff0000ff);
			return null;
		}).when(gl).glReadPixels(anyInt(), anyInt(), anyInt(), anyInt(), anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getDeltaTime()).thenReturn(DT);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		Gdx.graphics = graphics;
		Input input = mock(Input.class);
		when(input.isTouched()).thenAnswer(i -> touched);
		when(input.isKeyPressed(Keys.BACK)).thenAnswer(i -> backHeld);
		Gdx.input = input;
		// Preferences "0" hold the best score; clearing and flushing them starts each test with no
		// saved best.
		Gdx.app.getPreferences("0").clear();
		Gdx.app.getPreferences("0").flush();
		// With no platform managers the game still runs; tests that check ad or share calls set
		// mocks here before they render.
		MyGdxGame.androidObject = null;
		game = new MyGdxGame();
		game.create();
	}

	/**
	 * Renders until asset loading has let the game switch to CatJump. It gives up after 20 s of
	 * wall time, and the cast then fails if the screen is still the Title.
	 */
	CatJump play() {
		long end = System.currentTimeMillis() + 20000;
		while (!(game.getScreen() instanceof CatJump) && System.currentTimeMillis() < end)
			game.render();
		return (CatJump) game.getScreen();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	/**
	 * The flag is cleared before the next render, so a touch lasts exactly one frame.
	 */
	void touch() {
		touched = true;
		game.render();
		touched = false;
	}

	/** Flings the cat from its first ball almost flat, so that it falls to the bottom of the world. */
	CatJump fallToBottom(CatJump jump) {
		// Two frames put the cat on its first ball before the touch. The loop stops once y drops
		// below -200, or after 2000 frames.
		frames(2);
		touch();
		for (int i = 0; i < 2000 && jump.cat.getY() > -200; i++)
			game.render();
		return jump;
	}

	void click(CatJump jump, Actor button) {
		// Stage touches take screen coordinates with y from the top, so the actor's centre y is
		// flipped against the 800 height. For example, a button at y 100 that is 50 high is
		// touched at 800 - 125 = 675.
		int x = (int) (button.getX() + button.getWidth() / 2), y = 800 - (int) (button.getY() + button.getHeight() / 2);
		jump.stage.touchDown(x, y, 0, 0);
		jump.stage.touchUp(x, y, 0, 0);
	}

	/** The ball's forever spin, the first action its constructor adds. */
	static RotateByAction spin(Ball ball) {
		return (RotateByAction) ((RepeatAction) ball.getActions().get(0)).getAction();
	}

	@Test
	public void loadingShowsTheSpinnerUntilTheQueueIsLoaded() {
		// Right after create, the Title shows the spinner on its stage and the asset queue is
		// unfinished; once CatJump is reached, loading is done and the spinner is gone.
		Title title = (Title) game.getScreen();
		assertSame(title.stage, title.loading.getStage());
		assertFalse(MyGdxGame.assetManager.isFinished());
		assertTrue(play() instanceof CatJump);
		assertTrue(MyGdxGame.assetManager.isFinished());
		assertNull(title.loading.getStage());
	}

	@Test
	public void catIsFlungFallsAndIsCaughtByTheBallItTouches() {
		CatJump jump = play();
		frames(2);
		assertTrue(jump.isIn);
		assertEquals(1, jump.inId);
		Ball first = jump.balls.get(1);
		// A ball at x, y with radius 50 has its centre at x + 50, y + 50, so the cat rides ball 1,
		// whose centre is 150, 1850, at distance 50.
		assertEquals(50, Math.hypot(jump.cat.getX() - 150, jump.cat.getY() - 1850), 0.01);

		// The touch removes the title and the tip, frees the cat and takes its velocity from the
		// ball's speedx and speedy with 250 as the first argument.
		touch();
		assertNull(jump.title.getStage());
		assertNull(jump.tip.getStage());
		assertFalse(jump.isIn);
		assertEquals(first.speedx(250, jump.cat), jump.speedX, 0.001);
		assertEquals(first.speedy(250, jump.cat), jump.speedY, 0.001);

		// One frame of fall under gravity 200. x gains speedX * DT, y gains vy * DT - 100 * DT²,
		// and speedY drops by 200 / 60, about 3.33.
		float x = jump.cat.getX(), y = jump.cat.getY(), vy = jump.speedY;
		game.render();
		assertEquals(x + jump.speedX * DT, jump.cat.getX(), 0.001);
		assertEquals(y + vy * DT - 200 / 2f * DT * DT, jump.cat.getY(), 0.001);
		assertEquals(vy - 200 * DT, jump.speedY, 0.001);

		// The next ball stands where the cat flies; it catches the cat, which then rides its rim.
		Ball next = jump.balls.get(0);
		// The ball is moved to lie 10 left of and 50 below the cat's next position, which puts the
		// cat inside it on that frame, so it is caught and inId becomes 0.
		next.setPosition(jump.cat.getX() + jump.speedX * DT - 10, jump.cat.getY() - 50);
		game.render();
		assertTrue(jump.isIn);
		assertEquals(0, jump.inId);
		// After 30 frames on the rim, the cat is still 50 from the centre, and its rotation plus
		// 90 matches the angle from the centre to the cat.
		frames(30);
		double angle = Math.toDegrees(Math.atan2(jump.cat.getY() - next.getY() - 50, jump.cat.getX() - next.getX() - 50));
		assertEquals(50, Math.hypot(jump.cat.getX() - next.getX() - 50, jump.cat.getY() - next.getY() - 50), 0.01);
		assertAngle(jump.cat.getRotation() + 90, angle);
	}

	static void assertAngle(double expected, double actual) {
		// IEEEremainder maps the difference into -180..180, so angles a whole turn apart, such as
		// 370 and 10, compare equal.
		assertEquals(0, Math.IEEEremainder(expected - actual, 360), 0.01);
	}

	@Test
	public void scoreFollowsHeightAndTheBestIsSavedOnceOnTheFall() {
		CatJump jump = play();
		frames(2);
		// At the start the score and the best both read 18, and raising the cat to y 1950 lifts
		// both to 19.
		assertEquals("18", jump.label.getText().toString());
		assertEquals("18", jump.bestLabel.getText().toString());
		jump.cat.setY(1950);
		game.render();
		assertEquals("19", jump.label.getText().toString());
		assertEquals("19", jump.bestLabel.getText().toString());

		// The fall saves the best, 19, once. After it is overwritten with 3, a further render
		// leaves 3, so later frames do not write it again, and a new CatJump reads the saved 3.
		fallToBottom(jump);
		assertEquals(19, Gdx.app.getPreferences("0").getInteger("best"));
		Gdx.app.getPreferences("0").putInteger("best", 3);
		game.render();
		assertEquals(3, Gdx.app.getPreferences("0").getInteger("best"));

		game.setScreen(new CatJump());
		assertEquals("3", ((CatJump) game.getScreen()).bestLabel.getText().toString());
	}

	@Test
	public void gameOverShowsTheBannerAndTheInterstitialOneVisitInFour() {
		ADManager ads = mock(ADManager.class);
		MyGdxGame.androidObject = new AndroidObject(ads, mock(ViewManager.class), mock(SocializationManager.class));
		// Each fall shows and hides the banner once. The interstitial shows on visits 1, 5 and 9,
		// so its count runs 1, 1, 1, 1, 2, 2, 2, 2, 3.
		for (int visit = 1; visit <= 9; visit++) {
			fallToBottom(play());
			verify(ads, times(visit)).showADViews();
			verify(ads, times(visit)).hideADViews();
			verify(ads, times(visit == 1 ? 1 : visit < 5 ? 1 : visit < 9 ? 2 : 3)).showChapingADs();
			game.setScreen(new Title());
		}
	}

	@Test
	public void caughtBallShrinksAndComesBackHigherAndFaster() {
		// Flinging the cat from ball 1 marks that ball dead. It grows above scale 1, then shrinks
		// below 1, and after 20 frames it returns 2400 higher at scale 1 and alive, with a spin
		// duration of 5.
		CatJump jump = play();
		Ball ball = jump.balls.get(1);
		frames(2);
		touch();
		assertTrue(ball.isDead);
		frames(2);
		assertTrue(ball.getScaleX() > 1);
		frames(8);
		assertTrue(ball.getScaleX() < 1);
		frames(10);
		assertEquals(1800 + 2400, ball.getY(), 0);
		assertFalse(ball.isDead);
		assertEquals(1, ball.getScaleX(), 0);
		assertEquals(5, spin(ball).getDuration(), 0.001);

		// A spin already set to 1.5 is still 1.5 after the ball comes back.
		jump = play();
		ball = jump.balls.get(1);
		frames(2);
		spin(ball).setDuration(1.5f);
		touch();
		frames(30);
		assertEquals(1.5f, spin(ball).getDuration(), 0.001);
	}

	@Test
	public void restartAndShareButtons() throws Exception {
		SocializationManager social = mock(SocializationManager.class);
		MyGdxGame.androidObject = new AndroidObject(mock(ADManager.class), mock(ViewManager.class), social);
		CatJump jump = fallToBottom(play());
		// The screenshot is saved to sdcard/1.png under the working directory; deleting it first
		// makes the read below check this run's file.
		File shot = new File("sdcard/1.png");
		shot.delete();
		// The share task that the timer posts is run here, where the screenshot it takes can be seen.
		Application app = Gdx.app;
		List<Runnable> posted = new CopyOnWriteArrayList<>();
		// Gdx.app is mocked only around the click; the share's delayed post then shows up in
		// posted, which the loop waits for for up to about 3 s.
		Gdx.app = mock(Application.class);
		doAnswer(i -> posted.add(i.getArgument(0))).when(Gdx.app).postRunnable(any());
		click(jump, jump.share);
		Gdx.app = app;
		// The click swaps the share button for share_top at once.
		assertNull(jump.share.getStage());
		assertSame(jump.stage, jump.share_top.getStage());
		for (int i = 0; i < 300 && posted.isEmpty(); i++)
			Thread.sleep(10);
		Pixmap[] taken = new Pixmap[1];
		// getScreenshot is spied on with its real behaviour, so the Pixmap it returns can be
		// checked after the task has disposed of it.
		try (MockedStatic<MyGdxGame> statics = mockStatic(MyGdxGame.class, CALLS_REAL_METHODS)) {
			statics.when(() -> MyGdxGame.getScreenshot(0, 0, 480, 800, true)).thenAnswer(i -> taken[0] = (Pixmap) i.callRealMethod());
			posted.get(0).run();
		}
		// Running the task shares through Default, puts restart back and takes share_bottom away.
		// The saved file has red at 0, 799 and 0 at 0, 0: Pixmap rows start at the top, so the
		// bottom row read from GL is written last.
		assertTrue(taken[0].isDisposed());
		verify(social).shareOnSocialization(Socializa.Default);
		assertSame(jump.stage, jump.restart.getStage());
		assertNull(jump.share_bottom.getStage());
		Pixmap pixmap = new Pixmap(new FileHandle(shot));
		assertEquals(0xff0000ff, pixmap.getPixel(0, 799));
		assertEquals(0, pixmap.getPixel(0, 0));

		// The texture count is taken and the GL calls are cleared first, so the checks below see
		// only what restart does.
		int textures = Texture.getNumManagedTextures();
		clearInvocations(gl);
		click(jump, jump.restart);
		assertTrue(game.getScreen() instanceof CatJump);
		assertNotSame(jump, game.getScreen());
		// The old screen lets go of its batch, and the new cat loads no texture of its own.
		verify(gl).glDeleteProgram(1);
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void backKeyOpensTheExitDialogAtMostOnceASecond() throws Exception {
		ADManager ads = mock(ADManager.class);
		MyGdxGame.androidObject = new AndroidObject(ads, mock(ViewManager.class), mock(SocializationManager.class));
		// The lambda records the time of the call in an array cell.
		long[] pressed = new long[1];
		doAnswer(i -> pressed[0] = System.nanoTime()).when(ads).onBackPress();
		// Back is held from the first frame. onBackPress first fires more than half a second after
		// the start and not again in the following half second, with frames about 10 ms apart in
		// wall time.
		backHeld = true;
		long start = System.nanoTime();
		while (pressed[0] == 0 && System.nanoTime() < start + 3000000000L) {
			game.render();
			Thread.sleep(10);
		}
		long first = pressed[0];
		while (System.nanoTime() < first + 500000000L) {
			game.render();
			Thread.sleep(10);
		}
		assertTrue(first - start > 500000000L);
		verify(ads, times(1)).onBackPress();
	}

	@Test
	public void ballAndBackgroundRules() {
		CatJump jump = play();
		// Ball(50, 5, 100, 100) has its centre at 150, 150. With the cat at x 180, isIn holds at y
		// 190 and fails at y 191.
		Ball ball = new Ball(50, 5, 100, 100);
		Cat cat = jump.cat;
		cat.setPosition(150 + 30, 150 + 40);
		assertTrue(ball.isIn(cat));
		cat.setPosition(150 + 30, 150 + 41);
		assertFalse(ball.isIn(cat));

		cat.setPosition(150 + 30, 150 + 25);
		assertEquals(30, ball.nowD(cat), 0.001);
		// Mirroring the cat across the vertical line through the centre turns nowD from 30 into
		// 150, which is 180 - 30.
		cat.setPosition(150 - 30, 150 + 25);
		assertEquals(150, ball.nowD(cat), 0.001);

		// After one draw with the camera at y 2150, the three background images sit 800 apart at
		// 1600, 2400 and 3200.
		jump.camera.position.y = 1750 + 400;
		Batch batch = jump.stage.getBatch();
		batch.begin();
		jump.bg.draw(batch, 1);
		batch.end();
		assertEquals(1600, jump.bg.images[0].getY(), 0);
		assertEquals(2400, jump.bg.images[1].getY(), 0);
		assertEquals(3200, jump.bg.images[2].getY(), 0);

		// A screen that is 0 high, as while a window is minimised, still gets a play screen.
		when(Gdx.graphics.getHeight()).thenReturn(0);
		game.setScreen(new CatJump());
	}
}
