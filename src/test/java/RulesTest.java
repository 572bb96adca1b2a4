/*
 * Checks scoring, the tenth frame, pin hits, pin movement, the high-score list and text wrapping
 * against hand-worked figures. The checks call the canvas's private methods and set its fields
 * through reflection. One MIDlet serves the whole class, so each test starts from initializeStage,
 * and a test that swaps a field puts it back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the game rests on, called on the running canvas and checked against hand-worked figures. */
public class RulesTest {
	/**
	 * Shared by every test, so state left by one test carries into the next unless initializeStage
	 * clears it.
	 */
	private static Handset h;
	/**
	 * Off-screen surface for the methods that need a Graphics to run.
	 */
	private final Graphics g = Handset.graphics();

	@BeforeClass
	public static void start() throws Exception {
		h = Handset.atTitle("memory");
	}

	@Before
	public void newStage() {
		h.call("initializeStage");
	}

	/**
	 * Scores the balls frame by frame for both players, as state 7 does after each frame, and
	 * returns both totals.
	 */
	private int[] total(int... balls) {
		// The ball list is consumed in order: a strike in frames 0 to 8 uses one ball and its
		// second counts as 0, and only the tenth frame takes a third ball, after a strike or a
		// spare. A perfect game is therefore nine single balls plus three, twelve in all.
		int ball = 0;
		for (int frame = 0; frame < 10; frame++) {
			int first = balls[ball++];
			int second = first == 10 && frame < 9 ? 0 : balls[ball++];
			int third = frame == 9 && (first == 10 || first + second == 10) ? balls[ball++] : 0;
			for (String player : new String[] {"", "_m"}) {
				h.array("score1" + player)[frame] = first;
				h.array("score2" + player)[frame] = second;
				h.array("score3" + player)[frame] = third;
				h.array("strike" + player)[frame] = first == 10 ? 1 : 0;
				h.array("spare" + player)[frame] = first < 10 && first + second == 10 ? 1 : 0;
			}
			h.set("play", frame);
			h.set("play_m", frame);
			h.call("setScore_1p");
			h.call("setScore_2p");
			h.call("showScore_1p", g);
			h.call("showScore_2p", g);
		}
		// A list of the wrong length fails here rather than scoring silently.
		assertEquals(balls.length, ball);
		return new int[] {h.array("lscore")[9], h.array("lscore_m")[9]};
	}

	private int[] balls(int zeros, int... last) {
		// copyOf pads the zero array to full length, and arraycopy then fills the tail; balls(18,
		// 7, 3, 5) gives eighteen zeros, then 7, 3, 5.
		int[] balls = Arrays.copyOf(new int[zeros], zeros + last.length);
		System.arraycopy(last, 0, balls, zeros, last.length);
		return balls;
	}

	@Test
	public void scoring() {
		int[] perfect = new int[12];
		Arrays.fill(perfect, 10);
		// Twelve strikes score 30 a frame, 300 in all. Twenty-one fives make ten spares of 5 + 5 +
		// 5, so 150.
		assertArrayEquals(new int[] {300, 300}, total(perfect));
		int[] spares = new int[21];
		Arrays.fill(spares, 5);
		assertArrayEquals(new int[] {150, 150}, total(spares));
		// All open frames, so the total is the plain pin sum: 3 + 7 + 8 + 0 + 9 + 9 + 7 + 9 + 8 +
		// 9 = 69.
		assertArrayEquals(new int[] {69, 69}, total(1, 2, 3, 4, 5, 3, 0, 0, 9, 0, 2, 7, 6, 1, 8, 1, 4, 4, 7, 2));
		// Frame totals are 20, 19, 9, 18, 8, 10, 6, 30, 28 and 19; their running sum reaches 167.
		assertArrayEquals(new int[] {167, 167}, total(10, 7, 3, 9, 0, 10, 0, 8, 8, 2, 0, 6, 10, 10, 10, 8, 1));
		// a spare then a strike, and two strikes then an open frame
		assertArrayEquals(new int[] {44, 44}, total(5, 5, 10, 3, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		// 10 + 10 + 4 = 24, then 10 + 4 + 2 = 16, then 6, which gives 46; the line above is
		// likewise 20 + 17 + 7 = 44.
		assertArrayEquals(new int[] {46, 46}, total(10, 10, 4, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		// the tenth frame's bonus ball
		assertArrayEquals(new int[] {15, 15}, total(balls(18, 7, 3, 5)));
	}

	/** Throws one tenth-frame ball that leaves this many pins down, and returns the next gFlag. */
	private int tenthFrameBall(int pinsDown) {
		// selectFlag is indexed 1 to 10 by pin, holding the pin's number when it is down and 0
		// when it is standing. The count is cumulative for the rack, so a second ball is read as
		// the difference from the first.
		int[] down = h.array("selectFlag");
		for (int pin = 1; pin <= 10; pin++)
			down[pin] = pin <= pinsDown ? pin : 0;
		h.set("bowlState", 55);
		h.set("psFlag", 6);
		h.call("paintPlaying", g);
		return h.get("gFlag");
	}

	@Test
	public void tenthFrameGivesAThirdBallOnlyAfterAStrikeOrASpare() {
		h.set("play", 9);
		// Three down then seven down leaves 7 - 3 = 4 for the second ball, and gFlag 4 ends the
		// frame.
		assertEquals(12, tenthFrameBall(3));
		assertEquals(4, tenthFrameBall(7));
		assertEquals(4, h.array("score2")[9]);

		newStage();
		h.set("play", 9);
		assertEquals(12, tenthFrameBall(3));
		// Ten down after three is a spare, and gFlag 3 grants the third ball.
		assertEquals(3, tenthFrameBall(10));
		assertEquals(1, h.array("spare")[9]);
		assertEquals(4, tenthFrameBall(5));
		assertEquals(5, h.array("score3")[9]);

		newStage();
		h.set("play", 9);
		// A strike gives gFlag 2. The next calls count a fresh rack, so the second and third balls
		// together account for ten pins.
		assertEquals(2, tenthFrameBall(10));
		assertEquals(1, h.array("strike")[9]);
		assertEquals(13, tenthFrameBall(4));
		assertEquals(4, tenthFrameBall(10));
		assertEquals(10, h.array("score2")[9] + h.array("score3")[9]);
	}

	/** Rolls the ball across one row of pins at x, straight, and names the pins that row takes down. */
	private String row(int row, int x) {
		newStage();
		// sAngle 0 rolls straight, and psFlag picks which row of pins, 0 to 3, drawPinState tests
		// at pinsBallX.
		h.set("playFlag", 1);
		h.set("sAngle", 0);
		h.set("pinsBallX", x);
		h.set("psFlag", row);
		h.call("drawPinState", g);
		StringBuilder down = new StringBuilder();
		for (int pin = 1; pin <= 10; pin++)
			if (h.array("selectFlag")[pin] != 0)
				down.append(down.length() == 0 ? "" : " ").append(pin);
		return down.toString();
	}

	@Test
	public void eachRowTakesDownThePinsInTheBallsPath() {
		// Each probe is "x:pins" at an edge of a hit range. Row 0 takes pin 1 from 67 to 106, and
		// in row 1 both pins 2 and 3 fall from 82 to 91.
		String[][] rows = {
			{"66:", "67:1", "106:1", "107:"},
			{"51:", "52:2", "81:2", "82:2 3", "91:2 3", "92:3", "121:3", "122:"},
			{"36:", "37:4", "66:4", "67:4 5", "76:4 5", "77:5", "96:5", "97:5 6", "106:5 6", "107:6", "136:6", "137:"},
			{"24:", "25:7", "53:7", "54:7 8", "59:7 8", "60:8", "83:8", "84:8 9", "89:8 9", "90:9", "113:9",
				"114:9 10", "119:9 10", "120:10", "149:10", "150:"},
		};
		for (int r = 0; r < rows.length; r++)
			for (String probe : rows[r]) {
				// The -1 limit keeps the empty tail of "66:", so a miss compares as the empty
				// string.
				String[] xAndPins = probe.split(":", -1);
				assertEquals("row " + r + " at " + xAndPins[0], xAndPins[1], row(r, Integer.parseInt(xAndPins[0])));
			}
	}

	@Test
	public void twoStrikesBeforeAFrameRepickThePinsMovementFromTheThirdFrameOn() {
		// nextInt always returning 10 fixes the pick, so tmp can be worked by hand.
		h.set("rnd", new Random() {
			public int nextInt() {
				return 10;
			}
		});
		try {
			h.set("play", 2);
			h.array("strike")[1] = 1;
			h.call("setMoveXY", 1);
			// With only frame 1 a strike, the pick is -(10 % 8 + 1) = -3.
			assertEquals(-(10 % 8 + 1), h.get("tmp"));
			h.array("strike")[0] = 1;
			h.call("setMoveXY", 1);
			// With strikes in frames 0 and 1 the range widens: -(10 % 10 + 1) = -1.
			assertEquals(-(10 % 10 + 1), h.get("tmp"));
		} finally {
			// Restored because the canvas is shared with later tests.
			h.set("rnd", new Random());
		}
	}

	@Test
	public void pinsDownCountAndOnlyTenMakeAStrikeOrASpare() {
		int[] down = h.array("selectFlag");
		for (int pins = 9; pins <= 10; pins++) {
			Arrays.fill(down, 0);
			for (int pin = 1; pin <= pins; pin++)
				down[pin] = pin;
			// Cleared each time, so the strike flag read below comes from this call alone.
			h.array("strike")[0] = 0;
			h.call("firstScore_1p");
			assertEquals(pins, h.array("score1")[0]);
			assertEquals(pins == 10 ? 1 : 0, h.array("strike")[0]);
		}
		// With 4 on the first ball, nine pins down leaves 5 for the second and no spare; pin 10
		// back down makes it 6 and a spare.
		h.array("score1")[0] = 4;
		down[10] = 0;
		h.call("secondScore_1p");
		assertEquals(5, h.array("score2")[0]);
		assertEquals(0, h.array("spare")[0]);
		down[10] = 10;
		h.call("secondScore_1p");
		assertEquals(6, h.array("score2")[0]);
		assertEquals(1, h.array("spare")[0]);
	}

	@Test
	public void highScoresKeepTheBestFourAndReadBackWhatIsWritten() {
		h.canvas.nRankScore = new int[] {90, 70, 50, 10};
		// 60 slots in between 70 and 50 and pushes 10 out, and true reports the change. A tie with
		// the lowest, 50, and a score below it both return false.
		assertEquals(true, h.call("saveData", 60));
		assertArrayEquals(new int[] {90, 70, 60, 50}, h.canvas.nRankScore);
		assertEquals(false, h.call("saveData", 50));
		assertEquals(false, h.call("saveData", 5));
		assertArrayEquals(new int[] {90, 70, 60, 50}, h.canvas.nRankScore);
		assertEquals(true, h.call("saveData", 300));
		h.canvas.nRankScore = new int[4];
		// The list is zeroed first, so these values can only come from the record store.
		assertEquals(true, h.call("loadData"));
		assertArrayEquals(new int[] {300, 90, 70, 60}, h.canvas.nRankScore);
	}

	@Test
	public void textSplitsAtAmpersandsAndWidthAndCutsLongWords() {
		Font font = h.canvas.FONT_MEDIUM;
		// "&" forces a break, and at width 170 "due tre" stays on one line.
		assertArrayEquals(new String[] {"uno", "due tre"}, BowlingCanvas.getStringArray(font, "uno&due tre", 170));
		for (String line : BowlingCanvas.getStringArray(font, BowlingCanvas.STR_HELP_TEXT, 100))
			assertTrue(line, font.stringWidth(line) <= 100);
		String word = "Precipitevolissimevolmente";
		String[] lines = BowlingCanvas.getStringArray(font, word, 60);
		assertTrue(lines.length > 1);
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.stringWidth(lines[i]) <= 60);
			// Every line but the last ends in a hyphen; stripping one trailing hyphen from each
			// and joining the lines must give back the word.
			assertEquals(i < lines.length - 1, lines[i].endsWith("-"));
			joined.append(lines[i].replaceAll("-$", ""));
		}
		assertEquals(word, joined.toString());
	}
}
