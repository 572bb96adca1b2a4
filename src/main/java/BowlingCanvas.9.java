import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bowling scoreboard canvas for up to two players; the *_m arrays mirror the plain ones for the
 * second player, and the s_* tables hold screen positions shared by both score rows.
 */
public class BowlingCanvas extends FullCanvas implements Runnable {
    
    //画面幅
    protected int SCREEN_WIDTH = getWidth();
    //描画アンカー(TOP|LEFT)
    protected int LT = 20;
    
    //---------------------------------------------
    //画像用配列
    private Image[] IMAGES = new Image[29];
    
    //キャラクターフラグ
    private int charFlag;
    
    //スコア集計用配列
    //1p用
    private int[] score1 = {0,0,0,0,0,0,0,0,0,0,0};
    /**
     * Per-frame pin counts for first, second and third ball, indexed by frame 0..9; score3 is only
     * read at index 9, the tenth frame.
     */
    private int[] score2 = {0,0,0,0,0,0,0,0,0,0,0};
    private int[] score3 = {0,0,0,0,0,0,0,0,0,0,0};
    /**
     * mscore and lscore hold frame totals; lscore is what gets drawn, and frame 0 copies it from
     * mscore when that frame is open.
     */
    private int[] mscore = {0,0,0,0,0,0,0,0,0,0,0};
    private int[] lscore = {0,0,0,0,0,0,0,0,0,0,0};
    /**
     * strike and spare are flags per frame, 1 when set, 0 otherwise; the drawing code tests only
     * these two values.
     */
    private int[] strike = {0,0,0,0,0,0,0,0,0,0,0};
    private int[] spare = {0,0,0,0,0,0,0,0,0,0,0};
    //2p用
    private int[] score1_m = {0,0,0,0,0,0,0,0,0,0,0};
    private int[] score2_m = {0,0,0,0,0,0,0,0,0,0,0};
    private int[] score3_m = {0,0,0,0,0,0,0,0,0,0,0};
    private int[] mscore_m = {0,0,0,0,0,0,0,0,0,0,0};
    private int[] lscore_m = {0,0,0,0,0,0,0,0,0,0,0};
    private int[] strike_m = {0,0,0,0,0,0,0,0,0,0,0};
    private int[] spare_m = {0,0,0,0,0,0,0,0,0,0,0};
    
    //先攻プレイヤーを示すフラグ
    private int startPlayer;
    
    //----------------------------------------------------
    //スコア表示メソッド用配列
    private static final int s_s1[][] = {{22, 75}, {47, 75}, {72, 75}, {97, 75}, {134, 75},
                                        {22, 100}, {47, 100},{72, 100}, {97, 100}, {122, 100}};
    /**
     * Second-ball positions; strike marks for frames 0..8 go here, not in the first-ball slot.
     */
    private static final int s_s2[][] = {{34, 75}, {59, 75}, {84, 75}, {109, 75}, {146, 75},
                                        {34, 100}, {59, 100}, {84, 100}, {109, 100}, {134, 100}};
    /**
     * Third-ball position, used only in the tenth frame.
     */
    private static final int s_s3[][] = {{147, 100}};
    
    /**
     * Total positions are the centre for sumScore, which shifts left or right by digit count.
     */
    private static final int s_sum[][] = {{28, 87}, {53, 87}, {78, 87}, {103, 87}, {134, 87},    
                                            {28, 112}, {53, 112},{78, 112}, {103, 112}, {134, 112}};
    
    //現在のフレームを表す変数
    private int play;
    /**
     * Current frame index of the second player, 0..9; showScore_2p draws frames up to and
     * including it.
     */
    private int play_m;
    
    //ゲーム状態フラグ
    private int gFlag;
    
    //スコア表示用背景描画
    private void showScore_bg4(Graphics g){
        
        //スコアを表示する領域を設定
        int x = 18;
        // Box is 137 wide and 50 tall, two rows of 25; frames are w = 25 wide, and each is split
        // at w/2 for its first and second balls.
        int y = 144;
        int w = 25;
        
        // 画面下のスコア表示部分の背景描画
        setClipImage(g, 0, 122, IMAGES[3], 0, 88, SCREEN_WIDTH, 86);
        
        g.setColor(0xffffff);
        //スコア表示枠表示
        g.drawRect( x, y, 137, 50 );
        // Draws frames 0..3 of each row; the fifth column is drawn after the loop because it is
        // wider (137 - 4*25 = 37).
        for(int i = 0; i < 4; i++){
            g.drawLine(x + i*w + w, y, x + i*w + w, y + 50);
            g.drawLine(x + i*w + w/2, y, x + i*w + w/2, y + 13);
            g.drawLine(x + i*w + w/2, y + 25, x + i*w + w/2, y + 38);
            g.drawLine(x + i*w + w/2, y + 13, x + i*w + w, y + 13);
            g.drawLine(x + i*w + w/2, y + 38, x + i*w + w, y + 38);
        }
        g.drawLine(x, y + 25, x + 137, y + 25);
        g.drawLine(x + w*5, y, x + w*5, y + 13);
        // Lower row, last column: the extra divider at w/2 + 4w makes the tenth frame three ball
        // boxes wide.
        g.drawLine(x + w/2 + w*4, y + 25, x + w/2 + w*4, y + 38);
        g.drawLine(x + w*5, y + 25, x + w*5, y + 38);
        g.drawLine(x + w*5, y + 13, x + 137, y + 13);
        g.drawLine(x + w/2 + w*4, y + 38, x + 137, y + 38);
    }
    
    
//------------------------------------------------------------------------------
    //スコアボードの本体のy座標を設定する
    private void setScoreY(int scrollY){
        
        // This mutates static tables, so the offset is absolute from 75/100/87/112, not
        // cumulative, and it affects every instance.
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
        
        // Frames are drawn from 0 up to the current frame each time, so totals for earlier frames
        // are redrawn on every paint.
        for( int i = 0; i <= play; i++ ){
            //10フレーム目以外のボールの表示
            if( i != 9 ){
                //ストライクの場合
                if(strike[i] == 1){
                    // A strike in frames 0..8 is one mark in the second-ball box, offset by 3
                    // pixels so the mark is centred.
                    g.drawImage(IMAGES[13], s_s2[i][0] - 3, s_s2[i][1] - 3, LT);
                }
                //スペアの場合
                else if(spare[i] == 1){
                    // The digit strip in IMAGES[25] has 6-pixel cells; cell 10 (x = 60) is the
                    // zero glyph, so a count of 0 draws that cell and not cell 0.
                    if(score1[i] == 0) setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[25], score1[i]*6, 0, 6, 7);
                    g.drawImage(IMAGES[14], s_s2[i][0] - 3, s_s2[i][1] - 3, LT);
                }else{
                    //倒したピンが0本ならGを表示する
                    if(score1[i] == 0) setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[25], score1[i]*6, 0, 6, 7);
                    if(score2[i] == 0) setClipImage(g, s_s2[i][0], s_s2[i][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[i][0], s_s2[i][1], IMAGES[25], score2[i]*6, 0, 6, 7);
                }
            }
            //合計スコアの表示
            if(strike[i] == 0 && spare[i] == 0){
                // A frame's total is only drawn once its bonus is known, so an open frame also
                // draws the totals of the earlier strike or spare frames that were waiting on it.
                if(i == 0) lscore[i] = mscore[i];
                sumScore(g, i, lscore[i]);
                //一つ前のフレームがストライクまたはスペア
                if(i > 0 && (strike[i-1] == 1 || spare[i-1] == 1)){
                    // Previous frame's bonus is now settled, so its total can be shown.
                    sumScore(g, i-1, lscore[i-1]);
                    //二つ前のフレームもストライク
                    if(i > 1 && strike[i-1] == 1 && strike[i-2] == 1) sumScore(g, i-2, lscore[i-2]);
                }
            }else if(spare[i] == 1){
                //一つ前のスペアまたはストライク
                if(i > 0 && (spare[i-1] == 1 || strike[i-1] == 1)){
                    // A spare settles a preceding strike or spare, but its own total waits for the
                    // next ball.
                    sumScore(g, i-1, lscore[i-1]);
                    //二つ前のフレームもストライク
                    if(i > 1 && strike[i-1] == 1 && strike[i-2] == 1) sumScore(g, i-2, lscore[i-2]);
                }
            }else if(strike[i] == 1){
                //一つ前フレームがスペア
                if(i > 0 && spare[i-1] == 1){
                    // A strike's first ball settles a preceding spare; a preceding double strike
                    // settles the frame two back.
                    sumScore(g, i-1, lscore[i-1]);
                }
                //二つ前のフレームもストライク
                if(i > 1 && strike[i-1] == 1 && strike[i-2] == 1){
                    sumScore(g, i-2, lscore[i-2]);
                }
            }
        }
        
        // Tenth frame: up to three balls, with marks in each box and no carry into a next frame.
        if(play == 9){
            if(charFlag == 1 || charFlag == 2){
                
                int x = 18;
                int y;
                // The row y depends on who starts: 71 for the top row, 144 for the bottom.
                if(startPlayer == 0) y = 71;
                else y = 144;
                
                //10フレーム目の枠を再描画
                setClipImage(g, x + 100, y + 25, IMAGES[3], x + 100, y - 9, 37, 25);
                g.setColor(0xffffff);
                g.drawRect(x + 100, y + 25, 37, 25);
                g.drawLine(x + 12 + 100, y + 25, x + 12 + 100, y + 38);
                g.drawLine(x + 25 + 100, y + 25, x + 25 + 100, y + 38);
                g.drawLine(x + 12 + 100, y + 38, x + 37 + 100, y + 38);
            }
           
            // A tenth-frame strike on the first ball gives the second and third balls their own
            // boxes; each is shown as a strike mark, a spare mark or a digit.
            if(score1[9] == 10){
                //ストライクの場合
                g.drawImage(IMAGES[13], s_s1[9][0] - 3, s_s1[9][1] - 3, LT);
                if(score2[9] == 10){
                    g.drawImage(IMAGES[13], s_s2[9][0] - 3, s_s2[9][1] - 3, LT);
                    if(score3[9] == 10){
                        g.drawImage(IMAGES[13], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(gFlag != 3){
                        if(score3[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], 10*6, 0, 6, 7);
                        else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], score3[9]*6, 0, 6, 7);
                       }
                }else if(gFlag == 4){
                    if(score2[9] == 0) setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[25], score2[9]*6, 0, 6, 7);
                    // Second and third balls that add to 10 after a strike form a spare, so the
                    // third box gets the spare mark.
                    if(score2[9] + score3[9] == 10){
                        g.drawImage(IMAGES[14], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(score3[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], score3[9]*6, 0, 6, 7);
                }
            }else{
                if(score1[9] == 0) setClipImage(g, s_s1[9][0], s_s1[9][1], IMAGES[25], 10*6, 0, 6, 7);
                else setClipImage(g, s_s1[9][0], s_s1[9][1], IMAGES[25], score1[9]*6, 0, 6, 7);
                // A spare on the first two balls earns a third ball; an open frame shows only two
                // digits.
                if(score1[9] + score2[9] == 10){
                    g.drawImage(IMAGES[14], s_s2[9][0] - 3, s_s2[9][1] - 3, LT);
                    if(score3[9] == 10){
                        g.drawImage(IMAGES[13], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(gFlag != 3){
                        if(score3[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], 10*6, 0, 6, 7);
                        else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], score3[9]*6, 0, 6, 7);
                       }
                }else{
                    if(score2[9] == 0) setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[25], score2[9]*6, 0, 6, 7);
                }
            }
            // The tenth-frame total is drawn only when gFlag is 4.
            if(gFlag == 4) sumScore(g, 9, lscore[9]);
        }

        
    }
    
    //フレームの合計スコアを数字画像で表示する
    //桁数に応じてｘ座標をずらす
    private void sumScore(Graphics g, int i, int score){
        // Draws up to three 6-pixel digits centred near s_sum; for example 123 is drawn as 1, 2
        // and 3 at x-6, x and x+6.
        if(score < 10) setClipImage(g, s_sum[i][0], s_sum[i][1], IMAGES[25], score*6, 0, 6, 7);
        else if(10 <= score && score < 100){
            // Two digits are drawn at x-4 and x+3, so 45 draws cell 4 and then cell 5.
            setClipImage(g, s_sum[i][0] - 4, s_sum[i][1], IMAGES[25], ((int)(score/10))*6, 0, 6, 7);
            setClipImage(g, s_sum[i][0] + 3, s_sum[i][1], IMAGES[25], (score % 10)*6, 0, 6, 7);
        }else if(100 <= score){
            setClipImage(g, s_sum[i][0] - 6, s_sum[i][1], IMAGES[25], ((int)(score/100))*6, 0, 6, 7);
            setClipImage(g, s_sum[i][0], s_sum[i][1], IMAGES[25], ((score % 100)/10)*6, 0, 6, 7);
            setClipImage(g, s_sum[i][0] + 6, s_sum[i][1], IMAGES[25], ((score % 10))*6, 0, 6, 7);
        }
        
    }
    
    // 2 playerのスコア表示関数
    private void showScore_2p(Graphics g){
        
        // Same logic as showScore_1p, using the second player's arrays and play_m.
        for( int i = 0; i <= play_m; i++ ){
            //10フレーム目以外のボールの表示
            if( i != 9 ){
                //ストライクの場合
                if(strike_m[i] == 1){
                    g.drawImage(IMAGES[13], s_s2[i][0] - 3, s_s2[i][1] - 3, LT);
                }
                //スペアの場合
                else if(spare_m[i] == 1){
                    if(score1_m[i] == 0) setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[25], score1_m[i]*6, 0, 6, 7);
                    g.drawImage(IMAGES[14], s_s2[i][0] - 3, s_s2[i][1] - 3, LT);
                }else{
                    //倒したピンが0本ならGを表示する
                    if(score1_m[i] == 0) setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s1[i][0], s_s1[i][1], IMAGES[25], score1_m[i]*6, 0, 6, 7);
                    if(score2_m[i] == 0) setClipImage(g, s_s2[i][0], s_s2[i][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[i][0], s_s2[i][1], IMAGES[25], score2_m[i]*6, 0, 6, 7);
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
                // The second player's row is on top when startPlayer is 1, the reverse of the
                // first player's row.
                if(startPlayer == 1) y = 71;
                else y = 144;
                
                //10フレーム目の枠を再描画
                setClipImage(g, x + 100, y + 25, IMAGES[3], x + 100, y - 9, 37, 25);
                g.setColor(0xffffff);
                g.drawRect(x + 100, y + 25, 37, 25);
                g.drawLine(x + 12 + 100 ,y + 25, x + 12 + 100 , y + 38);
                g.drawLine(x + 25 + 100, y + 25, x + 25 + 100, y + 38);
                g.drawLine(x + 12 + 100 , y + 38, x + 37 + 100, y + 38);
            }
           
            if(score1_m[9] == 10){
                //ストライクの場合
                g.drawImage(IMAGES[13], s_s1[9][0] - 3, s_s1[9][1] - 3, LT);
                if(score2_m[9] == 10){
                    g.drawImage(IMAGES[13], s_s2[9][0] - 3, s_s2[9][1] - 3, LT);
                    if(score3_m[9] == 10){
                        g.drawImage(IMAGES[13], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(gFlag != 3){
                        if(score3_m[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], 10*6, 0, 6, 7);
                        else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], score3_m[9]*6, 0, 6, 7);
                       }
                }else if(gFlag == 4){
                    if(score2_m[9] == 0) setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[25], score2_m[9]*6, 0, 6, 7);
                    if(score2_m[9] + score3_m[9] == 10){
                        g.drawImage(IMAGES[14], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(score3_m[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], score3_m[9]*6, 0, 6, 7);
                }
            }else{
                if(score1_m[9] == 0) setClipImage(g, s_s1[9][0], s_s1[9][1], IMAGES[25], 10*6, 0, 6, 7);
                else setClipImage(g, s_s1[9][0], s_s1[9][1], IMAGES[25], score1_m[9]*6, 0, 6, 7);
                if(score1_m[9] + score2_m[9] == 10){
                    g.drawImage(IMAGES[14], s_s2[9][0] - 3, s_s2[9][1] - 3, LT);
                    if(score3_m[9] == 10){
                        g.drawImage(IMAGES[13], s_s3[0][0] - 3, s_s3[0][1] - 3, LT);
                    }else if(gFlag != 3){
                        if(score3_m[9] == 0) setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], 10*6, 0, 6, 7);
                        else setClipImage(g, s_s3[0][0], s_s3[0][1], IMAGES[25], score3_m[9]*6, 0, 6, 7);
                       }
                }else{
                    if(score2_m[9] == 0) setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[25], 10*6, 0, 6, 7);
                    else setClipImage(g, s_s2[9][0], s_s2[9][1], IMAGES[25], score2_m[9]*6, 0, 6, 7);
                }
            }
            if(gFlag == 4) sumScore(g, 9, lscore_m[9]);
        }

        
    }
}
