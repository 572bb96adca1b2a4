import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

/**
 * Bowling game canvas; key handling is gated by bowlState, keyFlag and psState, so each FIRE press
 * moves the throw one step: aim, power, spin, roll.
 */
public class BowlingCanvas extends FullCanvas implements Runnable {

	private Random rnd = new Random();
	private int charFlag;
	private int nSubMenuIndex;
	private int nCharIndex;
	private int curPlayer;
	private int startPlayer;
	private int nBallIndex;
	private int bowlState;
	private int keyFlag;
	private int playFlag;
	private int pin_my;
	private int psState;
	private int powerSpinFlag;
	private int psTemp;
	private int psP;
	private int sSpeed;
	private int sAngle;
	private int sb;
	private int breakFlag;
	private int[] selectFlag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] select2Flag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] tempFlag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] temp2Flag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int psFlag;
	private int[] mx = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] mx_1 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] my = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] mmy = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] bm = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
	private int[] prebm = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
	private int pnS;
	private int play;
	private int[] score1 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] score2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] score3 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] tscore = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] mscore = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] lscore = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] strike = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] spare = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] emptyFlag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int play_m;
	private int[] score1_m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] score2_m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] score3_m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] tscore_m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] mscore_m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] lscore_m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] strike_m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] spare_m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] emptyFlag_m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int sBallX;
	private int bFlag;
	private int gFlag;
	private int ballFlag;

	// 스테이지 초기화 함수
	private void initializeStage() {
		// 기본 상태 초기화
		nSubMenuIndex = 0;		// 서브메뉴 인덱스
		nCharIndex = 0;			// 선택 캐릭터
		nBallIndex = 0;			// 선택된 볼 종류
		bowlState = 0;			// 볼링 상태
		keyFlag = 0;			// 응답가능키 플래그

		// 게임 플레이 변수 초기화
		playFlag = 0;
		pin_my = 0;
		psState = 0;
		powerSpinFlag = 0;		// 파워스핀 플래그
		psTemp = 0;				// 임시 변수
		psP = 0;
		breakFlag = 0;			// 브레이크 플래그

		// 배열 초기화 - 게임 상태
		for (int i = 0; i < 11; i++) {
			selectFlag[i] = 0;
			select2Flag[i] = 0;
			tempFlag[i] = 0;
			temp2Flag[i] = 0;
			mx[i] = 0;
			mx_1[i] = 0;
			my[i] = 0;
			mmy[i] = 0;
			bm[i] = 4;
			prebm[i] = 4;
		}

		// 게임 점수 관련 초기화
		psFlag = 0;
		pnS = 0;
		play = 0;
		play_m = 0;

		// 점수 배열 초기화
		for (int i = 0; i < 11; i++) {
			score1[i] = 0;
			score2[i] = 0;
			score3[i] = 0;
			tscore[i] = 0;
			mscore[i] = 0;
			lscore[i] = 0;
			strike[i] = 0;
			spare[i] = 0;
			emptyFlag[i] = 0;
			score1_m[i] = 0;
			score2_m[i] = 0;
			score3_m[i] = 0;
			tscore_m[i] = 0;
			mscore_m[i] = 0;
			lscore_m[i] = 0;
			strike_m[i] = 0;
			spare_m[i] = 0;
			emptyFlag_m[i] = 0;
		}

		// 공 위치 초기화
		sBallX = 88;

		// gFlag starts at 1; the value 4 marks a finished game in the FIRE handler.
		bFlag = 0;
		gFlag = 1;
	}

	// 게임 진행 중 키 입력 처리 함수
	protected void keyPressedPlaying(int nKeyCode) {
		int i;

		if (getKeyDirection(nKeyCode) == Canvas.LEFT) {
			// 볼 발사 전 좌측 이동
			if (!((charFlag == 2) && (curPlayer != startPlayer))
					&& (bowlState == 3) && (keyFlag != 1) && (psState == 0)) {
				// The ball moves in steps of 8 and stays within 16..160, so from the start value
				// of 88 it reaches each edge after 9 presses.
				if (sBallX > 16) {
					sBallX -= 8;
				}
			}

			repaint();
		} else if (getKeyDirection(nKeyCode) == Canvas.RIGHT) {
			// 볼 발사 전 우측 이동
			if (!((charFlag == 2) && (curPlayer != startPlayer))
					&& (bowlState == 3) && (keyFlag != 1) && (psState == 0)) {
				if (sBallX < 160) {
					sBallX += 8;
				}
			}

			repaint();
		} else if (getKeyDirection(nKeyCode) == Canvas.FIRE) {
			// 발사 버튼
			switch (keyFlag) {
				// keyFlag 0 starts a throw only when ballFlag is 1; in the rolling and pin states
				// 4, 41, 5 and 6 FIRE does nothing, and any other state sets keyFlag to 10.
				case 0:
					// 키 입력 가능 상태
					if ((charFlag == 2) && (curPlayer != startPlayer))
						return;
					else if (bowlState == 3) {
						// 볼 발사
						if (ballFlag == 1) {
							psState = 1;
							psTemp = 0;
							psP = 0;
							sSpeed = 0;
							sAngle = 0;
							keyFlag = 1;
							// Math.abs of Integer.MIN_VALUE stays negative, so in that one case
							// the modulo gives a negative remainder and sb falls below 1; every
							// other draw lands in 1..8.
							sb = (Math.abs(rnd.nextInt()) % 8) + 1; // 1~8 랜덤 값
							breakFlag = 1;
						}
					} else if ((bowlState == 4) || (bowlState == 41)
							|| (bowlState == 5) || (bowlState == 6)) {
						// 이 상태에서는 키 무시
					} else {
						keyFlag = 10;
					}
					break;
				case 1:
					// 브레이크 상태
					if ((charFlag == 2) && (curPlayer != startPlayer))
						return;
					else if (bowlState == 3) {
						// FIRE moves to the spin step only after power has been fixed, that is,
						// when powerSpinFlag has reached 1.
						if ((breakFlag == 1) && (powerSpinFlag == 1)) {
							keyFlag = 2;
							psTemp = 0;
							psState = 2;
							breakFlag = 2;
						}
					}
					break;
				case 2:
					// 스핀 상태
					if ((charFlag == 2) && (curPlayer != startPlayer))
						return;
					else if (bowlState == 3) {
						// The ball is released (bowlState 4) only once powerSpinFlag reaches 2;
						// keyFlag, psState and breakFlag go back to 0 for the next throw.
						if (powerSpinFlag == 2) {
							keyFlag = 0;
							psState = 0;
							bowlState = 4;
							breakFlag = 0;
						}
					}
					break;
				// Pin and marker arrays are reset before any branch, so the next frame or the next
				// player always starts from a full rack.
				case 5:
					// 새 프레임 또는 게임 종료
					for (i = 0; i < 11; i++) {
						selectFlag[i] = 0;
						select2Flag[i] = 0;
						tempFlag[i] = 0;
						temp2Flag[i] = 0;
						mx[i] = 0;
						mx_1[i] = 0;
						my[i] = 0;
						mmy[i] = 0;
						bm[i] = 4;
						prebm[i] = 4;
					}
					if (charFlag == 0) // 싱글 게임
					{
						if (gFlag == 4) // 게임종료시
						{
							// 싱글 플레이어 게임 종료
							playSound(1);
							if (curPlayer == 0)
								saveData(lscore[9]);
							else
								saveData(lscore_m[9]);
							setCurrentState(7);
						} else {
							// 다음 프레임
							if (curPlayer == 0) { // 1P
								// Frame indexes stop at 9, so a late FIRE can never push play or
								// play_m past the last frame.
								if (play < 9)
									play++;
							} else
								// 2P
							{
								if (play_m < 9)
									play_m++; // 2P증가
							}

							keyFlag = 0;
							// bowlState 100 marks frame setup, which runs before aiming becomes
							// possible again.
							bowlState = 100;
						}
					} else if ((charFlag == 1) || (charFlag == 2)) // 멀티 게임
					{
						if (gFlag == 4) // 게임종료시
						{
							// In a two-player game gFlag 4 first hands the whole game to the other
							// player; it ends only when the non-starting player finishes.
							if (curPlayer == startPlayer) {
								// 상대 플레이어 차례로 전환
								nCharIndex = 1 - curPlayer;
								curPlayer = nCharIndex;
								gFlag = 1;
								keyFlag = 0;
								bowlState = 100;
							} else {
								// 멀티 플레이어 게임 종료
								playSound(1);
								// 높은 점수 쪽 저장
								if (lscore[9] >= lscore_m[9])
									saveData(lscore[9]);
								else
									saveData(lscore_m[9]);
								setCurrentState(7);
							}
						} else {
							// 플레이어 전환
							if (curPlayer == 0) {
								if (play < 9) {
									play++;
									nCharIndex = 1; // 2P로 전환
									curPlayer = 1;
								}
							} else // 2P
							{
								if (play_m < 9) {
									play_m++;
									nCharIndex = 0; // 1P로 전환
									curPlayer = 0;
								}
							}

							keyFlag = 0;
							bowlState = 100;
						}
					}
					break;
			}
		} else if (nKeyCode == -7) {
			// 게임 중 우측 소프트키 - 게임메뉴로 이동
			setCurrentState(16);
		}
	}
}
