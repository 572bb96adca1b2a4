import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class BowlingCanvas extends FullCanvas implements Runnable {
	protected static final String STR_OPTIONS = "Opzioni";
	protected static final String STR_BACK = "Indietro";
	protected static final String STR_SELECT = "Seleziona";

	protected static final String STR_PLAY = "Gioca";
	protected static final String STR_CLOSE = "Chiudi";
	protected static final String STR_RETRY = "Riprova";
	protected static final String STR_CHANGE = "Cambia";
	
	protected static final String STR_LOADING = "Caricamento...";
	protected static final String STR_INSTRUCTIONS = "Istruzioni";
	protected static final String STR_SCORE = "Punteggi";
	protected static final String STR_SETTINGS = "Impostazioni";
	protected static final String STR_ABOUT = "Informazioni";

	protected static final String STR_POINTS = "punti";
	protected static final String STR_HIGH_SCORE = "Record";
	protected static final String STR_YOUR_SCORE = "Tuo punteggio";
	protected static final String STR_ON = "S\u00ec";
	protected static final String STR_OFF = "No";

	protected static final String STR_QUIT = "Esci";
	/**
	 * The '&' separators give MENU_ITEMS_COUNT (6) entries, in the same order as the cases in
	 * doJob.
	 */
	protected static final String STR_MENU_ITEMS = "Gioca&Istruzioni&Punteggi&Impostazioni&Informazioni&Esci";
	protected static final String STR_DEMO_TEXT = "Questa \u00e8 una versione di prova. La versione completa \u00e8 disponibile presso il tuo gestore de rete.";

	protected static final String STR_SOUND = "Suono";
	protected static final String STR_VIBRATION = "Vibrazione";
	/**
	 * Three entries separated by '&', matching SUBMENU_ITEMS_COUNT.
	 */
	protected static final String STR_SUB_ITEMS = "Un giocatore&Due giocatori&Contro il computer";
	
	protected static final String STR_SEL_CHAR = "Selez. personaggio";
	protected static final String STR_SEL_BALL = "Selez. palla";
	protected static final String STR_HELP_TEXT = "Benvenuto nella nuova fantastica versione di ExampleSoft Bowling.&Sono state aggiunte nuove funzioni: ad esempio, puoi selezionare il tuo personaggio e la palla.&Ora puoi inoltre scegliere la modalit\u00e0 a giocatore singolo, quella a due giocatori o quella contro il computer.&Puoi giocare contro un amico o contro il computer; in ogni caso, hai ora la possibilit\u00e0 di affinare le tue capacit\u00e0 confrontandoti con un avversario.& &Tasti 4, 6 : muovi a sinistra/destra.&Tasto 5 : accetta effetto/velocit\u00e0";

	protected static final int MENU_ITEMS_COUNT = 6;

	protected static final int SUBMENU_ITEMS_COUNT = 3;
	protected static final int SETTING_ITEMS = 1;
	protected static final int RANKING_COUNT = 4;

	protected static final int COLOR_YELLOW = 0xffff00;
	protected static final int COLOR_ORANGE = 0xffa200;
	protected static final int COLOR_RED = 0xff0000;
	protected static final int COLOR_BROWN = 0x773300;
	protected static final int COLOR_SKY_BLUE = 0x8cdafc;
	protected static final int COLOR_BLUE = 0x0000ff;
	protected static final int COLOR_LIGHT_BLUE = 0x8080ff;
	protected static final int COLOR_WHITE = 0xffffff;
	protected static final int COLOR_BLACK = 0x000000;
	protected static final int COLOR_GRAY = 0x808080;
	protected static final int COLOR_LIGHT_GRAY = 0xc0c0c0;
	protected static final int COLOR_DARK_GRAY = 0x404040;

	protected static final int COLOR_SPLASH = 0xff9900;

	protected int SCREEN_WIDTH = getWidth();
	protected int SCREEN_HEIGHT = getHeight();
	/**
	 * This depends on SCREEN_HEIGHT being set first, so field order matters. It leaves 15 px below
	 * the view area.
	 */
	protected final int VIEW_HEIGHT = SCREEN_HEIGHT - 15;

	protected Font FONT_LARGE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

	protected Font FONT_MEDIUM = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	protected Font FONT_SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	protected int LT = 20;
	protected int CT = 17;
	protected int CC = 3;

	private Bowling midlet;
	private Thread thread;
	private Random rnd = new Random();
	private int nCurrentIndex;

	protected static final int STATE_INIT = 0;
	protected static final int STATE_COM2US = 2;
	protected static final int STATE_LOAD = 3;
	protected static final int STATE_TITLE = 4;
	protected static final int STATE_MENU = 5;
	protected static final int STATE_HELP = 6;
	protected static final int STATE_SCORE = 7;
	protected static final int STATE_SETUP = 8;
	protected static final int STATE_ABOUT = 9;
	protected static final int STATE_SUBMENU = 10;
	protected static final int STATE_PLAYER = 11;
	protected static final int STATE_BALL = 12;
	protected static final int STATE_GAME = 13;

	protected static final int STATE_GAMEOVER = 15;
	protected static final int STATE_PAUSE = 16;
	protected static final int STATE_PREV = 17;
	protected static final int STATE_DEMO = 18;


	protected int nState;
	protected int nPreviousState;
	protected int nSecondPreviousState;

	protected static final int KEY_OFF = 0;
	protected static final int KEY_PRESSED = 1;
	protected static final int KEY_RELEASED = 2;
	protected static final int KEY_REPEATED = 3;

	protected int nKeyCode;
	protected int nKeyState;
    private int keyRelease;

	protected long lStopWatchStartTime;

	/**
	 * This uses FONT_LARGE, which must be initialised above this field.
	 */
	protected final int HEADER_HEIGHT = FONT_LARGE.getHeight() + 7;

	
	protected static final int IDB_COM2US = 0;
	protected static final int IDB_ABOUT  = 1;
	protected static final int IDB_BG     = 2;
	protected static final int IDB_BGDK   = 3;
	protected static final int IDB_PINONE = 4;
	protected static final int IDB_PINALL = 5;
	protected static final int IDB_PINBAR = 6;
	protected static final int IDB_PINPAN = 7;
	protected static final int IDB_PINBALL = 8;
	protected static final int IDB_ARROW  = 9;
	protected static final int IDB_PIN    = 10;
	protected static final int IDB_STRIKE = 11;
	protected static final int IDB_SPARE  = 12;
	protected static final int IDB_S_STRIKE=13;
	protected static final int IDB_S_SPARE= 14;
	protected static final int IDB_SPINBAR= 15;
	protected static final int IDB_SPINBALL=16;
	protected static final int IDB_POWBAR = 17;   
	protected static final int IDB_POWER  = 18;
	protected static final int IDB_CHAR_F1= 19;
	protected static final int IDB_CHAR_F2= 20; 
	protected static final int IDB_CHAR_M1= 21;
	protected static final int IDB_CHAR_M2= 22; 
	protected static final int IDB_BALL   = 23;
	protected static final int IDB_CHAR_S = 24;
	protected static final int IDB_NUM    = 25;
	protected static final int IDB_TITLE  = 26;
	protected static final int IDB_CHARGIRL = 27;
	protected static final int IDB_BGSTATE = 28;

	protected static final int IDB_COUNT = 29;
		
	protected static final int IDS_TITLE   = 0;
	protected static final int IDS_END     = 1;
	protected static final int IDS_STRIKE  = 2;
	protected static final int IDS_HIT_PIN = 3;
	protected static final int IDS_COUNT   = 4;
		
	private Image[] IMAGES = new Image[IDB_COUNT];
	
	/**
	 * Entries follow the IDS_ order: title, end, strike, hit pin.
	 */
	private static int[] SOUND_SIZES = {65, 78, 44, 34};
	private Sound[] SOUNDS = new Sound[IDS_COUNT];
	private Sound currentSound;

	protected RecordStore rcData;
	protected int[] nRankScore = new int[RANKING_COUNT];

	protected String[] INSTRUCTION_TEXT;
	protected int INSTRUCTION_MAXIMUM;
		
	private int nMenuIndex;
	private int nHelpIndex;
	protected Display display;
	protected int nSettingIndex;
	private int nPauseIndex = 1;
	private int nDemoFrame;
	private int charFlag;
	private int nSubMenuIndex;

	private int nCharIndex;
	private int curPlayer;
	private int startPlayer;
	private int press_blink;
	private int nBallIndex;
	private int curBall_1, curBall_2;
	private int ball_keyFlag;
	private int bowlState;
	private int keyFlag;
	private int playFlag;
	private int pin_my;

	/**
	 * Index 0 is unused, and pins are numbered 1..10 as four rows of 1, 2, 3 and 4. pinY, pinx,
	 * piny, pinbx and pinby follow the same numbering.
	 */
	static int[] pinX = {0, 80, 65, 95, 50, 80, 110, 35, 65, 95, 125};
	static int[] pinY = {0, 23, 18, 18, 13, 13, 13, 8, 8, 8, 8};
	static int[] pinx = {0, 86, 82, 90, 78, 86, 94, 74, 82, 90, 98};
	static int[] piny = {0, 25, 24, 24, 23, 23, 23, 22, 22, 22, 22};
	static int[] pinbx = {0, 146, 142, 150, 138, 146, 154, 134, 142, 150, 158};
	static int[] pinby = {0, 32, 26, 26, 20, 20, 20, 14, 14, 14, 14};

	private int autoXY;
	private int autoSpin;
	private int autoPower;
	private int psState;	// power, spin Stroke State
	private int powerSpinFlag;
	private int psTemp;
	private int psP;

	private int sSpeed;
	private int sAngle;
	private int sbFlag;
	private int sb;
	private int breakFlag;
	private int pinsBallX;
	private int outBallX;

	/**
	 * All per-pin and per-frame arrays have 11 entries so that pins and frames can be indexed from
	 * 1 to 10.
	 */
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
	private int dFlag;
	private int ballFlag;

	private int psFlag_0;
	private int psFlag_1;
	private int psFlag_2;
	private int psFlag_3;
	private int tmp;
	private int helpCnt;
	private int pinSound;
	private int sndStart;
	private int changeFlag;
	protected int sndFlag;
	private int replayFlag;
	private int vibFlag;
	
	private int[][] moveBall = {
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
	};
	
	private int[] pRight = {
			0,
			0, 0,
			0, 0, 0,
			0, 0, 0, 0,
			0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0,
			0, 0,
	};
	private int[] pLeft = {
			0,
			0, 0,
			0, 0, 0,
			0, 0, 0, 0,
			0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0,
			0, 0,
	};
	private int[] pY = {
			0,
			0, 0,
			0, 0, 0,
			0, 0, 0, 0,
			0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0,
			0, 0,
	};
	private static final int[][] s_s1 = {
		{22,75},{47,75},{72,75},{97,75}, {134,75},
		{22,100},{47,100},{72,100},{97,100},{122,100}
	};
	private static final int[][] s_s2 = {
		{34,75},{59,75},{84,75},{109,75},{146,75},
		{34,100},{59,100},{84,100},{109,100},{134,100}
	};
	private static final int[][] s_s3 = {
		{147,100},
	};
	private static final int[][] s_sum = {
		{28,87},{53,87},{78,87},{103,87},{134,87},
		{28,112},{53,112},{78,112},{103,112},{134,112}
	};
	
	private static final int BALL_Y = 165;
	private int nScore;
	
	
	// Splits the text into lines that fit the given width; '&' forces a line break.
	public static String[] getStringArray(Font font, String string, int iLineWidth) {
		// Splits text into lines no wider than iLineWidth pixels, breaking at spaces; '&' forces a
		// line break. A word too long for one line is cut and given a trailing "-".
		final int iLength = string.length();
		// This is a first guess at the line count, grown later if needed. For example, a text 300
		// px wide on 100 px lines gets (300/100)*3 = 9 slots, and never fewer than 5.
		int iNumber = ((font.stringWidth(string) / iLineWidth) * 3);
		if (iNumber < 5) {
			iNumber = 5;
		}
		
		String[] words = new String[iNumber];
		boolean bFirstText = false;
		int iWord = 0;
		int iStart = 0;
		int iEnd = 0;
		int iSpace2 = 0;
		// iSpace1 always holds the next '&' at or after the scan point, or iLength when none is
		// left.
		int iSpace1 = string.indexOf('&');
		if (-1 == iSpace1) {
			iSpace1 = iLength;
		}
		do {
			iEnd = string.indexOf(' ', iEnd + 1);
			if (-1 == iEnd) {
				iEnd = iLength;
			} else {
				// iSpace2 is the end of the word after iEnd, cut short by an earlier '&'. It lets
				// the check below ask whether adding that word would overflow the line.
				iSpace2 = string.indexOf(' ', iEnd + 1);
				if (-1 == iSpace2) {
					iSpace2 = iLength;
				}
				if (iSpace1 != iLength) {
					final int iTemp = string.indexOf('&', iEnd + 1);
					if (iTemp < iSpace2) {
						iSpace2 = iTemp;
					}
				}
			}
			// A forced break comes before the current space, so the line ends at the '&' and is
			// emitted whatever its width.
			if (iSpace1 <= iEnd) {
				bFirstText = true;
				iEnd = iSpace1;
				iSpace1 = string.indexOf('&', iSpace1 + 1);
				if (-1 == iSpace1) {
					iSpace1 = iLength;
				}
			}
			
			if ((bFirstText == true) || (iLineWidth < font.substringWidth(string, iStart, iSpace2 - iStart))) {
				bFirstText = false;
				if (iLineWidth < font.substringWidth(string, iStart, iEnd - iStart)) {
					// The loop steps back one character at a time until the piece fits in
					// iLineWidth - 10. The 10 px spare leaves room for the added "-".
					do {
						iEnd--;
					} while (
						(iLineWidth - 10) < font.substringWidth(string, iStart,
							iEnd - iStart));
					words[iWord] = string.substring(iStart, iEnd) + "-";
					// Backing up one here, and stepping forward at iEnd++ below, makes the next
					// line start at the first character that was cut off, so no character is lost.
					iEnd--;
				} else {
					words[iWord] = string.substring(iStart, iEnd);					
				}
				
				iWord++;
				// When the array is full its capacity doubles. The old contents are copied across
				// so earlier lines are kept.
				if (iWord >= iNumber) {
					final String[] tempWords = new String[iNumber];
					
					System.arraycopy(words, 0, tempWords, 0, iNumber);
					iNumber *= 2;
					words = null;
					words = new String[iNumber];
					System.arraycopy(tempWords, 0, words, 0, tempWords.length);
				}
				// This skips the separator (space or '&') so the next line does not begin with it.
				iEnd++;
				iStart = iEnd;
			}			
		} while (iEnd < iLength);
		// The result is trimmed to the lines actually produced. An empty string gives a
		// zero-length array.
		final String[] realWords = new String[iWord];
		System.arraycopy(words, 0, realWords, 0, iWord);
		return realWords;
	}
	
	/**
	 * Draws one line per entry, each font height + 1 px apart. Only lines whose y is in [iSkip,
	 * iEndManage) are drawn, so scrolling text is clipped to a band. It returns the y below the
	 * last line, counted even for lines that were not drawn.
	 */
	public static int drawStringArray(Graphics g, int iSkip, int iEndManage, Font font, String[] words, int iSrcX, int iSrcY, int iAnchor) {
		final int iHeight = font.getHeight() + 1;
		for (int i = 0; i < words.length; i++) {
			if ((iSkip <= iSrcY) && (iSrcY < iEndManage)) {
				g.drawString(words[i], iSrcX, iSrcY, iAnchor);
			}
			iSrcY += iHeight;
		}
		return iSrcY;
	}

	public BowlingCanvas(Bowling midlet) {
		this.midlet = midlet;
	}

	/**
	 * The guard ensures only one game-loop thread is started, even if this is called again.
	 */
	public void startCanvas() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * Only a running game switches to the pause screen. Other screens stay as they are.
	 */
	public void doPause() {
		if (nState == STATE_GAME) {
			setCurrentState(STATE_PAUSE);
		}
	}

	private void destroyCanvas() {
		midlet.notifyDestroyed();
	}

	/**
	 * Keeps a two-level history. STATE_PREV goes back one level, and nSecondPreviousState is left
	 * unchanged. Two PREVs in a row therefore do not go back two distinct states.
	 */
	public void setCurrentState(int state) {
		if (state == STATE_PREV) {
			nState = nPreviousState;
			nPreviousState = nSecondPreviousState;
		} else {
			nSecondPreviousState = nPreviousState;
			nPreviousState = nState;
			nState = state;
		}
		// Entering the splash state restarts the stopwatch so its display time is measured from
		// now.
		if (nState == STATE_COM2US) {
			resetStopWatch();
		} else if (nState == STATE_TITLE) {
			// The sound is stopped first so the title tune does not overlap whatever was playing.
			stopSound();
			playSound(IDS_TITLE);
		} else if (nState == STATE_HELP) {
			nHelpIndex = 0;
		} else if (nState == STATE_SUBMENU) {
			// Each entry to the submenu reinitialises the stage, so a new game starts from fresh
			// state.
			initializeStage();
		} else if (state == STATE_BALL) {
			if (charFlag == 0 || charFlag == 2) {
				nBallIndex = 0;
			} else if (charFlag == 1) {
				if (ball_keyFlag == 0) {
					nBallIndex = 0;
				} else if (nBallIndex > 3) {
					nBallIndex = 0;
				} else {
					nBallIndex++;
				}
			}
		} else if (nState == STATE_PAUSE) {
			nPauseIndex = 1;
		}
		else if(nState == STATE_GAME){
			
		} 
		repaint();
	}

	/**
	 * nIndex follows the order of STR_MENU_ITEMS: play, instructions, scores, settings, about,
	 * quit.
	 */
	protected void doJob(int nIndex) {
		switch (nIndex) {
		case 0:
			setCurrentState(STATE_SUBMENU);
			break;
		case 1:
			setCurrentState(STATE_HELP);
			break;
		case 2:
			setCurrentState(STATE_SCORE);
			break;
		case 3:
			setCurrentState(STATE_SETUP);
			break;
		case 4:
			setCurrentState(STATE_ABOUT);
			break;
		case 5:
			// "Quit" exits the application only from the main menu. In any other state it returns
			// to the title screen.
			if (nState == STATE_MENU) {
				destroyCanvas();
			} else {
				setCurrentState(STATE_TITLE);
			}
			break;
		}
	}

	protected void keyPressed(int nKeyCode) {
		if (nState == STATE_GAME) {
			keyPressedPlaying(nKeyCode);
		} else if (nState == STATE_TITLE) {
			keyPressedTitle(nKeyCode);
		} else if (nState == STATE_MENU) {
			keyPressedMenu(nKeyCode);
		} else if (nState == STATE_HELP) {
			keyPressedHelp(nKeyCode);
		} else if (nState == STATE_SCORE) {
			keyPressedScore(nKeyCode);
		} else if (nState == STATE_SETUP) {
			keyPressedSetup(nKeyCode);
		} else if (nState == STATE_ABOUT) {
			keyPressedAbout(nKeyCode);
		} else if (nState == STATE_SUBMENU) {
			keyPressedSubMenu(nKeyCode);
		} else if (nState == STATE_PLAYER) {
			keyPressedPlayer(nKeyCode);
		} else if (nState == STATE_BALL) {
			keyPressedBall(nKeyCode);
		} else if (nState == STATE_GAMEOVER) {
			keyPressedGameOver(nKeyCode);
		} else if (nState == STATE_PAUSE) {
			keyPressedPause(nKeyCode);
		} else if (nState == STATE_DEMO) {
			keyPressedDemo(nKeyCode);
		} else if (nState == STATE_COM2US) {
			setCurrentState(STATE_LOAD);
		}
	}

	/**
	 * Auto-repeat acts as repeated presses everywhere except in the game. There, held keys are
	 * tracked through nKeyState instead.
	 */
	protected void keyRepeated(int nKeyCode) {
		if (nState != STATE_GAME) {
			keyPressed(nKeyCode);
		}
	}

	protected void keyReleased(int nKeyCode) {
		// keyRelease is cleared for every key except FIRE.
		if (getKeyDirection(nKeyCode) != Canvas.FIRE) {
			keyRelease = 0;
		}
		// A release that arrives before the frame has seen the press becomes KEY_RELEASED. The
		// game loop can still notice a tap that began and ended within one frame.
		if (nKeyState == KEY_PRESSED) {
			nKeyState = KEY_RELEASED;
		} else {
			nKeyState = KEY_OFF;
		}
	}

	/**
	 * Meant to be called once per frame after input is read. PRESSED ages to REPEATED (held) and
	 * RELEASED to OFF, so each press and each release is reported for one frame only.
	 */
	protected void keyReset() {
		if (nKeyState == KEY_PRESSED) {
			nKeyState = KEY_REPEATED;
		} else if (nKeyState == KEY_RELEASED) {
			nKeyState = KEY_OFF;
		}
	}
}
