import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the bowling lane. It computes the ball's path as per-step points in moveBall, then
 * draws the ball and pins from those points plus the per-pin state arrays indexed 1..10.
 */
public class BowlingCanvas extends FullCanvas implements Runnable{
	protected int SCREEN_WIDTH = getWidth();
	private Image[] IMAGES = new Image[29];

	private int curPlayer;
	private int curBall_1, curBall_2;
	private int playFlag;
	
	static int[] pinX = { 0, 80, 65, 95, 50, 80, 110, 35, 65, 95, 125 };
	static int[] pinY = { 0, 23, 18, 18, 13, 13, 13, 8, 8, 8, 8 };

	private int sSpeed;
	private int sAngle;
	
	private int pinsBallX;
	private int outBallX;
	private int[] select2Flag = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] tempFlag = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] temp2Flag = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int psFlag;
	private int[] mx = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] my = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] bm = { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
	private int sBallX;
	private int tmp;
	private int[] pRight = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0 };
	private int[] pLeft = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0 };
	private int[] pY = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0 };

	private void setSpeedAngle () {
		int tmpAngle = 0;
		int tmpRBallX = 0;
		int pinsX = 0;
		int pinsY = 0;
		int sLinesRate = 0;
				
		int pinsA = sSpeed;
		int pinsB = 0; 
		int pinsC = 0;
		int pinsD = 0; 
			
		if (sAngle == 0) {
			pinsX = SCREEN_WIDTH / 2;
			pinsY = -sSpeed;
		} else if (sAngle > 0) {
			// sBallX is expected on a multiple of 8. A value matched by no branch leaves pinsX at
			// 0.
			if (sBallX == 160) {
				pinsX = 28;
			} else if (sBallX == 152) {
				pinsX = 30;
			} else if (sBallX == 144) {
				pinsX = 32;
			} else if (sBallX == 136) {
				pinsX = 34;
			} else if (sBallX == 128) {
				pinsX = 36;
			} else if (sBallX == 120) {
				pinsX = 38;
			} else if (sBallX == 112) {
				pinsX = 40;
			} else if (sBallX == 104) {
				pinsX = 42;
			} else if (sBallX == 96) {
				pinsX = 48;
			} else if (sBallX == 88) {
				pinsX = 54;
			} else if (sBallX < 88) {
				pinsX = 20;
			}
			// Slower throws aim lower: pinsY drops by 15, 10, 5 or 0 as sSpeed rises. For example,
			// sAngle 5 at speed 8 gives 20.
			if (sSpeed <= 8) {
				pinsY = sAngle * 7 - 15;
			} else if (9 <= sSpeed && sSpeed <= 10) {
				pinsY = sAngle * 7 - 10;
			} else if (11 <= sSpeed && sSpeed <= 12) {
				pinsY = sAngle * 7 - 5;
			} else if (13 <= sSpeed) {
				pinsY = sAngle * 7;
			}
		} else if (sAngle < 0) {
			if (sBallX == 16) {
				pinsX = 148;
			} else if (sBallX == 24) {			
				pinsX = 146;
			} else if (sBallX == 32) {
				pinsX = 144;
			} else if (sBallX == 40) {
				pinsX = 142;
			} else if (sBallX == 48) {
				pinsX = 140;
			} else if (sBallX == 56) {
				pinsX = 138;
			} else if (sBallX == 64) {
				pinsX = 136;
			} else if (sBallX == 72) {
				pinsX = 134;
			} else if (sBallX == 80) {
				pinsX = 128;
			} else if (sBallX == 88) {
				pinsX = 122;
			} else if (sBallX > 88) {
				pinsX = 156;
			}
			if (sSpeed <= 8) {
				pinsY = -sAngle * 7 - 15;
			} else if (9 <= sSpeed && sSpeed <= 10) {
				pinsY = -sAngle * 7 - 10;
			} else if (11 <= sSpeed && sSpeed <= 12) {
				pinsY = -sAngle * 7 - 5;
			} else if (13 <= sSpeed) {
				pinsY = -sAngle * 7;
			}
		}

		sBallX = sBallX;

		// Every path below divides by sSpeed, so sSpeed must be nonzero. Indices run 0..sSpeed
		// into 23-element arrays, so sSpeed must not exceed 22.
		if (sAngle == 0) {

			int ddy = 165;
			for (int i = 0; i <= sSpeed; i++) {
				// Straight shot: the edges open linearly from 92/84 at i = 0 to 160/16 at i =
				// sSpeed.
				pRight[i] = 92 + 68 * i / sSpeed;
				pLeft[i] = 84 + -68 * i / sSpeed;
			}
			for (int i = 0; i <= sSpeed; i++) {
				moveBall[i][0] = pinsX + (sBallX - pinsX) * i / sSpeed;
				moveBall[i][1] = pinsY + (ddy - pinsY) * i / sSpeed;
				if (moveBall[i][0] > pRight[i]) {
					moveBall[i][0] = pRight[i];
				} else if (moveBall[i][0] < pLeft[i]) {
					moveBall[i][0] = pLeft[i];
				}
				// tmpRBallX keeps the x of the last step whose y is at or above 45, nudged by 4
				// near the lane sides. If no step reaches that height, it stays 0.
				if (moveBall[i][1] <= 45) {
					if (sBallX <= 24) {
						tmpRBallX = moveBall[i][0] + 4;
					} else if (24 < sBallX && sBallX < 152) {
						tmpRBallX = moveBall[i][0];
					} else if (152 <= sBallX) {
						tmpRBallX = moveBall[i][0] - 4;
					}
				}
			}
		} else {
			int ddy = 165-pinsY;
			for (int i = 0; i <= sSpeed; i++) {
				// pinsB is always 0 here, so this is pinsY + ddy*i*i/sSpeed^2: slow at first,
				// reaching 165 when i == sSpeed. Example: sSpeed 10, pinsY 55, i 5 gives 55 +
				// 110*25/100 = 82.
				pY[i] = pinsY + ddy * i * (i - pinsB) / (sSpeed * (sSpeed - pinsB));
				// Lane edges at height pY[i]. A ball pushed past an edge is pinned to that edge
				// and its y set to pY[i].
				pRight[i] = (pY[i] + 12) * 81 / 177 + 90;
				pLeft[i] = (pY[i] + 12) * -81 / 177 + 86;
			}

			for (int i = 0; i <= sSpeed; i++) {
				if (pinsX <= sBallX) {
					moveBall[i][0] = pinsX + (sBallX - pinsX) * i / sSpeed;
				} else if (pinsX > sBallX) {
					moveBall[i][0] = pinsX - (pinsX - sBallX) * i / sSpeed;
				}
				moveBall[i][1] = pinsY + ddy * i * (i - pinsB)
						/ (sSpeed * (sSpeed - pinsB));
				if (moveBall[i][0] > pRight[i]) {
					moveBall[i][0] = pRight[i];
					moveBall[i][1] = pY[i];
				} else if (moveBall[i][0] < pLeft[i]) {
					moveBall[i][0] = pLeft[i];
					moveBall[i][1] = pY[i];
				}

				if (moveBall[i][1] <= 45) {
					if (112 < sBallX) {
						tmpRBallX = moveBall[i][0];
					}
					if (88 < sBallX && sBallX <= 112) {
						tmpRBallX = moveBall[i][0] + 4;
					}
					else  	if (sBallX == 88) {
						tmpRBallX = moveBall[i][0];
					} else if (64 <= sBallX && sBallX < 88) {
						tmpRBallX = moveBall[i][0] - 4;
					} else if (sBallX < 72) {
						tmpRBallX = moveBall[i][0];
					}
				}
			}
		}
		
		// Maps the ball's x near the pins into pin-area coordinates, truncating toward zero.
		// Example: tmpRBallX 72 gives (3240-2916)/12 = 27, while 71 gives 23, which falls below 25
		// and marks the ball out on the left.
		pinsBallX = (45 * tmpRBallX - 2916) / 12;
		
		// 0 means the ball reaches the pins, 1 means it leaves on the left and 2 on the right.
		// drawPin switches on this value.
		outBallX = 0;
		if (pinsBallX < 25) {
			outBallX = 1;
		} else if (pinsBallX > 150) {
			outBallX = 2;
		}
	}
	private void gameBall(Graphics g) {
		int ballType = 0, ballSize = 0;
		// Ball sprite size is chosen from the final step's y: lower on screen means bigger. A y of
		// 15 or less matches no band and leaves size 0.
		if (16 * 10 + 4 < moveBall[sSpeed][1]) {
			ballType = 0; ballSize = 35;
		} else if (16 * 8 + 5 < moveBall[sSpeed][1] && moveBall[sSpeed][1] <= 16 * 10 + 4) {
			ballType = 1; ballSize = 31;
		} else if (16 * 6 + 10 < moveBall[sSpeed][1] && moveBall[sSpeed][1] <= 16 * 8 + 5) {
			ballType = 2; ballSize = 27;
		} else if (16 * 5 + 3 < moveBall[sSpeed][1] && moveBall[sSpeed][1] <= 16 * 6 + 10) {
			ballType = 4; ballSize = 20;
		} else if (16 * 3 + 15 < moveBall[sSpeed][1] && moveBall[sSpeed][1] <= 16 * 5 + 3) {
			ballType = 6; ballSize = 16;
		} else if (16 * 2 + 13 < moveBall[sSpeed][1] && moveBall[sSpeed][1] <= 16 * 3 +15) {
			ballType = 8; ballSize = 12;
		} else if (16 * 1 + 13 < moveBall[sSpeed][1] && moveBall[sSpeed][1] <= 16 * 2 + 13) {
			ballType = 9; ballSize = 10;
		} else if (15 < moveBall[sSpeed][1] && moveBall[sSpeed][1] <= 16 * 1 + 13) {
			ballType = 9; ballSize = 10;
		}
		// Reads row sSpeed + 1, so moveBall needs at least sSpeed + 2 rows. Lane background is
		// redrawn from that y before the ball is drawn.
		if(moveBall[sSpeed + 1][1] > 0){
			setClipImage(g, 0, moveBall[sSpeed + 1][1], IMAGES[2], 0, moveBall[sSpeed + 1][1], SCREEN_WIDTH, 35);
			drawBall(g, ballType, ballSize, moveBall[sSpeed][0], moveBall[sSpeed][1]);
		}
	}
	/**
	 * ne holds the x offset in the sprite sheet for each size type. The row is the current
	 * player's ball choice times 36.
	 */
	private void drawBall(Graphics g, int type, int size, int x, int y) {
		int[] ne = { 0, 36, 68, 96, 120, 141, 160, 177, 192, 205, 216 };
		if (curPlayer == 0) {
			setClipImage(g, x - size / 2, y, IMAGES[23], ne[type],curBall_1 * 36, size, size);
		} else {
			setClipImage(g, x - size / 2, y, IMAGES[23], ne[type], curBall_2 * 36, size, size);
		}
	}

	/**
	 * Type 1..3 select progressively smaller ball frames; any other type draws nothing.
	 */
	private void drawDarkBall(Graphics g, int x, int y, int type) {
		switch (type) {
		case 1:
			drawBall(g, 2, 27, x, y);
			break;
		case 2:
			drawBall(g, 3, 23, x, y);

			break;
		case 3:
			drawBall(g, 4, 20, x, y);
			break;
		default:
			break;
		}
	}

	private void drawPin(Graphics g) {
		int rN = 59;
		int[] xR = { 0, 48, 94, 131, 155, 169, 193, 230, 276, 155, 155 };
		int[][] w = { { 48, 14 }, { 46, 24 }, { 37, 37 }, { 24, 46 }, { 14, 48 },
			{ 24, 46 }, { 37, 37 }, { 46, 24 }, { 48, 14 }, { 14, 48 },
			{ 14, 48 } };
		
		// bm indexes xR and w, so it is clamped to 0..8 before any pin is drawn.
		for (int i = 10; i >= 1; i--) {
			if (bm[i] < 0) {
				bm[i] = 0;
			} else if (bm[i] > 8) {
				bm[i] = 8;
			}
		}
		// Pins are drawn from 10 down to 1, back row first, so nearer pins overlap farther ones.
		switch (outBallX) {
		case 1:
		// Ball leaving the lane moves 8 px sideways and up per psFlag step, starting at -9 on the
		// left or 185 on the right.
		case 2:
			drawDarkBall(g, (outBallX == 1 ? -9 + psFlag * 8 : 185 - psFlag * 8), rN
							- psFlag * 8, psFlag < 3 ? 1 : 2);
			if (playFlag == 1) {
				for (int i = 10; i >= 1; i--) {
					setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
							IMAGES[10], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
				}
			} else if (playFlag == 2) {
				for (int i = 10; i >= 1; i--) {
					// In mode 2, pins with a nonzero select2Flag are not drawn.
					if (select2Flag[i] == 0) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[10], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
				}
			}
			break;
		default:
			if (playFlag == 1) {
				switch (psFlag) {
				case 1:
				case 0:
					for (int i = 10; i >= 1; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[10], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
					drawDarkBall(g, pinsBallX, rN - psFlag * 8, 1);
					break;
				case 2:
				// During psFlag 2 and 3 the ball is drawn between pins 10..4 and pins 3..1, so it
				// appears behind the front three.
				case 3:
					for (int i = 10; i >= 4; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[10], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
					drawDarkBall(g, pinsBallX, rN - psFlag * 8, 2);
					for (int i = 3; i >= 1; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[10], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
					break;
				case 4:
					// At psFlag 4 the ball is drawn first, so every pin covers it.
					drawDarkBall(g, pinsBallX, rN - psFlag * 8, 3);
					for (int i = 10; i >= 1; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[10], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
					break;
				default:
					for (int i = 10; i >= 1; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[10], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}

					break;
				}

			} else if (playFlag == 2) {

				for (int i = 10; i >= 1; i--) {
					if (select2Flag[i] == 0) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[10], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
				}
				drawDarkBall(g, pinsBallX, rN - psFlag * 8,
						psFlag < 3 ? 1 : 2);
			}

			break;
		}
	}
	

	
	/**
	 * Marks which pins fall next. Pin n is flagged by storing n at index n, in tempFlag when
	 * playFlag is 1 and in temp2Flag otherwise. pCont's sign gives the side, and bCont is compared
	 * with tmp and with the 10 and 15 thresholds. Nothing here clears flags, so repeated calls
	 * only add pins.
	 */
	private void searchNextPin(int Flag, int pCont, int bCont) {
		if (Flag == 1) {
			if (playFlag == 1) {
				if (pCont > 0) {
					tempFlag[3] = 3;
				} else {
					tempFlag[2] = 2;
				}
			} else {
				if (pCont > 0) {
					temp2Flag[3] = 3;
					if (bCont > 15) {
						temp2Flag[6] = 6;
					}
				} else {
					temp2Flag[2] = 2;

					if (bCont > 15) {
						temp2Flag[4] = 4;
					}
				}
			}
		} else if (Flag == 2) {
			if (playFlag == 1) {
				if (bCont <= tmp) {
					if (pCont > 0) {
						tempFlag[3] = 3;
						tempFlag[5] = 5;
					} else {
						tempFlag[4] = 4;
					}
				} else {
					if (pCont > 0) {
						tempFlag[3] = 3;
					}
				}
			} else {
				if (bCont <= tmp) {
					if (pCont > 0) {
						temp2Flag[3] = 3;
						temp2Flag[5] = 5;
						if (10 < bCont && bCont <= 15) {
							if (pCont > 10) {
								temp2Flag[6] = 6;

							}
						} else if (bCont > 15) {
							if (pCont > 10) {
								temp2Flag[9] = 9;
							}
							if (pCont > 15) {
								temp2Flag[10] = 10;
							}
						}
					} else {
						temp2Flag[4] = 4;
						if (bCont > 15) {
							temp2Flag[7] = 7;
						}
					}
				} else {
					if (pCont > 0) {
						temp2Flag[3] = 3;
					}
				}
			}

		} else if (Flag == 3) {
			if (playFlag == 1) {
				if (bCont <= tmp) {
					if (pCont >= 0) {
						tempFlag[6] = 6;						
					} else {
						tempFlag[2] = 2;
						tempFlag[5] = 5;
					}
				} else {
					if (pCont < 0) {

						tempFlag[2] = 2;
					}
				}
			} else {
				if (bCont <= tmp) {
					if (pCont >= 0) {
						temp2Flag[6] = 6;
						if (bCont > 15) {
							temp2Flag[10] = 10;
						}
					} else {
						temp2Flag[2] = 2;
						temp2Flag[5] = 5;
						if (10 < bCont && bCont <= 15) {
							if (pCont > 10) {
								temp2Flag[4] = 4;
							}
						} else if (bCont > 15) {
							if (pCont > 10) {
								temp2Flag[8] = 8;
							}
							if (pCont > 15) {
								temp2Flag[7] = 7;
							}
						}
					}
				} else {
					if (pCont < 0) {
						temp2Flag[2] = 2;
					}
				}
			}

		} else if (Flag == 4) {
			if (playFlag == 1) {
				if (bCont <= tmp) {
					if (pCont > 0) {
						tempFlag[8] = 8;
					} else {
						tempFlag[7] = 7;
					}
				} else {
					if (pCont > 5) {
						tempFlag[8] = 8;
						tempFlag[5] = 5;
					}
				}
			} else {
				if (bCont <= tmp) {
					if (pCont > 0) {
						temp2Flag[8] = 8;
						if (bCont > 10) {
							if (pCont > 10) {
								temp2Flag[9] = 9;
							}
							if (pCont > 15) {
								temp2Flag[10] = 10;
							}
						}
					} else {
						temp2Flag[7] = 7;
					}
				} else {
					if (pCont > 5) {
						temp2Flag[8] = 8;
						temp2Flag[5] = 5;
					}
				}
			}

		} else if (Flag == 5) {
			// Flag 5 writes tempFlag whatever playFlag is.
			if (pCont > 0) {
				tempFlag[9] = 9;
				if (pCont > 5) {
					tempFlag[6] = 6;
				}
			} else {
				tempFlag[8] = 8;
				if (pCont < -5) {
					tempFlag[4] = 4;
				}
			}

		} else if (Flag == 6) {
			if (playFlag == 1) {
				if (bCont < tmp) {
					if (pCont >= 0) {
						tempFlag[10] = 10;
					} else {
						tempFlag[9] = 9;
					}
				} else {
					if (pCont < -5) {
						tempFlag[5] = 5;
						tempFlag[9] = 9;
					}
				}
			} else {
				if (bCont < tmp) {
					if (pCont >= 0) {
						temp2Flag[10] = 10;
					} else {
						temp2Flag[9] = 9;
						if (bCont > 10) {
							if (pCont > 10) {
								temp2Flag[8] = 8;
							}
							if (pCont > 15) {
								temp2Flag[7] = 7;
							}
						}
					}
				} else {
					if (pCont < -5) {
						temp2Flag[5] = 5;
						temp2Flag[9] = 9;
					}
				}
			}

		} else if (Flag == 7) {
			if (playFlag == 1) {
				if (pCont > 7) {
					tempFlag[8] = 8;
				}
	  		} else {
				if (pCont > 7) {
					temp2Flag[8] = 8;
				}
			}

		} else if (Flag == 8) {
			if (playFlag == 1) {
				if (pCont > 7) {
					tempFlag[9] = 9;
				} else if (pCont < -7) {
					tempFlag[7] = 7;
				}
			} else {
				if (pCont > 7) {
					temp2Flag[9] = 9;
				} else if (pCont < -7) {
					temp2Flag[7] = 7;
				}
			}

		} else if (Flag == 9) {
			if (playFlag == 1) {
				if (pCont > 7) {
					tempFlag[10] = 10;
				} else if (pCont < -7) {
					tempFlag[8] = 8;
				}
			} else {
				if (pCont > 7) {
					temp2Flag[10] = 10;
				} else if (pCont < -7) {
					temp2Flag[8] = 8;
				}
			}

		} else  if (Flag == 10) {
			if (playFlag == 1) {
				if (pCont < -7) {
					tempFlag[9] = 9;
				}
			} else {
				if (pCont < -7) {
					temp2Flag[9] = 9;
				}
			}
		}
	}
	

}
