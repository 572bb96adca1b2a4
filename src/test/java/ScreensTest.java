import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The screens around the game: start, title, menus, settings and pause, one MIDlet a test. */
public class ScreensTest {

	@Test
	public void startShowsTheSplashThenLoadsEverythingThenTheTitleWithItsTune() throws Exception {
		// The output buffer is shared by the whole JVM, so the count of the 65-byte title tune is
		// taken before this MIDlet starts.
		int tunes = Handset.plays(65);
		Handset h = new Handset("memory");
		Handset.waitFor("the splash", 5000, () -> h.canvas.nState == BowlingCanvas.STATE_COM2US);
		long splash = System.currentTimeMillis();
		Handset.waitFor("the title", 15000, () -> h.canvas.nState == BowlingCanvas.STATE_TITLE);
		// The splash stays on for at least 2.5 seconds before the title.
		assertTrue(System.currentTimeMillis() - splash >= 2500);
		Object[] images = (Object[]) h.object("IMAGES");
		assertEquals(29, images.length);
		for (Object image : images)
			assertNotNull(image);
		// Image 2 matches the 176-pixel width of the drawing surface.
		assertEquals(176, ((Image) images[2]).getWidth());
		for (Object sound : (Object[]) h.object("SOUNDS"))
			assertNotNull(sound);
		// Reaching the title plays its tune exactly once.
		assertEquals(tunes + 1, Handset.plays(65));
	}

	@Test
	public void titleOpensTheMainMenuOrTheGameModes() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.press(Handset.LEFT_SOFT);
		assertEquals(BowlingCanvas.STATE_MENU, h.canvas.nState);
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_TITLE, h.canvas.nState);
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_SUBMENU, h.canvas.nState);
		// Leaving the mode choice takes two presses back to the title.
		h.press(Handset.RIGHT_SOFT);
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_TITLE, h.canvas.nState);
		// '5' opens the game modes like the right soft key.
		h.press('5');
		assertEquals(BowlingCanvas.STATE_SUBMENU, h.canvas.nState);
	}

	@Test
	public void mainMenuWrapsAndOpensTheChosenScreen() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.press(Handset.LEFT_SOFT);
		h.press(Handset.UP);
		// UP from entry 0 wraps to 5, the last of six entries, and '8' steps down and wraps back
		// to 0.
		assertEquals(5, h.get("nMenuIndex"));
		h.press('8');
		assertEquals(0, h.get("nMenuIndex"));
		h.press(Handset.DOWN, 2);
		h.press(Handset.FIRE);
		assertEquals(BowlingCanvas.STATE_SCORE, h.canvas.nState);
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_MENU, h.canvas.nState);
		// Going back from a screen keeps the menu cursor on the entry that opened it.
		assertEquals(2, h.get("nMenuIndex"));
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_TITLE, h.canvas.nState);
	}

	@Test
	public void instructionsScrollUntilTheLastLineIsInView() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.openMenu(1);
		assertEquals(BowlingCanvas.STATE_HELP, h.canvas.nState);
		int font = h.canvas.FONT_MEDIUM.getHeight(), lines = h.canvas.INSTRUCTION_TEXT.length;
		// Five extra presses push past the end, so nHelpIndex rests at its limit each way.
		h.press(Handset.DOWN, lines + 5);
		// paintHelp draws line i at 35 - (nHelpIndex - i) * (font + 1), above VIEW_HEIGHT.
		int last = 35 + (lines - 1 - h.get("nHelpIndex")) * (font + 1);
		// The last line's bottom fits in the view, and one more line of height font + 1 would not,
		// so scrolling stops exactly when that line comes into view.
		assertTrue("last line at " + last, last + font <= h.canvas.VIEW_HEIGHT);
		assertTrue("scrolled past it", last + font + font + 1 > h.canvas.VIEW_HEIGHT);
		h.press(Handset.UP, lines + 5);
		assertEquals(0, h.get("nHelpIndex"));
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_MENU, h.canvas.nState);
	}

	@Test
	public void soundSettingSilencesTheTitleTune() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.openMenu(3);
		assertEquals(BowlingCanvas.STATE_SETUP, h.canvas.nState);
		// FIRE toggles sndFlag, and 1 silences the title tune.
		h.press(Handset.FIRE);
		assertEquals(1, h.canvas.sndFlag);
		h.press(Handset.RIGHT_SOFT);
		int tunes = Handset.plays(65);
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_TITLE, h.canvas.nState);
		assertEquals(tunes, Handset.plays(65));
		h.press(Handset.LEFT_SOFT);
		// The menu reopens on the setup entry, so one FIRE opens it again and the next toggles
		// sndFlag back to 0.
		h.press(Handset.FIRE);
		h.press(Handset.FIRE);
		assertEquals(0, h.canvas.sndFlag);
		h.press(Handset.RIGHT_SOFT, 2);
		// With sound back on, returning to the title plays the tune once more.
		assertEquals(tunes + 1, Handset.plays(65));
	}

	@Test
	public void aboutOpensAndGoesBack() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.openMenu(4);
		assertEquals(BowlingCanvas.STATE_ABOUT, h.canvas.nState);
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_MENU, h.canvas.nState);
	}

	@Test
	public void quitEndsTheMidletFromTheMenuAndGoesToTheTitleFromPause() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.startGame(0);
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_PAUSE, h.canvas.nState);
		// UP wraps to the last pause entry, which returns to the title while the same MIDlet keeps
		// running.
		h.press(Handset.UP);
		h.press(Handset.FIRE);
		assertEquals(BowlingCanvas.STATE_TITLE, h.canvas.nState);
		assertSame(h.midlet, MIDletBridge.getCurrentMIDlet());
		h.quit();
	}

	@Test
	public void pauseComesFromTheSoftKeyAndTheHandsetAndOpensEachScreen() throws Exception {
		Handset h = Handset.atTitle("memory");
		h.startGame(0);
		assertEquals(BowlingCanvas.STATE_GAME, h.canvas.nState);
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_PAUSE, h.canvas.nState);
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_GAME, h.canvas.nState);
		// The handset's own pause puts the game in STATE_PAUSE, as the soft key does.
		MIDletBridge.getMIDletAccess(h.midlet).pauseApp();
		assertEquals(BowlingCanvas.STATE_PAUSE, h.canvas.nState);
		int[] screens = {BowlingCanvas.STATE_HELP, BowlingCanvas.STATE_SCORE, BowlingCanvas.STATE_SETUP, BowlingCanvas.STATE_ABOUT};
		for (int entry = 1; entry <= 4; entry++) {
			// entry - 1 presses of DOWN reach entries one to four only if the pause menu reopens
			// with its cursor on the first of them each time.
			h.press(Handset.DOWN, entry - 1);
			h.press(Handset.FIRE);
			assertEquals(screens[entry - 1], h.canvas.nState);
			h.press(Handset.RIGHT_SOFT);
			assertEquals(BowlingCanvas.STATE_PAUSE, h.canvas.nState);
		}
		// The right soft key in pause resumes the game.
		h.press(Handset.RIGHT_SOFT);
		assertEquals(BowlingCanvas.STATE_GAME, h.canvas.nState);
	}
}
