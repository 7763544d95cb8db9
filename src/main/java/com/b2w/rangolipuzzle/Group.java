/*
 * Draws and drives the screens of a sliding-tile puzzle over OpenGL. Each frame, draw renders
 * whatever M.GameScreen selects, and TouchEvent sends each touch to the handler for that same
 * screen. Handlers convert touch pixels to a -1..1 world space and hit-test buttons with
 * CircRectsOverlap. They keep the hovered item in the renderer's mSel and mMenusel and act only on
 * ACTION_UP, usually by assigning a new M.GameScreen. Puzzle state lives on the renderer: arr
 * holds the tile index at each grid cell, checkNumber marks the empty cell, totalBricks is the
 * grid side and mScore counts moves.
 */
package com.b2w.rangolipuzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class Group extends Mesh
{
	int k;
	float px;
	float py;
	/**
	 * Renderer that owns every texture and all game state these methods read and write; the
	 * constructor stores it and no method replaces it.
	 */
	GameRenderer mGR = null; 
	/**
	 * Frame count shared by the logo screen (case 0) and the wait screen (case 9); the exit button
	 * sets it back to 0.
	 */
	int counter = 0 ;
	int counter1 = 0 ;
	int count = 0 ;
	
	public Group(GameRenderer gr)
	{
		mGR = gr;
	}

	/**
	 * Called once per frame; it only renders, except that screens 0 and 9 advance counter and
	 * switch screens themselves once it passes their limit.
	 */
	public void draw(GL10 gl) 
	{
		switch (M.GameScreen) 
		{
		case 0:
			// The logo stays up until counter exceeds 150, so the switch to the splash screen
			// happens on the 151st frame drawn here.
			counter++;
			mGR.mTex_Logo.draw(gl);
			if(counter > 150)
				M.GameScreen = 1;
			break;
		case 1:// Splash
			mGR.mTex_Splash.draw(gl);
			break;
		case 2:// GameOver
			DrawGameOver(gl);
			break;
		case 3:// Score
			DrawScore(gl);
			break;
		case 4:// Pause
			DrawPause(gl);
			break;
		case 5: // HELP
			mGR.mTex_uibg.draw(gl);
			mGR.mTex_HelpTxt.drawPos(gl, 0.0f, 0.0f);	
			// Screen 5 routes touches to HandleGameOver, which sets mMenusel to 1 while the touch
			// is over the back button, so the pressed icon shows during the press.
			int idx = (mGR.mMenusel == 1) ? 1 : 0;
			mGR.mTex_backicon[idx].drawPos(gl, 0.33f, -0.9f);	
			mGR.mTex_back.drawPos(gl, 0.7f, -0.9f);
			break;
		case 6: // NEW MENU
			DrawNewMenu(gl);
			break;
		case 8:// GamePlay
			DrawGamePlay(gl);
			break;
		case 9://Ready Go
			// Nothing is drawn on this screen; it only waits until counter passes 50 and then
			// starts play.
			counter++;
			if(counter>50)
				M.GameScreen = 8;
			break;
		case 10:// Level Select	
			DrawLevel(gl);
			break;
		case 11: //ABOUT
			mGR.mTex_uibg.draw(gl);
			mGR.mTex_AboutTex.drawPos(gl, 0.0f, 0.0f);
			int idx1 = (mGR.mMenusel == 1) ? 1 : 0;
			mGR.mTex_backicon[idx1].drawPos(gl, 0.33f, -0.9f);	
			mGR.mTex_back.drawPos(gl, 0.7f, -0.9f);
			break;
		case 12:// Image Select	
			DrawSelImg(gl);
			break;
		case 13:// Image Preview
			DrawPreview(gl);
			break;
		}
	}
	
	/**
	 * Screens 2, 3, 5 and 11 share HandleGameOver because each has one back button at the same
	 * spot, and touches on screens 0 and 9 are ignored. The handlers' own results are dropped, and
	 * true is returned for every touch.
	 */
	public boolean TouchEvent(MotionEvent me)
	{
		switch (M.GameScreen) 
		{
		case 1:// Splash
			HandleSplash(me);
			break;
		case 2:// GameOver
			HandleGameOver(me);
			break;
		case 3:
			HandleGameOver(me);
			break;
		case 4:// Pause
			HandlePause(me);
			break;
		case 5://HELP
			HandleGameOver(me);
			break;
		case 6: //New Menu
			HandleNewMenu(me);
			break;
		case 8: //Game Play 
			HandleGame(me);
			break;
		case 10: // Level Handling
			HandleLevel(me);
			break;
		case 11: //ABOUT
			HandleGameOver(me);
			break;
		case 12:// Img Select 
			HandleSelImg(me);
			break;
		case 13:// Preview
			HandlePreview(me);
			break;
		}
		return true;
	}
	
	/**
	 * Four stacked buttons with centres at y = 0.5 - 0.32j (0.5, 0.18, -0.14, -0.46). The button
	 * whose number j+1 equals mSel, set by HandleNewMenu, uses the highlighted texture.
	 */
	void DrawNewMenu(GL10 gl)
	{
		float dy = 0.3f;
		mGR.mMenusel = 0;
		mGR.mTex_uibg.draw(gl);
		for(int j=0;j<4;j++)
		{
			if(mGR.mSel == j+1)
			{
				mGR.mTex_buttonse.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				mGR.mMenusel = 1;
			}
			else
			{
				mGR.mTex_buttonde.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				mGR.mMenusel = 0;
			}
			mGR.mImg_Deepak.drawPos(gl, 0.6f, 0.22f - j * 0.32f + dy);
			switch(j)
			{
			case 0:
				mGR.mTex_puzzle.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				break;
			case 1:
				mGR.mTex_help.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				break;
			case 2:
				mGR.mTex_about.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				break;
			case 3:
				mGR.mTex_score.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				break;
			}
		}
		// Exit
		if(mGR.mSel == 5)	mGR.mTex_exiticon[1].drawPos(gl, 0.35f, -0.9f);
		else mGR.mTex_exiticon[0].drawPos(gl, 0.35f, -0.9f);
		mGR.mTex_exit.drawPos(gl, 0.7f, -0.9f);
	}
	
	/**
	 * mSel is cleared first and then set from this event's position. A later hit overrides an
	 * earlier one, so the exit test wins over the buttons when both match.
	 */
	boolean HandleNewMenu(MotionEvent me)
	{
		mGR.mSel = 0;
		for(int j=0;j<4;j++)
		{
			// The hit centre uses 0.28 rather than the drawn 0.2, so each touch box sits 0.08
			// higher than the button drawn in DrawNewMenu.
			if(CircRectsOverlap(0, 0.28f - j * 0.32f +0.3f,mGR.mTex_buttonde.width()/2.f, mGR.mTex_buttonde.Height()/2.f 
					, screen2worldX(me.getX()),screen2worldY(me.getY()) ,0.01f))
			{
				mGR.mSel = j+1;
			}
		}
		// EXIT
		if(CircRectsOverlap(0.6f,  -0.82f,
				mGR.mTex_smallbutton.width()/2.f, mGR.mTex_smallbutton.Height()/2.f
				,screen2worldX(me.getX()),screen2worldY(me.getY()),0.02f))
		{
			mGR.mSel = 5;
			mGR.mMenusel = 1;
		}
		switch (me.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:	
			// Buttons 1 to 4 open level select, help, about and scores; 5 is exit.
			switch(mGR.mSel)
			{
			case 1:
				M.GameScreen = 10; // Level Select
				mGR.mSel = 0;
				break;
			case 2:
				M.GameScreen = 5; // Help
				mGR.mSel = 0;
				break;
			case 3:
				M.GameScreen = 11; // About
				mGR.mSel = 0;
				break;
			case 4:
				M.GameScreen = 3; // Score
				mGR.mSel = 0;
				break;
			case 5:
				// Setting counter to 0 lets the logo screen count its full 150 frames again the
				// next time screen 0 is drawn.
				counter = 0 ;
				M.GameScreen = 0; // Exit
				mGR.mStart.exit();
				break;
			}
			// Both selection fields are cleared after every release so that no highlight stays
			// once the finger lifts.
			mGR.mSel = 0;
			mGR.mMenusel = 0;
			break;
		}
		return true;
	}
	
	/**
	 * Uses the same four-button layout and highlight rule as DrawNewMenu, with continue, reset,
	 * preview and menu labels and no back button.
	 */
	void DrawPause(GL10 gl)
	{
		float dy = 0.3f;
		mGR.mMenusel = 0;
		mGR.mTex_uibg.draw(gl);
		for(int j=0;j<4;j++)
		{
			if(mGR.mSel == j+1)
			{
				mGR.mTex_buttonse.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				mGR.mMenusel = 1;
			}
			else
			{
				mGR.mTex_buttonde.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				mGR.mMenusel = 0;
			}
			mGR.mImg_Deepak.drawPos(gl, 0.6f, 0.22f - j * 0.32f + dy);
			switch(j)
			{
			case 0:
				mGR.mTex_continue.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				break;
			case 1:
				mGR.mTex_reset.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				break;
			case 2:
				mGR.mTex_preview.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				break;
			case 3:
				mGR.mTex_menu.drawPos(gl, 0, 0.2f - j * 0.32f + dy);
				break;
			}
		}
	}
	
	/**
	 * Same hit boxes as HandleNewMenu. Reset calls mGR.reset() before returning to play, and
	 * preview opens screen 13, whose back button returns here.
	 */
	boolean HandlePause(MotionEvent me)
	{
		mGR.mSel = 0;
		for(int j=0;j<4;j++)
		{
			if(CircRectsOverlap(0, 0.28f - j * 0.32f +0.3f ,mGR.mTex_buttonde.width()/2.f, mGR.mTex_buttonde.Height()/2.f 
					, screen2worldX(me.getX()),screen2worldY(me.getY()) ,0.01f))
			{
				mGR.mSel = j+1;
			}
		}	
		switch (me.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:	
			switch(mGR.mSel)
			{
			case 1:
				M.GameScreen = 8; // Continue
				mGR.mSel = 0;
				break;
			case 2:
				mGR.reset();
				M.GameScreen = 8; // Reset
				mGR.mSel = 0;
				break;
			case 3:
				M.GameScreen = 13; // Preview
				mGR.mSel = 0;
				break;
			case 4:
				M.GameScreen = 6; // Menu
				mGR.mSel = 0;
				break;
			}
			mGR.mSel = 0;
			mGR.mMenusel = 0;
			break;
		}
		return true;
	}
	
	/**
	 * Three rows with centres at y = 0.375 - 0.32j. A stored score of 0 means no finished game at
	 * that size, so its number is left out.
	 */
	void DrawScore(GL10 gl)
	{
		mGR.mTex_uibg.draw(gl);
		for(int j=0;j<3;j++)
		{		
			mGR.mTex_buttonde.drawPos(gl, 0, 0.2f - j * 0.32f + 0.175f);
			mGR.mImg_Deepak.drawPos(gl, 0.6f, 0.22f - j * 0.32f + 0.175f);
			switch(j)
			{
			case 0:
				mGR.mTex_easy.drawPos(gl, 0.2f, 0.2f - j * 0.32f + 0.175f);
				if(mGR.mScoreEasy != 0)drawNumber(gl, mGR.mScoreEasy, -0.39f, 0.2f - j * 0.32f + 0.175f-0.02f);
				break;
			case 1:
				mGR.mTex_medium.drawPos(gl, 0.2f, 0.2f - j * 0.32f + 0.175f);
				if(mGR.mScoreMedium != 0)drawNumber(gl, mGR.mScoreMedium, -0.39f, 0.2f - j * 0.32f + 0.175f-0.02f);
				break;
			case 2:
				mGR.mTex_hard.drawPos(gl, 0.2f, 0.2f - j * 0.32f + 0.175f);
				if(mGR.mScoreHard != 0)drawNumber(gl, mGR.mScoreHard, -0.39f, 0.2f - j * 0.32f + 0.175f-0.02f);
				break;
			}
		}
		int idx  = (mGR.mMenusel == 1) ? 1 : 0;
		mGR.mTex_backicon[idx].drawPos(gl, 0.33f, -0.9f);	
		mGR.mTex_back.drawPos(gl, 0.7f, -0.9f);
	}
	
	// PREVIEW
	
	void DrawPreview(GL10 gl)
	{
		mGR.mTex_BigSanny.drawPos(gl, 0.0f, -0.0f);
		int idx = (mGR.mMenusel == 1) ? 1 : 0;
		mGR.mTex_backicon[idx].drawPos(gl, 0.85f, -0.9f);	
	}
	
	/**
	 * The box is as tall as the full button height (Height()/1), which gives a taller target than
	 * the half-height boxes used elsewhere.
	 */
	boolean HandlePreview(MotionEvent me)
	{
		mGR.mSel = 0;
		if(CircRectsOverlap(0.85f,  -0.82f,
				mGR.mTex_buttonde.width()/2.f, mGR.mTex_buttonde.Height()/1.f
				,screen2worldX(me.getX()),screen2worldY(me.getY()),0.03f))
		{
			mGR.mSel = 1;
			mGR.mMenusel = 1;
		}	
		switch (me.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:	
			switch(mGR.mSel)
			{
			case 1:
				M.GameScreen = 4; // Back to Pause
				break;
			}
			mGR.mSel = 0;
			mGR.mMenusel = 0;
			break;
		}
		return true;
	}
	
	/**
	 * Rows sit at y = 0.375, 0.055 and -0.265. mSel 5 highlights the back icon.
	 */
	void DrawLevel(GL10 gl)
	{
		mGR.mTex_uibg.draw(gl);
		mGR.mMenusel = 0;
		for(int j=0;j<3;j++)
		{
			if(mGR.mSel == j+1)
			{
				mGR.mTex_buttonse.drawPos(gl, 0, 0.2f - j * 0.32f + 0.175f);
				mGR.mMenusel = 1;
			}
			else
			{
				mGR.mTex_buttonde.drawPos(gl, 0, 0.2f - j * 0.32f + 0.175f);
				mGR.mMenusel = 0;
			}
			mGR.mImg_Deepak.drawPos(gl, 0.6f, 0.22f - j * 0.32f + 0.175f);
			switch(j)
			{
			case 0:
				mGR.mTex_easy.drawPos(gl, 0, 0.2f - j * 0.32f + 0.175f);
				break;
			case 1:
				mGR.mTex_medium.drawPos(gl, 0, 0.2f - j * 0.32f + 0.175f);
				break;
			case 2:
				mGR.mTex_hard.drawPos(gl, 0, 0.2f - j * 0.32f + 0.175f);
				break;
			}
		}
		if(mGR.mSel == 5) mGR.mTex_backicon[1].drawPos(gl, 0.33f, -0.9f);
		else mGR.mTex_backicon[0].drawPos(gl, 0.33f, -0.9f); 
		mGR.mTex_back.drawPos(gl, 0.7f, -0.9f);
	}
	
	/**
	 * On release, the row picked sets totalBricks, the side of the square grid: 3, 4 or 5.
	 * loadsunny runs before image selection opens, and mSel 5 goes back to the menu.
	 */
	boolean HandleLevel(MotionEvent me)
	{
		mGR.mSel = 0;
		for(int j=0;j<3;j++)
		{
			if(CircRectsOverlap(0f, 0.28f - j * 0.32f + 0.175f,
					mGR.mTex_buttonde.width()/2.f, mGR.mTex_buttonde.Height()/2.f
					,screen2worldX(me.getX()),screen2worldY(me.getY()),0.01f))
			{
				mGR.mSel = j+1;
			}
		}
		// BACK
		if(CircRectsOverlap(0.6f,  -0.82f,
				mGR.mTex_smallbutton.width()/2.f, mGR.mTex_smallbutton.Height()/1.f
				,screen2worldX(me.getX()),screen2worldY(me.getY()),0.03f))
		{
			mGR.mSel = 5;
			mGR.mMenusel = 1;
		}		
		switch (me.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:	
			switch(mGR.mSel)
			{
			case 1:
				mGR.loadsunny();
				M.GameScreen = 12; // Img Select
				mGR.totalBricks = 3; // Easy
				mGR.mSel = 0;
				break;
			case 2:
				mGR.loadsunny();
				M.GameScreen = 12; // Img Select
				mGR.totalBricks = 4; // Medium
				mGR.mSel = 0;
				break;
			case 3:
				mGR.loadsunny();
				M.GameScreen = 12; // Img Select
				mGR.totalBricks = 5; // Hard
				mGR.mSel = 0;
				break;
			case 5:
				M.GameScreen = 6; // Back
				break;
			}
			mGR.mSel = 0;
			mGR.mMenusel = 0;
			break;
		}
		return true;
	}
	
	/**
	 * A 3x3 thumbnail grid, indexed by n row by row from 0 to 8. Cell (i, j) is centred at x = -1
	 * + w/2 + (w + 0.02)j, y = 1 - h/2 - (h + 0.015)i, where w and h are the size of thumbnail 0.
	 */
	void DrawSelImg(GL10 gl)
	{
		int n = 0;
		for(int i=0; i< 3; i++)
		{
			for(int j=0; j< 3; j++)
			{
				if(mGR.mTex_sanny[n]!= null)
				{
					mGR.mTex_sanny[n].drawPos(gl,  (-1f + mGR.mTex_sanny[0].width()/2.0f + (mGR.mTex_sanny[0].width() + 0.02f) * j) , (1f - mGR.mTex_sanny[0].Height()/2.0f -(mGR.mTex_sanny[0].Height() + 0.015f) *i));
				}
				// n advances even for a null thumbnail, so every other image keeps its own cell.
				n++;
			}
		}
		int idx  = (mGR.mMenusel == 1) ? 1 : 0;
		mGR.mTex_backicon[idx].drawPos(gl, 0.8f, -0.9f);	
	}
	
	/**
	 * Back is tested first. Otherwise the first thumbnail cell under the touch loads the matching
	 * image and starts play. Setting curr stops both loops after that first hit.
	 */
	boolean HandleSelImg(MotionEvent me)
	{
		int n = 0 ;
		int curr = -1;
		// back
		if(CircRectsOverlap(0.75f, -0.85f,
				mGR.mTex_back.width()/2.f, mGR.mTex_back.Height()/2.f
				,screen2worldX(me.getX()),screen2worldY(me.getY()),0.03f))
		{
			mGR.mMenusel = 1;
		}
		switch (me.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:	
			if(CircRectsOverlap(0.75f, -0.85f,
					mGR.mTex_back.width()/2.f, mGR.mTex_back.Height()/2.f
					,screen2worldX(me.getX()),screen2worldY(me.getY()),0.03f))
			{
				M.GameScreen = 10;	
				mGR.mSel = 0;
				mGR.mMenusel = 0;
			}
			else
			for(int i=0; i< 3 && curr == -1; i++)
			{
				for(int j=0; j< 3 && curr== -1; j++)
				{
					if(CircRectsOverlap((-1f + mGR.mTex_sanny[0].width()/2.0f + (mGR.mTex_sanny[0].width() + 0.02f) * j) , (1f - mGR.mTex_sanny[0].Height()/2.0f -(mGR.mTex_sanny[0].Height() + 0.015f) *i ),mGR.mTex_sanny[0].width()/2.f, mGR.mTex_sanny[0].Height()/2.f
							,screen2worldX(me.getX()),screen2worldY(me.getY()),0.01f))
					{
						curr = n ;	
						
						// n follows the same row-by-row order as DrawSelImg, so the file loaded is
						// the one shown at the touched cell.
						mGR.imgPart("wall/"+n+".jpg");
						mGR.currImg = n;
						mGR.reset();
						M.GameScreen = 8;
					}
					n++;
				}
			}
			break;
		}
		return false;
	}
	
	/**
	 * Shows the full image, the move label and mScore, with the back icon highlighted from
	 * mMenusel.
	 */
	void DrawGameOver(GL10 gl)
	{
		int idx  = 0;
		if(mGR.mTex_BigSanny != null)
		{
			 mGR.mTex_BigSanny.drawPos(gl, 0, -0.0f);
		}
		mGR.mTex_Move.drawPos(gl, 0, -0.5f);
		drawNumber(gl,mGR.mScore,-0.46f,-0.41f);
		idx = (mGR.mMenusel == 1) ? 1 : 0;
		mGR.mTex_backicon[idx].drawPos(gl, 0.33f, -0.9f);	
		mGR.mTex_back.drawPos(gl, 0.7f, -0.9f);
		if(px>1.2) py = -0.04f;
		if(px<0.6) py = 0.04f;
		px += py;
	}
	
	
	boolean HandleGameOver(MotionEvent me)
	{
		// mMenusel is reset on every event and then set only while the touch is inside the back
		// box, so the highlight follows the finger.
		mGR.mMenusel = 0;
		if(CircRectsOverlap(0.6f,  -0.82f,
				mGR.mTex_smallbutton.width()/2.f, mGR.mTex_smallbutton.Height()/1.f
				,screen2worldX(me.getX()),screen2worldY(me.getY()),0.03f))
		{
			mGR.mMenusel = 1;
		}
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:	
			if(CircRectsOverlap(0.6f,  -0.82f,
					mGR.mTex_smallbutton.width()/2.f, mGR.mTex_smallbutton.Height()/1.f
					,screen2worldX(me.getX()),screen2worldY(me.getY()),0.03f))
			{
				M.GameScreen = 6;
				mGR.mSel = 0;
				mGR.mMenusel = 0;
			}
			break;
		}
		return false;
	}
	
	/**
	 * Fewer moves is better. A slot takes the new score when it is empty (0) or larger, and only
	 * the slot matching totalBricks changes. Example: on a 3x3 grid with mScoreEasy 40 and mScore
	 * 32, 32 is stored.
	 */
	void GameOverCond()
	{
		M.GameScreen = 2 ;
		SharedPreferences prefs = mGR.mStart.getSharedPreferences("X", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if(mGR.totalBricks == 3 && (mGR.mScoreEasy > mGR.mScore||mGR.mScoreEasy == 0 ))
		{
			 mGR.mScoreEasy = mGR.mScore;
			 editor.putInt("mScoreEasy", mGR.mScoreEasy);
		}
		if(mGR.totalBricks == 4 && (mGR.mScoreMedium> mGR.mScore || mGR.mScoreMedium == 0 ))
		{
			 mGR.mScoreMedium = mGR.mScore;
			 editor.putInt("mScoreMedium", mGR.mScoreMedium);
		}
		if(mGR.totalBricks == 5 && (mGR.mScoreHard > mGR.mScore || mGR.mScoreHard == 0 ))
		{
			 mGR.mScoreHard = mGR.mScore;
			 editor.putInt("mScoreHard", mGR.mScoreHard);
		}
		// commit writes synchronously, even when no put was made.
		editor.commit();
	}
	
	/**
	 * Walks all totalBricks² cells row by row. It draws tile arr[k] at cell k with the layout of
	 * DrawSelImg and skips the blank. If no drawn tile is away from its own index, the puzzle
	 * counts as solved and GameOverCond runs.
	 */
	void DrawGamePlay(GL10 gl)
	{
		 int k=0;
		 boolean outOfPlace = false;
		 int idx = 0;
		 
		 for(int i=0; i< mGR.totalBricks; i++)
		 {
			 for(int j=0; j< mGR.totalBricks; j++)
			 {
				 // The blank cell is neither drawn nor checked, so it can sit anywhere when the
				 // puzzle is judged solved.
				 if((mGR.arr[k]!= mGR.checkNumber) )
				 {				
					 if(mGR.mTex_Pic[mGR.arr[k]]!= null )
					 {
						 mGR.mTex_Pic[mGR.arr[k]].drawPos(gl,  (-1f +  mGR.mTex_Pic[0].width()/2.0f + (mGR.mTex_Pic[0].width() + 0.02f) * j) , (1f - mGR.mTex_Pic[0].Height()/2f - (mGR.mTex_Pic[0].Height()+ 0.015f) *i));
						 // set while any piece is still out of place
						 if(mGR.arr[k]!= k)
							 outOfPlace = true;
					 }
				 }
				 k++;
			 }
		 }
		
		 if(!outOfPlace)
		 {
			 GameOverCond();
		 }
			 
		 idx  = (mGR.mMenusel == 1) ? 1 : 0;
		 mGR.mTex_pause[idx].drawPos(gl, 0.9f, -0.9f);
		 drawNumber(gl, mGR.mScore, -0.9f, 0.9f);
	}
	/**
	 * After the pause-button test, the touched cell k is found with the same layout as
	 * DrawGamePlay. The tile moves into the first blank neighbour, checked left, right, up, then
	 * down, and each move adds 1 to mScore.
	 */
	boolean HandleGame(MotionEvent me)
	{
		int k=0;
		int curr = -1;
		if(CircRectsOverlap(0.85f,  -0.85f,
				mGR.mTex_back.width()/2.f, mGR.mTex_back.Height()/2.f
				,screen2worldX(me.getX()),screen2worldY(me.getY()),0.02f))
		{
			mGR.mMenusel = 1;
		}
		switch (me.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
				if(CircRectsOverlap(0.85f,  -0.85f,
				mGR.mTex_back.width()/2.f, mGR.mTex_back.Height()/2.f
				,screen2worldX(me.getX()),screen2worldY(me.getY()),0.02f))
				{
					mGR.mMenusel = 0;
					M.GameScreen = 4;
				}
				else
				{
					// Getting touch block no
					for(int i=0; i< mGR.totalBricks && curr == -1; i++)
					{
						for(int j=0; j< mGR.totalBricks && curr== -1; j++)
						{
							if(CircRectsOverlap((-1f + mGR.mTex_Pic[0].width()/2.0f + (mGR.mTex_Pic[0].width() + 0.02f) * j) , (1f - mGR.mTex_Pic[0].Height()/2.0f -(mGR.mTex_Pic[0].Height() + 0.015f) *i ),mGR.mTex_Pic[0].width()/2.f, mGR.mTex_Pic[0].Height()/2.f
									,screen2worldX(me.getX()),screen2worldY(me.getY()),0.01f))
							{
								curr = k ;	
							}
							k++;
						}
					}				
					// A touch outside the grid, or on the blank itself, changes nothing.
					if(curr == -1 )return false;
						
					if(mGR.arr[curr]== mGR.checkNumber)return false;
					// CONDITION for left check
					if(curr >= 1 && (curr % mGR.totalBricks != 0 ) && mGR.arr[curr-1] == mGR.checkNumber)
					{
						mGR.arr[curr-1] = mGR.arr[curr];
						mGR.arr[curr] = mGR.checkNumber;
						mGR.mScore++;
					}else
					// CONDITION for Right check   - 1 to exclude the difference in last column checking
					if(curr <= mGR.totalBricks * mGR.totalBricks - 2 && (curr % mGR.totalBricks != mGR.totalBricks - 1) && mGR.arr[curr+1] == mGR.checkNumber)
					{
						mGR.arr[curr+1] = mGR.arr[curr];
						mGR.arr[curr] = mGR.checkNumber;
						mGR.mScore++;
					}else
					// CONDITION for UP check
					if(curr >= mGR.totalBricks && mGR.arr[curr-mGR.totalBricks] == mGR.checkNumber)
					{
						mGR.arr[curr-mGR.totalBricks] = mGR.arr[curr];
						mGR.arr[curr] = mGR.checkNumber;
						mGR.mScore++;
					}else
					//CONDITION for Down check
					if(curr <= mGR.totalBricks * mGR.totalBricks - mGR.totalBricks - 1 && mGR.arr[mGR.totalBricks + curr] == mGR.checkNumber )
					{
						mGR.arr[mGR.totalBricks + curr] = mGR.arr[curr];
						mGR.arr[curr] = mGR.checkNumber;
						mGR.mScore++;
					}else
					{
						mGR.mMenusel = 0;
					}
					
				}
			break;
		}
		return false;
		
	}
	
	/**
	 * The splash screen's single target is around (0.8, -0.82) with a wide 0.2 margin. Releasing
	 * on it opens the menu.
	 */
	boolean HandleSplash(MotionEvent me)
	{
		mGR.mSel = 0;
		
		
		if(CircRectsOverlap(0.8f,  -0.82f,
				mGR.mTex_reset.width()/2.f, mGR.mTex_reset.Height()/1.f
				,screen2worldX(me.getX()),screen2worldY(me.getY()),0.2f))
		{
			mGR.mSel = 1;
			mGR.mMenusel = 1;
		}	
		
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:	
			switch(mGR.mSel)
			{
			case 1:
				mGR.mMenusel = 0;
				M.GameScreen = 6;
				break;
			}
			mGR.mSel = 0;
			break;
		}
		return true;
	}
	
	/**
	 * Tests the point against the rectangle widened by radius on each side, which is a square
	 * margin rather than a circle. Example: a half-height of 0.1, a radius of 0.01 and a vertical
	 * gap of 0.12 miss, because 0.12 > 0.11.
	 */
	boolean CircRectsOverlap(double CRX, double CRY, double CRDX, double CRDY,  double centerX, double centerY, double radius)
	{
		double DeltaX = Math.abs(centerX - CRX);
		double DeltaY = Math.abs(centerY - CRY);
		if (DeltaX > (CRDX + radius)) { return false; }
		if (DeltaY > (CRDY + radius)) { return false; }
		return true;
	}
	/**
	 * Maps pixels 0 to ScreenWidth onto -1 to 1. For width 480, sx 360 gives (0.75 - 0.5) * 2 =
	 * 0.5.
	 */
	float screen2worldX(float sx)
	{
		return (sx/M.ScreenWidth-0.5f)*2;
	}
	/**
	 * The sign flip puts pixel row 0 at world y 1 (top) and ScreenHeight at -1.
	 */
	float screen2worldY(float sy)
	{
		return (sy/M.ScreenHeight- 0.5f)*-2;
	}
	/**
	 * Each rectangle is given by a corner and its extents, and the strict inequalities mean
	 * rectangles that only share an edge do not intersect.
	 */
	boolean Rect2RectIntersection(float ax, float ay, float adx, float ady, float bx, float by, float bdx, float bdy)
	{
		return ((ax+adx) > bx) && ((ay + ady) > by) && ((bx + bdx) > ax) && ((by + bdy) > ay) ;
	}
	/**
	 * True only when the centres are strictly closer than the sum of the radii, so circles that
	 * just touch return false.
	 */
	boolean CirCir(double cx1,double cy1,double r1,double cx2,double cy2,double r2)

	{
		float bVectMag = (float)Math.sqrt((cx1-cx2)*(cx1-cx2)+(cy1-cy2)*(cy1-cy2));
		return(bVectMag < (r1+r2));
	}
	void drawNumber(GL10 gl, int no, float x, float y)
	{
		// Every digit is placed one glyph-0 width to the right of the previous one.
		float dx = mGR.mTex_Font[0].width();
		String strs = ""+no ;
		for(int i=0; i < strs.length();i++)
		{
			// Subtracting '0' turns a digit character into its glyph index, so no must be
			// non-negative. For example, 205 draws glyphs 2, 0 and 5 at x, x + dx and x + 2dx.
			int k = strs.charAt(i)-'0';
			mGR.mTex_Font[k].drawPos(gl, i*dx+x, y);
		}
	}
}
