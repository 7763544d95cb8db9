/*
 * Loads every asset image into a textured Mesh when built, then, as the GL renderer, sets up
 * blending and a -1 to 1 orthographic view and hands each cleared frame to Group. It also keeps
 * the puzzle state Group works on: imgPart cuts the chosen picture into totalBricks × totalBricks
 * tiles, reset deals arr by sliding the blank away from the solved order, and mScore counts moves.
 * Each new GL surface bumps Mesh.context, so every Mesh sends its bitmap to GL again on its next
 * draw.
 */
package com.b2w.rangolipuzzle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

/**
 * Draws the Group each frame and holds the textures and the game's state that Group reads and
 * writes. The board arr holds in each cell the number of the tile there; the blank is the tile
 * checkNumber, the last one.
 */
public class GameRenderer implements GLSurfaceView.Renderer
{
	Start mStart;
	Group mGroup;

	Mesh mTex_Logo, mTex_Splash, mTex_uibg, mTex_HelpTxt, mTex_AboutTex, mTex_back, mTex_buttonse,
			mTex_buttonde, mImg_Deepak, mTex_puzzle, mTex_help, mTex_about, mTex_score, mTex_exit,
			mTex_smallbutton, mTex_continue, mTex_reset, mTex_preview, mTex_menu, mTex_easy,
			mTex_medium, mTex_hard, mTex_Move;
	Mesh mTex_backicon[] = new Mesh[2];
	Mesh mTex_exiticon[] = new Mesh[2];
	Mesh mTex_pause[] = new Mesh[2];
	Mesh mTex_Font[] = new Mesh[10];
	Mesh mTex_BigSanny = new Mesh();
	Mesh mTex_sanny[] = new Mesh[9];
	/**
	 * Sized for the largest board, 5 × 5; imgPart writes totalBricks² entries, so totalBricks must
	 * stay at 5 or below.
	 */
	Mesh mTex_Pic[] = new Mesh[25];

	int mSel, mMenusel;
	int mScore, mScoreEasy, mScoreMedium, mScoreHard;
	/**
	 * Side length of the board in tiles; reset and imgPart both read it, so it must be set before
	 * either is called.
	 */
	int totalBricks = 3;
	int arr[];
	int checkNumber;
	int currImg;
	Random random = new Random();

	public GameRenderer(Start start)
	{
		mStart = start;
		mGroup = new Group(this);
		mTex_Logo = add("logo.png");
		mTex_Splash = add("splash.png");
		mTex_uibg = add("uibg.png");
		mTex_HelpTxt = add("helptxt.png");
		mTex_AboutTex = add("abouttxt.png");
		mTex_back = add("back.png");
		mTex_buttonse = add("buttonse.png");
		mTex_buttonde = add("buttonde.png");
		mImg_Deepak = add("deepak.png");
		mTex_puzzle = add("puzzle.png");
		mTex_help = add("help.png");
		mTex_about = add("about.png");
		mTex_score = add("score.png");
		mTex_exit = add("exit.png");
		mTex_smallbutton = add("smallbutton.png");
		mTex_continue = add("continue.png");
		mTex_reset = add("reset.png");
		mTex_preview = add("preview.png");
		mTex_menu = add("menu.png");
		mTex_easy = add("easy.png");
		mTex_medium = add("medium.png");
		mTex_hard = add("hard.png");
		mTex_Move = add("move.png");
		for(int i = 0; i < 2; i++)
		{
			mTex_backicon[i] = add("backicon" + i + ".png");
			mTex_exiticon[i] = add("exiticon" + i + ".png");
			mTex_pause[i] = add("pause" + i + ".png");
		}
		for(int i = 0; i < 10; i++)
			mTex_Font[i] = add("font/" + i + ".png");
		// These start empty and get their bitmaps only from imgPart and loadsunny.
		for(int i = 0; i < 25; i++)
			mTex_Pic[i] = new Mesh();
		for(int i = 0; i < 9; i++)
			mTex_sanny[i] = new Mesh();
	}

	Bitmap bitmap(String path)
	{
		// The stream is closed by try-with-resources; a missing asset becomes an unchecked
		// exception carrying the path, so the constructor fails at the first bad file.
		try(InputStream in = mStart.getAssets().open(path))
		{
			return BitmapFactory.decodeStream(in);
		}
		catch(IOException e)
		{
			throw new RuntimeException(path, e);
		}
	}

	Mesh add(String path)
	{
		return new Mesh().set(bitmap(path));
	}

	/** The thumbnails of the nine pictures, a quarter of their size. */
	void loadsunny()
	{
		for(int i = 0; i < 9; i++)
		{
			Bitmap b = bitmap("wall/" + i + ".jpg");
			// A 480 px wide picture gives a 120 px thumbnail, which Mesh.set sizes as 120 / 240 =
			// 0.5 world units.
			mTex_sanny[i].set(Bitmap.createScaledBitmap(b, b.getWidth() / 4, b.getHeight() / 4, true));
		}
	}

	/** The whole picture, and its tiles row by row: tile k belongs in cell k. */
	void imgPart(String path)
	{
		Bitmap b = bitmap(path);
		mTex_BigSanny.set(b);
		// Integer division drops leftover pixels; with n = 3 and 160 px tiles, tile 5 is cut at x
		// = 5 % 3 × 160 = 320, y = 5 / 3 × 160 = 160.
		int w = b.getWidth() / totalBricks, h = b.getHeight() / totalBricks;
		for(int k = 0; k < totalBricks * totalBricks; k++)
			mTex_Pic[k].set(Bitmap.createBitmap(b, k % totalBricks * w, k / totalBricks * h, w, h));
	}

	/** Deals a new board by random slides from the solved one, so that it can be solved. */
	void reset()
	{
		int n = totalBricks, blank = n * n - 1;
		int a[] = new int[n * n];
		for(int i = 0; i < a.length; i++)
			a[i] = i;
		int solved[] = a.clone();
		checkNumber = blank;
		// At least 50 × n attempts are made, rejected ones included (150 for n = 3), and the loop
		// goes on while the board still equals the solved one, so it never deals a solved board.
		for(int m = 0; m < 50 * n || Arrays.equals(a, solved); m++)
		{
			// The four offsets are left, right, up and down from the blank's cell.
			int c = blank + new int[] { -1, 1, -n, n }[random.nextInt(4)];
			// Drops steps off the board and ±1 steps that wrap to another row: with n = 3, blank 3
			// (row 1, column 0) and c = 2 (row 0, column 2) share neither row nor column.
			if(c < 0 || c >= a.length || (c / n != blank / n && c % n != blank % n))
				continue;
			// A swap of the blank with a neighbour, so only legal slides reach the dealt board.
			a[blank] = a[c];
			a[c] = checkNumber;
			blank = c;
		}
		// A fresh array each time, so a caller holding the old board keeps it unchanged.
		arr = a;
		mScore = 0;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Textures of the old context are gone, so the bump makes each Mesh generate and upload
		// its texture again.
		Mesh.context++;
		gl.glClearColor(0, 0, 0, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Alpha blending lets the PNGs' transparent parts show what was drawn beneath.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Mesh.drawPos gives vertex and texture-coordinate pointers, which GL reads only with
		// these arrays enabled.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The world spans -1 to 1 on both axes, the units Mesh sizes its quads in.
		gl.glOrthof(-1, 1, -1, 1, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		M.ScreenWidth = width;
		M.ScreenHeight = height;
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		mGroup.draw(gl);
	}
}
