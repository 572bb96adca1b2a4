/*
 * Plays complete games by key presses on the emulated handset and checks the canvas fields they
 * leave behind. Each test starts at the title and picks a mode with startGame or a hand-pressed
 * menu sequence. It then presses FIRE through the frames until nState leaves STATE_GAME. The last
 * test keeps its record store in a file, seeds it through saveData, and reads the ranking back in
 * a second MIDlet.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Whole games in each mode, played with the keys, and the scores they leave. */
public class GameTest {

	@Test
	public void onePlayerAimsSpinsPowersAndPlaysTenFramesIntoTheScores() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.startGame(0);
		assertEquals(BowlingCanvas.STATE_GAME, h.canvas.nState);
		h.waitAim();
		// Aim starts at x 88 and each key moves it by 8; the digit keys '4' and '6' act as LEFT
		// and RIGHT.
		assertEquals(88, h.get("sBallX"));
		h.press(Handset.LEFT);
		assertEquals(80, h.get("sBallX"));
		// From 80, eight presses reach 16, and the last two are held at that lower limit.
		h.press('4', 10);
		assertEquals(16, h.get("sBallX"));
		// From 16, eighteen presses reach the upper limit of 160, so the extra presses and the '6'
		// change nothing; nine LEFTs then give 160 - 72 = 88.
		h.press(Handset.RIGHT, 20);
		assertEquals(160, h.get("sBallX"));
		h.press('6');
		h.press(Handset.LEFT, 9);
		assertEquals(88, h.get("sBallX"));
		// Each FIRE moves psState from 0 to 1, then 2, then back to 0; the waits let each gauge
		// start before the next press stops it.
		h.press(Handset.FIRE);
		assertEquals(1, h.get("psState"));
		Handset.waitFor("the spin gauge", 5000, () -> h.get("powerSpinFlag") == 1);
		h.press(Handset.FIRE);
		assertEquals(2, h.get("psState"));
		Handset.waitFor("the power gauge", 5000, () -> h.get("powerSpinFlag") == 2);
		h.press(Handset.FIRE);
		assertEquals(0, h.get("psState"));
		assertNotEquals(3, h.get("bowlState"));
		h.playToEnd();
		assertEquals(BowlingCanvas.STATE_SCORE, h.canvas.nState);
		// play stops on 9, the tenth frame's index, and that frame's running total is expected to
		// head the ranking of a fresh memory store.
		assertEquals(9, h.get("play"));
		assertEquals(h.array("lscore")[9], h.canvas.nRankScore[0]);
	}

	@Test
	public void twoPlayersPickBallsInTurnAlternateFramesAndSaveTheHigherTotal() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.press(Handset.RIGHT_SOFT);
		h.press(Handset.DOWN);
		h.press(Handset.FIRE, 2);
		h.press(Handset.RIGHT);
		h.press(Handset.FIRE);
		h.press(Handset.RIGHT);
		h.press(Handset.FIRE, 2);
		assertEquals(BowlingCanvas.STATE_GAME, h.canvas.nState);
		// The presses above leave ball 1 with the first player and ball 3 with the second.
		assertEquals(1, h.get("curBall_1"));
		assertEquals(3, h.get("curBall_2"));
		List<String> turns = new ArrayList<String>();
		// Records each player and frame pair the first time it is seen: player 0 counts frames in
		// play, player 1 in play_m. The state is checked again because the press before this step
		// can end the game.
		h.playWhile(() -> h.canvas.nState == BowlingCanvas.STATE_GAME, () -> {
			int player = h.get("curPlayer");
			String turn = player + ":" + h.get(player == 0 ? "play" : "play_m");
			if (h.canvas.nState == BowlingCanvas.STATE_GAME && !turns.contains(turn))
				turns.add(turn);
		});
		List<String> expected = new ArrayList<String>();
		for (int frame = 0; frame < 10; frame++) {
			expected.add("0:" + frame);
			expected.add("1:" + frame);
		}
		// Twenty turns, with player 0 first in every frame.
		assertEquals(expected, turns);
		assertEquals(BowlingCanvas.STATE_SCORE, h.canvas.nState);
		assertEquals(Math.max(h.array("lscore")[9], h.array("lscore_m")[9]), h.canvas.nRankScore[0]);
	}

	@Test
	public void theComputerAimsSpinsPowersAndThrowsByItself() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.startGame(2);
		int ball = h.get("curBall_2");
		assertTrue(ball >= 0 && ball <= 4);
		for (int frame = 0; frame < 2; frame++) {
			// FIRE carries the human turn through until curPlayer changes.
			h.playWhile(() -> h.get("curPlayer") == 0, () -> { });
			Handset.waitFor("the computer's spin", 20000, () -> h.get("bowlState") == 3 && h.get("psState") == 1);
			// The computer's aim settles 4 pixels from its target autoXY, on either side.
			assertEquals(4, Math.abs(h.get("sBallX") - h.get("autoXY")));
			Handset.waitFor("the computer's power", 20000, () -> h.get("psState") == 2);
			Handset.waitFor("the computer's throw", 20000, () -> h.get("bowlState") != 3);
			// keyFlag 5 marks the computer's frame as scored; the FIRE below hands play back.
			Handset.waitFor("the computer's score", 60000, () -> h.get("keyFlag") == 5);
			assertEquals(1, h.get("curPlayer"));
			assertEquals(frame, h.get("play_m"));
			h.press(Handset.FIRE);
		}
	}

	@Test
	public void aFinishedGameTakesItsRankAndTheListOutlivesARestart() throws Exception {
		Handset h = Handset.atTitle("file");
		for (int earlier : new int[] {300, 200, 1})
			h.call("saveData", earlier);
		h.startGame(0);
		h.playToEnd();
		int total = h.array("lscore")[9];
		// A FIRE-only game must score strictly between 1 and 200, so it ranks third.
		assertTrue("total " + total, total > 1 && total < 200);
		h.press(Handset.RIGHT_SOFT);
		h.quit();
		// The second MIDlet runs in the same JVM and so reads the same file store back.
		Handset again = Handset.atTitle("file");
		again.openMenu(2);
		assertEquals(BowlingCanvas.STATE_SCORE, again.canvas.nState);
		assertArrayEquals(new int[] {300, 200, total, 1}, again.canvas.nRankScore);
	}
}
