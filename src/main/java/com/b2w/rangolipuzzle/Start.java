/*
 * Starts the game: builds the GameRenderer, loads the three best scores from the preferences file
 * before the GL view exists, then shows the view with that renderer. Touches go to the renderer's
 * Group, and pause and resume go to the view so its GL thread stops and restarts with the
 * activity.
 */
package com.b2w.rangolipuzzle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

/** The launcher: shows the GameRenderer in a GL view and hands it every touch. */
public class Start extends Activity
{
	GameRenderer mGR;
	GLSurfaceView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mGR = new GameRenderer(this);
		// A key not yet saved reads as 0.
		SharedPreferences prefs = getSharedPreferences("X", MODE_PRIVATE);
		mGR.mScoreEasy = prefs.getInt("mScoreEasy", 0);
		mGR.mScoreMedium = prefs.getInt("mScoreMedium", 0);
		mGR.mScoreHard = prefs.getInt("mScoreHard", 0);
		mView = new GLSurfaceView(this);
		// The view's GL thread then calls the renderer's surface and draw callbacks.
		mView.setRenderer(mGR);
		setContentView(mView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mGR.mGroup.TouchEvent(event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The GL thread must stop with the activity; on resume a new surface leads to
		// onSurfaceCreated, which has every Mesh upload again.
		mView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mView.onResume();
	}

	/** The menu's exit: the app ends. */
	void exit()
	{
		finish();
	}
}
