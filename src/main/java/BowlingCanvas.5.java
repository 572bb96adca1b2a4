import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BowlingCanvas extends FullCanvas implements Runnable 
{
	protected int SCREEN_WIDTH = getWidth();
	protected int SCREEN_HEIGHT = getHeight();

	private Random rnd = new Random();
	private Image[] IMAGES = new Image[29];
	private int charFlag;
	private int nCharIndex;
	private int curPlayer;
	private int startPlayer;
	private int press_blink;
	private int bowlState, keyFlag, playFlag;
	private int pin_my;
	private int autoXY;
	private int psState, psTemp, psP;
	private int sSpeed;
	private int breakFlag;

	private int[] selectFlag = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int psFlag;
	private int[] mx = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] mx_1 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] my = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] mmy = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] bm = new int[] { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
	private int[] prebm = new int[] { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
	private int pnS;
	private int play;
	private int[] score1 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] score2 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] score3 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] strike = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] spare = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int play_m;
	private int[] score1_m = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] score2_m = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] score3_m = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] strike_m = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] spare_m = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int sBallX;
	private int gFlag, dFlag;
	private int ballFlag;
	private int pinSound;
	private int sndStart;
	private int replayFlag;

	private void paintPlaying(Graphics g) {
		switch (bowlState) {
		case 0:
			// State 0 passes through 100, which draws the background and the pins, to state 1.
			bowlState = 100;
			break;
		case 1:
			setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
			remainPins(g);
			// While resetPin returns 1, the pin bar does not move this frame.
			if (resetPin(g, 3) == 1) {
				break;
			}
			// ***** pinbar
			// up
			drawPinBar(g, pin_my);
			// The pin bar rises 2 pixels per frame. Starting at 0 it passes 10 at 12, after six
			// frames, and then state 2 lowers it back until it is below 2 and clamped to 0.
			pin_my += 2;
			if (pin_my > 10)
			{
				setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
				drawSmallPin(g);
				drawPinBar(g, pin_my);
				bowlState = 2;
			}
			break;
		case 2:
			// down
			setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 3) == 1)
				break;
			pin_my -= 2;
			drawPinBar(g, pin_my);
			if (pin_my < 2) {
				setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
				drawSmallPin(g);
				pin_my = 0;
				if(charFlag == 2)
				{	
					// random target position for the computer player, snapped to the 8-pixel grid
					autoXY = (Math.abs(rnd.nextInt()) % 129 + 24) / 8 * 8 + 4;
				}
				bowlState = 3;
				if (playFlag == 2) {
					playFlag = 0;
				}
			}
			break;
		case 3:
			if (psState == 0) {
				if(charFlag == 2 && curPlayer != startPlayer)
				{
					// The computer moves the ball 8 pixels per frame toward autoXY. It stops when
					// it reaches or passes the target, so an sBallX that is not aligned to the
					// grid still ends the approach instead of oscillating.
					if(sBallX < autoXY)
					{
						sBallX += 8;
						if(sBallX >= autoXY)
						{
							psState = 1;
							psTemp = 0;
							psP = 0;
						}
					}
					else if(sBallX == autoXY)
					{
						psState = 1;
						psTemp = 0;
						psP = 0;
					}
					else if(sBallX > autoXY)
					{
						sBallX -= 8;
						if(sBallX <= autoXY)
						{
							psState = 1;
							psTemp = 0;
							psP = 0;
						}
					}
				}
				setClipImage(g, 0, SCREEN_HEIGHT - 112, IMAGES[2], 0, SCREEN_HEIGHT - 112, SCREEN_WIDTH, 112);
				drawBall(g, 0, 35, sBallX, 158);
				if (curPlayer == 0)
					setClipImage(g, sBallX - 36, SCREEN_HEIGHT - 92, IMAGES[19], 0, 20, 63, 92);
				else
					setClipImage(g, sBallX - 29, SCREEN_HEIGHT - 96, IMAGES[21], 0, 33, 52, 96);
				ballFlag = 1;
			} else if (psState == 1) {
				if (breakFlag == 2)
					break;
				selectSpin(g, true);
			} else if (psState == 2) {
				if (breakFlag != 0)
					selectPower(g);
			}
			break;
		case 4:
			setSpeedAngle();
			bowlState = 40;
			break;
		case 5:
			drawPinState(g);
			psFlag++;
			// replayFlag caps the pin sound at three plays per result display. State 41 resets it
			// to 0 on every frame of the roll.
			if(pinSound == 1 && replayFlag < 3)
			{
				replayFlag++;
				playSound(3);
			}
			// psFlag delays scoring, so the pin result is shown for six frames before the score is
			// read.
			if (psFlag >= 6)
			{
				psFlag = 0;
				if(nCharIndex == 0)
					firstScore_1p();
				else
					firstScore_2p();
				// The per-pin motion arrays are returned to their rest values (offsets 0, bm 4)
				// before the next ball. If this is skipped, fallen-pin motion carries into the
				// next rack.
				for (int i = 0; i <= 10; i++)
				{
					mx[i] = 0;
					mx_1[i] = 0;
					my[i] = 0;
					mmy[i] = 0;
					bm[i] = 4;
					prebm[i] = 4;
				}
				// pnS makes the next state redraw the full background once before animating the
				// pin bar.
				pnS = 1;
				if(nCharIndex == 0)
				{
					// After a first-ball strike the full rack is reset (state 15). Otherwise only
					// the sweep runs (state 11) and the standing pins are kept.
					if (strike[play] == 1)
					{
						playFlag = 2;
						bowlState = 15;
					}
					else
						bowlState = 11;
				}
				else
				{
					if (strike_m[play_m] == 1)
					{
						playFlag = 2;
						bowlState = 15;
					}
					else
						bowlState = 11;
				}
			}
			break;
		case 6:
			drawPinState(g);
			psFlag++;
			if(pinSound == 1 && replayFlag < 3)
			{
				replayFlag++;
				playSound(3);
			}
			if (psFlag >= 6) {
				psFlag = 0;
				if(nCharIndex == 0)
					secondScore_1p();
				else
					secondScore_2p();
				for (int i = 0; i <= 10; i++) {
					mx[i] = 0;
					mx_1[i] = 0;
					my[i] = 0;
					mmy[i] = 0;
					bm[i] = 4;
					prebm[i] = 4;
				}
				pnS = 1;
				playFlag = 2;
				bowlState = 15;
			}
			break;
		case 7:
			bgImage(g);
			dFlag = 0;
			if(charFlag == 0)
			{
				setScoreY(0);
				if(nCharIndex == 0)
					setScore_1p();
				else
					setScore_2p();
				showScore_bg1(g);
			}
			else if(charFlag == 1 || charFlag == 2)
			{
				setScore_1p();
				setScore_2p();
				showScore_bg2(g);
				if(startPlayer == 0)
				{
					if(curPlayer == 0)
					{
						setScoreY(0);
						showScore_1p(g);
						setScoreY(73);
						// play_m is lowered only for this call so the other player's card shows
						// their last completed frame. It is restored right after, and the order
						// matters because play_m is the live frame index.
						play_m--;
						showScore_2p(g);
						play_m++;
					}
					else
					{
						setScoreY(0);
						// This skips the decrement in the last frame when the other player is at
						// frame 0 or 9, so play is not shown one frame back there.
						if(play == 9 && (play_m == 0 || play_m == 9))
							showScore_1p(g);
						else
						{
							play--;
							showScore_1p(g);
							play++;
						}
						setScoreY(73);
						showScore_2p(g);
					}
				}
				else
				{
					if(curPlayer == 1)
					{
						setScoreY(0);
						showScore_2p(g);
						setScoreY(73);
						play--;
						showScore_1p(g);
						play++;
					}
					else
					{
						setScoreY(0);
						if(play_m == 9 && (play == 0 || play == 9))
							showScore_2p(g);
						else
						{
							play_m--;
							showScore_2p(g);
							play_m++;
						}
						setScoreY(73);
						showScore_1p(g);						
					}
				}
			}
			bowlState = 8;
			break;
		case 8:
			if(charFlag == 0)
			{
				if(nCharIndex == 0)
					showScore_1p(g);
				else
					showScore_2p(g);
			}
			else if(charFlag == 1 || charFlag == 2)
			{
				if(startPlayer == 0)
				{
					if(curPlayer == 0)
					{
						setScoreY(0);
						if(press_blink < 2)
							showScore_1p(g);
						else
							showScore_bg3(g);
					}
					else
					{
						setScoreY(73);
						if(press_blink < 2)
							showScore_2p(g);
						else
							showScore_bg4(g);
					}
					setClipImage(g, 7, 49, IMAGES[24], 0, 0, 26, 25);
					setClipImage(g, 7, 122, IMAGES[24], 27, 0, 26, 25);
				}
				else
				{
					if(curPlayer == 1)
					{
						setScoreY(0);
						if(press_blink < 2)
							showScore_2p(g);
						else
							showScore_bg3(g);
					}
					else
					{
						setScoreY(73);
						if(press_blink < 2)
							showScore_1p(g);
						else
							showScore_bg4(g);
					}
					setClipImage(g, 7, 49, IMAGES[24], 27, 0, 26, 25);
					setClipImage(g, 7, 122, IMAGES[24], 0, 0, 26, 25);
				}
			}
			press_blink++;
			// press_blink cycles 0, 1, 2. The current player's score card is drawn on 0 and 1 and
			// blanked on 2, which gives the blink.
			press_blink = press_blink % 3;
			if(curPlayer == 0)
			{
				// A strike, a spare, or two zero balls moves on to state 9 for the result action.
				// Otherwise the score stays on screen until input, with keyFlag set to 5.
				if ((strike[play] == 1) || (spare[play] == 1) || ((score1[play] == 0) && (score2[play] == 0))) 
				{
					sndStart = 0;
					bowlState = 9;
				}
			}
			else
			{
				if ((strike_m[play_m] == 1) || (spare_m[play_m] == 1) || ((score1_m[play_m] == 0) && (score2_m[play_m] == 0))) 
				{
					sndStart = 0;
					bowlState = 9;
				}
			}
			keyFlag = 5;
			break;
		case 9:
			if(nCharIndex == 0)
			{
				if ((strike[play] == 1) || (spare[play] == 1)) 
				{
					// sndStart makes the strike or spare sound play once per entry into state 9.
					// State 8 clears it before switching.
					if(sndStart == 0)
					{
						playSound(2);
						sndStart = 1;
					}
				}
			}
			else
			{
				if ((strike_m[play_m] == 1) || (spare_m[play_m] == 1)) 
				{
					if(sndStart == 0)
					{
						playSound(2);
						sndStart = 1;
					}
				}
			}
			if(curPlayer == 0)
				actionSS_1p(g);
			else
				actionSS_2p(g);
			break;
		case 11:
			if (pnS == 1)
			{
				bgImage(g);
				pnS = 0;
			}
			// up
			setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 3) == 1)
				break;
			// ***** pinbar
			drawPinBar(g, pin_my);
			pin_my += 2;
			// The sweep in states 11 to 13 only rises past 6 (to 8), dips once and rises once, and
			// then rejoins the lowering in state 2.
			if (pin_my > 6)
			{
				setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
				drawSmallPin(g);
				drawPinBar(g, pin_my);
				bowlState = 12;
			}
			break;
		case 12:
			setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 3) == 1)
				break;
			pin_my -= 2;
			drawPinBar(g, pin_my);
			bowlState = 13;
			break;
		case 13:
			setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 3) == 1)
				break;
			pin_my += 2;
			drawPinBar(g, pin_my);
			bowlState = 2;
			break;
		case 15:
			if (pnS == 1) {
				bgImage(g);
				pnS = 0;
			}
			if (playFlag == 2) {
				playFlag = 0;
			}
			setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 7) == 1)
				break;
			drawPinBar(g, pin_my);
			pin_my += 2;
			if (pin_my > 10) {
				setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
				drawSmallPin(g);
				drawPinBar(g, pin_my);
				bowlState = 16;
			}
			break;
		case 16:
			setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
			if (resetPin(g, 7) == 1)
				break;
			pin_my -= 2;
			drawPinBar(g, pin_my);
			if (pin_my < 2) {
				setClipImage(g, 67, 19, IMAGES[2], 67, 19, 41, 26);
				drawSmallPin(g);
				pin_my = 0;
				bowlState = 7;
			}
			break;
		case 40:
			setClipImage(g, 0, SCREEN_HEIGHT - 112, IMAGES[2], 0, SCREEN_HEIGHT - 112, SCREEN_WIDTH, 112);
			// ballFlag 1 to 4 selects the throw animation frames. When it reaches 5 the roll state
			// 41 begins.
			switch (ballFlag) {
			case 1:
				drawBall(g, 0, 35, sBallX, 158);
				if (curPlayer == 0)
					setClipImage(g, sBallX - 36, SCREEN_HEIGHT - 92, IMAGES[19], 0, 20, 64, 92);
				else
					setClipImage(g, sBallX - 29, SCREEN_HEIGHT - 96, IMAGES[21], 0, 33, 52, 96);
				break;
			case 2:
				if (curPlayer == 0)
					setClipImage(g, sBallX - 36, SCREEN_HEIGHT - 92, IMAGES[19], 64, 20, 64, 92);
				else
					setClipImage(g, sBallX - 35, SCREEN_HEIGHT - 96, IMAGES[21], 53, 33, 58, 96);
				break;
			case 3:
				if (curPlayer == 0)
					setClipImage(g, sBallX - 46, SCREEN_HEIGHT - 98, IMAGES[19], 129, 14, 74, 98);
				else
					setClipImage(g, sBallX - 60, SCREEN_HEIGHT - 104, IMAGES[21], 112, 25, 84, 104);
				break;
			default:
				if (curPlayer == 0)
					setClipImage(g, sBallX - 42, SCREEN_HEIGHT - 112, IMAGES[19], 205, 0, 71, 112);
				else
					setClipImage(g, sBallX - 60, SCREEN_HEIGHT - 129, IMAGES[21], 198, 0, 84, 129);
				break;
			}
			ballFlag++;
			if (ballFlag == 5)
				bowlState = 41;
			break;
		case 41:
			// ***** play
			drawSmallPin(g);
			gameBall(g);
			if (curPlayer == 0)
				setClipImage(g, sBallX - 42, SCREEN_HEIGHT - 112, IMAGES[19], 205,0, 71, 112);
			else
				setClipImage(g, sBallX - 60, SCREEN_HEIGHT - 129, IMAGES[21], 198,0, 84, 129);

			// The roll ends once the current row of moveBall has a second value of 40 or less.
			// sSpeed is decremented every frame at the end of this case, so it walks down the
			// table. playFlag decides whether this was the first ball (state 5) or the second
			// (state 6) of a frame.
			if (moveBall[sSpeed][1] <= 40) {
				if (playFlag == 0) {
					playFlag = 1;
					if(nCharIndex == 0)
					{
						// Frame index 9 is the last frame. It is handled by state 55 with its own
						// gFlag sequence, because it can take up to three balls.
						if (play < 9)
							bowlState = 5;
						else
							bowlState = 55;
					}
					else
					{
						if (play_m < 9)
							bowlState = 5;
						else
							bowlState = 55;
					}
				} else if (playFlag == 1) {
					playFlag = 2;
					if(nCharIndex == 0)
					{
						if (play < 9)
							bowlState = 6;
						else
							bowlState = 55;
					}
					else
					{
						if (play_m < 9)
							bowlState = 6;
						else
							bowlState = 55;
					}
				}
				pinSound = 0;
				psFlag = 0;
			}
			replayFlag = 0;
			sSpeed--;
			break;
		case 55:
			drawPinState(g);
			psFlag++;
			if(pinSound == 1 && replayFlag < 3)
			{
				replayFlag++;
				playSound(3);
			}
			if(psFlag >= 6)
			{
				psFlag = 0;
				// Only pin indices 1 to 10 are counted. Index 0 of selectFlag is never included in
				// the knocked-down total.
				int sum = 0;
				for(int i = 10; i >= 1; i--)
					if(selectFlag[i] > 0)
						sum++;
				if(nCharIndex == 0)
				{
					if(gFlag == 1)
						score1[play] = sum;
					else if(gFlag == 2)
						score2[play] = sum;
					else if(gFlag == 12)
						score2[play] = sum - score1[play];
					else if(gFlag == 3)
						score3[play] = sum;
					else if(gFlag == 13)
						score3[play] = sum - score2[play];
				}
				else
				{
					if(gFlag == 1)
						score1_m[play_m] = sum;
					else if(gFlag == 2)
						score2_m[play_m] = sum;
					else if(gFlag == 12)
						score2_m[play_m] = sum - score1_m[play_m];
					else if(gFlag == 3)
						score3_m[play_m] = sum;
					else if(gFlag == 13)
						score3_m[play_m] = sum - score2_m[play_m];
				}
				for (int i = 0; i <= 10; i++)
				{
					mx[i] = 0;
					mx_1[i] = 0;
					my[i] = 0;
					mmy[i] = 0;
					bm[i] = 4;
					prebm[i] = 4;
				}
				pnS = 1;
						
				if(nCharIndex == 0)
				{
					// Last-frame gFlag codes: 1 is the first ball, 2 is the ball after a
					// first-ball strike, 3 is a bonus ball after a strike or spare, 12 and 13 are
					// balls on a partly cleared rack, and 4 means the frame is finished. Going to
					// state 15 sets a full rack, while going to state 11 keeps the standing pins.
					switch(gFlag)
					{
					case 1 :
						if(score1[play] == 10)
						{
							strike[play] = 1;
							gFlag = 2;
							playFlag = 2;
							bowlState = 15;
						}
						else
						{
							gFlag = 12;
							bowlState = 11;
						}
						break;
					case 2 :
						if(score2[play] == 10)
						{
							strike[play] = 1;
							gFlag = 3;
							playFlag = 2;
							bowlState = 15;
						}
						else
						{
							strike[play] = 0;
							gFlag = 13;
							bowlState = 11;
						}
						break;
					case 3 :
						if(score3[play] == 10)
							strike[play] = 1;
						else
						{
							strike[play] = 0;
							spare[play] = 0;
						}
						gFlag = 4;
						playFlag = 2;
						bowlState = 15;
						break;
					case 12:
						if((score1[play] + score2[play]) == 10)
						{
							spare[play] = 1;
							gFlag = 3;
							playFlag = 2;
							bowlState = 15;
						}
						else
						{
							spare[play] = 0;
							gFlag = 4;
							playFlag = 2;
							bowlState = 15;
						}
						break;
					case 13:
						if((score2[play] + score3[play]) == 10)
							spare[play] = 1;
						else
							spare[play] = 0;
						gFlag = 4;
						playFlag = 2;
						bowlState = 15;
						break;
					}
				}
				else
				{
					switch(gFlag)
					{
					case 1 :
						if(score1_m[play_m] == 10)
						{
							strike_m[play_m] = 1;
							gFlag = 2;
							playFlag = 2;
							bowlState = 15;
						}
						else
						{
							gFlag = 12;
							bowlState = 11;
						}
						break;
					case 2 :
						if(score2_m[play_m] == 10)
						{
							strike_m[play_m] = 1;
							gFlag = 3;
							playFlag = 2;
							bowlState = 15;
						}
						else
						{
							strike_m[play_m] = 0;
							gFlag = 13;
							bowlState = 11;
						}
						break;
					case 3 :
						if(score3_m[play_m] == 10)
							strike_m[play_m] = 1;
						else
						{
							strike_m[play_m] = 0;
							spare_m[play_m] = 0;
						}
						gFlag = 4;
						playFlag = 2;
						bowlState = 15;
						break;
					case 12:
						if((score1_m[play_m] + score2_m[play_m]) == 10)
						{
							spare_m[play_m] = 1;
							gFlag = 3;
							playFlag = 2;
							bowlState = 15;
						}
						else
						{
							spare_m[play_m] = 0;
							gFlag = 4;
							playFlag = 2;
							bowlState = 15;
						}
						break;
					case 13:
						if((score2_m[play_m] + score3_m[play_m]) == 10)
							spare_m[play_m] = 1;
						else
							spare_m[play_m] = 0;
						gFlag = 4;
						playFlag = 2;
						bowlState = 15;
						break;
					}
				}
			}
			break;
		case 100:
			bgImage(g);
			remainPins(g);
			bowlState = 1;
			break;
		}
	}

}
