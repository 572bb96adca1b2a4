import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the Bowling MIDlet in MicroEmulator with no window and drives its canvas with key codes,
 * as the handset sends them. Private state is read through reflection, and set for the rules tests.
 */
class Handset {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	/** Standard output, where the Sound stand-in names each tune it plays. */
	static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	static {
		// The stream lives for the whole JVM, so plays() counts every test so far and callers
		// compare before and after.
		System.setOut(new PrintStream(OUT, true));
		try {
			// The emulator keeps file record stores under user.home: each test JVM gets its own.
			System.setProperty("user.home", Files.createTempDirectory("handset").toString());
		} catch (Exception e) {
			// A failure here fails the loading of every test class that uses Handset.
			throw new ExceptionInInitializerError(e);
		}
	}

	final MIDlet midlet;
	final BowlingCanvas canvas;

	/** Starts the MIDlet with its record store kept in "memory" or in a "file". */
	Handset(String rms) throws Exception {
		// The system class loader makes the MIDlet's BowlingCanvas the class the tests cast to and
		// reflect on; another loader would make the cast below fail.
		Headless.main(new String[] {"--usesystemclassloader", "--rms", rms, "Bowling"});
		midlet = MIDletBridge.getCurrentMIDlet();
		// Polled, because the canvas may not be current yet when main returns.
		waitFor("the canvas", 10000, () -> Display.getDisplay(midlet).getCurrent() instanceof BowlingCanvas);
		canvas = (BowlingCanvas) Display.getDisplay(midlet).getCurrent();
	}

	/** Starts the MIDlet and waits for the title screen. */
	static Handset atTitle(String rms) throws Exception {
		Handset h = new Handset(rms);
		try {
			waitFor("the title", 30000, () -> h.canvas.nState == BowlingCanvas.STATE_TITLE);
		} catch (AssertionError e) {
			// The state and isShown tell a start that stalled from a canvas that is not on screen.
			throw new AssertionError(e.getMessage() + ": state " + h.canvas.nState + ", shown " + h.canvas.isShown());
		}
		return h;
	}

	static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			// The deadline is checked only while the condition is false, so a condition that holds
			// is never reported late.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** Presses and releases a key, and returns once the canvas has handled both. */
	void press(int key) throws Exception {
		send(key);
		// The empty step is queued behind both key events, so press returns only after the canvas
		// handled them.
		sync(() -> { });
	}

	private void send(int key) {
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.keyPressed(key);
		display.keyReleased(key);
	}

	void press(int key, int times) throws Exception {
		for (int i = 0; i < times; i++)
			press(key);
	}

	/** Runs a step on the handset's event thread, between key events and paints. */
	void sync(Runnable step) throws Exception {
		// One-element array, because the lambda can only capture effectively final locals.
		Throwable[] failure = {null};
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(() -> {
			try {
				step.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		});
		if (!done.await(5, TimeUnit.SECONDS))
			throw new AssertionError("the event thread did not answer");
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw (Exception) failure[0];
	}

	/** From the title, opens an entry of the main menu, counted from 0 at Gioca. */
	void openMenu(int entry) throws Exception {
		press(LEFT_SOFT);
		press(DOWN, entry);
		press(FIRE);
	}

	/** From the title, picks a game mode (0 to 2), the first character and the first ball. */
	void startGame(int mode) throws Exception {
		press(RIGHT_SOFT);
		press(DOWN, mode);
		press(FIRE, 3);
	}

	/** Waits on the lane for the ball in hand, ready to aim. */
	void waitAim() throws Exception {
		waitFor("the aim", 20000, () -> get("bowlState") == 3 && get("ballFlag") == 1 && get("psState") == 0);
	}

	/** Plays on with FIRE, as a player does, while the condition holds; the step follows each press. */
	void playWhile(BooleanSupplier condition, Runnable step) throws Exception {
		// A whole game gets at most five minutes.
		long end = System.currentTimeMillis() + 300000;
		while (condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the play did not end");
			press(FIRE);
			sync(step);
			// The pause lets the game's own thread advance between presses.
			Thread.sleep(60);
		}
	}

	void playToEnd() throws Exception {
		playWhile(() -> canvas.nState == BowlingCanvas.STATE_GAME, () -> { });
	}

	/** From the title, quits through the main menu's last entry, and waits for the MIDlet to end. */
	void quit() throws Exception {
		press(LEFT_SOFT);
		// UP from the first entry wraps to the last, which quits.
		press(UP);
		// send, not press: sync would wait on the event thread of a MIDlet that is ending, so the
		// wait below checks its end instead.
		send(FIRE);
		waitFor("the end of the MIDlet", 5000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	/** How many times the Sound stand-in has played the tune of that size. */
	static int plays(int bytes) {
		// The output holds every line since the JVM started, other tests' included.
		String out = OUT.toString(), line = "Sound: play " + bytes + " bytes";
		int count = 0;
		for (int i = out.indexOf(line); i >= 0; i = out.indexOf(line, i + 1))
			count++;
		return count;
	}

	int get(String name) {
		// A field that is not an int fails here with ClassCastException.
		return (Integer) object(name);
	}

	int[] array(String name) {
		return (int[]) object(name);
	}

	Object object(String name) {
		try {
			return field(name).get(canvas);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	void set(String name, Object value) {
		try {
			field(name).set(canvas, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The first declared method with that name and argument count is called; argument types are
	 * not compared, and invoke unboxes the Integers.
	 */
	Object call(String name, Object... args) {
		try {
			for (Method m : BowlingCanvas.class.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					return m.invoke(canvas, args);
				}
			throw new NoSuchMethodException(name);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static Graphics graphics() {
		// Off-screen image, so the paint methods the rules tests call draw nothing visible.
		return Image.createImage(176, 220).getGraphics();
	}

	private static Field field(String name) throws NoSuchFieldException {
		// Only fields declared in BowlingCanvas itself are found, not inherited ones.
		Field f = BowlingCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
