import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class BowlingCanvas extends FullCanvas implements Runnable {
    
    public void run() {
        // Waits until the canvas is really on screen before starting the splash timer, so the
        // three seconds of splash time are all visible.
        do
            sleep(100);
        while (!isShown());
        setCurrentState(2);

        while (true) {
            if (nState == 13) {
                repaint();
                sleep(100);
                // During play the loop adds extra delay: 100 ms for bowl states 5, 6 and 55, and
                // 200 ms in states 8 and 9 after a strike, a spare or a frame scoring zero, so
                // those moments stay on screen longer.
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
            } else if (nState == 2) {
                // Each splash tick also loads one resource, so loading starts before the loading
                // screen appears.
                waitForID(nCurrentIndex);
                repaint();
                if (getStopWatchTime() >= 3000L)
                    setCurrentState(3);
            } else if (nState == 3) {
                repaint();
                // In the loading state, data and text are initialised only after the final
                // resource call reports completion.
                if (waitForID(nCurrentIndex)) {
                    loadData();
                    initialize();
                    setCurrentState(4);
                }
            } else if (nState == 11) {
                repaint();
                sleep(150);
            } else {
                repaint();
                sleep(100);
            }
        }
    }

    private void sleep(int sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (Exception e) {
        }
    }

    protected void paint(Graphics g) {

        if (nState == 13) {
            paintPlaying(g);
            // Coming back from state 16 or 17 the whole scene is redrawn once, and nPreviousState
            // is then set to 12 so this happens only one time.
            if (nPreviousState == 16 || nPreviousState == 17) {

                bgImage(g);
                nPreviousState = 12;
                if (keyFlag != 5) {

                    drawSmallPin(g);
                    if (bowlState == 3) {
                        setClipImage(g, 0, SCREEN_HEIGHT - 112, IMAGES[2], 0, SCREEN_HEIGHT - 112, SCREEN_WIDTH, 112);
                        drawBall(g, 0, 35, sBallX, 158);
                        if (curPlayer == 0) {
                            setClipImage(g, sBallX - 36, SCREEN_HEIGHT - 92, IMAGES[19], 0, 20, 63, 92);
                        } else {
                            setClipImage(g, sBallX - 29, SCREEN_HEIGHT - 96, IMAGES[21], 0, 33, 52, 96);
                        }
                        ballFlag = 1;
                        if (psState == 2)
                            selectSpin(g, false);
                    }
                }
            }
        } else if (nState == 5) {
            paintMenu(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == 6) {
            paintHelp(g);
            drawCommands(g, null, "Indietro", 0x8CDAFC);
        } else if (nState == 7) {
            paintScore(g);
            drawCommands(g, null, "Indietro", 0x8CDAFC);
        } else if (nState == 8) {
            paintSettings(g);
            drawCommands(g, "Cambia", "Indietro", 0x8CDAFC);
        } else if (nState == 9) {
            paintAbout(g);
            drawCommands(g, null, "Indietro", 0xFFFFFF);
        } else if (nState == 10) {
            paintSubMenu(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == 11) {
            paintPlayer(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == 12) {
            paintBall(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == 16) {
            paintPause(g);
            drawCommands(g, "Seleziona", "Indietro", 0x8CDAFC);
        } else if (nState == 18) {
            paintDemo(g);
        } else if (nState == 3) {
            paintLoading(g);
        } else if (nState == 4) {
            paintTitle(g);
            drawCommands(g, "Opzioni", "Gioca", 0x8CDAFC);
        } else if (nState == 15) {
            clearScreen(g, 0x8CDAFC);
            paintGameOver(g);
            drawCommands(g, "Chiudi", "Riprova", 0x8CDAFC);
        } else if (nState == 2) {
            clearScreen(g, 0xFFFFFF);
            drawImageCenter(g, IMAGES[0]);
        }
    }

    protected void resetStopWatch() {
        lStopWatchStartTime = System.currentTimeMillis();
    }

    protected long getStopWatchTime() {
        return System.currentTimeMillis() - lStopWatchStartTime;
    }

    /**
     * Maps the numeric keys 5, 2, 8, 6 and 4 (key codes 53, 50, 56, 54, 52) to the same values as
     * the game actions FIRE, UP, DOWN, RIGHT and LEFT; all other keys go through getGameAction.
     */
    private int getKeyDirection(int keyCode) {
        if (keyCode == 53)
            return 8;
        if (keyCode == 50)
            return 1;
        if (keyCode == 56)
            return 6;
        if (keyCode == 54)
            return 5;
        if (keyCode == 52)
            return 2;
        else
            return getGameAction(keyCode);
    }

    protected void clearScreen(Graphics g, int color) {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(color);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Draws the clipW by clipH region starting at (imgX, imgY) of img at (x, y), then restores the
     * full-screen clip so later drawing is not cut.
     */
    private void setClipImage(Graphics g, int x, int y, Image img, int imgX, int imgY, int clipW, int clipH) {
        g.setClip(x, y, clipW, clipH);
        g.drawImage(img, x - imgX, y - imgY, LT);
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    private void drawImageCenter(Graphics g, Image img) {
        if (img != null)
            drawImageCenter(g, img, 0, 0);
    }

    private void drawImageCenter(Graphics g, Image img, int offX, int offY) {
        if (img != null)
            g.drawImage(img, SCREEN_WIDTH / 2 + offX, (SCREEN_HEIGHT - img.getHeight()) / 2 + offY, CT);
    }

    private void drawOutlineString(Graphics g, String str, int x, int y, int anchor, int color1, int color2) {
        g.setColor(color1);
        g.drawString(str, x - 1, y, anchor);
        g.drawString(str, x + 1, y, anchor);
        g.drawString(str, x, y - 1, anchor);
        g.drawString(str, x, y + 1, anchor);
        g.setColor(color2);
        g.drawString(str, x, y, anchor);
    }

    private void drawBoldString(Graphics g, String str, int x, int y, int anchor, int color1, int color2) {
        g.setColor(color1);
        g.drawString(str, x, y - 1, anchor);
        g.drawString(str, x, y + 1, anchor);
        g.setColor(color2);
        g.drawString(str, x, y, anchor);
    }

    protected static int drawStringCenter(Graphics g, String str, int height) {
        g.drawString(str, 7, height, 20);
        return height + 16;
    }

    public void drawScrollBar(Graphics g, int y, int height, int width, int barHeight, int max, int total, int color1, int color2, int color3) {
        // The thumb starts at barHeight/total of the track and ends at max/total of it; max is
        // capped at total. total must not be zero.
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

    /**
     * Lines are separated by '&'; every line still moves y down, but only lines starting on screen
     * are drawn.
     */
    protected void drawText(Graphics g, String str, int x, int y, int anchor, int itemHeight) {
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

    /**
     * Skips the first current lines, then draws at most max lines. For example, current = 2 and
     * max = 3 draws lines 2, 3 and 4.
     */
    protected void drawSubText(Graphics g, String str, int current, int max, int x, int y, int anchor, int itemHeight) {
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
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(color2);
        g.fillRect(4, y - height + 4, SCREEN_WIDTH - 5, height - 5);
        g.setColor(color3);
        g.fillRect(2, y - height + 2, SCREEN_WIDTH - 5, height - 5);
        g.setColor(color4);
        g.fillRect(3, y - height + 3, SCREEN_WIDTH - 7, height - 7);
    }

    private void drawAlert(Graphics g, int alertY, int h, String info, int color1, int color2, int color3, int color4, int color5) {
        drawFrame(g, alertY, h, color1, color2, color3, color4);
        g.setColor(color5);
        g.setFont(FONT_MEDIUM);
        drawText(g, info, 10, alertY - h + 7, LT, FONT_MEDIUM.getHeight());
    }

    protected void drawList(Graphics g, String str, int current, int accCurrent, int accMax, int color1, int color2, int color3, int color4, int color5, int color6) {
        // Frame height covers accMax - accCurrent rows plus 7 pixels of border, and the highlight
        // bar sits at row current - accCurrent.
        int h = (7 + (accMax - accCurrent) * FONT_MEDIUM.getHeight());
        drawFrame(g, VIEW_HEIGHT, h, color1, color2, color3, color4);
        g.setColor(color6);
        g.fillRect(3, VIEW_HEIGHT - h + 3 + FONT_MEDIUM.getHeight() * (current - accCurrent), SCREEN_WIDTH - 7, FONT_MEDIUM.getHeight());
        g.setFont(FONT_MEDIUM);
        g.setColor(color5);
        drawSubText(g, str, accCurrent, accMax, 10, VIEW_HEIGHT - h + 3, LT, FONT_MEDIUM.getHeight());
    }

    protected void drawHeader(Graphics g, String str) {
        int color = 0xFFFFFF;
        int LMT = 10;
        int i;
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        for (i = LMT; i >= 0; i--) {
            g.setColor(color);
            // Each of the 11 bands gets darker toward the left; 0x191900 is subtracted from red
            // and green per step, going from white at i = 10 down to blue at i = 0.
            color -= 0x191900;
            g.fillRect(i * (SCREEN_WIDTH / LMT), FONT_LARGE.getHeight(), (i + 1) * (SCREEN_WIDTH / LMT), 7);
        }
        g.setColor(0xFF0000);
        g.setFont(FONT_LARGE);
        g.drawString(str, SCREEN_WIDTH / 2, 0, CT);
    }

    private void drawCommands(Graphics g, String str1, String str2, int color2) {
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
            // IDs 0 to 28 are images and 29 to 32 are the four sounds, so loading takes 33 calls
            // before this returns true; paintLoading divides by 32 to fill the bar at the last
            // sound.
            if (ID < 29) {
                IMAGES[ID] = Image.createImage("/image/" + ID + ".png");
                System.gc();
            } else if (ID < 33) {
                // Sound data is read with a fixed byte count from SOUND_SIZES, so each entry must
                // match the size of its file.
                SOUNDS[ID - 29] = new Sound(readFile("/sound/" + (ID - 29) + ".ott", SOUND_SIZES[ID - 29]), 1);
            } else
                return true;
        } catch (Exception e) {
        }
        nCurrentIndex++;
        return false;
    }

    /**
     * Reads at most fileSize bytes in a single read call; returns null when the stream cannot be
     * opened or read.
     */
    private byte[] readFile(String fileName, int fileSize) {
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
        int w = SCREEN_WIDTH - 30;
        // Progress is nCurrentIndex out of 32, clamped so the last call, which reaches 33, does
        // not overflow the bar.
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
        byte record[] = null;
        nRankScore = new int[4];
        int i;
        try {
            // Opening with createIfNecessary false lets a missing store be told apart from other
            // failures, so first run seeds four zero records instead.
            rcData = RecordStore.openRecordStore("Bowling", false);
        } catch (RecordStoreNotFoundException recordstorenotfoundexception) {
            try {
                rcData = RecordStore.openRecordStore("Bowling", true);
                record = new byte[4];
                record[0] = 0;
                record[1] = 0;
                record[2] = 0;
                record[3] = 0;
                for (i = 0; i < 4; i++)
                    rcData.addRecord(record, 0, record.length);
                closeRms(rcData);
                // A fresh store holds only zeros, so nRankScore is left at its new all-zero value
                // and nothing is read back.
                return true;
            } catch (RecordStoreException recordstoreexception1) {
                return false;
            }
        } catch (RecordStoreException recordstoreexception) {
            return false;
        }

        record = null;
        try {
            for (i = 0; i < 4; i++) {
                // RMS record IDs start at 1, so slot i lives in record i + 1; this relies on the
                // four records being added in order when the store was first created.
                record = rcData.getRecord(i + 1);
                // The shift tree mixes | and +; since + binds tighter than <<, the low byte is
                // added to 8 before the third shift. This matches saveData's big-endian layout
                // only when that addition does not carry into the shifted value's range.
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
        RecordStore store;
        byte record[] = null;
        boolean flag = false;
        record = new byte[4];
        // Inserts score i into the descending top-four table: the first slot holding a smaller
        // value takes i and the rest shift down one, dropping the old fourth. For example, {90,
        // 70, 50, 10} with i = 60 gives {90, 70, 60, 50}.
        for (int j = 0; j < 4; j++)
            if (nRankScore[j] < i) {
                for (int k = 3; k > j; k--)
                    nRankScore[k] = nRankScore[k - 1];
                nRankScore[j] = i;
                flag = true;
                break;
            }

        // A score that beats no entry, including a tie, leaves the table and store untouched and
        // returns false.
        if (!flag)
            return false;
        try {
            store = RecordStore.openRecordStore("Bowling", false);
        } catch (RecordStoreNotFoundException recordstorenotfoundexception) {
            return false;
        } catch (RecordStoreException recordstoreexception) {
            return false;
        }
        // Each score is written big-endian into record l + 1, the same slot loadData reads.
        for (int l = 0; l < 4; l++) {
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
        INSTRUCTION_TEXT = getStringArray(FONT_MEDIUM,
                "Benvenuto nella nuova fantastica versione di Examplesoft Bowling.&" +
                        "Sono state aggiunte nuove funzioni: ad esempio, puoi selezionare il tuo personaggio e la palla.&" +
                        "Ora puoi inoltre scegliere la modalit" + "\u00e0" + " a giocatore singolo, quella a due giocatori o quella contro il computer.&" +
                        "Puoi giocare contro un amico o contro il computer; in ogni caso, hai ora la possibilit" + "\u00e0" + " di affinare le tue capacit" + "\u00e0" + " confrontandoti con un avversario.& &" +

                        "Tasti 4, 6 : muovi a sinistra/destra.&" +
                        "Tasto 5 : accetta effetto/velocit" + "\u00e0" + "", SCREEN_WIDTH - 12);
        // One more than the line count, presumably for a trailing row used when scrolling.
        INSTRUCTION_MAXIMUM = INSTRUCTION_TEXT.length + 1;
    }

    protected void keyPressedTitle(int keyCode) {
        // Key code -6 is the left soft key (Options); -7 or the fire key starts the game.
        if (keyCode == -6)
            setCurrentState(5);
        else if (keyCode == -7 || getKeyDirection(keyCode) == 8)
            setCurrentState(10);
    }

    private void paintTitle(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.drawImage(IMAGES[2], SCREEN_WIDTH / 2, 0, CT);
        g.drawImage(IMAGES[5], SCREEN_WIDTH / 2, 18, CT);
        g.drawImage(IMAGES[27], SCREEN_WIDTH / 2, (SCREEN_HEIGHT - 15) - IMAGES[27].getHeight(), CT);
        g.drawImage(IMAGES[26], SCREEN_WIDTH / 2, 35, CT);
    }

    protected int LT = 20;
    protected int CT = 17;
    private int nCurrentIndex;
    protected int nState, nPreviousState;
    protected long lStopWatchStartTime;
    private Image IMAGES[] = new Image[29];
    private static int SOUND_SIZES[] = new int[]{65, 78, 44, 34};
    private Sound SOUNDS[] = new Sound[4];
    private Sound currentSound;
    protected RecordStore rcData;
    protected int nRankScore[] = new int[4];
    protected int SCREEN_WIDTH = getWidth(), SCREEN_HEIGHT = getHeight();
    /**
     * Worked out once from the height at construction; the bottom 15 pixels are kept for the
     * command bar.
     */
    protected final int VIEW_HEIGHT = SCREEN_HEIGHT - 15;
    protected Font FONT_LARGE = Font.getFont(0, 0, 16), FONT_MEDIUM = Font.getFont(0, 0, 0);
    protected String INSTRUCTION_TEXT[];
    protected int INSTRUCTION_MAXIMUM;

    private int curPlayer, bowlState, keyFlag, psState, play;
    /**
     * Eleven slots per player, indexed by play, and by play_m for the second set.
     */
    private int score1[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int score2[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int strike[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int spare[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int play_m;
    private int score1_m[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int score2_m[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int strike_m[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int spare_m[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int sBallX, ballFlag;
    protected int sndFlag;
}
