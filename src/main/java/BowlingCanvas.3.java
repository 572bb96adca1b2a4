import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen-state canvas: each keyPressedX/paintX pair handles one state, and setCurrentState
 * switches between them by number.
 */
public class BowlingCanvas extends FullCanvas implements Runnable {

    protected int SCREEN_WIDTH = getWidth();
    protected int SCREEN_HEIGHT = getHeight();

    /**
     * The bottom 15 pixels are kept out of the scrolling view area; help, score and scroll-bar
     * bounds all stop at VIEW_HEIGHT.
     */
    protected final int VIEW_HEIGHT = SCREEN_HEIGHT - 15;
    protected Font FONT_MEDIUM = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    protected Font FONT_SMALL = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    protected int LT = Graphics.LEFT|Graphics.TOP ;
    protected int CT = Graphics.HCENTER|Graphics.TOP ;
    private Random rnd = new Random();

    protected int nPreviousState;
    /**
     * Header band height is the large font's line height plus 7 pixels; content on the help, score
     * and settings screens starts below it.
     */
    protected final int HEADER_HEIGHT = FONT_LARGE.getHeight() + 7;

    private Image[] IMAGES = new Image[29];
    protected int[] nRankScore = new int[4];

    protected String[] INSTRUCTION_TEXT;
    protected int INSTRUCTION_MAXIMUM;


    /**
     * Main menu has six entries, indices 0 to 5, and UP/DOWN wrap at both ends. -6 and FIRE both
     * select the highlighted entry; -7 goes to state 4.
     */
    protected void keyPressedMenu(int keyCode){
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
            setCurrentState(4);
        }
    }


    private int nMenuIndex , nHelpIndex ;
    protected int nSettingIndex ;
    private int nPauseIndex = 1 ;
    private int charFlag , nSubMenuIndex ;
    private int nCharIndex , curPlayer , startPlayer , press_blink ;
    private int nBallIndex , curBall_1 , curBall_2 , ball_keyFlag ;
    protected int sndFlag ;
    private int vibFlag ;
    private int nScore ;


    private void paintMenu(Graphics graphics){

        graphics.setColor(0x00FFFFFF);
        graphics.fillRect(0, 0 , SCREEN_WIDTH, SCREEN_HEIGHT);
        graphics.drawImage(IMAGES[2], SCREEN_WIDTH/2, 0, CT);
        drawList(graphics, "Gioca&Istruzioni&Punteggi&Impostazioni&Informazioni&Esci", nMenuIndex, 0, 6, 0x8CDAFC, 0x404040, 0x00000000, 0x00FFFFFF, 0x00000000, 0x8080FF);
    }


    protected void keyPressedHelp(int keyCode){
        // Number of whole lines that fit in the view; scrolling down stops once the last line is
        // visible. This uses a 20-pixel margin while paintHelp uses 25, so the two counts can
        // differ by one line.
        int nIndex = (VIEW_HEIGHT-20) / FONT_MEDIUM.getHeight();
        if (getKeyDirection(keyCode) == UP && nHelpIndex>0){
            nHelpIndex--;
            repaint();
        } else if (getKeyDirection(keyCode) == DOWN && nHelpIndex<INSTRUCTION_MAXIMUM-nIndex){
            nHelpIndex++;
            repaint();
        } else if (keyCode == -7 || getKeyDirection(keyCode) == FIRE){
            setCurrentState(17);
        }
    }


    private void paintHelp(Graphics graphics){
        int nIndex = (VIEW_HEIGHT-25) / FONT_MEDIUM.getHeight();
        // Each help line scrolls by the font height plus 1 pixel, so the text offset grows by that
        // much per step.
        int pos = nHelpIndex * (FONT_MEDIUM.getHeight()+1);

        clearScreen(graphics, 0x8CDAFC);

        drawHeader(graphics, "Istruzioni");
        drawScrollBar(graphics, HEADER_HEIGHT, VIEW_HEIGHT-HEADER_HEIGHT, 8, nHelpIndex, nHelpIndex+nIndex, INSTRUCTION_MAXIMUM, 0, 0xC0C0C0, 0xFF);
        graphics.setColor(0x000000) ;
        graphics.setFont(FONT_MEDIUM);
        // Text starts 35 pixels down and moves up by the scroll offset; drawing is limited to the
        // band between HEADER_HEIGHT and VIEW_HEIGHT.
        drawStringArray(graphics, HEADER_HEIGHT, VIEW_HEIGHT, FONT_MEDIUM, INSTRUCTION_TEXT, 2, 35-pos, LT);
    }

    protected void keyPressedScore(int keyCode){
        if (keyCode == -7 || getKeyDirection(keyCode) == FIRE){
            // The score screen returns to state 4 when it was opened from state 13, otherwise to
            // state 17.
            if(nPreviousState == 13) {
                setCurrentState(4);
            } else {
                setCurrentState(17);
            }
        }
    }


    protected void paintScore(Graphics graphics){
        int nIndex = FONT_MEDIUM.getHeight() + 2;

        clearScreen(graphics, 0x8CDAFC);

        graphics.setColor(0x0) ;
        graphics.drawLine(20, HEADER_HEIGHT, 20, VIEW_HEIGHT-2);
        graphics.drawLine(20, VIEW_HEIGHT-2, getWidth(), VIEW_HEIGHT-2);

        // Up to four ranked scores; a row is drawn only if it ends above VIEW_HEIGHT, so small
        // screens show fewer rows.
        for(int i=0;i<4;i++) {
            if( HEADER_HEIGHT +(i+1)*nIndex<(VIEW_HEIGHT) ) {
                graphics.setFont(FONT_MEDIUM);
                graphics.drawString(String.valueOf(i+1), 16, 4+ HEADER_HEIGHT + i*nIndex , Graphics.RIGHT|Graphics.TOP);
                graphics.drawString(nRankScore[i] + " " + "punti", 26, 4 + HEADER_HEIGHT + i * nIndex , LT);
            }
        }
        // Header is drawn last so it paints over anything that reached into the header band.
        drawHeader(graphics, "Punteggi");
    }


    protected void keyPressedSetup(int keyCode){
        if (keyCode==-6 || getKeyDirection(keyCode)==FIRE) {
            // Only setting 0 (sound) is toggled here; sndFlag 0 means sound on, shown as "Sì".
            if(nSettingIndex == 0){
                if (sndFlag == 0){
                    sndFlag = 1;
                } else {
                    sndFlag = 0;
                }
            }
            repaint();
        } else if (keyCode == -7){
            setCurrentState(17);
        }
    }


    protected void paintSettings(Graphics graphics){
        // Each setting row is two font lines high plus 7 pixels: the label line and the value box
        // below it.
        int nIndex = FONT_MEDIUM.getHeight() + FONT_MEDIUM.getHeight() + 7;

        clearScreen(graphics, 0x8CDAFC);

        graphics.setColor(0x0) ;
        graphics.drawLine(5, HEADER_HEIGHT, 5, HEADER_HEIGHT + nIndex*1);

        graphics.setColor(0xC0C0C0);
        // Two offset rectangles, grey then blue, give the selected row a 1-pixel drop shadow.
        graphics.fillRect(2, HEADER_HEIGHT+2+nSettingIndex*nIndex, SCREEN_WIDTH-3, nIndex-2);
        graphics.setColor(0x8080FF);
        graphics.fillRect(1, HEADER_HEIGHT+1+nSettingIndex*nIndex, SCREEN_WIDTH-3, nIndex-2);

        // The loop runs for one row only, so just "Suono" is shown; the i != 0 branches are not
        // reached.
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
            setCurrentState(17);
        }
    }


    protected void paintAbout(Graphics graphics){
        int nIndex = FONT_MEDIUM.getHeight() + FONT_SMALL.getHeight() + 1;

        clearScreen(graphics, 0xFFFFFF);

        drawImageCenter(graphics, IMAGES[1]);

        drawHeader(graphics, "Informazioni");
    }


    /**
     * The pause list uses indices 1 to 5 and wraps within that range, so entry 0 ("Gioca") can
     * never be chosen from here; -7 resumes state 13.
     */
    protected void keyPressedPause(int keyCode){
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
            setCurrentState(13);
        }

    }


    private void paintPause(Graphics graphics){
        // Same labels as the main menu with a first index of 1, matching the 1 to 5 range kept by
        // keyPressedPause.
        drawList(graphics, "Gioca&Istruzioni&Punteggi&Impostazioni&Informazioni&Esci", nPauseIndex, 1, 6, 0x8CDAFC, 0x404040, 0x00000000, 0x00FFFFFF, 0x00000000, 0x8080FF);
    }


    /**
     * After game over, -6 or FIRE goes to state 4 and -7 goes to state 10.
     */
    protected void keyPressedGameOver(int keyCode){
        if (keyCode == -6 || getKeyDirection(keyCode) == FIRE) {
            setCurrentState(4);
        } else if (keyCode == -7){
            setCurrentState(10);
        }

    }


    protected void paintGameOver(Graphics graphics){
        // The '&' in the text starts a new line in the alert: the record, which is nRankScore[0],
        // then the player's score.
        drawAlert(graphics, VIEW_HEIGHT, 50, "Record: " + nRankScore[0] + "&" + "Tuo punteggio" + ": " + nScore, 0x8CDAFC, 0xC0C0C0, 0x00000000, 0x00FFFF00, 0);
    }


    protected void keyPressedDemo(int keyCode) {
        if (keyCode == -7) {
            setCurrentState(4);
        }
    }


    private void paintDemo(Graphics graphics){
        int pos = nHelpIndex * FONT_MEDIUM.getHeight();
        clearScreen(graphics, 0x8CDAFC);
        graphics.setColor(0x0) ;
        graphics.setFont(FONT_MEDIUM);
        drawText(graphics, "Questa \u00e8 una versione di prova. La versione completa \u00e8 disponibile presso il tuo gestore de rete.", 6, 22-pos, LT, FONT_MEDIUM.getHeight() );
    }


    protected void keyPressedSubMenu(int keyCode){
        if(getKeyDirection(keyCode) == UP) {
            // Three game modes, indices 0 to 2, wrapping at both ends; the choice is stored in
            // charFlag.
            nSubMenuIndex = (nSubMenuIndex > 0) ? nSubMenuIndex - 1 : 2;
            repaint() ;
        } else if(getKeyDirection(keyCode) == DOWN) {
            nSubMenuIndex = (nSubMenuIndex < 2) ? nSubMenuIndex + 1 : 0;
            repaint() ;
        } else if(keyCode == -6 || getKeyDirection(keyCode) == FIRE){
            charFlag = nSubMenuIndex ;
            setCurrentState(11);
        } else if(keyCode == -7){
            setCurrentState(5);
        }
    }


    private void paintSubMenu(Graphics graphics){
        graphics.setColor(0x00FFFFFF);
        graphics.fillRect(0, 0 , SCREEN_WIDTH, SCREEN_HEIGHT);
        graphics.drawImage(IMAGES[2], SCREEN_WIDTH/2, 0, CT);
        drawList(graphics, "Un giocatore&Due giocatori&Contro il computer", nSubMenuIndex, 0, 3, 0x8CDAFC, 0x404040, 0x00000000, 0x00FFFFFF, 0x00000000, 0x8080FF);
    }


    /**
     * Two characters, 0 and 1, with no wrap; LEFT and RIGHT set the index directly. The choice
     * sets both curPlayer and startPlayer.
     */
    protected void keyPressedPlayer(int keyCode){
        if(getKeyDirection(keyCode) == LEFT) {
            if(nCharIndex>0) nCharIndex = 0 ;
            repaint() ;
        } else if(getKeyDirection(keyCode) == RIGHT) {
            if(nCharIndex<1) nCharIndex = 1 ;
            repaint() ;
        } else if(keyCode == -6 || getKeyDirection(keyCode) == FIRE){
            curPlayer = nCharIndex ;
            startPlayer = nCharIndex ;
            setCurrentState(12);
        } else if(keyCode == -7){
            setCurrentState(10);
        }
    }


    private void paintPlayer(Graphics graphics){
        graphics.setColor(0x00FFFFFF);
        graphics.fillRect(0, 0 , SCREEN_WIDTH, SCREEN_HEIGHT);
        graphics.drawImage(IMAGES[2], SCREEN_WIDTH/2, 0, CT);
        graphics.drawImage(IMAGES[3], SCREEN_WIDTH/2, (SCREEN_HEIGHT-IMAGES[3].getHeight()), CT);

        graphics.drawString("Selez. personaggio", SCREEN_WIDTH/2, 31, CT);

        graphics.fillRoundRect(2, 61, 85, 116, 18, 18);
        graphics.fillRoundRect(89, 61, 85, 116, 18, 18);
        graphics.setColor(0x000000) ;
        graphics.drawRoundRect(2, 61, 85, 116, 18, 18);
        graphics.drawRoundRect(89, 61, 85, 116, 18, 18);

        // The source rectangles inside IMAGES[9] and the other sheets are fixed pixel offsets into
        // the sprite images.
        setClipImage(graphics, 77, 68, IMAGES[9], 0, 0, 5, 9) ;
        setClipImage(graphics, 95, 68, IMAGES[9], 6, 0, 5, 9) ;

        if(nCharIndex==0){
            // press_blink cycles 0, 1, 2, so the selected character shows its first frame for two
            // repaints out of every three.
            if(press_blink<2){
                setClipImage(graphics, 14, 84, IMAGES[20], 68, 14,  68 , 93) ;
            } else {
                setClipImage(graphics, 2, 70, IMAGES[20], 137,  0, 78, 107) ;
            }
            setClipImage(graphics, 105, 81, IMAGES[22], 0, 0, 53, 96) ;
        } else {
            if(press_blink<2){
                setClipImage(graphics, 103, 81, IMAGES[22], 54, 0, 56, 96) ;
            } else {
                setClipImage(graphics, 103, 81, IMAGES[22], 111, 0, 60, 96) ;
            }
            setClipImage(graphics, 11, 84, IMAGES[20], 0, 14, 67, 93) ;
        }

        press_blink += 1; press_blink %= 3 ;
    }


    /**
     * Five balls, indices 0 to 4, wrapping at both ends. Every key, including unhandled ones, ends
     * in a repaint.
     */
    protected void keyPressedBall(int keyCode){
        if(getKeyDirection(keyCode) == LEFT) {
            nBallIndex -= 1 ;
            if(nBallIndex < 0 ) nBallIndex = 4 ;
        } else if(getKeyDirection(keyCode) == RIGHT) {
            nBallIndex += 1 ;
            if(nBallIndex > 4 ) nBallIndex = 0 ;
        } else if(keyCode == -6 || getKeyDirection(keyCode) == FIRE){
            // charFlag 0 means one player, so both ball slots get the same ball.
            if(charFlag == 0 ){
                curBall_1 = nBallIndex ;
                curBall_2 = nBallIndex ;
                setCurrentState(13);
            } else if(charFlag == 1 ){
                // two players pick their balls one after the other
                switch(ball_keyFlag){
                    case 0:
                        if(curPlayer == 0){
                            curBall_1 = nBallIndex ;
                        } else {
                            curBall_2 = nBallIndex ;
                        }
                        ball_keyFlag = 1 ;
                        setCurrentState(12);
                        break;
                    case 1:
                        if(curPlayer == 0){
                            curBall_2 = nBallIndex ;
                        } else {
                            curBall_1 = nBallIndex ;
                        }
                        ball_keyFlag = 2 ;
                        setCurrentState(12);
                        break;
                    case 2:
                        ball_keyFlag = 0 ;
                        setCurrentState(13);
                        break;
                    default:
                        break;
                }
            } else if(charFlag == 2 ){
                // the computer opponent gets a random ball
                if(curPlayer == 0){
                    // Math.abs(nextInt()) % 5 gives 0 to 4; the rare case of Integer.MIN_VALUE
                    // stays negative and would give a negative index.
                    curBall_1 = nBallIndex ;
                    curBall_2 = Math.abs(rnd.nextInt()) % 5 + 0 ;
                } else {
                    curBall_2 = nBallIndex ;
                    curBall_1 = Math.abs(rnd.nextInt()) % 5 + 0 ;
                }
                setCurrentState(13);
            }

        } else if(keyCode == -7){
            // Going back resets the two-player pick sequence so it starts again from the first
            // player.
            ball_keyFlag = 0 ;
            setCurrentState(11);
        }
        repaint() ;
    }


    private void paintBall(Graphics graphics){
        graphics.drawImage(IMAGES[2], SCREEN_WIDTH/2, 0, CT);
        graphics.drawImage(IMAGES[3], SCREEN_WIDTH/2, (SCREEN_HEIGHT-IMAGES[3].getHeight()), CT);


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

        setClipImage(graphics, 43, 78, IMAGES[23], 0, 0, 35, 35 ) ;
        setClipImage(graphics, 100, 78, IMAGES[23], 0, 36, 35, 35 ) ;

        setClipImage(graphics, 15, 135, IMAGES[23], 0, 72, 35, 35 ) ;
        setClipImage(graphics, 72, 135, IMAGES[23], 0, 108, 35, 35 ) ;
        setClipImage(graphics, 129, 135, IMAGES[23], 0, 144, 35, 35 ) ;


        // Markers for balls already picked. Balls 0 and 1 sit in the top row at x = 24 + index*57;
        // balls 2 to 4 sit in the bottom row at x = (index-2)*57. For example, ball 3 goes to x =
        // 57, y = 112.
        if(charFlag == 1){
            if(ball_keyFlag == 1){
               if(curPlayer == 0){
                    if(curBall_1 < 2 ) setClipImage(graphics, 24 + ( curBall_1 )*57, 57, IMAGES[24], 0, 0, 26, 25) ;
                    else setClipImage(graphics, ((curBall_1)-2)*57, 112, IMAGES[24], 0, 0, 26, 25);
                } else {
                    if(curBall_2<2) setClipImage(graphics, 24 + ( curBall_2 )*57, 57, IMAGES[24], 27, 0, 26, 25) ;
                    else setClipImage(graphics, ((curBall_2)-2)*57, 112, IMAGES[24], 27, 0, 26, 25);
                }
            } else if(ball_keyFlag == 2){
                if(curBall_1<2) setClipImage(graphics, 24 + ( curBall_1 )*57, 57, IMAGES[24], 0, 0, 26, 25) ;
                else setClipImage(graphics, ((curBall_1)-2)*57, 112, IMAGES[24], 0, 0, 26, 25);

                if(curBall_2<2) setClipImage(graphics, 24 + ( curBall_2 )*57, 57, IMAGES[24], 27, 0, 26, 25) ;
                else setClipImage(graphics, ((curBall_2)-2)*57, 112, IMAGES[24], 27, 0, 26, 25);

                // Once both players have picked, the cursor is not drawn; the next confirm starts
                // the game.
                return ;
            }
        }

        // The cursor frame matches the grid of boxes: top row x = 34 + index*57, y = 69; bottom
        // row x = 6 + (index-2)*57, y = 125. The top row's colours are the reverse of the bottom
        // row's.
        if(nBallIndex < 2 ){
            if(press_blink<2){
                graphics.setColor(0, 255, 255) ;
                setClipImage(graphics, 30+nBallIndex*57, 92, IMAGES[9], 12, 0, 3, 5) ;
                setClipImage(graphics, 87+nBallIndex*57, 92, IMAGES[9], 16, 0, 3, 5) ;
            } else graphics.setColor(255, 0, 0) ;
            graphics.drawRoundRect(34+nBallIndex*57, 69, 51, 51, 10, 10);
            press_blink += 1; press_blink %= 3 ;
        } else if(nBallIndex >= 2 ){
            if(press_blink<2){
                graphics.setColor(255, 0, 0) ;
                setClipImage(graphics, 2+(nBallIndex-2)*57, 148, IMAGES[9], 12, 0, 3, 5) ;
                setClipImage(graphics, 59+(nBallIndex-2)*57, 148, IMAGES[9], 16, 0, 3, 5) ;
            } else graphics.setColor(0, 255, 255) ;
            graphics.drawRoundRect(6+(nBallIndex-2)*57, 125, 51, 51, 10, 10);
            press_blink += 1; press_blink %= 3 ;
        }

    }


}
