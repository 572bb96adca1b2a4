import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BowlingCanvas extends FullCanvas implements Runnable
{
    /*****************************************************************************************
    //                                         CLASS 
    /*****************************************************************************************/
    protected int                   SCREEN_WIDTH  = getWidth();
    protected int                   LT            = Graphics.TOP | Graphics.LEFT;
    protected int                   CT            = Graphics.TOP | Graphics.HCENTER;
    private Random                  rnd           = new Random();
    
    /**
     * Slots used here: 2 background, 4 single pin, 5 full rack, 6 pin bar, 7 indicator bar, 8
     * small pin, 15/16 spin gauge and marker, 17/18 power gauge and fill.
     */
    private Image                   IMAGES[]      = new Image[29];
    private int                     charFlag;
    private int                     curPlayer;
    private int                     startPlayer;
    
    private int                     bowlState;
    private int                     keyFlag;
    private int                     playFlag;
    private int                     pin_my;
    /**
     * Indexes 1..10 are pin numbers and index 0 is unused. pinx/piny place the lane pins;
     * pinbx/pinby place the small pins in the indicator bar.
     */
    static int[]                    pinx                = { 0, 86, 82, 90, 78, 86, 94, 74, 82, 90, 98 };
    static int[]                    piny                = { 0, 25, 24, 24, 23, 23, 23, 22, 22, 22, 22 };
    static int[]                    pinbx               = { 0, 146, 142, 150, 138, 146, 154, 134, 142, 150, 158 };
    static int[]                    pinby               = { 0, 32, 26, 26, 20, 20, 20, 14, 14, 14, 14 };
    
    private int                     autoXY;
    private int                     autoSpin;
    private int                     autoPower;
    
    private int                     psState;
    private int                     powerSpinFlag;
    private int                     psTemp;
    private int                     psP;
    private int                     sSpeed;
    private int                     sAngle;
    private int                     sbFlag;
    private int                     sb;
    private int                     breakFlag;
    
    /**
     * One entry per pin, indexes 1..10 (0 is unused); 0 means the pin is standing and a nonzero
     * value means it has been knocked down.
     */
    private int[]                   selectFlag    = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private int                     sBallX;
    private int                     helpCnt;
    
    /*****************************************************************************************
    //                                         BACKGROUND 
    /*****************************************************************************************/
    private void bgImage(javax.microedition.lcdui.Graphics graphics)
    {
        // top
        graphics.drawImage(IMAGES[2], SCREEN_WIDTH / 2, 0, CT);
    }
    
    private void remainPins(javax.microedition.lcdui.Graphics graphics)
    {
        // Pin bar
        graphics.drawImage(IMAGES[7], 128, 10, LT);
        
        // remain Pins
        for (int i = 10;i >= 1;i--)
        {
            graphics.drawImage(IMAGES[8], pinbx[i], pinby[i], LT);
        }
    }
    
    private void remainPins_1(javax.microedition.lcdui.Graphics graphics)
    {
        // Pin bar
        graphics.drawImage(IMAGES[7], 128, 10, LT);
        
        // remain Pins
        for (int i = 10;i >= 1;i--)
        {
            if (selectFlag[i] == 0)
            {
                graphics.drawImage(IMAGES[8], pinbx[i], pinby[i], LT);
            }
        }
    }
    
    /*****************************************************************************************
    //                                         PIN 
    /*****************************************************************************************/
    private void drawSmallPin(javax.microedition.lcdui.Graphics graphics)
    {
        // When no pin is down yet, or in bowlState 1, the full rack image is drawn instead of
        // individual pins.
        boolean pinsDown = false;
        
        for (int i = 10;i >= 1;i--)
        {
            if (selectFlag[i] > 0) pinsDown = true;
        }
        
        if (pinsDown == false)
        {
            graphics.drawImage(IMAGES[5], SCREEN_WIDTH / 2, 22, CT);
            remainPins(graphics);
        }
        else if (bowlState == 1)
        {
            graphics.drawImage(IMAGES[5], SCREEN_WIDTH / 2, 22, CT);
            remainPins(graphics);
        }
        else if (bowlState == 2 || bowlState == 3 || bowlState == 4 || bowlState == 41 || bowlState == 11)
        {
            // On playFlag 0 or 2 the full rack is shown even though selectFlag may hold knocked
            // pins; only other playFlag values draw the standing pins one by one.
            if (playFlag == 0 || playFlag == 2)
            {
                graphics.drawImage(IMAGES[5], SCREEN_WIDTH / 2, 22, CT);
                remainPins(graphics);
            }
            else
            {
                // Pins are drawn from 10 down to 1, so the back row is painted first and the front
                // pins overlap it.
                for (int i = 10;i >= 1;i--)
                {
                    if (selectFlag[i] == 0)
                    {
                        graphics.drawImage(IMAGES[4], pinx[i], piny[i], LT);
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
                    // In state 12 the standing pins are drawn 2 pixels higher than their normal
                    // positions.
                    graphics.drawImage(IMAGES[4], pinx[i], piny[i] - 2, LT);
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
                    graphics.drawImage(IMAGES[4], pinx[i], piny[i], LT);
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
     * When keyFlag is 10, redraws the pins, clears keyFlag and pin_my, moves bowlState to
     * nextState and returns 1; otherwise returns 0 and changes only autoXY (when charFlag is 2).
     */
    private int resetPin(javax.microedition.lcdui.Graphics graphics, int nextState)
    {
        // random
        if (charFlag == 2)
        {
            // Takes a random value in 24..152, floors it to a multiple of 8 and adds 4, so autoXY
            // always lands in 28, 36, ... 156. Example: 24 + 100 = 124, 124 / 8 = 15, 8 * 15 + 4 =
            // 124.
            autoXY = ((Math.abs(rnd.nextInt()) % 129) + 24) / 8;
            autoXY = 8 * autoXY + 4;
        }
        // random end
        
        if (keyFlag == 10)
        {
            if (bowlState == 1 || bowlState == 2)
            {
                drawSmallPin(graphics);
                
                // Only playFlag 2 is reset, to 0; any other value is kept.
                if (playFlag == 2) playFlag = 0;
            }
            else if (bowlState == 12 || bowlState == 13)
            {
                // Setting bowlState to 15 before drawSmallPin draws only the standing pins on the
                // lane; bowlState is then overwritten with nextState below.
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
    private void drawPinBar(javax.microedition.lcdui.Graphics graphics, int blank)
    {
        graphics.drawImage(IMAGES[6], SCREEN_WIDTH / 2, 17 + blank, CT);
    }
    
    /*****************************************************************************************
    //                                         SELECT_POWER 
    /*****************************************************************************************/
    private void selectSpin(javax.microedition.lcdui.Graphics graphics, boolean keyPress)
    {
        int plus = 17;
        int pBlank = 17;
        
        if (keyPress == true)
        {
            // sb runs back and forth between 0 and 8 on each key press; sbFlag holds the direction
            // (0 rises, 1 falls) and flips at either end.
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
        
        powerSpinFlag = 1;
        
        // The spin gauge is shifted at the two outermost ball positions, 16 and 160, so it stays
        // on screen.
        if (sBallX == 160) plus = 20;
        if (sBallX == 16) plus = 15;
        
        graphics.drawImage(IMAGES[15], sBallX - plus, 165 + pBlank, LT);
        
        switch (sb)
        {
            case 0:
                graphics.drawImage(IMAGES[16], sBallX - plus + 3, 165 + pBlank + 14, LT);
                // Cases 0 and 9 also set the direction, but sb is clamped to 0..8 above, so case 9
                // is reached only if sb is set elsewhere.
                sbFlag = 0;
            break;
            case 1:
                graphics.drawImage(IMAGES[16], sBallX - plus + 3, 165 + pBlank + 14, LT);
            break;
            case 2:
                graphics.drawImage(IMAGES[16], sBallX - plus + 6, 165 + pBlank + 15, LT);
            break;
            case 3:
                graphics.drawImage(IMAGES[16], sBallX - plus + 10, 165 + pBlank + 17, LT);
            break;
            case 4:
                graphics.drawImage(IMAGES[16], sBallX - plus + 14, 165 + pBlank + 17, LT);
            break;
            case 5:
                graphics.drawImage(IMAGES[16], sBallX - plus + 14, 165 + pBlank + 17, LT);
            break;
            case 6:
                graphics.drawImage(IMAGES[16], sBallX - plus + 18, 165 + pBlank + 17, LT);
            break;
            case 7:
                graphics.drawImage(IMAGES[16], sBallX - plus + 22, 165 + pBlank + 15, LT);
            break;
            case 8:
                graphics.drawImage(IMAGES[16], sBallX - plus + 25, 165 + pBlank + 14, LT);
            break;
            case 9:
                graphics.drawImage(IMAGES[16], sBallX - plus + 25, 165 + pBlank + 14, LT);
                sbFlag = 1;
            break;
            default:
            break;
        }
        
        // Auto 투구선택
        if ((charFlag == 2) && (curPlayer != startPlayer))
        {
            helpCnt++;
            if (helpCnt > 5)
            {
                helpCnt = 0;
                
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
                    
                    if (sBallX == 16)
                    {
                        // Standing-pin checks: a nonzero selectFlag means that pin is down. The
                        // nested tests narrow toward the last pins still standing, and a
                        // combination with no branch leaves autoSpin unchanged.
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
            
            // The computer stops the spin gauge once the oscillating sb reaches autoSpin. If
            // autoSpin was never set for the current ball position, the previous value is used,
            // and an autoSpin of 9 is never reached because sb stays within 0..8.
            if (sb == autoSpin)
            {
                helpCnt = 0;
                psTemp = 0;
                psState = 2;
                breakFlag = 2;
                // autoPower is 3..24 and is the number of selectPower frames the computer waits
                // before releasing; it must be at least 1, because helpCnt is compared with == and
                // is reset to 0 here.
                autoPower = (Math.abs(rnd.nextInt()) % 22) + 3;
            }
        }
        
        // Maps the spin gauge to a lateral angle: the low end curves one way (+3), the middle (4,
        // 5) goes straight, and the high end curves the other way (-3).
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
    
    private void selectPower(javax.microedition.lcdui.Graphics graphics)
    {
        int plus = 21;
        int pBlank = 16;
        
        powerSpinFlag = 2;
        
        // The power gauge is drawn left of the ball when the ball is at 120 or more, and further
        // left at 160, so it stays on screen.
        if (sBallX >= 120)
        {
            plus = -40;
            
            if (sBallX == 160) plus = -43;
        }
        
        graphics.drawImage(IMAGES[17], sBallX + plus, 165 - pBlank, LT);
        // The power bar rises one step per frame for 15 frames (psP 0 to 15), then falls back to 0
        // and starts rising again. Its height is psP * 4 pixels, drawn upward from a base 57
        // pixels below the gauge top.
        if (psTemp != 15)
        {
            setClipImage(graphics, sBallX + plus + 11, 165 - pBlank + (57 - psP * 4), IMAGES[18], 0, 0, 8, 0 + psP * 4);
            psTemp = psTemp + 1;
            psP++;
        }
        else
        {
            // psP is decremented before drawing, so the falling bar first shows height 14 * 4 and
            // reaches 0 before psTemp is reset.
            psP--;
            setClipImage(graphics, sBallX + plus + 11, 165 - pBlank + (57 - psP * 4), IMAGES[18], 0, 0, 8, 0 + psP * 4);
            
            if (psP == 0)
            {
                psTemp = 0;
            }
        }
        
        // 인공지능 파워선택-------------------------------------------
        if ((charFlag == 2) && (curPlayer != startPlayer))
        {
            helpCnt++;
            // Uses == rather than >=, so helpCnt must start below autoPower; if it starts above,
            // the computer never releases the ball.
            if (helpCnt == autoPower)
            {
                helpCnt = 0;
                
                psState = 0;
                breakFlag = 0;
                // bowlState 4 is the throw state; psState and breakFlag are cleared so the power
                // gauge stops.
                bowlState = 4;
            }
        }
        // ----------------------------------------------------------
        
        // 파워에 따른 볼 속도-------------------------------------------
        if ((psP == 1) || (psP == 2))
        {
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
    
}
