/*
 * Runs a complete bowling game on a full-screen canvas, driven by one worker thread that
 * startCanvas creates. That thread first loads images and sounds one at a time, then repaints in a
 * loop with short sleeps. setCurrentState moves nState between screens and keeps two earlier
 * states so STATE_PREV can go back. keyPressed and paint each switch on nState to a handler for
 * that screen. During play, paintPlaying is also the game loop: every repaint moves bowlState one
 * step through pin reset, aiming, spin and power gauges, the roll, the pin-hit simulation and
 * scoring. Each player's frames live in parallel arrays, the second player's ending in _m, and
 * final scores go into a four-entry ranking kept in a record store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * The canvas is both the screen and the Runnable of its single worker thread, so run, the key
 * callbacks and paint all read and write the same fields without any locking.
 */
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
	 * Entries are separated by '&', the separator that drawText and drawSubText split on. The same
	 * six entries, in this order, are what doJob's indexes 0 to 5 act on.
	 */
	protected static final String STR_MENU_ITEMS = "Gioca&Istruzioni&Punteggi&Impostazioni&Informazioni&Esci";
	protected static final String STR_DEMO_TEXT = "Questa \u00e8 una versione di prova. La versione completa \u00e8 disponibile presso il tuo gestore de rete.";

	protected static final String STR_SOUND = "Suono";
	protected static final String STR_VIBRATION = "Vibrazione";
	protected static final String STR_SUB_ITEMS = "Un giocatore&Due giocatori&Contro il computer";
	
	protected static final String STR_SEL_CHAR = "Selez. personaggio";
	protected static final String STR_SEL_BALL = "Selez. palla";
	protected static final String STR_HELP_TEXT = "Benvenuto nella nuova fantastica versione di ExampleSoft Bowling.&Sono state aggiunte nuove funzioni: ad esempio, puoi selezionare il tuo personaggio e la palla.&Ora puoi inoltre scegliere la modalit\u00e0 a giocatore singolo, quella a due giocatori o quella contro il computer.&Puoi giocare contro un amico o contro il computer; in ogni caso, hai ora la possibilit\u00e0 di affinare le tue capacit\u00e0 confrontandoti con un avversario.& &Tasti 4, 6 : muovi a sinistra/destra.&Tasto 5 : accetta effetto/velocit\u00e0";

	protected static final int MENU_ITEMS_COUNT = 6;

	protected static final int SUBMENU_ITEMS_COUNT = 3;
	protected static final int SETTING_ITEMS = 1;
	/**
	 * Number of high scores kept. loadData and saveData use it both as the array size and as the
	 * count of 4-byte records, which have record IDs 1 to RANKING_COUNT.
	 */
	protected static final int RANKING_COUNT = 4;

	/**
	 * Colours are 0xRRGGBB ints, the form that Graphics.setColor(int) takes.
	 */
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

	/**
	 * Read once when the object is built. Every layout below works from these fixed values.
	 */
	protected int SCREEN_WIDTH = getWidth();
	protected int SCREEN_HEIGHT = getHeight();
	/**
	 * The bottom 15 pixels hold the soft-key label bar that drawCommands fills. List frames and
	 * help text end at this line.
	 */
	protected final int VIEW_HEIGHT = SCREEN_HEIGHT - 15;

	protected Font FONT_LARGE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

	protected Font FONT_MEDIUM = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	protected Font FONT_SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * Graphics anchor masks: LT is TOP|LEFT (16+4), CT is TOP|HCENTER (16+1) and CC is
	 * VCENTER|HCENTER (2+1). The raw 36 and 40 used in drawCommands are BOTTOM|LEFT and
	 * BOTTOM|RIGHT.
	 */
	protected int LT = 20;
	protected int CT = 17;
	protected int CC = 3;

	private Bowling midlet;
	private Thread thread;
	private Random rnd = new Random();
	/**
	 * Index of the next resource for waitForID to load: 0 to 28 are images, 29 to 32 are sounds,
	 * and 33 or more means loading is done. paintLoading reads it to size the progress bar.
	 */
	private int nCurrentIndex;

	/**
	 * Screen states held in nState. STATE_PREV is only a request to setCurrentState to go back one
	 * step; nState never takes that value.
	 */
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


	/**
	 * nState is the current screen. nPreviousState and nSecondPreviousState form a two-deep
	 * history that setCurrentState shifts on every change and pops on STATE_PREV.
	 */
	protected int nState;
	protected int nPreviousState;
	protected int nSecondPreviousState;

	/**
	 * Key state cycle: keyReleased turns PRESSED into RELEASED and anything else into OFF;
	 * keyReset turns PRESSED into REPEATED and RELEASED into OFF.
	 */
	protected static final int KEY_OFF = 0;
	protected static final int KEY_PRESSED = 1;
	protected static final int KEY_RELEASED = 2;
	protected static final int KEY_REPEATED = 3;

	protected int nKeyCode;
	protected int nKeyState;
    private int keyRelease;

	/**
	 * Time base for the splash screen. Entering STATE_COM2US stamps it, and run leaves that state
	 * once 3000 ms have passed.
	 */
	protected long lStopWatchStartTime;

	/**
	 * Matches drawHeader: one FONT_LARGE line for the title plus the 7-pixel gradient strip under
	 * it. Screens start their content at this y.
	 */
	protected final int HEADER_HEIGHT = FONT_LARGE.getHeight() + 7;

	
	/**
	 * Image slots. Each value is also the file name, so for example IDB_PIN is read from
	 * /image/10.png by waitForID.
	 */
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

	/**
	 * Count of images. Resource indexes from this value up to IDB_COUNT + IDS_COUNT - 1, that is
	 * 29 to 32, are sounds.
	 */
	protected static final int IDB_COUNT = 29;
		
	/**
	 * Sound slots, loaded from /sound/<n>.ott after the images and handed to playSound.
	 */
	protected static final int IDS_TITLE   = 0;
	protected static final int IDS_END     = 1;
	protected static final int IDS_STRIKE  = 2;
	protected static final int IDS_HIT_PIN = 3;
	protected static final int IDS_COUNT   = 4;
		
	/**
	 * Filled by waitForID. A slot stays null if its file failed to load.
	 */
	private Image[] IMAGES = new Image[IDB_COUNT];
	
	/**
	 * Exact byte length of each sound file, indexed by IDS value. readFile allocates exactly this
	 * many bytes, so a replaced sound file needs its length updated here.
	 */
	private static int[] SOUND_SIZES = {65, 78, 44, 34};
	private Sound[] SOUNDS = new Sound[IDS_COUNT];
	/**
	 * The sound started last, kept so that stopSound can stop it.
	 */
	private Sound currentSound;

	protected RecordStore rcData;
	/**
	 * Ranking in descending order. saveData inserts into it and then writes all four entries back
	 * to the store.
	 */
	protected int[] nRankScore = new int[RANKING_COUNT];

	/**
	 * Help text wrapped to SCREEN_WIDTH - 12 by initialize. INSTRUCTION_MAXIMUM is its line count
	 * plus one and serves as the total for scrolling.
	 */
	protected String[] INSTRUCTION_TEXT;
	protected int INSTRUCTION_MAXIMUM;
		
	private int nMenuIndex;
	private int nHelpIndex;
	protected Display display;
	protected int nSettingIndex;
	/**
	 * Starts at 1 because the pause list hides entry 0, Gioca. keyPressedPause keeps the index
	 * between 1 and 5.
	 */
	private int nPauseIndex = 1;
	private int nDemoFrame;
	/**
	 * Game mode picked on the sub-menu: 0 one player, 1 two players, 2 against the computer.
	 */
	private int charFlag;
	private int nSubMenuIndex;

	private int nCharIndex;
	/**
	 * curPlayer is whose turn it is, 0 or 1. It selects either the plain or the _m score arrays
	 * and the matching sprites. startPlayer is the character chosen on the player screen, who
	 * bowls first. In computer mode the other player is the one the computer drives.
	 */
	private int curPlayer;
	private int startPlayer;
	/**
	 * Counter the painters step through 0, 1, 2, 0. Values below 2 show one look and 2 shows the
	 * other, giving a blink that is on for two ticks and off for one.
	 */
	private int press_blink;
	private int nBallIndex;
	/**
	 * Ball chosen by player 0 and by player 1, 0 to 4. drawBall uses it as the row in the ball
	 * sheet.
	 */
	private int curBall_1, curBall_2;
	/**
	 * Number of picks made so far on the two-player ball screen: 0 none, 1 one pick, 2 both picks.
	 */
	private int ball_keyFlag;
	/**
	 * Step of the frame animation. paintPlaying both reads and advances it; values such as 1 to 9,
	 * 11 to 16, 40, 41, 55 and 100 have meaning only there.
	 */
	private int bowlState;
	/**
	 * What FIRE does next in keyPressedPlaying: 0 starts the spin gauge, 1 locks spin, 2 locks
	 * power, 5 leaves the score board. 10 is a request that resetPin consumes to skip the pin-bar
	 * animation.
	 */
	private int keyFlag;
	/**
	 * playFlag is 0 before the first ball on a full rack and 1 after it, when the pins it knocked
	 * stay down. It is 2 after a second ball or a strike, and returns to 0 when the rack is reset.
	 */
	private int playFlag;
	/**
	 * Vertical offset of the pin bar below its rest position, moved 2 pixels per tick during the
	 * sweep and reset animations.
	 */
	private int pin_my;

	/**
	 * Pin positions indexed 1 to 10, with slot 0 unused. Pin 1 is the front pin, 2 and 3 the
	 * second row, 4 to 6 the third, 7 to 10 the back row. pinX/pinY place the large pins in
	 * drawPin, pinx/piny the small rack in drawSmallPin, and pinbx/pinby the indicator panel in
	 * remainPins.
	 */
	static int[] pinX = {0, 80, 65, 95, 50, 80, 110, 35, 65, 95, 125};
	static int[] pinY = {0, 23, 18, 18, 13, 13, 13, 8, 8, 8, 8};
	static int[] pinx = {0, 86, 82, 90, 78, 86, 94, 74, 82, 90, 98};
	static int[] piny = {0, 25, 24, 24, 23, 23, 23, 22, 22, 22, 22};
	static int[] pinbx = {0, 146, 142, 150, 138, 146, 154, 134, 142, 150, 158};
	static int[] pinby = {0, 32, 26, 26, 20, 20, 20, 14, 14, 14, 14};

	/**
	 * Computer player targets: autoXY is the x it walks the ball to, autoSpin the spin gauge value
	 * at which it locks, and autoPower the tick count after which it releases the power gauge.
	 */
	private int autoXY;
	private int autoSpin;
	private int autoPower;
	private int psState;	// power, spin Stroke State
	/**
	 * Set to 1 by selectSpin and to 2 by selectPower. keyPressedPlaying only advances a gauge step
	 * once the matching gauge has been drawn.
	 */
	private int powerSpinFlag;
	/**
	 * psP is the current fill of the power gauge, 0 to 15. psTemp counts the rising steps and
	 * reaches 15 when the gauge starts to fall.
	 */
	private int psTemp;
	private int psP;

	/**
	 * sSpeed is the number of path steps to the pins, 13 to 16 from the power gauge, and is
	 * counted down while the ball rolls. sAngle is the hook from the spin gauge, -3 to 3; positive
	 * values send the ball left.
	 */
	private int sSpeed;
	private int sAngle;
	/**
	 * sb is the spin gauge position, 0 to 8, and sbFlag is its direction: 0 rising, 1 falling.
	 */
	private int sbFlag;
	private int sb;
	/**
	 * breakFlag is 1 while the spin gauge runs after FIRE, 2 once spin is locked and the power
	 * gauge runs, and 0 otherwise.
	 */
	private int breakFlag;
	/**
	 * pinsBallX is the ball's x in the pin-deck view. setSpeedAngle derives it first and
	 * movePinsBallX then shifts it for each pin row. outBallX is 0 while the ball is on the deck,
	 * 1 once it is off the left side and 2 once it is off the right.
	 */
	private int pinsBallX;
	private int outBallX;

	/**
	 * Per-pin flags indexed 1 to 10. selectFlag[i] holds i once pin i is down, and select2Flag
	 * marks pins that were down after the first ball. tempFlag and temp2Flag collect pins knocked
	 * over by other pins, for the first and second ball respectively, until searchPin copies them
	 * into selectFlag.
	 */
	private int[] selectFlag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] select2Flag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] tempFlag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] temp2Flag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * Tick count of the pin animation, 0 to 5 while drawPinState runs. The callers score the ball
	 * when it reaches 6.
	 */
	private int psFlag;
	
	/**
	 * Per-pin animation state. mx and my shift where the pin is drawn, mmy is a vertical drift
	 * passed to searchNextPin, bm is the pin sprite frame (4 upright, 0 and 8 lying flat) and
	 * prebm is the frame of the previous tick.
	 */
	private int[] mx = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] mx_1 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] my = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] mmy = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] bm = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
	private int[] prebm = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
	

	/**
	 * Set after a ball is scored, so that states 11 and 15 repaint the lane background once before
	 * their pin-bar animation.
	 */
	private int pnS;
	/**
	 * Frame index of the first player, 0 to 9. It never passes 9, so the tenth frame is played
	 * without advancing it.
	 */
	private int play;
	/**
	 * First player's frames, one slot per frame index. score1, score2 and score3 hold the pins of
	 * each ball (score3 only in the tenth frame) and tscore the frame's pins. mscore and lscore
	 * are running totals built by setScore_1p, and strike and spare are 0 or 1 flags.
	 */
	private int[] score1 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] score2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] score3 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] tscore = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] mscore = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] lscore = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] strike = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] spare = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] emptyFlag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * The same data for the second player, with play_m as its frame index.
	 */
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

	/**
	 * sBallX is the ball's x at the foul line: 16 to 160 in steps of 8, starting at 88. ballFlag
	 * is 1 while aiming and counts the throw poses 1 to 4.
	 */
	private int sBallX;
	/**
	 * bFlag is 1 when the ball struck the head pin off-centre (see drawPinState), which makes
	 * setMoveXY use a zero threshold. gFlag tracks the tenth frame: 1 first ball, 12 second ball
	 * after a non-strike, 2 second ball after a strike, 13 and 3 the third ball on a partial or
	 * fresh rack, 4 finished. dFlag alternates the celebration pose.
	 */
	private int bFlag;
	private int gFlag;
	private int dFlag;
	private int ballFlag;

	/**
	 * Ball x recorded at pin rows 1 to 4 by drawPinState, so setMoveXY can tell which side of each
	 * pin the ball passed.
	 */
	private int psFlag_0;
	private int psFlag_1;
	private int psFlag_2;
	private int psFlag_3;
	/**
	 * Threshold chosen by setMoveXY and compared with a pin's drift in searchNextPin.
	 */
	private int tmp;
	/**
	 * Tick counter for the computer's spin and power choices.
	 */
	private int helpCnt;
	/**
	 * pinSound is 1 on ticks where a pin moved. replayFlag caps the hit sound at three plays per
	 * ball, and sndStart makes the strike sound play once per celebration.
	 */
	private int pinSound;
	private int sndStart;
	private int changeFlag;
	/**
	 * 0 means sound on. The settings screen shows Sì for 0, and playSound only plays at 0.
	 */
	protected int sndFlag;
	private int replayFlag;
	private int vibFlag;
	
	/**
	 * Ball path, one (x, y) pair per step. setSpeedAngle fills step 0 (at the pins) through step
	 * sSpeed (at the foul line, y 165), and the roll walks it from sSpeed downward. gameBall also
	 * reads step sSpeed + 1; the 23 rows leave room for that beyond the largest sSpeed of 16.
	 */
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
	
	/**
	 * Per-step lane edges (pLeft, pRight) and y (pY) for the path in moveBall. Each step's x is
	 * clamped between the two edges so the ball stays on the lane.
	 */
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
	/**
	 * Score-board positions for each frame: s_s1 for the first-ball mark, s_s2 for the second,
	 * s_s3 for the tenth frame's third, and s_sum for the frame total. Frames 0 to 4 sit on the
	 * upper row and 5 to 9 on the lower. setScoreY rewrites the y values to move the board, so
	 * these final arrays still change at run time.
	 */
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
	
	/**
	 * Y of the ball at the foul line, where the path in moveBall ends.
	 */
	private static final int BALL_Y = 165;
	/**
	 * Score printed by paintGameOver.
	 */
	private int nScore;
	
	
	// Splits the text into lines that fit the given width; '&' forces a line break.
	public static String[] getStringArray(Font font, String string, int iLineWidth) {
		final int iLength = string.length();
		// First guess at the number of lines: three times the number of full line widths the text
		// spans, with a minimum of 5. For example, 900 pixels of text in a 150-pixel line gives 6
		// × 3 = 18 slots. The array doubles whenever it fills.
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
		// iSpace1 is the next '&' not yet used, or the string length when none is left. Later '&'
		// are only searched for while one remains.
		int iSpace1 = string.indexOf('&');
		if (-1 == iSpace1) {
			iSpace1 = iLength;
		}
		do {
			// Each pass moves iEnd to the next space. iSpace2 looks one word further, to the next
			// space or '&', to test whether that word would still fit.
			iEnd = string.indexOf(' ', iEnd + 1);
			if (-1 == iEnd) {
				iEnd = iLength;
			} else {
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
			// A forced break at or before the candidate end takes priority: the line is cut at the
			// '&', and bFirstText forces it out even if it is short.
			if (iSpace1 <= iEnd) {
				bFirstText = true;
				iEnd = iSpace1;
				iSpace1 = string.indexOf('&', iSpace1 + 1);
				if (-1 == iSpace1) {
					iSpace1 = iLength;
				}
			}
			
			// A line is emitted when a break is forced, or when the text up to the following break
			// would be wider than the line.
			if ((bFirstText == true) || (iLineWidth < font.substringWidth(string, iStart, iSpace2 - iStart))) {
				bFirstText = false;
				// A single run too wide for the line is split. iEnd backs off until the text fits
				// in 10 pixels less, leaving room for the hyphen. The iEnd-- here and the iEnd++
				// below cancel out, so the next line starts at the first character not emitted; in
				// the normal case iEnd++ instead steps over the separator.
				if (iLineWidth < font.substringWidth(string, iStart, iEnd - iStart)) {
					do {
						iEnd--;
					} while (
						(iLineWidth - 10) < font.substringWidth(string, iStart,
							iEnd - iStart));
					words[iWord] = string.substring(iStart, iEnd) + "-";
					iEnd--;
				} else {
					words[iWord] = string.substring(iStart, iEnd);					
				}
				
				iWord++;
				// When the array is full it is copied out, doubled in size and copied back, so
				// iWord never runs past its end.
				if (iWord >= iNumber) {
					final String[] tempWords = new String[iNumber];
					
					System.arraycopy(words, 0, tempWords, 0, iNumber);
					iNumber *= 2;
					words = null;
					words = new String[iNumber];
					System.arraycopy(tempWords, 0, words, 0, tempWords.length);
				}
				iEnd++;
				iStart = iEnd;
			}			
		} while (iEnd < iLength);
		// Trim to the lines actually produced.
		final String[] realWords = new String[iWord];
		System.arraycopy(words, 0, realWords, 0, iWord);
		return realWords;
	}
	
	public static int drawStringArray(Graphics g, int iSkip, int iEndManage, Font font, String[] words, int iSrcX, int iSrcY, int iAnchor) {
		// Lines are spaced one pixel more than the font height. Only lines whose top lies in
		// [iSkip, iEndManage) are drawn, which lets paintHelp scroll text that slides behind the
		// header and the command bar. The return value is the y after the last line, whether or
		// not it was drawn.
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

	public void startCanvas() {
		// Only the first call starts the loop; later calls find the thread already set and do
		// nothing.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public void doPause() {
		// Only an active game switches to the pause list; other screens are left as they are.
		if (nState == STATE_GAME) {
			setCurrentState(STATE_PAUSE);
		}
	}

	private void destroyCanvas() {
		midlet.notifyDestroyed();
	}

	public void setCurrentState(int state) {
		// Going back restores one level: nState takes the previous state and the second-previous
		// moves up, so only two steps of history exist. Example: TITLE, MENU, HELP, then
		// STATE_PREV, leaves nState MENU and nPreviousState TITLE.
		if (state == STATE_PREV) {
			nState = nPreviousState;
			nPreviousState = nSecondPreviousState;
		} else {
			nSecondPreviousState = nPreviousState;
			nPreviousState = nState;
			nState = state;
		}
		// Entry actions keyed on the new state. They also run when a state is reached through
		// STATE_PREV, except the ball branch: it tests the requested state, so it only runs on a
		// direct STATE_BALL request.
		if (nState == STATE_COM2US) {
			resetStopWatch();
		} else if (nState == STATE_TITLE) {
			stopSound();
			playSound(IDS_TITLE);
		} else if (nState == STATE_HELP) {
			nHelpIndex = 0;
		} else if (nState == STATE_SUBMENU) {
			// Entering the mode list resets every per-game field, so each new game starts from
			// frame 0.
			initializeStage();
		} else if (state == STATE_BALL) {
			// In two-player mode this state is re-entered after each pick with ball_keyFlag
			// already raised. The cursor then moves on one ball, with index 4 wrapping to 0, so
			// the next pick starts on a different ball.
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

	protected void doJob(int nIndex) {
		// Indexes follow the six-entry list Gioca, Istruzioni, Punteggi, Impostazioni,
		// Informazioni, Esci, which the main menu and the pause list share. Index 5 quits the
		// application only from the main menu; from the pause list it abandons the game and goes
		// to the title.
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
			if (nState == STATE_MENU) {
				destroyCanvas();
			} else {
				setCurrentState(STATE_TITLE);
			}
			break;
		}
	}

	protected void keyPressed(int nKeyCode) {
		// Each screen has its own handler, chosen by nState. On the STATE_COM2US splash any key
		// skips straight to loading, and keys during STATE_LOAD are ignored.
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

	protected void keyRepeated(int nKeyCode) {
		// Auto-repeat drives menus and lists but is dropped during play, so holding a key does not
		// keep moving the ball or stepping the gauges.
		if (nState != STATE_GAME) {
			keyPressed(nKeyCode);
		}
	}

	protected void keyReleased(int nKeyCode) {
		// keyRelease is cleared when any key other than FIRE (key 5 or the FIRE action) is
		// released.
		if (getKeyDirection(nKeyCode) != Canvas.FIRE) {
			keyRelease = 0;
		}
		if (nKeyState == KEY_PRESSED) {
			nKeyState = KEY_RELEASED;
		} else {
			nKeyState = KEY_OFF;
		}
	}

	protected void keyReset() {
		if (nKeyState == KEY_PRESSED) {
			nKeyState = KEY_REPEATED;
		} else if (nKeyState == KEY_RELEASED) {
			nKeyState = KEY_OFF;
		}
	}

    public void run() {
        // Waits until the canvas is on screen before starting the splash, so its 3-second timer
        // does not run while the canvas is hidden.
        do
            sleep(100);
        while (!isShown());
        setCurrentState(STATE_COM2US);

        while (true) {
            // In play, pin animation states 5, 6 and 55 get an extra 100 ms per tick. Score states
            // 8 and 9 get an extra 200 ms when the frame was a strike, a spare or a frame with no
            // pins, giving those animations time to be seen.
            if (nState == STATE_GAME) {
                repaint();
                sleep(100);
                if (bowlState != 5 && bowlState != 6 && bowlState != 55) {
                    if (bowlState == 8 || bowlState == 9) {
                        if (curPlayer == 0) {
                            if (strike[play] == 1 || spare[play] == 1 || (score1[play] == 0 && score2[play] == 0))
                                sleep(200);
                        } else if (strike_m[play_m] == 1 || spare_m[play_m] == 1 || (score1_m[play_m] == 0 && score2_m[play_m] == 0))
                            sleep(200);
                    }
                } else {
                    sleep(100);
                }
            } else if (nState == STATE_COM2US) {
                // The splash screen also loads one resource per tick, so part of the loading is
                // already done when STATE_LOAD starts.
                waitForID(nCurrentIndex);
                repaint();
                sleep(100);
                if (getStopWatchTime() >= 3000L)
                    setCurrentState(STATE_LOAD);
            } else if (nState == STATE_LOAD) {
                repaint();
                // There is no sleep here, so resources load one per pass as fast as possible. When
                // waitForID reports all 33 loaded, the high scores are read and the help text is
                // wrapped before the title appears.
                if (waitForID(nCurrentIndex)) {
                    loadData();
                    initialize();
                    setCurrentState(STATE_TITLE);
                }
            } else if (nState == STATE_PLAYER) {
                // The slower tick on the player screen sets the pace of its blinking poses.
                repaint();
                sleep(150);
            } else {
                repaint();
                sleep(100);
            }
        }
    }

    private void sleep(int sleepTime) {
        // Interruption is ignored and the loop carries on.
        try {
            Thread.sleep(sleepTime);
        } catch (Exception e) {
        }
    }

    protected void paint(Graphics g) {

        if (nState == STATE_GAME) {
            // paintPlaying runs first and may advance bowlState. When the game has just resumed
            // from the pause list, the lane, the pins and, while aiming, the ball and character
            // are drawn over the list. Setting nPreviousState to STATE_BALL makes this redraw
            // happen only once.
            paintPlaying(g);
            if (nPreviousState == STATE_PAUSE || nPreviousState == STATE_PREV) {

                bgImage(g);
                nPreviousState = STATE_BALL;
                // keyFlag 5 means the score board is up, so the lane is not drawn over it.
                if (keyFlag != 5) {

                    drawSmallPin(g);
                    if (bowlState == 3) {
                        setClipImage(g, 0, SCREEN_HEIGHT - 112, IMAGES[IDB_BG], 0, SCREEN_HEIGHT - 112, SCREEN_WIDTH, 112);
                        drawBall(g, 0, 35, sBallX, 158);
                        if (curPlayer == 0) {
                            setClipImage(g, sBallX - 36, SCREEN_HEIGHT - 92, IMAGES[IDB_CHAR_F1], 0, 20, 63, 92);
                        } else {
                            setClipImage(g, sBallX - 29, SCREEN_HEIGHT - 96, IMAGES[IDB_CHAR_M1], 0, 33, 52, 96);
                        }
                        ballFlag = 1;
                        // Passing false redraws the spin gauge at its current position without
                        // stepping it.
                        if (psState == 2)
                            selectSpin(g, false);
                    }
                }
            }
        } else if (nState == STATE_MENU) {
            paintMenu(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == STATE_HELP) {
            paintHelp(g);
            drawCommands(g, null, "Indietro", 0x8CDAFC);
        } else if (nState == STATE_SCORE) {
            paintScore(g);
            drawCommands(g, null, "Indietro", 0x8CDAFC);
        } else if (nState == STATE_SETUP) {
            paintSettings(g);
            drawCommands(g, "Cambia", "Indietro", 0x8CDAFC);
        } else if (nState == STATE_ABOUT) {
            paintAbout(g);
            drawCommands(g, null, "Indietro", 0xFFFFFF);
        } else if (nState == STATE_SUBMENU) {
            paintSubMenu(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == STATE_PLAYER) {
            paintPlayer(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == STATE_BALL) {
            paintBall(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == STATE_PAUSE) {
            paintPause(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == STATE_DEMO) {
            paintDemo(g);
        } else if (nState == STATE_LOAD) {
            paintLoading(g);
        } else if (nState == STATE_TITLE) {
            paintTitle(g);
            drawCommands(g, "Opzioni", "Gioca", 0x8CDAFC);
        } else if (nState == STATE_GAMEOVER) {
            clearScreen(g, 0x8CDAFC);
            paintGameOver(g);
            drawCommands(g, "Chiudi", "Riprova", 0x8CDAFC);
        } else if (nState == STATE_COM2US) {
            clearScreen(g, 0xFFFFFF);
            drawImageCenter(g, IMAGES[IDB_COM2US]);
        }
    }

    protected void resetStopWatch() {
        lStopWatchStartTime = System.currentTimeMillis();
    }

    protected long getStopWatchTime() {
        return System.currentTimeMillis() - lStopWatchStartTime;
    }

    private int getKeyDirection(int keyCode) {
        // Number keys 2, 4, 5, 6 and 8 act as up, left, fire, right and down whatever the device's
        // own mapping is. Any other key falls back to getGameAction.
        if (keyCode == KEY_NUM5)
            return FIRE;
        if (keyCode == KEY_NUM2)
            return UP;
        if (keyCode == KEY_NUM8)
            return DOWN;
        if (keyCode == KEY_NUM6)
            return RIGHT;
        if (keyCode == KEY_NUM4)
            return LEFT;
        else
            return getGameAction(keyCode);
    }

    protected void clearScreen(Graphics g, int color) {
        // The clip is reset first, so a clip left by an earlier call cannot limit the fill.
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(color);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    private void setClipImage(Graphics g, int x, int y, Image img, int imgX, int imgY, int clipW, int clipH) {
        // Draws the sub-rectangle (imgX, imgY, clipW, clipH) of a sprite sheet at (x, y). The clip
        // is set to the target area and the whole sheet is drawn shifted by (-imgX, -imgY).
        // Example: x 77 with imgX 6 draws the sheet at x 71, so only sheet columns 6 to 10 show.
        // The clip is then reset to the whole screen.
        g.setClip(x, y, clipW, clipH);
        g.drawImage(img, x - imgX, y - imgY, LT);
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    private void drawImageCenter(Graphics g, Image img) {
        if (img != null)
            drawImageCenter(g, img, 0, 0);
    }

    private void drawImageCenter(Graphics g, Image img, int offX, int offY) {
        // Centred horizontally by the top-centre anchor, and vertically by placing the top at
        // (SCREEN_HEIGHT - height) / 2. A null image, such as one that failed to load, draws
        // nothing.
        if (img != null)
            g.drawImage(img, SCREEN_WIDTH / 2 + offX, (SCREEN_HEIGHT - img.getHeight()) / 2 + offY, CT);
    }

    private void drawOutlineString(Graphics g, String str, int x, int y, int anchor, int color1, int color2) {
        // Four copies in color1, offset one pixel left, right, up and down, with the text in
        // color2 on top, give a one-pixel outline.
        g.setColor(color1);
        g.drawString(str, x - 1, y, anchor);
        g.drawString(str, x + 1, y, anchor);
        g.drawString(str, x, y - 1, anchor);
        g.drawString(str, x, y + 1, anchor);
        g.setColor(color2);
        g.drawString(str, x, y, anchor);
    }

    private void drawBoldString(Graphics g, String str, int x, int y, int anchor, int color1, int color2) {
        // Copies one pixel above and below in color1, under the color2 text, thicken it
        // vertically.
        g.setColor(color1);
        g.drawString(str, x, y - 1, anchor);
        g.drawString(str, x, y + 1, anchor);
        g.setColor(color2);
        g.drawString(str, x, y, anchor);
    }

    protected static int drawStringCenter(Graphics g, String str, int height) {
        // Draws at x 7 with the top-left anchor (20) and returns the y 16 pixels lower, for the
        // next line.
        g.drawString(str, 7, height, 20);
        return height + 16;
    }

    public void drawScrollBar(Graphics g, int y, int height, int width, int barHeight, int max, int total, int color1, int color2, int color3) {
        // The thumb starts at barHeight/total of the track and ends at max/total, with max clamped
        // to total. Example: a track of 150 with barHeight 2, max 12 and total 20 gives a thumb
        // from about 15 to 90, drawn one pixel inside the border.
        int heightTemp = (height * barHeight) / total;
        if (max > total)
            max = total;
        g.setColor(color1);
        g.fillRect(SCREEN_WIDTH - width, y, width, height);
        g.setColor(color2);
        g.fillRect(SCREEN_WIDTH + 1 - width, y + 1, width - 2, height - 2);
        g.setColor(color3);
        g.fillRect(SCREEN_WIDTH + 1 - width, y + heightTemp + 1, width - 2, ((height * max) / total - heightTemp) - 2);
    }

    protected void drawText(Graphics g, String str, int x, int y, int anchor, int itemHeight) {
        // Splits on '&' and draws each piece itemHeight below the previous one. Pieces whose y is
        // off screen are skipped but still advance y. The piece after the last '&' ends the loop.
        int offset = 0;
        int pos;
        do {
            pos = str.indexOf("&", offset);
            if (y >= 0 && y < SCREEN_HEIGHT)
                g.drawSubstring(str, offset, pos == -1 ? str.length() - offset : pos - offset, x, y, anchor);
            offset = pos + 1;
            y += itemHeight;
        } while (pos != -1);
    }

    protected void drawSubText(Graphics g, String str, int current, int max, int x, int y, int anchor, int itemHeight) {
        // Skips the first `current` pieces, then draws up to `max` more. Example: paintPause
        // passes current 1 and max 6, so Gioca is skipped and the five remaining entries are
        // drawn.
        int count = 0;
        int offset = 0;
        int pos = 0;
        do {
            if (current > count)
                offset = str.indexOf("&", offset) + 1;
            else if (count - current < max) {
                pos = str.indexOf("&", offset);
                if (y >= 0 && y < SCREEN_HEIGHT)
                    g.drawSubstring(str, offset, pos == -1 ? str.length() - offset : pos - offset, x, y, anchor);
                offset = pos + 1;
                y += itemHeight;
            } else
                pos = -1;
            count++;
        } while (pos != -1);
    }

    private void drawFrame(Graphics g, int y, int height, int color1, int color2, int color3, int color4) {
        // Draws a box of the given height ending just above y: a shadow in color2 offset two
        // pixels right and down, a border in color3, and a color4 fill one pixel inside the
        // border.
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(color2);
        g.fillRect(4, y - height + 4, SCREEN_WIDTH - 5, height - 5);
        g.setColor(color3);
        g.fillRect(2, y - height + 2, SCREEN_WIDTH - 5, height - 5);
        g.setColor(color4);
        g.fillRect(3, y - height + 3, SCREEN_WIDTH - 7, height - 7);
    }

    private void drawAlert(Graphics g, int alertY, int h, String info, int color1, int color2, int color3, int color4, int color5) {
        // A box of height h ending at alertY, with the '&'-separated info text in FONT_MEDIUM
        // starting 7 pixels below its top.
        drawFrame(g, alertY, h, color1, color2, color3, color4);
        g.setColor(color5);
        g.setFont(FONT_MEDIUM);
        drawText(g, info, 10, alertY - h + 7, LT, FONT_MEDIUM.getHeight());
    }

    protected void drawList(Graphics g, String str, int current, int accCurrent, int accMax, int color1, int color2, int color3, int color4, int color5, int color6) {
        // The frame is 7 pixels plus one FONT_MEDIUM row for each visible entry (accMax -
        // accCurrent). The highlight bar goes on row current - accCurrent, so the pause list,
        // which starts at entry 1, highlights row 0 when nPauseIndex is 1. With a 15-pixel font,
        // six menu entries give a 97-pixel frame.
        int h = (7 + (accMax - accCurrent) * FONT_MEDIUM.getHeight());
        drawFrame(g, VIEW_HEIGHT, h, color1, color2, color3, color4);
        g.setColor(color6);
        g.fillRect(3, VIEW_HEIGHT - h + 3 + FONT_MEDIUM.getHeight() * (current - accCurrent), SCREEN_WIDTH - 7, FONT_MEDIUM.getHeight());
        g.setFont(FONT_MEDIUM);
        g.setColor(color5);
        drawSubText(g, str, accCurrent, accMax, 10, VIEW_HEIGHT - h + 3, LT, FONT_MEDIUM.getHeight());
    }

    protected void drawHeader(Graphics g, String str) {
        // Eleven blocks, each SCREEN_WIDTH / 10 wide, are drawn right to left under the title. Red
        // and green drop by 0x19 per block, from 0xFFFFFF at the right to 0x0505FF at the left.
        // The title is then drawn on top in red, centred.
        int color = 0xFFFFFF;
        int LMT = 10;
        int i;
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        for (i = LMT; i >= 0; i--) {
            g.setColor(color);
            color -= 0x191900;
            g.fillRect(i * (SCREEN_WIDTH / LMT), FONT_LARGE.getHeight(), SCREEN_WIDTH / LMT, 7);
        }
        g.setColor(0xFF0000);
        g.setFont(FONT_LARGE);
        g.drawString(str, SCREEN_WIDTH / 2, 0, CT);
    }

    private void drawCommands(Graphics g, String str1, String str2, int color2) {
        // The bar fills from VIEW_HEIGHT to the bottom of the screen. str1 is drawn bottom-left
        // (anchor 36) and labels key code -6; str2 is drawn bottom-right (anchor 40) and labels
        // -7. A null label is left out.
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(color2);
        g.fillRect(0, VIEW_HEIGHT, SCREEN_WIDTH, SCREEN_HEIGHT - VIEW_HEIGHT);
        g.setColor(0);
        g.setFont(FONT_MEDIUM);
        if (str1 != null)
            g.drawString(str1, 2, SCREEN_HEIGHT, 36);
        if (str2 != null)
            g.drawString(str2, SCREEN_WIDTH - 2, SCREEN_HEIGHT, 40);
    }

    // Loads one resource per call (images 0-28, then sounds); returns true once everything is loaded
    private boolean waitForID(int ID) {
        try {
            // Any failure is swallowed and the index still advances, so a missing file leaves a
            // null slot instead of stalling the loader.
            if (ID < IDB_COUNT) {
                IMAGES[ID] = Image.createImage("/image/" + ID + ".png");
                System.gc();
            } else if (ID < IDB_COUNT + IDS_COUNT) {
                // Sound slot ID - IDB_COUNT is built from the exact-size bytes that readFile
                // returns, with format argument 1.
                SOUNDS[ID - IDB_COUNT] = new Sound(readFile("/sound/" + (ID - IDB_COUNT) + ".ott", SOUND_SIZES[ID - IDB_COUNT]), 1);
            } else
                return true;
        } catch (Exception e) {
        }
        nCurrentIndex++;
        return false;
    }

    private byte[] readFile(String fileName, int fileSize) {
        // A single read into a buffer of the given size. Any exception returns null instead of the
        // buffer.
        byte buffer[] = new byte[fileSize];

        try {
            InputStream inputstream = getClass().getResourceAsStream(fileName);

            inputstream.read(buffer);
            inputstream.close();
        } catch (Exception exception) {
            return null;
        }

        return buffer;
    }

    private void playSound(int ID) {
        // Plays only with sound on (sndFlag 0). The chosen Sound becomes currentSound so that
        // stopSound can end it; a null slot or a player error is swallowed.
        if (sndFlag == 0) {
            try {
                currentSound = SOUNDS[ID];
                currentSound.play(1);
            } catch (Exception e) {
            }
        }
    }

    private void stopSound() {
        if (currentSound != null) {
            try {
                currentSound.stop();
                currentSound = null;
            } catch (Exception e) {
            }
        }
    }

    private void paintLoading(Graphics g) {
        // The bar fill is nCurrentIndex/32 of its width, clamped. On a 176-pixel screen w is 146,
        // so index 16 gives 73 pixels; all 33 resources would give 150, which the clamp cuts to
        // 146.
        int w = SCREEN_WIDTH - 30;
        int wTemp = (nCurrentIndex * w) / 32;

        if (wTemp > w)
            wTemp = w;
        drawAlert(g, SCREEN_HEIGHT, 45, "Caricamento...", 0xFFFFFF, 0xC0C0C0, 0, 0xFFFFFF, 0x404040);
        g.setColor(0x404040);
        g.fillRect((SCREEN_WIDTH - w) / 2 - 1, SCREEN_HEIGHT - 18, w + 2, 11);
        g.setColor(0xFFFFFF);
        g.fillRect((SCREEN_WIDTH - w) / 2, SCREEN_HEIGHT - 17, w, 9);
        g.setColor(0xC0C0C0);
        g.fillRect((SCREEN_WIDTH - w) / 2, SCREEN_HEIGHT - 17, wTemp, 9);
    }

    private boolean loadData() {
        // On first run the store does not exist, so it is created with four zero records (record
        // IDs 1 to 4) and the ranking stays all zero. Otherwise records 1 to 4 are read as
        // big-endian ints. Any other store error returns false and leaves the zeros.
        byte record[] = null;
        nRankScore = new int[RANKING_COUNT];
        int i;
        try {
            rcData = RecordStore.openRecordStore("Bowling", false);
        } catch (RecordStoreNotFoundException recordstorenotfoundexception) {
            try {
                rcData = RecordStore.openRecordStore("Bowling", true);
                record = new byte[4];
                record[0] = 0;
                record[1] = 0;
                record[2] = 0;
                record[3] = 0;
                for (i = 0; i < RANKING_COUNT; i++)
                    rcData.addRecord(record, 0, record.length);
                closeRms(rcData);
                return true;
            } catch (RecordStoreException recordstoreexception1) {
                return false;
            }
        } catch (RecordStoreException recordstoreexception) {
            return false;
        }

        record = null;
        try {
            for (i = 0; i < RANKING_COUNT; i++) {
                record = rcData.getRecord(i + 1);
                // Example: the bytes 0, 0, 1, 44 give 256 + 44 = 300.
                nRankScore[i] = ((record[0] & 0xff) << 24) | ((record[1] & 0xff) << 16) | ((record[2] & 0xff) << 8) + (record[3] & 0xff);
            }
        } catch (Exception exception) {
            return false;
        }
        record = null;
        closeRms(rcData);
        return true;
    }

    private boolean saveData(int i) {
        // Inserts score i before the first entry that is strictly smaller, shifting lower entries
        // down and dropping the last; an equal score does not displace. Example: [150, 120, 90, 0]
        // with 100 becomes [150, 120, 100, 90]. If no entry is smaller, nothing is written and
        // false is returned.
        RecordStore store;
        byte record[] = null;
        boolean flag = false;
        record = new byte[4];
        for (int j = 0; j < RANKING_COUNT; j++)
            if (nRankScore[j] < i) {
                for (int k = RANKING_COUNT - 1; k > j; k--)
                    nRankScore[k] = nRankScore[k - 1];
                nRankScore[j] = i;
                flag = true;
                break;
            }

        if (!flag)
            return false;
        try {
            store = RecordStore.openRecordStore("Bowling", false);
        } catch (RecordStoreNotFoundException recordstorenotfoundexception) {
            return false;
        } catch (RecordStoreException recordstoreexception) {
            return false;
        }
        // All four entries are rewritten in place as big-endian 4-byte records 1 to 4, the layout
        // loadData reads.
        for (int l = 0; l < RANKING_COUNT; l++) {
            record[0] = (byte) (0xff & (nRankScore[l] >>> 24));
            record[1] = (byte) (0xff & (nRankScore[l] >>> 16));
            record[2] = (byte) (0xff & (nRankScore[l] >>> 8));
            record[3] = (byte) (0xff & nRankScore[l]);
            try {
                store.setRecord(l + 1, record, 0, record.length);
            } catch (Exception exception) {
                return false;
            }
        }

        closeRms(store);
        return true;
    }

    private boolean closeRms(RecordStore recordstore) {
        // Returns false instead of throwing when the store is already closed or cannot be closed.
        try {
            recordstore.closeRecordStore();
            return true;
        } catch (RecordStoreNotOpenException recordstorenotopenexception) {
            return false;
        } catch (RecordStoreException recordstoreexception) {
            return false;
        }
    }

    protected void initialize() {
        // Wraps the instructions once the fonts and screen width are known; paintHelp draws the
        // resulting lines.
        INSTRUCTION_TEXT = getStringArray(FONT_MEDIUM,
                "Benvenuto nella nuova fantastica versione di Examplesoft Bowling.&" +
                        "Sono state aggiunte nuove funzioni: ad esempio, puoi selezionare il tuo personaggio e la palla.&" +
                        "Ora puoi inoltre scegliere la modalit" + "\u00e0" + " a giocatore singolo, quella a due giocatori o quella contro il computer.&" +
                        "Puoi giocare contro un amico o contro il computer; in ogni caso, hai ora la possibilit" + "\u00e0" + " di affinare le tue capacit" + "\u00e0" + " confrontandoti con un avversario.& &" +

                        "Tasti 4, 6 : muovi a sinistra/destra.&" +
                        "Tasto 5 : accetta effetto/velocit" + "\u00e0" + "", SCREEN_WIDTH - 12);
        // The extra one extends the scroll range one step beyond the line count.
        INSTRUCTION_MAXIMUM = INSTRUCTION_TEXT.length + 1;
    }

    protected void keyPressedTitle(int keyCode) {
        // The left soft key opens the main menu; the right soft key or FIRE goes straight to the
        // mode list.
        if (keyCode == -6)
            setCurrentState(STATE_MENU);
        else if (keyCode == -7 || getKeyDirection(keyCode) == FIRE)
            setCurrentState(STATE_SUBMENU);
    }

    private void paintTitle(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.drawImage(IMAGES[IDB_BG], SCREEN_WIDTH / 2, 0, CT);
        g.drawImage(IMAGES[IDB_PINALL], SCREEN_WIDTH / 2, 18, CT);
        // The character image's bottom edge rests on the top of the 15-pixel command bar.
        g.drawImage(IMAGES[IDB_CHARGIRL], SCREEN_WIDTH / 2, (SCREEN_HEIGHT - 15) - IMAGES[IDB_CHARGIRL].getHeight(), CT);
        g.drawImage(IMAGES[IDB_TITLE], SCREEN_WIDTH / 2, 35, CT);
    }

    protected void keyPressedMenu(int keyCode){
        // UP and DOWN wrap around the six entries, 0 to 5.
        if(getKeyDirection(keyCode) == UP) {
            if(nMenuIndex>0){ nMenuIndex-- ;
            } else nMenuIndex = 5;
            repaint() ;
        } else if(getKeyDirection(keyCode) == DOWN) {
            if(nMenuIndex<5){ nMenuIndex++ ;
            } else nMenuIndex = 0;
            repaint() ;
        } else if(keyCode == -6 || getKeyDirection(keyCode) == FIRE){
            doJob(nMenuIndex);
        } else if(keyCode == -7){
            setCurrentState(STATE_TITLE);
        }
    }

    private void paintMenu(Graphics graphics){

        graphics.setColor(0x00FFFFFF);
        graphics.fillRect(0, 0 , SCREEN_WIDTH, SCREEN_HEIGHT);
        graphics.drawImage(IMAGES[IDB_BG], SCREEN_WIDTH/2, 0, CT);
        drawList(graphics, "Gioca&Istruzioni&Punteggi&Impostazioni&Informazioni&Esci", nMenuIndex, 0, 6, 0x8CDAFC, 0x404040, 0x00000000, 0x00FFFFFF, 0x00000000, 0x8080FF);
    }


    protected void keyPressedHelp(int keyCode){
        // Number of whole lines that fit in the view; scrolling down stops once the last line is
        // visible. This uses the same 25-pixel margin as paintHelp.
        int nIndex = (VIEW_HEIGHT-25) / FONT_MEDIUM.getHeight();
        // Example: VIEW_HEIGHT 193 with a 15-pixel font fits 11 lines, so with INSTRUCTION_MAXIMUM
        // 20 the top line index stops at 9.
        if (getKeyDirection(keyCode) == UP && nHelpIndex>0){
            nHelpIndex--;
            repaint();
        } else if (getKeyDirection(keyCode) == DOWN && nHelpIndex<INSTRUCTION_MAXIMUM-nIndex){
            nHelpIndex++;
            repaint();
        } else if (keyCode == -7 || getKeyDirection(keyCode) == FIRE){
            setCurrentState(STATE_PREV);
        }
    }


    private void paintHelp(Graphics graphics){
        // The scroll offset uses font height + 1, the same step drawStringArray uses, so one key
        // press moves exactly one line. Text starts at y 35, and lines above HEADER_HEIGHT or
        // below VIEW_HEIGHT are not drawn.
        int nIndex = (VIEW_HEIGHT-25) / FONT_MEDIUM.getHeight();
        int pos = nHelpIndex * (FONT_MEDIUM.getHeight()+1);

        clearScreen(graphics, 0x8CDAFC);

        drawHeader(graphics, "Istruzioni");
        drawScrollBar(graphics, HEADER_HEIGHT, VIEW_HEIGHT-HEADER_HEIGHT, 8, nHelpIndex, nHelpIndex+nIndex, INSTRUCTION_MAXIMUM, 0, 0xC0C0C0, 0xFF);
        graphics.setColor(0x000000) ;
        graphics.setFont(FONT_MEDIUM);
        drawStringArray(graphics, HEADER_HEIGHT, VIEW_HEIGHT, FONT_MEDIUM, INSTRUCTION_TEXT, 2, 35-pos, LT);
    }

    protected void keyPressedScore(int keyCode){
        // When the end of a game opened this screen, nPreviousState is STATE_GAME, so leaving goes
        // to the title instead of back into the finished game.
        if (keyCode == -7 || getKeyDirection(keyCode) == FIRE){
            if(nPreviousState == STATE_GAME) {
                setCurrentState(STATE_TITLE);
            } else {
                setCurrentState(STATE_PREV);
            }
        }
    }


    protected void paintScore(Graphics graphics){
        // Rows are font height + 2 apart, and a row is skipped if its bottom would reach
        // VIEW_HEIGHT. The header is drawn last so it covers anything beneath it.
        int nIndex = FONT_MEDIUM.getHeight() + 2;

        clearScreen(graphics, 0x8CDAFC);

        graphics.setColor(0x0) ;
        graphics.drawLine(20, HEADER_HEIGHT, 20, VIEW_HEIGHT-2);
        graphics.drawLine(20, VIEW_HEIGHT-2, getWidth(), VIEW_HEIGHT-2);

        for(int i=0;i<RANKING_COUNT;i++) {
            if( HEADER_HEIGHT +(i+1)*nIndex<(VIEW_HEIGHT) ) {
                graphics.setFont(FONT_MEDIUM);
                graphics.drawString(String.valueOf(i+1), 16, 4+ HEADER_HEIGHT + i*nIndex , Graphics.RIGHT|Graphics.TOP);
                graphics.drawString(nRankScore[i] + " " + "punti", 26, 4 + HEADER_HEIGHT + i * nIndex , LT);
            }
        }
        drawHeader(graphics, "Punteggi");
    }


    protected void keyPressedSetup(int keyCode){
        // Only setting 0, sound, is acted on. FIRE or the left soft key flips sndFlag between 0
        // (on) and 1 (off).
        if (keyCode==-6 || getKeyDirection(keyCode)==FIRE) {
            if(nSettingIndex == 0){
                if (sndFlag == 0){
                    sndFlag = 1;
                } else {
                    sndFlag = 0;
                }
            }
            repaint();
        } else if (keyCode == -7){
            setCurrentState(STATE_PREV);
        }
    }


    protected void paintSettings(Graphics graphics){
        // Each setting takes two text lines plus 7 pixels: the label on the first line and the
        // value box on the second. With a loop bound of 1, only the sound row, i equal to 0, is
        // drawn.
        int nIndex = FONT_MEDIUM.getHeight() + FONT_MEDIUM.getHeight() + 7;

        clearScreen(graphics, 0x8CDAFC);

        graphics.setColor(0x0) ;
        graphics.drawLine(5, HEADER_HEIGHT, 5, HEADER_HEIGHT + nIndex*1);

        graphics.setColor(0xC0C0C0);
        graphics.fillRect(2, HEADER_HEIGHT+2+nSettingIndex*nIndex, SCREEN_WIDTH-3, nIndex-2);
        graphics.setColor(0x8080FF);
        graphics.fillRect(1, HEADER_HEIGHT+1+nSettingIndex*nIndex, SCREEN_WIDTH-3, nIndex-2);

        for(int i=0;i<1;i++) {
            graphics.setColor(0x0) ;
            graphics.drawLine(5, HEADER_HEIGHT + nIndex * (i+1), SCREEN_WIDTH, HEADER_HEIGHT + nIndex * (i+1));
            graphics.setFont(FONT_MEDIUM) ;
            if(i==0) {
                graphics.drawString("Suono", 20, HEADER_HEIGHT + 2 + nIndex * i, LT);
            } else {
                graphics.drawString("Vibrazione", 20, HEADER_HEIGHT + 2 + nIndex * i, LT);
            }

            graphics.setColor(0x404040);
            graphics.fillRect(SCREEN_WIDTH/3-10, HEADER_HEIGHT + 3+FONT_MEDIUM.getHeight()+nIndex*i, SCREEN_WIDTH*2/3+6, FONT_MEDIUM.getHeight());

            graphics.setFont(FONT_MEDIUM);
            graphics.setColor(0xC0C0C0);

            if(i==0) {
                // sndFlag 0 shows Sì, matching playSound, which only plays at 0.
                if( sndFlag == 0 ){
                    graphics.drawString("S" + "\u00EC", SCREEN_WIDTH*2/3-7, HEADER_HEIGHT + 4 + FONT_MEDIUM.getHeight() + nIndex * i, CT);
                } else {
                    graphics.drawString("No", SCREEN_WIDTH*2/3-7, HEADER_HEIGHT + 4 + FONT_MEDIUM.getHeight() + nIndex * i, CT);
                }
            } else {
                if( vibFlag == 0 ){
                    graphics.drawString("S" + "\u00EC", SCREEN_WIDTH*2/3-7, HEADER_HEIGHT + 4 + FONT_MEDIUM.getHeight() + nIndex * i, CT);
                } else {
                    graphics.drawString("No", SCREEN_WIDTH*2/3-7, HEADER_HEIGHT + 4 + FONT_MEDIUM.getHeight() + nIndex * i, CT);
                }
            }
        }
        drawHeader(graphics, "Impostazioni");
    }


    protected void keyPressedAbout(int keyCode){
        if (keyCode == -7 || getKeyDirection(keyCode) == FIRE) {
            setCurrentState(STATE_PREV);
        }
    }


    protected void paintAbout(Graphics graphics){
        int nIndex = FONT_MEDIUM.getHeight() + FONT_SMALL.getHeight() + 1;

        // A white screen with the about image centred and the header drawn over it.
        clearScreen(graphics, 0xFFFFFF);

        drawImageCenter(graphics, IMAGES[IDB_ABOUT]);

        drawHeader(graphics, "Informazioni");
    }


    protected void keyPressedPause(int keyCode){
        // Wraps within 1 to 5 because entry 0 is hidden. FIRE runs the same doJob as the main
        // menu, and the right soft key resumes play.
        if(getKeyDirection(keyCode) == UP) {
            if(nPauseIndex>1){ nPauseIndex-- ;
            } else nPauseIndex = 5;
            repaint();
        } else if(getKeyDirection(keyCode) == DOWN) {
            if(nPauseIndex<5){ nPauseIndex++ ;
            } else nPauseIndex = 1;
            repaint();
        } else if(keyCode == -6 || getKeyDirection(keyCode) == FIRE){
            doJob(nPauseIndex);
        } else if(keyCode == -7){
            setCurrentState(STATE_GAME);
        }

    }


    private void paintPause(Graphics graphics){
        // Drawn over the last game picture without clearing it, as a list starting at entry 1.
        drawList(graphics, "Gioca&Istruzioni&Punteggi&Impostazioni&Informazioni&Esci", nPauseIndex, 1, 6, 0x8CDAFC, 0x404040, 0x00000000, 0x00FFFFFF, 0x00000000, 0x8080FF);
    }


    protected void keyPressedGameOver(int keyCode){
        // FIRE or the left soft key goes to the title; the right soft key starts a new game from
        // the mode list.
        if (keyCode == -6 || getKeyDirection(keyCode) == FIRE) {
            setCurrentState(STATE_TITLE);
        } else if (keyCode == -7){
            setCurrentState(STATE_SUBMENU);
        }

    }


    protected void paintGameOver(Graphics graphics){
        // Shows the top ranking entry and nScore in a box that ends at the command bar.
        drawAlert(graphics, VIEW_HEIGHT, 50, "Record: " + nRankScore[0] + "&" + "Tuo punteggio" + ": " + nScore, 0x8CDAFC, 0xC0C0C0, 0x00000000, 0x00FFFF00, 0);
    }


    protected void keyPressedDemo(int keyCode) {
        if (keyCode == -7) {
            setCurrentState(STATE_TITLE);
        }
    }


    private void paintDemo(Graphics graphics){
        // The text is offset by nHelpIndex rows, the same index the help screen scrolls.
        int pos = nHelpIndex * FONT_MEDIUM.getHeight();
        clearScreen(graphics, 0x8CDAFC);
        graphics.setColor(0x0) ;
        graphics.setFont(FONT_MEDIUM);
        drawText(graphics, "Questa \u00e8 una versione di prova. La versione completa \u00e8 disponibile presso il tuo gestore de rete.", 6, 22-pos, LT, FONT_MEDIUM.getHeight() );
    }


    protected void keyPressedSubMenu(int keyCode){
        // UP and DOWN wrap over the three modes. The chosen index becomes charFlag directly, so
        // the order of the entries fixes the mode numbers.
        if(getKeyDirection(keyCode) == UP) {
            nSubMenuIndex = (nSubMenuIndex > 0) ? nSubMenuIndex - 1 : 2;
            repaint() ;
        } else if(getKeyDirection(keyCode) == DOWN) {
            nSubMenuIndex = (nSubMenuIndex < 2) ? nSubMenuIndex + 1 : 0;
            repaint() ;
        } else if(keyCode == -6 || getKeyDirection(keyCode) == FIRE){
            charFlag = nSubMenuIndex ;
            setCurrentState(STATE_PLAYER);
        } else if(keyCode == -7){
            setCurrentState(STATE_MENU);
        }
    }


    private void paintSubMenu(Graphics graphics){
        graphics.setColor(0x00FFFFFF);
        graphics.fillRect(0, 0 , SCREEN_WIDTH, SCREEN_HEIGHT);
        graphics.drawImage(IMAGES[IDB_BG], SCREEN_WIDTH/2, 0, CT);
        drawList(graphics, "Un giocatore&Due giocatori&Contro il computer", nSubMenuIndex, 0, 3, 0x8CDAFC, 0x404040, 0x00000000, 0x00FFFFFF, 0x00000000, 0x8080FF);
    }


    protected void keyPressedPlayer(int keyCode){
        // LEFT selects character 0 and RIGHT character 1. FIRE makes the selection both the
        // current and the starting player, so in two-player and computer modes the chosen
        // character bowls first.
        if(getKeyDirection(keyCode) == LEFT) {
            if(nCharIndex>0) nCharIndex = 0 ;
            repaint() ;
        } else if(getKeyDirection(keyCode) == RIGHT) {
            if(nCharIndex<1) nCharIndex = 1 ;
            repaint() ;
        } else if(keyCode == -6 || getKeyDirection(keyCode) == FIRE){
            curPlayer = nCharIndex ;
            startPlayer = nCharIndex ;
            setCurrentState(STATE_BALL);
        } else if(keyCode == -7){
            setCurrentState(STATE_SUBMENU);
        }
    }


    private void paintPlayer(Graphics graphics){
        // Two cards, left for character 0 and right for 1. The selected card alternates between
        // two poses through press_blink while the other shows a still pose.
        graphics.setColor(0x00FFFFFF);
        graphics.fillRect(0, 0 , SCREEN_WIDTH, SCREEN_HEIGHT);
        graphics.drawImage(IMAGES[IDB_BG], SCREEN_WIDTH/2, 0, CT);
        graphics.drawImage(IMAGES[IDB_BGDK], SCREEN_WIDTH/2, (SCREEN_HEIGHT-IMAGES[IDB_BGDK].getHeight()), CT);

        graphics.drawString("Selez. personaggio", SCREEN_WIDTH/2, 31, CT);

        graphics.fillRoundRect(2, 61, 85, 116, 18, 18);
        graphics.fillRoundRect(89, 61, 85, 116, 18, 18);
        graphics.setColor(0x000000) ;
        graphics.drawRoundRect(2, 61, 85, 116, 18, 18);
        graphics.drawRoundRect(89, 61, 85, 116, 18, 18);

        // The source rectangles inside IMAGES[IDB_ARROW] and the other sheets are fixed pixel offsets into
        // the sprite images.
        setClipImage(graphics, 77, 68, IMAGES[IDB_ARROW], 0, 0, 5, 9) ;
        setClipImage(graphics, 95, 68, IMAGES[IDB_ARROW], 6, 0, 5, 9) ;

        if(nCharIndex==0){
            if(press_blink<2){
                setClipImage(graphics, 14, 84, IMAGES[IDB_CHAR_F2], 68, 14,  68 , 93) ;
            } else {
                setClipImage(graphics, 2, 70, IMAGES[IDB_CHAR_F2], 137,  0, 78, 107) ;
            }
            setClipImage(graphics, 105, 81, IMAGES[IDB_CHAR_M2], 0, 0, 53, 96) ;
        } else {
            if(press_blink<2){
                setClipImage(graphics, 103, 81, IMAGES[IDB_CHAR_M2], 54, 0, 56, 96) ;
            } else {
                setClipImage(graphics, 103, 81, IMAGES[IDB_CHAR_M2], 111, 0, 60, 96) ;
            }
            setClipImage(graphics, 11, 84, IMAGES[IDB_CHAR_F2], 0, 14, 67, 93) ;
        }

        // Each repaint steps the blink; at this screen's 150 ms tick one cycle lasts about 450 ms.
        press_blink += 1; press_blink %= 3 ;
    }


    protected void keyPressedBall(int keyCode){
        // LEFT and RIGHT wrap over the five balls, 0 to 4.
        if(getKeyDirection(keyCode) == LEFT) {
            nBallIndex -= 1 ;
            if(nBallIndex < 0 ) nBallIndex = 4 ;
        } else if(getKeyDirection(keyCode) == RIGHT) {
            nBallIndex += 1 ;
            if(nBallIndex > 4 ) nBallIndex = 0 ;
        } else if(keyCode == -6 || getKeyDirection(keyCode) == FIRE){
            // Single player: both slots get the pick, and drawBall reads curBall_1 or curBall_2
            // according to curPlayer.
            if(charFlag == 0 ){
                curBall_1 = nBallIndex ;
                curBall_2 = nBallIndex ;
                setCurrentState(STATE_GAME);
            } else if(charFlag == 1 ){
                // two players pick their balls one after the other
                switch(ball_keyFlag){
                    // ball_keyFlag 0 takes the current player's pick and 1 the other player's
                    // pick; at 2 both picks are shown and one more FIRE starts the game. Each step
                    // re-enters STATE_BALL, whose entry action moves the cursor on.
                    case 0:
                        if(curPlayer == 0){
                            curBall_1 = nBallIndex ;
                        } else {
                            curBall_2 = nBallIndex ;
                        }
                        ball_keyFlag = 1 ;
                        setCurrentState(STATE_BALL);
                        break;
                    case 1:
                        if(curPlayer == 0){
                            curBall_2 = nBallIndex ;
                        } else {
                            curBall_1 = nBallIndex ;
                        }
                        ball_keyFlag = 2 ;
                        setCurrentState(STATE_BALL);
                        break;
                    case 2:
                        ball_keyFlag = 0 ;
                        setCurrentState(STATE_GAME);
                        break;
                    default:
                        break;
                }
            } else if(charFlag == 2 ){
                // the computer opponent gets a random ball
                if(curPlayer == 0){
                    curBall_1 = nBallIndex ;
                    // abs of nextInt modulo 5 gives a ball from 0 to 4 for the computer's side.
                    curBall_2 = Math.abs(rnd.nextInt()) % 5 + 0 ;
                } else {
                    curBall_2 = nBallIndex ;
                    curBall_1 = Math.abs(rnd.nextInt()) % 5 + 0 ;
                }
                setCurrentState(STATE_GAME);
            }

        } else if(keyCode == -7){
            // Going back restarts the two-player picks from the beginning.
            ball_keyFlag = 0 ;
            setCurrentState(STATE_PLAYER);
        }
        repaint() ;
    }


    private void paintBall(Graphics graphics){
        // Five ball tiles, 57 pixels apart: two on the upper row at x 34 and 91, three on the
        // lower row starting at x 6. Ball k's picture is row k of IMAGES[IDB_BALL], 36 pixels per
        // row.
        graphics.drawImage(IMAGES[IDB_BG], SCREEN_WIDTH/2, 0, CT);
        graphics.drawImage(IMAGES[IDB_BGDK], SCREEN_WIDTH/2, (SCREEN_HEIGHT-IMAGES[IDB_BGDK].getHeight()), CT);


        graphics.setColor(0xFFFFFF) ;
        graphics.drawString("Selez. palla", SCREEN_WIDTH/2, 39, CT);

        graphics.fillRoundRect(34, 69, 51, 51, 10, 10);
        graphics.fillRoundRect(91, 69, 51, 51, 10, 10);

        graphics.fillRoundRect(6, 125, 51, 51, 10, 10);
        graphics.fillRoundRect(63, 125, 51, 51, 10, 10);
        graphics.fillRoundRect(120, 125, 51, 51, 10, 10);

        graphics.setColor(0x000000) ;
        graphics.drawRoundRect(34, 69, 51, 51, 10, 10);
        graphics.drawRoundRect(91, 69, 51, 51, 10, 10);

        graphics.drawRoundRect(6, 125, 51, 51, 10, 10);
        graphics.drawRoundRect(63, 125, 51, 51, 10, 10);
        graphics.drawRoundRect(120, 125, 51, 51, 10, 10);

        setClipImage(graphics, 43, 78, IMAGES[IDB_BALL], 0, 0, 35, 35 ) ;
        setClipImage(graphics, 100, 78, IMAGES[IDB_BALL], 0, 36, 35, 35 ) ;

        setClipImage(graphics, 15, 135, IMAGES[IDB_BALL], 0, 72, 35, 35 ) ;
        setClipImage(graphics, 72, 135, IMAGES[IDB_BALL], 0, 108, 35, 35 ) ;
        setClipImage(graphics, 129, 135, IMAGES[IDB_BALL], 0, 144, 35, 35 ) ;


        // In two-player mode a small marker shows which ball each player took. A pick k below 2
        // goes above the upper row at x 24 + 57k; otherwise it goes at x 57(k - 2) above the lower
        // row. After both picks only the markers are drawn and the method returns, so no cursor
        // shows.
        if(charFlag == 1){
            if(ball_keyFlag == 1){
               if(curPlayer == 0){
                    if(curBall_1 < 2 ) setClipImage(graphics, 24 + ( curBall_1 )*57, 57, IMAGES[IDB_CHAR_S], 0, 0, 26, 25) ;
                    else setClipImage(graphics, ((curBall_1)-2)*57, 112, IMAGES[IDB_CHAR_S], 0, 0, 26, 25);
                } else {
                    if(curBall_2<2) setClipImage(graphics, 24 + ( curBall_2 )*57, 57, IMAGES[IDB_CHAR_S], 27, 0, 26, 25) ;
                    else setClipImage(graphics, ((curBall_2)-2)*57, 112, IMAGES[IDB_CHAR_S], 27, 0, 26, 25);
                }
            } else if(ball_keyFlag == 2){
                if(curBall_1<2) setClipImage(graphics, 24 + ( curBall_1 )*57, 57, IMAGES[IDB_CHAR_S], 0, 0, 26, 25) ;
                else setClipImage(graphics, ((curBall_1)-2)*57, 112, IMAGES[IDB_CHAR_S], 0, 0, 26, 25);

                if(curBall_2<2) setClipImage(graphics, 24 + ( curBall_2 )*57, 57, IMAGES[IDB_CHAR_S], 27, 0, 26, 25) ;
                else setClipImage(graphics, ((curBall_2)-2)*57, 112, IMAGES[IDB_CHAR_S], 27, 0, 26, 25);

                return ;
            }
        }

        // The tile at nBallIndex gets a coloured border and, on two ticks out of three, arrows at
        // its sides. Example: index 3 highlights the lower-row tile at x 63.
        if(nBallIndex < 2 ){
            if(press_blink<2){
                graphics.setColor(0, 255, 255) ;
                setClipImage(graphics, 30+nBallIndex*57, 92, IMAGES[IDB_ARROW], 12, 0, 3, 5) ;
                setClipImage(graphics, 87+nBallIndex*57, 92, IMAGES[IDB_ARROW], 16, 0, 3, 5) ;
            } else graphics.setColor(255, 0, 0) ;
            graphics.drawRoundRect(34+nBallIndex*57, 69, 51, 51, 10, 10);
            press_blink += 1; press_blink %= 3 ;
        } else if(nBallIndex >= 2 ){
            if(press_blink<2){
                graphics.setColor(255, 0, 0) ;
                setClipImage(graphics, 2+(nBallIndex-2)*57, 148, IMAGES[IDB_ARROW], 12, 0, 3, 5) ;
                setClipImage(graphics, 59+(nBallIndex-2)*57, 148, IMAGES[IDB_ARROW], 16, 0, 3, 5) ;
            } else graphics.setColor(0, 255, 255) ;
            graphics.drawRoundRect(6+(nBallIndex-2)*57, 125, 51, 51, 10, 10);
            press_blink += 1; press_blink %= 3 ;
        }

    }

	// 스테이지 초기화 함수
	private void initializeStage() {
		// 기본 상태 초기화
		nSubMenuIndex = 0;		// 서브메뉴 인덱스
		nCharIndex = 0;			// 선택 캐릭터
		nBallIndex = 0;			// 선택된 볼 종류
		// bowlState 0 makes the first paintPlaying call move to 100, which draws the lane and
		// starts the pin bar.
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

		bFlag = 0;
		// gFlag 1 marks the next tenth-frame ball as the first one. sBallX 88 is the lane centre
		// on the 8-pixel grid that runs from 16 to 160.
		gFlag = 1;
	}

	// 게임 진행 중 키 입력 처리 함수
	protected void keyPressedPlaying(int nKeyCode) {
		int i;

		// LEFT and RIGHT move the ball 8 pixels within 16 to 160. They only act while aiming
		// (bowlState 3, no gauge running) and not on the computer's turn, which is charFlag 2 with
		// curPlayer different from startPlayer.
		if (getKeyDirection(nKeyCode) == Canvas.LEFT) {
			// 볼 발사 전 좌측 이동
			if (!((charFlag == 2) && (curPlayer != startPlayer))
					&& (bowlState == 3) && (keyFlag != 1) && (psState == 0)) {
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
				// FIRE while aiming starts the spin gauge at a random position from 1 to 8 and
				// arms keyFlag 1; ballFlag 1 shows that the aiming picture was drawn. In states 4,
				// 41, 5 and 6 FIRE is ignored. In any other state it sets keyFlag 10, which
				// resetPin reads to skip the pin-bar animation.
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
						// FIRE moves to the power step only after the spin gauge is shown, that is,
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
						// Locks power once selectPower has drawn its gauge. bowlState 4 makes the
						// next paint build the ball path from the current sSpeed and sAngle.
						if (powerSpinFlag == 2) {
							keyFlag = 0;
							psState = 0;
							bowlState = 4;
							breakFlag = 0;
						}
					}
					break;
				// FIRE on the score board clears all pin state for a new rack. Frame indexes stop
				// at 9, so while the tenth frame is unfinished (gFlag not 4) the same player
				// simply bowls again.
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
						// Tenth frame done: the final total, lscore[9] or lscore_m[9], is offered
						// to the ranking and the ranking screen is shown. Its back key then leads
						// to the title.
						if (gFlag == 4) // 게임종료시
						{
							// 싱글 플레이어 게임 종료
							playSound(IDS_END);
							if (curPlayer == 0)
								saveData(lscore[9]);
							else
								saveData(lscore_m[9]);
							setCurrentState(STATE_SCORE);
						} else {
							// 다음 프레임
							if (curPlayer == 0) { // 1P
								if (play < 9)
									play++;
							} else
								// 2P
							{
								if (play_m < 9)
									play_m++; // 2P증가
							}

							keyFlag = 0;
							bowlState = 100;
						}
					} else if ((charFlag == 1) || (charFlag == 2)) // 멀티 게임
					{
						if (gFlag == 4) // 게임종료시
						{
							// In two-player modes the starting player finishes the tenth frame
							// first, and the other player then plays theirs with gFlag reset to 1.
							// When that player finishes, the higher of the two final totals is
							// offered to the ranking.
							if (curPlayer == startPlayer) {
								// 상대 플레이어 차례로 전환
								nCharIndex = 1 - curPlayer;
								curPlayer = nCharIndex;
								gFlag = 1;
								keyFlag = 0;
								bowlState = 100;
							} else {
								// 멀티 플레이어 게임 종료
								playSound(IDS_END);
								// 높은 점수 쪽 저장
								if (lscore[9] >= lscore_m[9])
									saveData(lscore[9]);
								else
									saveData(lscore_m[9]);
								setCurrentState(STATE_SCORE);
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
			setCurrentState(STATE_PAUSE);
		}
	}

	private void paintPlaying(Graphics g) {
		// One tick of the game: the switch both draws and moves bowlState, so each repaint
		// advances at most one step. A frame runs 100 lane, 1 and 2 pin bar, 3 aiming and gauges,
		// 4 path, 40 throw, 41 roll, then 5 or 6 (55 in the tenth frame) for pin action and
		// scoring. After that, 11 to 13 sweep the fallen pins and return to 2, or 15 and 16 reset
		// the rack and lead to the score board in 7 to 9.
		switch (bowlState) {
		case 0:
			bowlState = 100;
			break;
		case 1:
			setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
			remainPins(g);
			// resetPin returns 1 when FIRE asked to skip. It has already set the next state, so
			// this step stops here.
			if (resetPin(g, 3) == 1) {
				break;
			}
			// ***** pinbar
			// up
			drawPinBar(g, pin_my);
			pin_my += 2;
			if (pin_my > 10)
			{
				setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
				drawSmallPin(g);
				drawPinBar(g, pin_my);
				bowlState = 2;
			}
			break;
		case 2:
			// down
			setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 3) == 1)
				break;
			pin_my -= 2;
			drawPinBar(g, pin_my);
			// With the bar back at rest, a new random target is chosen for the computer. The
			// formula gives 28, 36, up to 156, each 4 more than a multiple of 8. Example: a
			// remainder of 100 gives 124 / 8 = 15, then 15 × 8 + 4 = 124.
			if (pin_my < 2) {
				setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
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
			// Aiming. On the computer's turn the ball walks 8 pixels per tick toward autoXY, and
			// the spin gauge starts once the ball reaches or passes it. Because sBallX is a
			// multiple of 8 and autoXY is not, the ball stops one step past the target: from 88
			// toward 124 it stops at 128.
			if (psState == 0) {
				if(charFlag == 2 && curPlayer != startPlayer)
				{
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
				setClipImage(g, 0, SCREEN_HEIGHT - 112, IMAGES[IDB_BG], 0, SCREEN_HEIGHT - 112, SCREEN_WIDTH, 112);
				drawBall(g, 0, 35, sBallX, 158);
				if (curPlayer == 0)
					setClipImage(g, sBallX - 36, SCREEN_HEIGHT - 92, IMAGES[IDB_CHAR_F1], 0, 20, 63, 92);
				else
					setClipImage(g, sBallX - 29, SCREEN_HEIGHT - 96, IMAGES[IDB_CHAR_M1], 0, 33, 52, 96);
				// ballFlag 1 tells keyPressedPlaying that the aiming picture is on screen; it is
				// also the first pose of the throw animation.
				ballFlag = 1;
			} else if (psState == 1) {
				// breakFlag 2 while psState is still 1 freezes the spin gauge.
				if (breakFlag == 2)
					break;
				selectSpin(g, true);
			} else if (psState == 2) {
				if (breakFlag != 0)
					selectPower(g);
			}
			break;
		case 4:
			// setSpeedAngle precomputes the whole path in moveBall, so it runs once, before the
			// throw.
			setSpeedAngle();
			bowlState = 40;
			break;
		case 5:
			// First-ball pin action: six ticks of drawPinState (psFlag 0 to 5), then the ball is
			// scored. A strike resets the rack (playFlag 2, state 15); otherwise state 11 sweeps
			// the fallen pins and the second ball follows. nCharIndex is the current player here,
			// kept equal to curPlayer by the turn switch.
			drawPinState(g);
			psFlag++;
			// The pin-hit sound repeats on at most three ticks per ball; the roll clears
			// replayFlag.
			if(pinSound == 1 && replayFlag < 3)
			{
				replayFlag++;
				playSound(IDS_HIT_PIN);
			}
			if (psFlag >= 6)
			{
				psFlag = 0;
				if(nCharIndex == 0)
					firstScore_1p();
				else
					firstScore_2p();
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
			// Second ball: the same animation, then secondScore counts all the pins down and the
			// rack is always reset.
			drawPinState(g);
			psFlag++;
			if(pinSound == 1 && replayFlag < 3)
			{
				replayFlag++;
				playSound(IDS_HIT_PIN);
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
			// Score board, built once per frame. In two-player modes the starter's board is on top
			// (offset 0) and the other player's at offset 73. The other player's frame index is
			// lowered by one while it is drawn, because it already points at an unplayed frame.
			// When both indexes are 9, the first player's tenth frame is complete, so it is shown
			// unshifted.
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
						play_m--;
						showScore_2p(g);
						play_m++;
					}
					else
					{
						setScoreY(0);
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
			// Waits on the board. The current player's board blinks, drawn on two ticks out of
			// three and blanked by showScore_bg3 or bg4 on the third, and character icons mark the
			// rows. keyFlag 5 lets FIRE continue; a strike, a spare or a frame with no pins moves
			// on to the celebration in state 9.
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
					setClipImage(g, 7, 49, IMAGES[IDB_CHAR_S], 0, 0, 26, 25);
					setClipImage(g, 7, 122, IMAGES[IDB_CHAR_S], 27, 0, 26, 25);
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
					setClipImage(g, 7, 49, IMAGES[IDB_CHAR_S], 27, 0, 26, 25);
					setClipImage(g, 7, 122, IMAGES[IDB_CHAR_S], 0, 0, 26, 25);
				}
			}
			press_blink++;
			press_blink = press_blink % 3;
			if(curPlayer == 0)
			{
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
			// The strike sound plays once per celebration, for strikes and spares alike. actionSS
			// then keeps animating until FIRE, since keyFlag is still 5.
			if(nCharIndex == 0)
			{
				if ((strike[play] == 1) || (spare[play] == 1)) 
				{
					if(sndStart == 0)
					{
						playSound(IDS_STRIKE);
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
						playSound(IDS_STRIKE);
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
			// Sweep after a first ball that left pins standing: the bar rises to offset 8, states
			// 12 and 13 dip it to 6 and back to 8, and then state 2 lowers it to rest, drawing
			// only the standing pins.
			if (pnS == 1)
			{
				bgImage(g);
				pnS = 0;
			}
			// up
			setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 3) == 1)
				break;
			// ***** pinbar
			drawPinBar(g, pin_my);
			pin_my += 2;
			if (pin_my > 6)
			{
				setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
				drawSmallPin(g);
				drawPinBar(g, pin_my);
				bowlState = 12;
			}
			break;
		case 12:
			setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 3) == 1)
				break;
			pin_my -= 2;
			drawPinBar(g, pin_my);
			bowlState = 13;
			break;
		case 13:
			setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 3) == 1)
				break;
			pin_my += 2;
			drawPinBar(g, pin_my);
			bowlState = 2;
			break;
		case 15:
			// Full rack reset after a strike, a second ball or a tenth-frame ball. playFlag goes
			// to 0 for the new rack and the bar rises past 10; state 16 brings it back and then
			// shows the score (state 7). FIRE skips through resetPin straight to state 7.
			if (pnS == 1) {
				bgImage(g);
				pnS = 0;
			}
			if (playFlag == 2) {
				playFlag = 0;
			}
			setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
			drawSmallPin(g);
			if (resetPin(g, 7) == 1)
				break;
			drawPinBar(g, pin_my);
			pin_my += 2;
			if (pin_my > 10) {
				setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
				drawSmallPin(g);
				drawPinBar(g, pin_my);
				bowlState = 16;
			}
			break;
		case 16:
			setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
			if (resetPin(g, 7) == 1)
				break;
			pin_my -= 2;
			drawPinBar(g, pin_my);
			if (pin_my < 2) {
				setClipImage(g, 67, 19, IMAGES[IDB_BG], 67, 19, 41, 26);
				drawSmallPin(g);
				pin_my = 0;
				bowlState = 7;
			}
			break;
		case 40:
			// Throw poses by ballFlag: 1 holds the ball, 2 and 3 swing it, and any later value
			// shows the release pose. Each tick first restores the bottom 112 pixels of the lane.
			setClipImage(g, 0, SCREEN_HEIGHT - 112, IMAGES[IDB_BG], 0, SCREEN_HEIGHT - 112, SCREEN_WIDTH, 112);
			switch (ballFlag) {
			case 1:
				drawBall(g, 0, 35, sBallX, 158);
				if (curPlayer == 0)
					setClipImage(g, sBallX - 36, SCREEN_HEIGHT - 92, IMAGES[IDB_CHAR_F1], 0, 20, 64, 92);
				else
					setClipImage(g, sBallX - 29, SCREEN_HEIGHT - 96, IMAGES[IDB_CHAR_M1], 0, 33, 52, 96);
				break;
			case 2:
				if (curPlayer == 0)
					setClipImage(g, sBallX - 36, SCREEN_HEIGHT - 92, IMAGES[IDB_CHAR_F1], 64, 20, 64, 92);
				else
					setClipImage(g, sBallX - 35, SCREEN_HEIGHT - 96, IMAGES[IDB_CHAR_M1], 53, 33, 58, 96);
				break;
			case 3:
				if (curPlayer == 0)
					setClipImage(g, sBallX - 46, SCREEN_HEIGHT - 98, IMAGES[IDB_CHAR_F1], 129, 14, 74, 98);
				else
					setClipImage(g, sBallX - 60, SCREEN_HEIGHT - 104, IMAGES[IDB_CHAR_M1], 112, 25, 84, 104);
				break;
			default:
				if (curPlayer == 0)
					setClipImage(g, sBallX - 42, SCREEN_HEIGHT - 112, IMAGES[IDB_CHAR_F1], 205, 0, 71, 112);
				else
					setClipImage(g, sBallX - 60, SCREEN_HEIGHT - 129, IMAGES[IDB_CHAR_M1], 198, 0, 84, 129);
				break;
			}
			// Poses 1 to 4 take one tick each, and then the roll starts in state 41.
			ballFlag++;
			if (ballFlag == 5)
				bowlState = 41;
			break;
		case 41:
			// ***** play
			drawSmallPin(g);
			gameBall(g);
			if (curPlayer == 0)
				setClipImage(g, sBallX - 42, SCREEN_HEIGHT - 112, IMAGES[IDB_CHAR_F1], 205,0, 71, 112);
			else
				setClipImage(g, sBallX - 60, SCREEN_HEIGHT - 129, IMAGES[IDB_CHAR_M1], 198,0, 84, 129);

			if (moveBall[sSpeed][1] <= 40) {
				if (playFlag == 0) {
					playFlag = 1;
					if(nCharIndex == 0)
					{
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
			// Tenth-frame ball: after six animation ticks the fallen pins are counted and stored
			// according to gFlag. On a partly cleared rack (gFlag 12 or 13) the pins from the
			// earlier ball are subtracted.
			drawPinState(g);
			psFlag++;
			if(pinSound == 1 && replayFlag < 3)
			{
				replayFlag++;
				playSound(IDS_HIT_PIN);
			}
			if(psFlag >= 6)
			{
				psFlag = 0;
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
						
				// gFlag transitions: 1 goes to 2 with a fresh rack after a strike, otherwise to 12
				// with a sweep. 2 goes to 3 with a fresh rack after a strike, otherwise to 13 with
				// a sweep. 12 goes to 3 with a fresh rack after a spare, otherwise to 4. 3 and 13
				// go to 4. Example: 7 then 3 makes a spare, gFlag 3, and a third ball on a full
				// rack.
				if(nCharIndex == 0)
				{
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
			// Start of a rack: the full lane and the indicator panel with all ten pins are drawn,
			// then the bar animation begins.
			bgImage(g);
			remainPins(g);
			bowlState = 1;
			break;
		}
	}

    /*****************************************************************************************
    //                                         BACKGROUND 
    /*****************************************************************************************/
    private void bgImage(Graphics graphics)
    {
        // top
        graphics.drawImage(IMAGES[IDB_BG], SCREEN_WIDTH / 2, 0, CT);
    }
    
    /**
     * Indicator panel at the top right, showing all ten pins at the pinbx/pinby positions.
     */
    private void remainPins(Graphics graphics)
    {
        // Pin bar
        graphics.drawImage(IMAGES[IDB_PINPAN], 128, 10, LT);
        
        // remain Pins
        for (int i = 10;i >= 1;i--)
        {
            graphics.drawImage(IMAGES[IDB_PINBALL], pinbx[i], pinby[i], LT);
        }
    }
    
    /**
     * The same panel, showing only the pins still standing (selectFlag 0).
     */
    private void remainPins_1(Graphics graphics)
    {
        // Pin bar
        graphics.drawImage(IMAGES[IDB_PINPAN], 128, 10, LT);
        
        // remain Pins
        for (int i = 10;i >= 1;i--)
        {
            if (selectFlag[i] == 0)
            {
                graphics.drawImage(IMAGES[IDB_PINBALL], pinbx[i], pinby[i], LT);
            }
        }
    }
    
    /*****************************************************************************************
    //                                         PIN 
    /*****************************************************************************************/
    private void drawSmallPin(Graphics graphics)
    {
        // Chooses how the far rack looks. The full-rack image is used when no pin is down or in
        // state 1. In aiming and roll states after a first ball (playFlag 1), the standing pins
        // are drawn one by one. State 12 draws them 2 pixels higher as the bar lifts them, and
        // state 16 draws only the panel.
        boolean pinsDown = false;
        
        for (int i = 10;i >= 1;i--)
        {
            if (selectFlag[i] > 0) pinsDown = true;
        }
        
        if (pinsDown == false)
        {
            graphics.drawImage(IMAGES[IDB_PINALL], SCREEN_WIDTH / 2, 22, CT);
            remainPins(graphics);
        }
        else if (bowlState == 1)
        {
            graphics.drawImage(IMAGES[IDB_PINALL], SCREEN_WIDTH / 2, 22, CT);
            remainPins(graphics);
        }
        else if (bowlState == 2 || bowlState == 3 || bowlState == 4 || bowlState == 41 || bowlState == 11)
        {
            if (playFlag == 0 || playFlag == 2)
            {
                graphics.drawImage(IMAGES[IDB_PINALL], SCREEN_WIDTH / 2, 22, CT);
                remainPins(graphics);
            }
            else
            {
                for (int i = 10;i >= 1;i--)
                {
                    if (selectFlag[i] == 0)
                    {
                        graphics.drawImage(IMAGES[IDB_PINONE], pinx[i], piny[i], LT);
                    }
                }
                remainPins_1(graphics);
            }
        }
        else if (bowlState == 12)
        {
            for (int i = 10;i >= 1;i--)
            {
                if (selectFlag[i] == 0)
                {
                    graphics.drawImage(IMAGES[IDB_PINONE], pinx[i], piny[i] - 2, LT);
                }
            }
            remainPins_1(graphics);
        }
        else if (bowlState == 13 || bowlState == 15)
        {
            for (int i = 10;i >= 1;i--)
            {
                if (selectFlag[i] == 0)
                {
                    graphics.drawImage(IMAGES[IDB_PINONE], pinx[i], piny[i], LT);
                }
            }
            remainPins_1(graphics);
        }
        else if (bowlState == 16)
        {
            remainPins_1(graphics);
        }
    }
    
    /**
     * In computer mode every call draws a new random autoXY, using the same formula as state 2.
     * When keyFlag is 10, FIRE was pressed during a pin-bar state: the animation is skipped by
     * jumping to nextState with the bar at rest, and returning 1 tells the caller to stop drawing
     * this tick.
     */
    private int resetPin(Graphics graphics, int nextState)
    {
        // random
        if (charFlag == 2)
        {
            autoXY = ((Math.abs(rnd.nextInt()) % 129) + 24) / 8;
            autoXY = 8 * autoXY + 4;
        }
        // random end
        
        if (keyFlag == 10)
        {
            if (bowlState == 1 || bowlState == 2)
            {
                drawSmallPin(graphics);
                
                if (playFlag == 2) playFlag = 0;
            }
            else if (bowlState == 12 || bowlState == 13)
            {
                // States 12 and 13 pass through 15 so that drawSmallPin draws the rack as it looks
                // in state 15 before the jump.
                bowlState = 15;
                drawSmallPin(graphics);
            }
            
            keyFlag = 0;
            pin_my = 0;
            bowlState = nextState;
            
            return 1;
        }
        return 0;
    }
    
    /*****************************************************************************************
    //                                         PIN_BAR 
    /*****************************************************************************************/
    private void drawPinBar(Graphics graphics, int blank)
    {
        // blank is the bar's vertical offset below y 17.
        graphics.drawImage(IMAGES[IDB_PINBAR], SCREEN_WIDTH / 2, 17 + blank, CT);
    }
    
    /*****************************************************************************************
    //                                         SELECT_POWER 
    /*****************************************************************************************/
    private void selectSpin(Graphics graphics, boolean keyPress)
    {
        // Each call with keyPress true moves sb one step, bouncing between 0 and 8, with sbFlag
        // flipping at the ends. Example: sb 7 rising goes to 8 and flips, then runs 7, 6 down to 0
        // and flips again.
        int plus = 17;
        int pBlank = 17;
        
        if (keyPress == true)
        {
            if (sbFlag == 0)
            {
                sb++;
            }
            else
            {
                sb--;
            }
            
            if (sb < 0)
            {
                sb = 0;
            }
            else if (sb > 8)
            {
                sb = 8;
            }
            
            if (sb == 0)
            {
                sbFlag = 0;
            }
            else if (sb == 8)
            {
                sbFlag = 1;
            }
        }
        
        // Tells keyPressedPlaying the spin gauge is on screen, so FIRE may lock it.
        powerSpinFlag = 1;
        
        // The gauge is drawn plus pixels left of the ball. At the right end it moves 3 pixels
        // further left, and at the left end 2 pixels less.
        if (sBallX == 160) plus = 20;
        if (sBallX == 16) plus = 15;
        
        graphics.drawImage(IMAGES[IDB_SPINBAR], sBallX - plus, 165 + pBlank, LT);
        
        // Marker position on the arc for each sb; 4 and 5 share a spot, as do 8 and 9.
        switch (sb)
        {
            case 0:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 3, 165 + pBlank + 14, LT);
                sbFlag = 0;
            break;
            case 1:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 3, 165 + pBlank + 14, LT);
            break;
            case 2:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 6, 165 + pBlank + 15, LT);
            break;
            case 3:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 10, 165 + pBlank + 17, LT);
            break;
            case 4:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 14, 165 + pBlank + 17, LT);
            break;
            case 5:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 14, 165 + pBlank + 17, LT);
            break;
            case 6:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 18, 165 + pBlank + 17, LT);
            break;
            case 7:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 22, 165 + pBlank + 15, LT);
            break;
            case 8:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 25, 165 + pBlank + 14, LT);
            break;
            case 9:
                graphics.drawImage(IMAGES[IDB_SPINBALL], sBallX - plus + 25, 165 + pBlank + 14, LT);
                sbFlag = 1;
            break;
            default:
            break;
        }
        
        // Auto 투구선택
        if ((charFlag == 2) && (curPlayer != startPlayer))
        {
            // Computer: every sixth tick it picks a target autoSpin from the ball position and,
            // after the first ball, from which pins are still standing. When the gauge reaches
            // that value, spin is locked and the power release time is set.
            helpCnt++;
            if (helpCnt > 5)
            {
                helpCnt = 0;
                
                // First ball: far-left positions get high values and far-right positions low ones,
                // for example 7 to 9 at sBallX 16 and 0 to 2 at 160. High gauge values give a
                // negative sAngle, which bends the path right, back toward the centre.
                if (playFlag == 0)
                {
                    if (sBallX == 16)
                    {
                        autoSpin = (Math.abs(rnd.nextInt()) % 3) + 7;
                    }
                    else if (sBallX == 24)
                    {
                        autoSpin = (Math.abs(rnd.nextInt()) % 2) + 7;
                    }
                    else if ((sBallX == 32) || (sBallX == 40))
                    {
                        autoSpin = 7;
                    }
                    else if ((sBallX == 48) || (sBallX == 56))
                    {
                        autoSpin = (Math.abs(rnd.nextInt()) % 2) + 6;
                    }
                    else if ((sBallX == 64))
                    {
                        autoSpin = 6;
                    }
                    else if (sBallX == 72)
                    {
                        autoSpin = (Math.abs(rnd.nextInt()) % 3) + 4;
                    }
                    else if ((sBallX == 80) || (sBallX == 88) || sBallX == 96)
                    {
                        autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                    }
                    else if (sBallX == 104)
                    {
                        autoSpin = (Math.abs(rnd.nextInt()) % 3) + 3;
                    }
                    else if ((sBallX == 112))
                    {
                        autoSpin = 3;
                    }
                    else if (sBallX == 120 || sBallX == 128)
                    {
                        autoSpin = (Math.abs(rnd.nextInt()) % 2) + 2;
                    }
                    else if (sBallX == 136 || sBallX == 144)
                    {
                        autoSpin = 2;
                    }
                    else if (sBallX == 152)
                    {
                        autoSpin = (Math.abs(rnd.nextInt()) % 2) + 1;
                    }
                    else if (sBallX == 160)
                    {
                        autoSpin = (Math.abs(rnd.nextInt()) % 3) + 0;
                    }
                }
                else
                {
                    
                    // Second ball: nested tests on selectFlag narrow the target according to which
                    // pins are down. Where no test matches, autoSpin keeps its previous value.
                    if (sBallX == 16)
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[3] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[6] != 0 &&
                            selectFlag[9] != 0)
                        {
                            if (selectFlag[2] != 0 &&
                                selectFlag[4] != 0 &&
                                selectFlag[8] != 0)
                            {
                                if (selectFlag[7] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 3) + 4;
                                }
                                else if (selectFlag[10] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 2) + 8;
                                }
                            }
                            else
                            {
                                autoSpin = (Math.abs(rnd.nextInt()) % 2) + 6;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 7;
                        }
                    }
                    else if (sBallX == 24)
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[3] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[6] != 0 &&
                            selectFlag[9] != 0)
                        {
                            if (selectFlag[2] != 0 &&
                                selectFlag[8] != 0)
                            {
                                if (selectFlag[4] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 3) + 5;
                                }
                                else if (selectFlag[7] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 3) + 4;
                                }
                                else if (selectFlag[10] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 2) + 7;
                                }
                            }
                            else
                            {
                                autoSpin = (Math.abs(rnd.nextInt()) % 2) + 6;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 7;
                        }
                    }
                    else if ((sBallX == 32) || (sBallX == 40))
                    {
                        if (selectFlag[7] == 0)
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                        }
                        else if (selectFlag[4] == 0)
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 5;
                        }
                        else
                        {
                            if (selectFlag[1] != 0 &&
                                selectFlag[2] != 0 &&
                                selectFlag[5] != 0 &&
                                selectFlag[8] != 0)
                            {
                                if (selectFlag[3] != 0 &&
                                    selectFlag[6] != 0 &&
                                    selectFlag[9] != 0)
                                {
                                    if (selectFlag[10] == 0)
                                    {
                                        autoSpin = 7;
                                    }
                                }
                                else
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 2) + 7;
                                }
                            }
                            else
                            {
                                autoSpin = (Math.abs(rnd.nextInt()) % 2) + 6;
                            }
                        }
                    }
                    else if ((sBallX == 48) || (sBallX == 56))
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[3] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[6] != 0 &&
                            selectFlag[9] != 0)
                        {
                            if (selectFlag[2] != 0 &&
                                selectFlag[4] != 0 &&
                                selectFlag[7] != 0 &&
                                selectFlag[8] != 0)
                            {
                                if (selectFlag[10] == 0)
                                {
                                    autoSpin = 7;
                                }
                            }
                            else
                            {
                                autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 6;
                        }
                    }
                    else if ((sBallX == 64) || (sBallX == 72))
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[2] != 0 &&
                            selectFlag[4] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[7] != 0 &&
                            selectFlag[8] != 0)
                        {
                            if (selectFlag[3] != 0 &&
                                selectFlag[9] != 0)
                            {
                                if (selectFlag[6] == 0 ||
                                    selectFlag[10] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 2) + 6;
                                }
                            }
                            else
                            {
                                autoSpin = 6;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                        }
                    }
                    else if (sBallX == 80)
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[2] != 0 &&
                            selectFlag[3] != 0 &&
                            selectFlag[4] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[8] != 0 &&
                            selectFlag[9] != 0)
                        {
                            if (selectFlag[6] != 0 &&
                                selectFlag[10] != 0)
                            {
                                if (selectFlag[7] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 3) + 3;
                                }
                            }
                            else
                            {
                                autoSpin = 6;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                        }
                    }
                    else if (sBallX == 88)
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[2] != 0 &&
                            selectFlag[3] != 0 &&
                            selectFlag[4] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[8] != 0 &&
                            selectFlag[9] != 0)
                        {
                            if (selectFlag[6] != 0 &&
                                selectFlag[10] != 0)
                            {
                                if (selectFlag[7] == 0)
                                {
                                    autoSpin = 3;
                                }
                            }
                            else
                            {
                                autoSpin = 6;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                        }
                    }
                    else if (sBallX == 96)
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[2] != 0 &&
                            selectFlag[3] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[6] != 0 &&
                            selectFlag[8] != 0 &&
                            selectFlag[9] != 0)
                        {
                            if (selectFlag[4] != 0 &&
                                selectFlag[7] != 0)
                            {
                                if (selectFlag[10] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 3) + 4;
                                }
                            }
                            else
                            {
                                autoSpin = 3;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                        }
                    }
                    else if ((sBallX == 104) || (sBallX == 112))
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[3] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[6] != 0 &&
                            selectFlag[9] != 0 &&
                            selectFlag[10] != 0)
                        {
                            if (selectFlag[2] != 0 &&
                                selectFlag[8] != 0)
                            {
                                if (selectFlag[4] == 0 ||
                                    selectFlag[7] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 2) + 2;
                                }
                            }
                            else
                            {
                                autoSpin = 3;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                        }
                    }
                    
                    else if ((sBallX == 120) || (sBallX == 128))
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[2] != 0 &&
                            selectFlag[4] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[8] != 0)
                        {
                            if (selectFlag[3] != 0 &&
                                selectFlag[6] != 0 &&
                                selectFlag[9] != 0 &&
                                selectFlag[10] != 0)
                            {
                                if (selectFlag[7] == 0)
                                {
                                    autoSpin = 2;
                                }
                            }
                            else
                            {
                                autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 2;
                        }
                    }
                    else if ((sBallX == 136) || (sBallX == 144))
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[3] != 0 &&
                            selectFlag[5] != 0 &&
                            selectFlag[9] != 0)
                        {
                            if (selectFlag[2] != 0 &&
                                selectFlag[4] != 0 &&
                                selectFlag[8] != 0)
                            {
                                if (selectFlag[6] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 2) + 3;
                                }
                                else if (selectFlag[7] == 0)
                                {
                                    autoSpin = 2;
                                }
                                else if (selectFlag[10] == 0)
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 2) + 4;
                                }
                            }
                            else
                            {
                                autoSpin = (Math.abs(rnd.nextInt()) % 2) + 1;
                            }
                        }
                        else
                        {
                            autoSpin = (Math.abs(rnd.nextInt()) % 2) + 2;
                        }
                    }
                    else if (sBallX == 152)
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[5] != 0)
                        {
                            if (selectFlag[2] != 0 &&
                                selectFlag[4] != 0 &&
                                selectFlag[8] != 0)
                            {
                                if (selectFlag[3] != 0 &&
                                    selectFlag[9] != 0)
                                {
                                    if (selectFlag[6] == 0)
                                    {
                                        autoSpin = (Math.abs(rnd.nextInt()) % 3) + 2;
                                    }
                                    else if (selectFlag[7] == 0)
                                    {
                                        autoSpin = (Math.abs(rnd.nextInt()) % 2) + 1;
                                    }
                                    else if (selectFlag[10] == 0)
                                    {
                                        autoSpin = (Math.abs(rnd.nextInt()) % 3) + 3;
                                    }
                                }
                                else
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 2) + 2;
                                }
                            }
                            else
                            {
                                autoSpin = (Math.abs(rnd.nextInt()) % 2) + 1;
                            }
                        }
                        else
                        {
                            autoSpin = 2;
                        }
                    }
                    else if (sBallX == 160)
                    {
                        if (selectFlag[1] != 0 &&
                            selectFlag[5] != 0)
                        {
                            if (selectFlag[2] != 0 &&
                                selectFlag[4] != 0 &&
                                selectFlag[8] != 0)
                            {
                                if (selectFlag[3] != 0 &&
                                    selectFlag[6] != 0 &&
                                    selectFlag[9] != 0)
                                {
                                    if (selectFlag[7] == 0)
                                    {
                                        autoSpin = (Math.abs(rnd.nextInt()) % 2) + 0;
                                    }
                                    else if (selectFlag[10] == 0)
                                    {
                                        autoSpin = (Math.abs(rnd.nextInt()) % 3) + 3;
                                    }
                                }
                                else
                                {
                                    autoSpin = (Math.abs(rnd.nextInt()) % 2) + 2;
                                }
                            }
                            else
                            {
                                autoSpin = (Math.abs(rnd.nextInt()) % 2) + 1;
                            }
                        }
                        else
                        {
                            autoSpin = 2;
                        }
                    }
                }
            }
            
            // autoPower, 3 to 24, is the number of power-gauge ticks before release, counted from
            // 0 by selectPower.
            if (sb == autoSpin)
            {
                helpCnt = 0;
                psTemp = 0;
                psState = 2;
                breakFlag = 2;
                autoPower = (Math.abs(rnd.nextInt()) % 22) + 3;
            }
        }
        
        // Spin gauge value to hook: 0 and 1 give 3, 2 gives 2, 3 gives 1, 4 and 5 give 0, 6 gives
        // -1, 7 gives -2, 8 and 9 give -3. Positive values bend the path left.
        if (sb == 0)
        {
            sAngle = 3;
        }
        else if (sb == 1)
        {
            sAngle = 3;
        }
        else if (sb == 2)
        {
            sAngle = 2;
        }
        else if (sb == 3)
        {
            sAngle = 1;
        }
        else if (sb == 4)
        {
            sAngle = 0;
        }
        else if (sb == 5)
        {
            sAngle = 0;
        }
        else if (sb == 6)
        {
            sAngle = -1;
        }
        else if (sb == 7)
        {
            sAngle = -2;
        }
        else if (sb == 8)
        {
            sAngle = -3;
        }
        else if (sb == 9)
        {
            sAngle = -3;
        }
    }
    
    private void selectPower(Graphics graphics)
    {
        int plus = 21;
        int pBlank = 16;
        
        // Tells keyPressedPlaying the power gauge is drawn, so FIRE may release the ball.
        powerSpinFlag = 2;
        
        if (sBallX >= 120)
        {
            plus = -40;
            
            if (sBallX == 160) plus = -43;
        }
        
        graphics.drawImage(IMAGES[IDB_POWBAR], sBallX + plus, 165 - pBlank, LT);
        if (psTemp != 15)
        {
            setClipImage(graphics, sBallX + plus + 11, 165 - pBlank + (57 - psP * 4), IMAGES[IDB_POWER], 0, 0, 8, 0 + psP * 4);
            psTemp = psTemp + 1;
            psP++;
        }
        else
        {
            psP--;
            setClipImage(graphics, sBallX + plus + 11, 165 - pBlank + (57 - psP * 4), IMAGES[IDB_POWER], 0, 0, 8, 0 + psP * 4);
            
            if (psP == 0)
            {
                psTemp = 0;
            }
        }
        
        // 인공지능 파워선택-------------------------------------------
        if ((charFlag == 2) && (curPlayer != startPlayer))
        {
            // Computer: releases the ball when the tick count equals autoPower.
            helpCnt++;
            if (helpCnt == autoPower)
            {
                helpCnt = 0;
                
                psState = 0;
                breakFlag = 0;
                bowlState = 4;
            }
        }
        // ----------------------------------------------------------
        
        // 파워에 따른 볼 속도-------------------------------------------
        if ((psP == 1) || (psP == 2))
        {
            // Gauge fill to path steps: 1 to 4 give 16, 5 to 8 give 15, 9 to 12 give 14, 13 and 14
            // give 13, and 0 or 15 give 14. Fewer steps mean fewer ticks on the lane.
            sSpeed = 16;
        }
        else if ((psP == 3) || (psP == 4))
        {
            sSpeed = 16;
        }
        else if ((psP == 5) || (psP == 6))
        {
            sSpeed = 15;
        }
        else if ((psP == 7) || (psP == 8))
        {
            sSpeed = 15;
        }
        else if ((psP == 9) || (psP == 10))
        {
            sSpeed = 14;
        }
        else if ((psP == 11) || (psP == 12))
        {
            sSpeed = 14;
        }
        else if ((psP == 13) || (psP == 14))
        {
            sSpeed = 13;
        }
        else
        {
            sSpeed = 14;
        }
        // ----------------------------------------------------------
    }

	private void setSpeedAngle () {
		// Precomputes the roll into moveBall, with step 0 at the pins and step sSpeed at the foul
		// line (sBallX, BALL_Y). It then works out where the ball enters the pin deck (pinsBallX)
		// and whether it is in a gutter (outBallX).
		int tmpAngle = 0;
		int tmpRBallX = 0;
		int pinsX = 0;
		int pinsY = 0;
		int sLinesRate = 0;
				
		int pinsA = sSpeed;
		int pinsB = 0; 
		int pinsC = 0;
		int pinsD = 0; 
			
		// Straight roll: the target is the lane centre at y -sSpeed.
		if (sAngle == 0) {
			pinsX = SCREEN_WIDTH / 2;
			pinsY = -sSpeed;
		} else if (sAngle > 0) {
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

		if (sAngle == 0) {

			int ddy = BALL_Y;
			// Straight path: the lane edges open linearly from 84 and 92 at the pins to 16 and 160
			// at the line. x and y are interpolated linearly, and x is clamped to the edges.
			// Example: sSpeed 16 at step 8 gives edges of 50 and 126.
			for (int i = 0; i <= sSpeed; i++) {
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
				// Steps with y of 45 or less are where the ball meets the pins. The last such
				// step, nudged 4 pixels for starts near the lane ends, gives tmpRBallX.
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
			int ddy = BALL_Y-pinsY;
			for (int i = 0; i <= sSpeed; i++) {
				// Hooked path: y follows a square curve, i²/sSpeed² of the way from pinsY to
				// BALL_Y, while x changes linearly, which bends the line. The edges narrow with y,
				// from about 5 and 171 at y 165 to 86 and 90 at y -12; for example, pY 165 gives
				// pRight 177 × 81 / 177 + 90 = 171.
				pY[i] = pinsY + ddy * i * (i - pinsB) / (sSpeed * (sSpeed - pinsB));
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
				// A step beyond an edge is pulled onto that edge at the curve's y.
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
		
		// Maps the lane x where the ball reaches the pins onto the pin-deck view, which is 3.75
		// times wider: 88 becomes (3960 - 2916) / 12 = 87 and 80 becomes 57. Outside 25 to 150 the
		// ball is in a gutter.
		pinsBallX = (45 * tmpRBallX - 2916) / 12;
		
		outBallX = 0;
		if (pinsBallX < 25) {
			outBallX = 1;
		} else if (pinsBallX > 150) {
			outBallX = 2;
		}
	}
	/**
	 * The ball shrinks with distance: y above 164 uses frame 0 at 35 pixels, down to frame 9 at 10
	 * pixels for y 29 and below. Before drawing, a 35-pixel band of lane is restored at the
	 * previous step (sSpeed + 1) to erase the old ball.
	 */
	private void gameBall(Graphics g) {
		int ballType = 0, ballSize = 0;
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
		if(moveBall[sSpeed + 1][1] > 0){
			setClipImage(g, 0, moveBall[sSpeed + 1][1], IMAGES[IDB_BG], 0, moveBall[sSpeed + 1][1], SCREEN_WIDTH, 35);
			drawBall(g, ballType, ballSize, moveBall[sSpeed][0], moveBall[sSpeed][1]);
		}
	}
	private void drawBall(Graphics g, int type, int size, int x, int y) {
		// ne holds the x of each size frame in the ball sheet, and the row is the player's ball
		// times 36. The ball is centred on x with its top at y. Example: type 2 at size 27 reads
		// from sheet x 68.
		int[] ne = { 0, 36, 68, 96, 120, 141, 160, 177, 192, 205, 216 };
		if (curPlayer == 0) {
			setClipImage(g, x - size / 2, y, IMAGES[IDB_BALL], ne[type],curBall_1 * 36, size, size);
		} else {
			setClipImage(g, x - size / 2, y, IMAGES[IDB_BALL], ne[type], curBall_2 * 36, size, size);
		}
	}

	private void drawDarkBall(Graphics g, int x, int y, int type) {
		// Maps a depth stage of 1 to 3 onto frames 2 to 4 (27, 23 and 20 pixels) for the ball
		// among the pins; any other type draws nothing.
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
		// xR and w give the source x and size of each pin frame: frame 4 is the upright pin at 14
		// × 48, and frames 0 and 8 lie flat at 48 × 14. bm is clamped to 0 to 8 first.
		int rN = 59;
		int[] xR = { 0, 48, 94, 131, 155, 169, 193, 230, 276, 155, 155 };
		int[][] w = { { 48, 14 }, { 46, 24 }, { 37, 37 }, { 24, 46 }, { 14, 48 },
			{ 24, 46 }, { 37, 37 }, { 46, 24 }, { 48, 14 }, { 14, 48 },
			{ 14, 48 } };
		
		for (int i = 10; i >= 1; i--) {
			if (bm[i] < 0) {
				bm[i] = 0;
			} else if (bm[i] > 8) {
				bm[i] = 8;
			}
		}
		// Gutter ball: it slides in from the side it left (x -9 or 185) and moves 8 pixels up each
		// tick while the pins are drawn. On a second ball, pins that were down after the first are
		// skipped.
		switch (outBallX) {
		case 1:
		case 2:
			drawDarkBall(g, (outBallX == 1 ? -9 + psFlag * 8 : 185 - psFlag * 8), rN
							- psFlag * 8, psFlag < 3 ? 1 : 2);
			if (playFlag == 1) {
				for (int i = 10; i >= 1; i--) {
					setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
							IMAGES[IDB_PIN], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
				}
			} else if (playFlag == 2) {
				for (int i = 10; i >= 1; i--) {
					if (select2Flag[i] == 0) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[IDB_PIN], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
				}
			}
			break;
		// Ball on the deck: pins are drawn from 10 down to 1, back row first, so front pins
		// overlap the ones behind. Where the ball is drawn depends on the tick: on top of every
		// pin at ticks 0 and 1, between the back rows (4 to 10) and the front rows (1 to 3) at 2
		// and 3, and behind all pins at 4.
		default:
			if (playFlag == 1) {
				switch (psFlag) {
				case 1:
				case 0:
					for (int i = 10; i >= 1; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[IDB_PIN], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
					drawDarkBall(g, pinsBallX, rN - psFlag * 8, 1);
					break;
				case 2:
				case 3:
					for (int i = 10; i >= 4; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[IDB_PIN], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
					drawDarkBall(g, pinsBallX, rN - psFlag * 8, 2);
					for (int i = 3; i >= 1; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[IDB_PIN], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
					break;
				case 4:
					drawDarkBall(g, pinsBallX, rN - psFlag * 8, 3);
					for (int i = 10; i >= 1; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[IDB_PIN], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
					break;
				default:
					for (int i = 10; i >= 1; i--) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[IDB_PIN], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}

					break;
				}

			} else if (playFlag == 2) {

				for (int i = 10; i >= 1; i--) {
					if (select2Flag[i] == 0) {
						setClipImage(g, pinX[i] + mx[i], pinY[i] + my[i],
								IMAGES[IDB_PIN], xR[bm[i]], 0, w[bm[i]][0], w[bm[i]][1]);
					}
				}
				drawDarkBall(g, pinsBallX, rN - psFlag * 8,
						psFlag < 3 ? 1 : 2);
			}

			break;
		}
	}
	

	
	/**
	 * Knock-on rules: pin Flag, already falling, sends neighbours down according to the sign and
	 * size of its sideways shift pCont and its drift bCont. Example for the head pin on a first
	 * ball: shifted right it fells pin 3, otherwise pin 2. Hits go to tempFlag on a first ball and
	 * to temp2Flag otherwise, and searchPin later moves them into selectFlag.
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

	/**
	 * Vertical shift for a pin turning from frame prebm to frame bm; larger turns drop further.
	 * Examples: upright 4 to 3 or 5 gives 0 to 2, 4 to flat 0 or 8 gives 29 to 34, and 2 to 1
	 * gives 8 to 13. Pairs not listed give 0.
	 */
	private int getChangePinY(final int i){
		int returnY = 0;
		if(prebm[i] == 4){
			if(bm[i] ==3 || bm[i] == 5){
				returnY = Math.abs(rnd.nextInt()) %3;
			}
			else if(bm[i]==2 || bm[i]==6){
				returnY = Math.abs(rnd.nextInt()) %6 + 6;
			}
			else if(bm[i]==1 || bm[i]==7){
				returnY = Math.abs(rnd.nextInt()) %6 + 19;
			}
			else if(bm[i]==0 || bm[i]==8){
				returnY = Math.abs(rnd.nextInt()) %6 +29;
			}
		}
		else
		{
			if(prebm[i] ==3 || prebm[i] == 5){
				if(bm[i]==2 || bm[i]==6){
					returnY = Math.abs(rnd.nextInt()) %6 +4;
				}
				else if(bm[i]==1 || bm[i]==7){
					returnY = Math.abs(rnd.nextInt()) %6 +17;
				}
				else if(bm[i]==0 || bm[i]==8){
					returnY = Math.abs(rnd.nextInt()) %6 +27;
				}
			}
			else if(prebm[i]==2 || prebm[i]==6){
				if(bm[i]==1 || bm[i]==7){
					returnY = Math.abs(rnd.nextInt()) %6 +8;
				}
				else if(bm[i]==0 || bm[i]==8){
					returnY = Math.abs(rnd.nextInt()) %6 +18;
				}
			}
			else if(prebm[i]==1 || prebm[i]==7){
				if(bm[i]==0 || bm[i]==8){
					returnY = Math.abs(rnd.nextInt()) %6 +5;
				}
			}
			else if(prebm[i]==0){
				returnY = 0;
			}
		}
		return returnY;
	}


	//	볼링핀을 쓰러트렸을 때 작용한다.
	//	selectFlag를 기반으로 움직일 볼링핀을 판별한다.(이 함수는 nextMoveXY()에서 핀별로 쓰러트려야 할 핀별로 적용한다.)
	private void setMoveXY(final int i){
		// One animation step for pin i. It draws a random sideways limit maxX and drift limit maxY
		// of 3 to 14, and a threshold tmp of 0 after an off-centre head-pin hit (bFlag) or -1 to
		// -8 otherwise.
		int j = 0, k = 10,l = 0,m = 0;
		int maxX = Math.abs(rnd.nextInt()) % 12 +3;
		int maxY = Math.abs(rnd.nextInt()) % 12 +3;
		if(bFlag==1){
			tmp =0;
		}
		else{
			tmp = -(Math.abs(rnd.nextInt()) % 8 +1);
		}

		// 직전 두 프레임이 연속 스트라이크이면 이동량을 다시 정한다.
		if(play>1)
		{
			// play-2 and play-1 are the two frames before the current one, so this needs play > 1
			// to keep the indexes at 0 or above.
			if(strike[play-2] == 1 && strike[play-1]==1)
			{
				// After two strikes in a row the limits become 2 to 12 and tmp becomes -1 to -10.
				maxX = Math.abs(rnd.nextInt()) % 11 +2;
				maxY = Math.abs(rnd.nextInt()) % 11 +2;
				tmp = -(Math.abs(rnd.nextInt()) % 10 +1);
			}
		}



		// The ball x used here is the one recorded at this pin's row.
		if(i==1){	// 1번 핀일 때는 psFlag_0 값을 쓴다
			pinsBallX = psFlag_0;
		}
		else if(2<=i && i<=3){	//2nd or 3rd Pin
			pinsBallX = psFlag_1;
		}
		else if(4<=i && i<=6){	//4th, 5th or 6th Pin
			pinsBallX = psFlag_2;
		}
		else if(7<=i && i<=10){		//7th, 8th, 9th or 10th Pin
			pinsBallX = psFlag_3;
		}

			//오른쪽으로 갈 때
		if(pinsBallX < pinX[i] + 7){	// 공과 핀의 오른쪽 가장자리 기준으로

				// Ball left of the pin's centre (pinX + 7, half its 14-pixel width): the pin falls
				// right, its frame moves toward 0 and mx grows. When the new frame equals the old
				// one, prebm is still lowered, so the next tick tilts further.
				if(prebm[i] ==4 || prebm[i] == 3){
				bm[i] =Math.abs(rnd.nextInt())%5 +2;
				my[i] = my[i] + getChangePinY(i);
				if(bm[i]==prebm[i]){
					prebm[i]= prebm[i]-1;
					}
				else{
					prebm[i] = bm[i];
				}
				}
				else if(prebm[i]==0){
					bm[i] = 0;
					prebm[i] = bm[i];
					my[i]= my[i] + getChangePinY(i);
				}
				else{
					bm[i] = Math.abs(rnd.nextInt())%(prebm[i]+1) +0;
					my[i] = my[i] + getChangePinY(i);
					prebm[i] = bm[i];
				}

				mx[i] = mx[i] + (Math.abs(rnd.nextInt()) % (maxX - j) +j);
		}
		else{// 왼쪽으로 갈 때

			// Mirror case: the frame moves toward 8 and mx shrinks.
			if(prebm[i] ==4 || prebm[i] == 5){
				bm[i] = Math.abs(rnd.nextInt())%3 +4;
				my[i] = my[i] + getChangePinY(i);
				if(bm[i]== prebm[i]){
					prebm[i] = prebm[i]+1;
				}
				else{
					prebm[i] = bm[i];
				}


			}
			else if(prebm[i]==8){
				bm[i] = 8;
				prebm[i] = bm[i];
				my[i]= my[i] + getChangePinY(i);
			}
			else{
				bm[i] = Math.abs(rnd.nextInt())%(9-prebm[i]) +prebm[i];
				my[i] = my[i] + getChangePinY(i);
				prebm[i] = bm[i];

			}

			mx[i] = mx[i] -  (Math.abs(rnd.nextInt()) % (maxX - j) +j);

			}

		// mmy never increases; together with mx it feeds searchNextPin to topple neighbours.
		mmy[i] = mmy[i] - (Math.abs(rnd.nextInt()) % (maxY - l) +l);

		searchNextPin(i, mx[i], mmy[i]);

};

private void nextMoveXY(final Graphics g){

	int i;
	// Steps every fallen pin once per tick. On a first ball all fallen pins move, and on the last
	// tick (psFlag 5) each is recorded in select2Flag. On a second ball the pins recorded there
	// stay off the deck. pinSound becomes 1 if any pin moved, and the deck is drawn at the end.
	pinSound = 0;

	for(i=0;i<=10;i++){
		if(playFlag == 1){
			if(selectFlag[i]!=0){

				setMoveXY(selectFlag[i]);
				pinSound = 1;
				if(psFlag==5){
					select2Flag[i] = i;
				}
			}
		}
		else{
			if(select2Flag[i]==0){
				if(selectFlag[i]>0){
					setMoveXY(selectFlag[i]);
					pinSound = 1;
				}
			}
		}
	}
	drawPin(g);

}

	// sAngle에 따라 공의 x 좌표를 옮기고 레인 이탈 여부를 판정한다
	private int movePinsBallX(){

		// Moves the ball along its hook by one pin row: sAngle 3 shifts it 6 pixels left and -3
		// shifts it 6 pixels right.
		if(sAngle == 4){
			pinsBallX = pinsBallX - 7;
		}
		else if(sAngle == 3){
			pinsBallX = pinsBallX - 6;
		}
		else if(sAngle == 2){
			pinsBallX = pinsBallX - 4;
		}
		else if(sAngle == 1){
			pinsBallX = pinsBallX - 2;
		}
		else if(sAngle == 0){
			pinsBallX = pinsBallX - 0;
		}
		else if(sAngle == -1){
			pinsBallX = pinsBallX + 2;
		}
		else if(sAngle == -2){
			pinsBallX = pinsBallX + 4;
		}
		else if(sAngle == -3){
			pinsBallX = pinsBallX + 6;
		}
		else if(sAngle == -4){
			pinsBallX = pinsBallX + 8;
		}

		// Gutter limits narrow row by row, from -13 to 188 at the head pin to 25 to 150 at tick 4.
		// Once outBallX is set, this method does not clear it.
		if(psFlag==0){
			if(pinsBallX <-13){
				outBallX = 1;
			}
			else if(pinsBallX > 188){
				outBallX = 2;
			}
		}
		else if(psFlag==1){
			if(pinsBallX <5){
				outBallX = 1;
			}
			else if(pinsBallX > 178){
				outBallX = 2;
			}
		}
		else if(psFlag==2){
			if(pinsBallX <11){
				outBallX = 1;
			}
			else if(pinsBallX > 170){
				outBallX = 2;
			}
		}
		else if(psFlag==3){
			if(pinsBallX < 18){
				outBallX = 1;
			}
			else if(pinsBallX > 156){
				outBallX = 2;
			}
		}
		else if(psFlag==4){
			if(pinsBallX < 25){
				outBallX = 1;
			}
			else if(pinsBallX > 150){
				outBallX = 2;
			}
		}
		return pinsBallX;
	}

	private void searchPin(){
		int i;

		// Copies the knock-on hits for the current ball (tempFlag or temp2Flag, chosen by
		// playFlag) into selectFlag; flags already set there are not cleared.
		if(playFlag==1){
			for(i=0;i<=10;i++){
				if(tempFlag[i]!=0){
						selectFlag[i] = tempFlag[i];
					}
				}
		}
		else{
			for(i=0;i<=10;i++){
				if(temp2Flag[i]!=0){
						selectFlag[i] = temp2Flag[i];
					}
				}
			}
	}


	//볼링공 굴러가는 모습
	//psFlag 단계별로 공이 지나는 핀 줄에서 맞은 핀을 찾아 selectFlag에 넣고 핀을 움직여 그린다.
	private void drawPinState(final Graphics g){

		int i, j;

		// One tick of the pin action, row by row. psFlag 0 checks the head pin, 1 to 3 move the
		// ball to rows 2 to 4 and mark the pins it passes, and 4 and 5 only move the ball and
		// animate. Knock-on hits are merged first so they count.
		g.drawImage(IMAGES[IDB_BGSTATE], SCREEN_WIDTH/2, 0 , CT);

		switch(psFlag)
		{
			case 0 :
				j = pinsBallX;
				psFlag_0 = pinsBallX;
				searchPin();

				// The head pin spans 67 to 106 on the deck; hits at 74 to 80 or 95 to 101 set
				// bFlag.
				if(67<= j && j<= 106){	//볼링공이 1번 핀을 맞혔을 때
					selectFlag[1] = 1;

					if(74 <= j && j < 81 || 95 <= j && j < 102){
						bFlag = 1;
					}
					else{
						bFlag = 0;
					}
				}

				nextMoveXY(g);

				break;

			case 1:
				i = movePinsBallX();
				psFlag_1 = i;	// 이 줄에서의 공 x 좌표를 넣어준다.
				searchPin();

				// Ball x bands for row 2: 52 to 81 fells pin 2, 82 to 91 fells both, and 92 to 121
				// fells pin 3.
				if(52 <= i && i< 82){
					selectFlag[2] = 2;
					}
				else if (82 <= i && i<92){
					selectFlag[2] = 2;
					selectFlag[3] = 3;
					}
				else if (92 <= i && i<122){
					selectFlag[3] = 3;
					}

				nextMoveXY(g);

				break;

			case 2:

				i = movePinsBallX();
				psFlag_2 = i;	// 이 줄에서의 공 x 좌표를 넣어준다.

				searchPin();

				// Row 3 bands: 37 to 66 pin 4, 67 to 76 pins 4 and 5, 77 to 96 pin 5, 97 to 106
				// pins 5 and 6, 107 to 136 pin 6. Example: x 70 fells pins 4 and 5.
				if(37 <= i && i < 67){		//4
					selectFlag[4] = 4;
				}
				else if(67 <= i && i < 77){
					selectFlag[4] = 4;
					selectFlag[5] = 5;
				}
				else if(77 <= i && i < 97){	//5
					selectFlag[5] = 5;
				}
				else if(97 <= i && i < 107){
					selectFlag[5] = 5;
					selectFlag[6] = 6;
				}
				else if(107 <= i && i < 137){ //6
					selectFlag[6] = 6;
				}

				nextMoveXY(g);

				break;

			case 3:
				i = movePinsBallX();
				psFlag_3 = i;	// 이 줄에서의 공 x 좌표를 넣어준다.

				searchPin();

				// Row 4 bands, with 6-pixel overlaps between neighbours: 25 to 53 pin 7, 54 to 59
				// pins 7 and 8, 60 to 83 pin 8, 84 to 89 pins 8 and 9, 90 to 113 pin 9, 114 to 119
				// pins 9 and 10, 120 to 149 pin 10.
				if(25 <= i && i < 54){		//7
					selectFlag[7] = 7;
				}
				else if(54 <= i && i < 60){
					selectFlag[7] = 7;
					selectFlag[8] = 8;
				}
				else if(60 <= i && i < 84){	//8
					selectFlag[8] = 8;
				}
				else if(84 <= i && i < 90){
					selectFlag[8] = 8;
					selectFlag[9] = 9;
				}
				else if(90 <= i && i < 114){ //9
					selectFlag[9] = 9;
				}
				else if(114 <= i && i < 120){
					selectFlag[9] = 9;
					selectFlag[10] = 10;
				}
				else if(120 <= i && i < 150){	//10
					selectFlag[10] = 10;
				}

				searchPin();
				nextMoveXY(g);

				break;

			case 4:
				// 본 과정을 타지만 다른 함수는 사용하지 않는다.
				i = movePinsBallX();
				nextMoveXY(g);

				break;
			case 5:
				// 본 과정을 타지만 다른 함수는 사용하지 않는다.
				i = movePinsBallX();
				nextMoveXY(g);
				break;
		}
	};

	private void firstScore_1p(){
		int i = 0,j=0;

		// Counts every pin down. A count of 10 marks a strike, and the count is the first ball's
		// score.
		for(i = 10 ; 1<=i; i--){
			if(selectFlag[i] > 0){
				j++;
				}
			}

		if(j==10){
			strike[play] = 1;
			}

		score1[play] =j;
	}

	private void firstScore_2p(){
		int i = 0,j=0;

		// Same as firstScore_1p, on the second player's arrays.
		for(i = 10 ; 1<=i; i--){
			if(selectFlag[i] > 0){
				j++;
				}
			}

		if(j==10){
			strike_m[play_m] = 1;
			}

		score1_m[play_m] =j;
	}

	private void secondScore_1p(){
		int i = 0,j=0;

		// Counts every pin down after two balls. A count of 10 marks a spare, and the second
		// ball's score is the count minus the first. Example: 6 down after the first ball and 9
		// after the second gives score2 3.
		for(i = 10 ; 1<=i; i--){
			if(selectFlag[i] > 0){
				j++;
				}
			}

		if(j==10){
			spare[play] = 1;
			}

		score2[play] =j - score1[play];
	}

	private void secondScore_2p(){
		int i = 0,j=0;

		// Same as secondScore_1p, on the second player's arrays.
		for(i = 10 ; 1<=i; i--){
			if(selectFlag[i] > 0){
				j++;
				}
			}

		if(j==10){
			spare_m[play_m] = 1;
			}

		score2_m[play_m] =j - score1_m[play_m];
	}

	private void showScore_bg1(Graphics g)
	{
		// Single board: a 137 × 50 grid at (18, 71), split into two rows of five 25-pixel frames
		// with the last column 37 wide for frames 4 and 9. Each frame has a 13-pixel ball box in
		// its top-right half. The lane strip behind the board is restored first.
		int i,gabX=25,swidth=137,x=18,y=71,line=50;
        int x1,x2,h=13;
        setClipImage(g,0,34,IMAGES[IDB_BGDK],0,0,SCREEN_WIDTH,98);

        g.setColor(0xFFFFFF);
        g.drawRect(x,y,swidth,line);
        for(i=0;i<4;i++){
            x1=x+gabX*i;
            x2=x1+gabX;
            g.drawLine(x2,y,x2,y+line);
            g.drawLine(x1+gabX/2,y,x1+gabX/2,y+h);
            g.drawLine(x1+gabX/2,y+line/2,x1+gabX/2,y+line/2+h);
            g.drawLine(x1+gabX/2,y+h,x2,y+h);
            g.drawLine(x1+gabX/2,y+line/2+h,x2,y+line/2+h);
        }

       g.drawLine(x,y+line/2,x+swidth,y+line/2);
       g.drawLine(x+gabX*5,y,x+gabX*5,y+h);
       g.drawLine(x+gabX*4+gabX/2,y+line/2,x+gabX*4+gabX/2,y+line/2+h);
       g.drawLine(x+gabX*5,y+line/2,x+gabX*5,y+line/2+h);
       g.drawLine(x+gabX*5,y+h,x+swidth,y+h);

         g.drawLine(x+gabX*4+gabX/2,y+line/2+h,x+swidth,y+line/2+h);
	}

	private void showScore_bg2(Graphics g)
	{
		// Two boards, at y 71 and y 144, 73 apart to match setScoreY(73).
		int i,gabX=25,swidth=137,x1=18,x2=18,y1=71,y2=144,line=50;
        int xx1,xx2,h=13;
        setClipImage(g,0,34,IMAGES[IDB_BGDK],0,0,SCREEN_WIDTH,174);

		g.setColor(0xFFFFFF);
        g.drawRect(x1,y1,swidth,line);
        g.drawRect(x2,y2,swidth,line);
        for(i=0;i<4;i++){
            xx1=x1+gabX*i;
            xx2=xx1+gabX;
            g.drawLine(xx2,y1,xx2,y1+line);
            g.drawLine(xx1+gabX/2,y1,xx1+gabX/2,y1+h);
            g.drawLine(xx1+gabX/2,y1+line/2,xx1+gabX/2,y1+line/2+h);
            g.drawLine(xx1+gabX/2,y1+h,xx2,y1+h);
            g.drawLine(xx1+gabX/2,y1+line/2+h,xx2,y1+line/2+h);
            g.drawLine(xx2,y2,xx2,y2+line);
            g.drawLine(xx1+gabX/2,y2,xx1+gabX/2,y2+h);
            g.drawLine(xx1+gabX/2,y2+line/2,xx1+gabX/2,y2+line/2+h);
            g.drawLine(xx1+gabX/2,y2+h,xx2,y2+h);
            g.drawLine(xx1+gabX/2,y2+line/2+h,xx2,y2+line/2+h);
        }
        g.drawLine(x1,y1+line/2,x1+swidth,y1+line/2);
        g.drawLine(x2,y2+line/2,x2+swidth,y2+line/2);
        g.drawLine(x1+gabX*5,y1,x1+gabX*5,y1+h);
        g.drawLine(x1+gabX*4+gabX/2,y1+line/2,x1+gabX*4+gabX/2,y1+line/2+h);
        g.drawLine(x1+gabX*5,y1+line/2,x1+gabX*5,y1+line/2+h);
        g.drawLine(x1+gabX*5,y1+h,x1+swidth,y1+h);
          g.drawLine(x1+gabX*4+gabX/2,y1+line/2+h,x1+swidth,y1+line/2+h);
        g.drawLine(x2+gabX*5,y2,x2+gabX*5,y2+h);
        g.drawLine(x2+gabX*4+gabX/2,y2+line/2,x2+gabX*4+gabX/2,y2+line/2+h);
        g.drawLine(x2+gabX*5,y2+line/2,x2+gabX*5,y2+line/2+h);
        g.drawLine(x2+gabX*5,y2+h,x2+swidth,y2+h);
          g.drawLine(x2+gabX*4+gabX/2,y2+line/2+h,x2+swidth,y2+line/2+h);
	}

	private void showScore_bg3(Graphics g)
	{
		// Redraws only the upper board and its background; state 8 uses this to blank it for the
		// blink.
		int i,gabX=25,swidth=137,x=18,y=71,line=50;
        int xx1,xx2,h=13;
        setClipImage(g,0,34,IMAGES[IDB_BGDK],0,0,SCREEN_WIDTH,88);

        g.setColor(0xFFFFFF);
        g.drawRect(x,y,swidth,line);
        for(i=0;i<4;i++){
            xx1=x+gabX*i;
            xx2=xx1+gabX;
            g.drawLine(xx2,y,xx2,y+line);
            g.drawLine(xx1+gabX/2,y,xx1+gabX/2,y+h);
            g.drawLine(xx1+gabX/2,y+line/2,xx1+gabX/2,y+line/2+h);
            g.drawLine(xx1+gabX/2,y+h,xx2,y+h);
            g.drawLine(xx1+gabX/2,y+line/2+h,xx2,y+line/2+h);
        }
        g.drawLine(x,y+line/2,x+swidth,y+line/2);
        g.drawLine(x+gabX*5,y,x+gabX*5,y+h);
        g.drawLine(x+gabX*4+gabX/2,y+line/2,x+gabX*4+gabX/2,y+line/2+h);
        g.drawLine(x+gabX*5,y+line/2,x+gabX*5,y+line/2+h);
        g.drawLine(x+gabX*5,y+h,x+swidth,y+h);
          g.drawLine(x+gabX*4+gabX/2,y+line/2+h,x+swidth,y+line/2+h);
	}

    //スコア表示用背景描画
    private void showScore_bg4(Graphics g){
        
        //スコアを表示する領域を設定
        int x = 18;
        // The lower board sits at y 144; its background band starts at screen y 122 and is taken
        // from row 88 of the dark image.
        int y = 144;
        int w = 25;
        
        // 画面下のスコア表示部分の背景描画
        setClipImage(g, 0, 122, IMAGES[IDB_BGDK], 0, 88, SCREEN_WIDTH, 86);
        
        g.setColor(0xffffff);
        //スコア表示枠表示
        g.drawRect( x, y, 137, 50 );
        for(int i = 0; i < 4; i++){
            g.drawLine(x + i*w + w, y, x + i*w + w, y + 50);
            g.drawLine(x + i*w + w/2, y, x + i*w + w/2, y + 13);
            g.drawLine(x + i*w + w/2, y + 25, x + i*w + w/2, y + 38);
            g.drawLine(x + i*w + w/2, y + 13, x + i*w + w, y + 13);
            g.drawLine(x + i*w + w/2, y + 38, x + i*w + w, y + 38);
        }
        g.drawLine(x, y + 25, x + 137, y + 25);
        g.drawLine(x + w*5, y, x + w*5, y + 13);
        g.drawLine(x + w/2 + w*4, y + 25, x + w/2 + w*4, y + 38);
        g.drawLine(x + w*5, y + 25, x + w*5, y + 38);
        g.drawLine(x + w*5, y + 13, x + 137, y + 13);
        g.drawLine(x + w/2 + w*4, y + 38, x + 137, y + 38);
    }
    
    
//------------------------------------------------------------------------------
    //スコアボードの本体のy座標を設定する
    private void setScoreY(int scrollY){
        
        // Moves every score position by scrollY: 0 for the upper board, 73 for the lower. The
        // arrays are static, so every later draw uses the last offset set.
        for(int i = 0; i < 5; i++){
            //offsetの値だけｙ座標をずらす
            s_s1[i][1] = 75 + scrollY;
            s_s2[i][1] = 75 + scrollY;
            
        }
        for(int i = 5; i < 10; i++){
            s_s1[i][1] = 100 + scrollY;
            s_s2[i][1] = 100 + scrollY;
        }
        s_s3[0][1] = 100 + scrollY;
        for(int i = 0; i < 5; i++){
            s_sum[i][1] = 87 + scrollY;
        }
        for(int i = 5; i < 10; i++){
            s_sum[i][1] = 112 + scrollY;
        }
    }
    
    //1 playerのスコア表示関数
    private void showScore_1p(Graphics g){
        
        // Covers frames 0 to play: first the marks for each ball, then the totals. A total is
        // drawn only once it is known: an open frame draws its own total and settles a pending
        // strike or spare before it, and two strikes in a row are settled two frames later.
        for( int i = 0; i <= play; i++ ){
            //10フレーム目以外のボールの表示
            if( i != 9 ){
                //ストライクの場合
                if(strike[i] == 1){
                    g.drawImage(IMAGES[IDB_S_STRIKE], s_s2[i][0] - 3, s_s2[i][1] - 3, LT);
                }
                //スペアの場合
                else if(spare[i] == 1){
                    // The digit strip in IMAGES[IDB_NUM] has 6-pixel cells; cell 10 (x = 60) is the
                    // zero glyph, so a count of 0 draws that cell and not cell 0.
                    if(score1[i] == 0) setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[IDB_NUM], score1[i]*6, 0, 6, 7);
                    g.drawImage(IMAGES[IDB_S_SPARE], s_s2[i][0] - 3, s_s2[i][1] - 3, LT);
                }else{
                    //倒したピンが0本ならGを表示する
                    if(score1[i] == 0) setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[IDB_NUM], score1[i]*6, 0, 6, 7);
                    if(score2[i] == 0) setClipImage(g, s_s2[i][0], s_s2[i][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[i][0], s_s2[i][1], IMAGES[IDB_NUM], score2[i]*6, 0, 6, 7);
                }
            }
            //合計スコアの表示
            if(strike[i] == 0 && spare[i] == 0){
                // lscore[0] is copied here because setScore_1p only fills mscore for frame 0.
                if(i == 0) lscore[i] = mscore[i];
                sumScore(g, i, lscore[i]);
                //一つ前のフレームがストライクまたはスペア
                if(i > 0 && (strike[i-1] == 1 || spare[i-1] == 1)){
                    sumScore(g, i-1, lscore[i-1]);
                    //二つ前のフレームもストライク
                    if(i > 1 && strike[i-1] == 1 && strike[i-2] == 1) sumScore(g, i-2, lscore[i-2]);
                }
            }else if(spare[i] == 1){
                //一つ前のスペアまたはストライク
                if(i > 0 && (spare[i-1] == 1 || strike[i-1] == 1)){
                    sumScore(g, i-1, lscore[i-1]);
                    //二つ前のフレームもストライク
                    if(i > 1 && strike[i-1] == 1 && strike[i-2] == 1) sumScore(g, i-2, lscore[i-2]);
                }
            }else if(strike[i] == 1){
                //一つ前フレームがスペア
                if(i > 0 && spare[i-1] == 1){
                    sumScore(g, i-1, lscore[i-1]);
                }
                //二つ前のフレームもストライク
                if(i > 1 && strike[i-1] == 1 && strike[i-2] == 1){
                    sumScore(g, i-2, lscore[i-2]);
                }
            }
        }
        
        // Tenth frame: in two-player modes its three ball boxes are redrawn first, on the upper
        // board if this player started and on the lower one otherwise. Then each ball's mark is
        // drawn. gFlag 3 means the third ball is still to come, so its box is left empty, and the
        // total appears only at gFlag 4.
        if(play == 9){
            if(charFlag == 1 || charFlag == 2){
                
                int x = 18;
                int y;
                if(startPlayer == 0) y = 71;
                else y = 144;
                
                //10フレーム目の枠を再描画
                setClipImage(g, x + 100, y + 25, IMAGES[IDB_BGDK], x + 100, y - 9, 37, 25);
                g.setColor(0xffffff);
                g.drawRect(x + 100, y + 25, 37, 25);
                g.drawLine(x + 12 + 100, y + 25, x + 12 + 100, y + 38);
                g.drawLine(x + 25 + 100, y + 25, x + 25 + 100, y + 38);
                g.drawLine(x + 12 + 100, y + 38, x + 37 + 100, y + 38);
            }
           
            if(score1[9] == 10){
                //ストライクの場合
                g.drawImage(IMAGES[IDB_S_STRIKE], s_s1[9][0] - 3, s_s1[9][1] - 3, LT);
                if(score2[9] == 10){
                    g.drawImage(IMAGES[IDB_S_STRIKE], s_s2[9][0] - 3, s_s2[9][1] - 3, LT);
                    if(score3[9] == 10){
                        g.drawImage(IMAGES[IDB_S_STRIKE], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(gFlag != 3){
                        if(score3[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                        else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], score3[9]*6, 0, 6, 7);
                       }
                }else if(gFlag == 4){
                    if(score2[9] == 0) setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[IDB_NUM], score2[9]*6, 0, 6, 7);
                    if(score2[9] + score3[9] == 10){
                        g.drawImage(IMAGES[IDB_S_SPARE], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(score3[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], score3[9]*6, 0, 6, 7);
                }
            }else{
                if(score1[9] == 0) setClipImage(g, s_s1[9][0], s_s1[9][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                else setClipImage(g, s_s1[9][0], s_s1[9][1], IMAGES[IDB_NUM], score1[9]*6, 0, 6, 7);
                if(score1[9] + score2[9] == 10){
                    g.drawImage(IMAGES[IDB_S_SPARE], s_s2[9][0] - 3, s_s2[9][1] - 3, LT);
                    if(score3[9] == 10){
                        g.drawImage(IMAGES[IDB_S_STRIKE], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(gFlag != 3){
                        if(score3[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                        else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], score3[9]*6, 0, 6, 7);
                       }
                }else{
                    if(score2[9] == 0) setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[IDB_NUM], score2[9]*6, 0, 6, 7);
                }
            }
            if(gFlag == 4) sumScore(g, 9, lscore[9]);
        }

        
    }
    
    //フレームの合計スコアを数字画像で表示する
    //桁数に応じてｘ座標をずらす
    private void sumScore(Graphics g, int i, int score){
        // Digits are 6-pixel cells of the number strip: one digit at x, two at x - 4 and x + 3,
        // three at x - 6, x and x + 6. Example: 127 draws cells 1, 2 and 7, from source x 6, 12
        // and 42.
        if(score < 10) setClipImage(g, s_sum[i][0], s_sum[i][1], IMAGES[IDB_NUM], score*6, 0, 6, 7);
        else if(10 <= score && score < 100){
            setClipImage(g, s_sum[i][0] - 4, s_sum[i][1], IMAGES[IDB_NUM], (score/10)*6, 0, 6, 7);
            setClipImage(g, s_sum[i][0] + 3, s_sum[i][1], IMAGES[IDB_NUM], (score % 10)*6, 0, 6, 7);
        }else if(100 <= score){
            setClipImage(g, s_sum[i][0] - 6, s_sum[i][1], IMAGES[IDB_NUM], (score/100)*6, 0, 6, 7);
            setClipImage(g, s_sum[i][0], s_sum[i][1], IMAGES[IDB_NUM], ((score % 100)/10)*6, 0, 6, 7);
            setClipImage(g, s_sum[i][0] + 6, s_sum[i][1], IMAGES[IDB_NUM], ((score % 10))*6, 0, 6, 7);
        }
        
    }
    
    // 2 playerのスコア表示関数
    private void showScore_2p(Graphics g){
        
        // Same layout and rules as showScore_1p over the second player's arrays. In two-player
        // modes its tenth frame is on the upper board when this player started.
        for( int i = 0; i <= play_m; i++ ){
            //10フレーム目以外のボールの表示
            if( i != 9 ){
                //ストライクの場合
                if(strike_m[i] == 1){
                    g.drawImage(IMAGES[IDB_S_STRIKE], s_s2[i][0] - 3, s_s2[i][1] - 3, LT);
                }
                //スペアの場合
                else if(spare_m[i] == 1){
                    if(score1_m[i] == 0) setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[IDB_NUM], score1_m[i]*6, 0, 6, 7);
                    g.drawImage(IMAGES[IDB_S_SPARE], s_s2[i][0] - 3, s_s2[i][1] - 3, LT);
                }else{
                    //倒したピンが0本ならGを表示する
                    if(score1_m[i] == 0) setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[IDB_NUM], score1_m[i]*6, 0, 6, 7);
                    if(score2_m[i] == 0) setClipImage(g, s_s2[i][0], s_s2[i][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[i][0], s_s2[i][1], IMAGES[IDB_NUM], score2_m[i]*6, 0, 6, 7);
                }
            }
            //合計スコアの表示
            if(strike_m[i] == 0 && spare_m[i] == 0){
                if(i == 0) lscore_m[i] = mscore_m[i];
                sumScore(g, i, lscore_m[i]);
                //一つ前のフレームがストライクまたはスペア
                if(i > 0 && (strike_m[i-1] == 1 || spare_m[i-1] == 1)){
                    sumScore(g, i-1, lscore_m[i-1]);
                    //二つ前のフレームもストライク
                    if(i > 1 && strike_m[i-1] == 1 && strike_m[i-2] == 1) sumScore(g, i-2, lscore_m[i-2]);
                }
            }else if(spare_m[i] == 1){
                //一つ前のスペアまたはストライク
                if(i > 0 && (spare_m[i-1] == 1 || strike_m[i-1] == 1)){
                    sumScore(g, i-1, lscore_m[i-1]);
                    //二つ前のフレームもストライク
                    if(i > 1 && strike_m[i-1] == 1 && strike_m[i-2] == 1) sumScore(g, i-2, lscore_m[i-2]);
                }
            }else if(strike_m[i] == 1){
                //一つ前フレームがスペア
                if(i > 0 && spare_m[i-1] == 1){
                    sumScore(g, i-1, lscore_m[i-1]);
                }
                //二つ前のフレームもストライク
                if(i > 1 && strike_m[i-1] == 1 && strike_m[i-2] == 1){
                    sumScore(g, i-2, lscore_m[i-2]);
                }
            }
        }
        
        if(play_m == 9){
            if(charFlag == 1 || charFlag == 2){
                
                int x = 18;
                int y;
                if(startPlayer == 1) y = 71;
                else y = 144;
                
                //10フレーム目の枠を再描画
                setClipImage(g, x + 100, y + 25, IMAGES[IDB_BGDK], x + 100, y - 9, 37, 25);
                g.setColor(0xffffff);
                g.drawRect(x + 100, y + 25, 37, 25);
                g.drawLine(x + 12 + 100 ,y + 25, x + 12 + 100 , y + 38);
                g.drawLine(x + 25 + 100, y + 25, x + 25 + 100, y + 38);
                g.drawLine(x + 12 + 100 , y + 38, x + 37 + 100, y + 38);
            }
           
            if(score1_m[9] == 10){
                //ストライクの場合
                g.drawImage(IMAGES[IDB_S_STRIKE], s_s1[9][0] - 3, s_s1[9][1] - 3, LT);
                if(score2_m[9] == 10){
                    g.drawImage(IMAGES[IDB_S_STRIKE], s_s2[9][0] - 3, s_s2[9][1] - 3, LT);
                    if(score3_m[9] == 10){
                        g.drawImage(IMAGES[IDB_S_STRIKE], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(gFlag != 3){
                        if(score3_m[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                        else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], score3_m[9]*6, 0, 6, 7);
                       }
                }else if(gFlag == 4){
                    if(score2_m[9] == 0) setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[IDB_NUM], score2_m[9]*6, 0, 6, 7);
                    if(score2_m[9] + score3_m[9] == 10){
                        g.drawImage(IMAGES[IDB_S_SPARE], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(score3_m[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], score3_m[9]*6, 0, 6, 7);
                }
            }else{
                if(score1_m[9] == 0) setClipImage(g, s_s1[9][0], s_s1[9][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                else setClipImage(g, s_s1[9][0], s_s1[9][1], IMAGES[IDB_NUM], score1_m[9]*6, 0, 6, 7);
                if(score1_m[9] + score2_m[9] == 10){
                    g.drawImage(IMAGES[IDB_S_SPARE], s_s2[9][0] - 3, s_s2[9][1] - 3, LT);
                    if(score3_m[9] == 10){
                        g.drawImage(IMAGES[IDB_S_STRIKE], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(gFlag != 3){
                        if(score3_m[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                        else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[IDB_NUM], score3_m[9]*6, 0, 6, 7);
                       }
                }else{
                    if(score2_m[9] == 0) setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[IDB_NUM], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[IDB_NUM], score2_m[9]*6, 0, 6, 7);
                }
            }
            if(gFlag == 4) sumScore(g, 9, lscore_m[9]);
        }

        
    }

//***********************************************************************************
	//得点計算
	//***********************************************************************************
	private void setScore_1p(){
		//score1[i-1],strike[i-1],spare[i-1];まずこの３項目を入力する
		//次にtscoreの計算をして穴を埋める　ループが始まる前に済ます必要あり
		//次にlscoreへ代入 ループでtscoreとmscoreを更新
		//最後にmscoreへ合算
		for(int i=0;i<=play;i++){
			// Recomputed from frame 0 on every call. mscore[i] is the running total through frame
			// i; lscore[i] is the total including bonuses once they are known, and bonuses are
			// added to earlier frames as later balls arrive. Example: a strike, then 3 and 4:
			// frame 1 sets lscore[0] = 10 + 7 = 17, and mscore[1] = lscore[1] = 24.
			tscore[i] = score1[i]+score2[i];
			if(i==0){
				mscore[i] = 0 + tscore[i];
			}else if(1<=i && i<=8 ){
				if(strike[i]==1){
					if(strike[i-1]==1){
						if(i>=2){
							// Three strikes in a row: frame i-2 gets both following strikes, 20
							// pins, as its bonus.
							if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1] + tscore[i];}
							else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
							mscore[i-1] = lscore[i-2] + tscore[i-1];
						}
						lscore[i-1] = mscore[i-1] + tscore[i];
						mscore[i] = lscore[i-1] + tscore[i];
					}else if(spare[i-1]==1){
						if(i>=2){
							if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
							else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + score1[i-1];}
							mscore[i-1] = lscore[i-2] + tscore[i-1];
						}
						lscore[i-1] = mscore[i-1] + tscore[i];
						mscore[i] = lscore[i-1] + tscore[i];
					}else{
						mscore[i] = lscore[i-1] + tscore[i];
					}
				}else if(spare[i]==1){
					if(strike[i-1]==1){
						if(i>=2){
							if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1] + score1[i];}
							else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
							mscore[i-1] = lscore[i-2] + tscore[i-1];
						}
						lscore[i-1] = mscore[i-1] + tscore[i];
						mscore[i] = lscore[i-1] + tscore[i];
					}else if(spare[i-1]==1){
						if(i>=2){
							if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
							else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + score1[i-1];}
							mscore[i-1] = lscore[i-2] + tscore[i-1];
						}
						lscore[i-1] = mscore[i-1] + score1[i];
						mscore[i] = lscore[i-1] + tscore[i];
					}else{
						mscore[i] = lscore[i-1] + tscore[i];
					}
				}else if(strike[i-1]==1){
					if(i>=2){
						if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1] + score1[i];}
						else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
						mscore[i-1] = lscore[i-2] + tscore[i-1];
					}
					lscore[i-1] = mscore[i-1] + tscore[i];
					mscore[i] = lscore[i-1] + tscore[i];
					lscore[i] = mscore[i];
				}else if(spare[i-1]==1){
					if(i>=2){
						if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
						else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + score1[i-1];}
						mscore[i-1] = lscore[i-2] + tscore[i-1];
					}
					// A spare before an open frame takes one bonus ball: 6 and 4, then 5 and 2,
					// gives lscore[0] = 10 + 5 = 15 and a running total of 22.
					lscore[i-1] = mscore[i-1] + score1[i];
					mscore[i] = lscore[i-1] + tscore[i];
					lscore[i] = mscore[i];
				}else{
					mscore[i] = lscore[i-1] + tscore[i];
					lscore[i] = mscore[i];
				}
			}else if(i==9){
				// The tenth frame sums all three balls. A strike in frame 8 takes the tenth's
				// first two balls as bonus, and a spare takes its first.
				tscore[i] = score1[i]+score2[i]+score3[i];
				if(strike[i-1]==1){
					if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1] + score1[i];}
					else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
					mscore[i-1] = lscore[i-2] + tscore[i-1];
					lscore[i-1] = mscore[i-1] + score1[i] + score2[i];
					mscore[i] = lscore[i-1] + tscore[i];
				}else if(spare[i-1]==1){
					if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
					else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + score1[i-1];}
					mscore[i-1] = lscore[i-2] + tscore[i-1];
					lscore[i-1] = mscore[i-1] + score1[i];
					mscore[i] = lscore[i-1] + tscore[i];
				}else{
					mscore[i] = lscore[i-1] + tscore[i];
				}
				lscore[i] = mscore[i];
			}
		}
	}

private void setScore_2p(){
	//score1[i-1],strike[i-1],spare[i-1];
	for(int i=0;i<=play_m;i++){
		// Same calculation as setScore_1p, over the _m arrays.
		tscore_m[i] = score1_m[i] + score2_m[i];
		if(i==0){
			mscore_m[i] = 0 + tscore_m[i];
		}else if(1<=i && i<=8 ){
			if(strike_m[i]==1){
				if(strike_m[i-1]==1){
					if(i>=2){
						if(strike_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1] + tscore_m[i];}
						else if(spare_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1];}
						mscore_m[i-1] = lscore_m[i-2] + tscore_m[i-1];
					}
					lscore_m[i-1] = mscore_m[i-1] + tscore_m[i];
					mscore_m[i] = lscore_m[i-1] + tscore_m[i];
				}else if(spare_m[i-1]==1){
					if(i>=2){
						if(strike_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1];}
						else if(spare_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + score1_m[i-1];}
						mscore_m[i-1] = lscore_m[i-2] + tscore_m[i-1];
					}
					lscore_m[i-1] = mscore_m[i-1] + tscore_m[i];
					mscore_m[i] = lscore_m[i-1] + tscore_m[i];
				}else{
					mscore_m[i] = lscore_m[i-1] + tscore_m[i];
				}
			}else if(spare_m[i]==1){
				if(strike_m[i-1]==1){
					if(i>=2){
						if(strike_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1] + score1_m[i];}
						else if(spare_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1];}
						mscore_m[i-1] = lscore_m[i-2] + tscore_m[i-1];
					}
					lscore_m[i-1] = mscore_m[i-1] + tscore_m[i];
					mscore_m[i] = lscore_m[i-1] + tscore_m[i];
				}else if(spare_m[i-1]==1){
					if(i>=2){
						if(strike_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1];}
						else if(spare_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + score1_m[i-1];}
						mscore_m[i-1] = lscore_m[i-2] + tscore_m[i-1];
					}
					lscore_m[i-1] = mscore_m[i-1] + score1_m[i];
					mscore_m[i] = lscore_m[i-1] + tscore_m[i];
				}else{
					mscore_m[i] = lscore_m[i-1] + tscore_m[i];
				}
			}else if(strike_m[i-1]==1){
				if(i>=2){
					if(strike_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1] + score1_m[i];}
					else if(spare_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1];}
					mscore_m[i-1] = lscore_m[i-2] + tscore_m[i-1];
				}
				lscore_m[i-1] = mscore_m[i-1] + tscore_m[i];
				mscore_m[i] = lscore_m[i-1] + tscore_m[i];
				lscore_m[i] = mscore_m[i];
			}else if(spare_m[i-1]==1){
				if(i>=2){
					if(strike_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1];}
					else if(spare_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + score1_m[i-1];}
					mscore_m[i-1] = lscore_m[i-2] + tscore_m[i-1];
				}
				lscore_m[i-1] = mscore_m[i-1] + score1_m[i];
				mscore_m[i] = lscore_m[i-1] + tscore_m[i];
				lscore_m[i] = mscore_m[i];
			}else{
				mscore_m[i] = lscore_m[i-1] + tscore_m[i];
				lscore_m[i] = mscore_m[i];
			}
		}else if(i==9){
			tscore_m[i] = score1_m[i]+score2_m[i]+score3_m[i];
			if(strike_m[i-1]==1){
				if(strike_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1] + score1_m[i];}
				else if(spare_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1];}
				mscore_m[i-1] = lscore_m[i-2] + tscore_m[i-1];
				lscore_m[i-1] = mscore_m[i-1] + score1_m[i] + score2_m[i];
				mscore_m[i] = lscore_m[i-1] + tscore_m[i];
			}else if(spare_m[i-1]==1){
				if(strike_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + tscore_m[i-1];}
				else if(spare_m[i-2]==1){lscore_m[i-2] = mscore_m[i-2] + score1_m[i-1];}
				mscore_m[i-1] = lscore_m[i-2] + tscore_m[i-1];
				lscore_m[i-1] = mscore_m[i-1] + score1_m[i];
				mscore_m[i] = lscore_m[i-1] + tscore_m[i];
			}else{
				mscore_m[i] = lscore_m[i-1] + tscore_m[i];
			}
			lscore_m[i] = mscore_m[i];
		}
	}
}

  private void actionSS_1p(Graphics g){
		// Celebration for a strike, a spare or a frame with no pins: the board is redrawn, the
		// banner shown, and dFlag alternates two poses of the first player's character each tick.
		// In two-player modes the current board is drawn only on dFlag 0 ticks, so it blinks,
		// while the other board shows only that player's completed frames.
		if(strike[play]==1 || spare[play]==1 || (score1[play]==0&&score2[play]==0)){
			if(charFlag==0){
				bgImage(g);
				showScore_bg1(g);
				setScoreY(0);
				showScore_1p(g);
			}else if(charFlag==1 || charFlag==2){
				showScore_bg2(g);
				if(dFlag==0){
					if(startPlayer==0){
						setScoreY(0);
						showScore_1p(g);
					}else{
						setScoreY(73);
						showScore_1p(g);
					}
				}
				if(startPlayer==0){
					setScoreY(73);
					play_m--;
					showScore_2p(g);
					play_m++;
					setClipImage(g, 7, 49, IMAGES[IDB_CHAR_S], 0,  0, 26, 25);
					setClipImage(g, 7, 122,IMAGES[IDB_CHAR_S], 27, 0, 26, 25);
				}else{
					setScoreY(0);
					if(play_m==9&&(play==0||play==9)){
						showScore_2p(g);
					}else{
						play_m--;
						showScore_2p(g);
						play_m++;
					}
					setClipImage(g, 7, 49, IMAGES[IDB_CHAR_S], 27, 0, 26, 25);
					setClipImage(g, 7, 122,IMAGES[IDB_CHAR_S], 0,  0, 26, 25);
				}
			}
			if(strike[play]==1){
				g.drawImage(IMAGES[IDB_STRIKE], SCREEN_WIDTH/2, 20, CT);
				if(dFlag==0){
					setClipImage(g, 54, 115, IMAGES[IDB_CHAR_F2], 67,  14,  67, 93);
				}else if(dFlag==1){
					setClipImage(g, 38, 101, IMAGES[IDB_CHAR_F2], 136, 0,   78, 107);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}else if(spare[play]==1){
				g.drawImage(IMAGES[IDB_SPARE], SCREEN_WIDTH/2, 20, CT);
				if(dFlag==0){
					setClipImage(g, 55, 115, IMAGES[IDB_CHAR_F2], 0,   14,  66, 93);
				}else if(dFlag==1){
					setClipImage(g, 55, 115, IMAGES[IDB_CHAR_F2], 216, 14,  67, 93);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}else if(score1[play]==0 && score2[play]==0){
				if(dFlag==0){
					setClipImage(g, 55, 115, IMAGES[IDB_CHAR_F2], 284, 14,  65, 93);
				}else if(dFlag==1){
					setClipImage(g, 54, 124, IMAGES[IDB_CHAR_F2], 350, 23,  59, 84);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}
		}
  }

  private void actionSS_2p(Graphics g){
		// Same rules as actionSS_1p, applied to the second player's arrays and sprite sheet
		// IMAGES[IDB_CHAR_M2].
		if(strike_m[play_m]==1 || spare_m[play_m]==1 || (score1_m[play_m]==0&&score2_m[play_m]==0)){
			if(charFlag==0){
				bgImage(g);
				showScore_bg1(g);
				setScoreY(0);
				showScore_2p(g);
			}else if(charFlag==1 || charFlag==2){
				showScore_bg2(g);
				// Ticks with dFlag 0 draw this player's board, on the lower board when the first
				// player started.
				if(dFlag==0){
					if(startPlayer==0){
						setScoreY(73);
						showScore_2p(g);
					}else{
						setScoreY(0);
						showScore_2p(g);
					}
				}
				if(startPlayer==0){
					setScoreY(0);
					if(play==9&&(play_m==0||play_m==9)){
						showScore_1p(g);
					}else{
						play--;
						showScore_1p(g);
						play++;
					}
					setClipImage(g, 7,  49, IMAGES[IDB_CHAR_S], 0,  0, 26, 25);
					setClipImage(g, 7, 122, IMAGES[IDB_CHAR_S], 27, 0, 26, 25);
				}else{
					setScoreY(73);
					play--;
					showScore_1p(g);
					play++;
					setClipImage(g, 7,  49, IMAGES[IDB_CHAR_S], 27, 0, 26, 25);
					setClipImage(g, 7, 122, IMAGES[IDB_CHAR_S], 0,  0, 26, 25);
				}
			}
			if(strike_m[play_m]==1){
				g.drawImage(IMAGES[IDB_STRIKE], SCREEN_WIDTH/2, 20, CT);
				if(dFlag==0){
					setClipImage(g, 60, 112, IMAGES[IDB_CHAR_M2], 54,  0,  56, 96);
				}else if(dFlag==1){
					setClipImage(g, 58, 112, IMAGES[IDB_CHAR_M2], 111, 0,  60, 96);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}else if(spare_m[play_m]==1){
				g.drawImage(IMAGES[IDB_SPARE], SCREEN_WIDTH/2, 20, CT);
				if(dFlag==0){
					setClipImage(g, 61, 112, IMAGES[IDB_CHAR_M2], 0,   0,  53, 96);
				}else if(dFlag==1){
					setClipImage(g, 57, 112, IMAGES[IDB_CHAR_M2], 172, 0,  56, 96);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}else if(score1_m[play_m]==0 && score2_m[play_m]==0){
				if(dFlag==0){
					setClipImage(g, 61, 112, IMAGES[IDB_CHAR_M2], 229, 0,  54, 96);
				}else if(dFlag==1){
					setClipImage(g, 47, 116, IMAGES[IDB_CHAR_M2], 284, 4,  60, 92);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}
		}
  }
}
