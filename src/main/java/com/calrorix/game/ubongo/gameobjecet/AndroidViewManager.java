/*
 * ViewManager that shows each message as a long toast, posting it to the supplied handler so it is
 * built on that handler's thread whatever thread calls showToast.
 */
package com.calrorix.game.ubongo.gameobjecet;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.calrorix.game.swim.android.ViewManager;

public class AndroidViewManager implements ViewManager {
	private Handler handler;
	private Activity activity;

	public AndroidViewManager(Handler handler, Activity activity) {
		super();
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void showToast(final String content) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, content, Toast.LENGTH_LONG).show();

			}
		});
	}

}
