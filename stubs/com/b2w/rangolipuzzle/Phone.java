package com.b2w.rangolipuzzle;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Stand-in for a phone with a 480 x 800 screen: it starts the launcher activity, calls the
 * renderer's surface callbacks and draws its frames as the GL thread would, and hands the
 * activity each tap as a finger down and up. Run by itself, it plays the taps given in
 * -Dtaps as pixel coordinates "x,y x,y ..." and prints the screen after each, with the moves
 * and the board on screens 8 and 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Phone
{
	static final GL10 gl = StubGL.create();
	Start start;

	/** Starts the app as a new process would and draws until the logo has passed. */
	Start start()
	{
		M.GameScreen = 0;
		start = Robolectric.buildActivity(Start.class).setup().get();
		start.mGR.onSurfaceCreated(gl, null);
		start.mGR.onSurfaceChanged(gl, start.mView.getWidth(), start.mView.getHeight());
		frames(151);
		return start;
	}

	void frames(int n)
	{
		for(int i = 0; i < n; i++)
			start.mGR.onDrawFrame(gl);
	}

	/** A finger down and up at pixel (x, y), then a frame. */
	void tap(float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		for(int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			start.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		frames(1);
	}

	@Test
	public void play()
	{
		start();
		System.out.println("screen " + M.GameScreen + " on " + M.ScreenWidth + " x " + M.ScreenHeight);
		for(String xy : System.getProperty("taps", "").trim().split("\\s+"))
		{
			if(xy.isEmpty())
				continue;
			String p[] = xy.split(",");
			tap(Float.parseFloat(p[0]), Float.parseFloat(p[1]));
			System.out.print("tap " + xy + ": screen " + M.GameScreen);
			if(M.GameScreen == 8 || M.GameScreen == 2)
				System.out.print(", moves " + start.mGR.mScore + ", board " + Arrays.toString(start.mGR.arr));
			System.out.println();
		}
	}
}
