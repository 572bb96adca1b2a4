import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BowlingCanvas extends FullCanvas implements Runnable {

  // ******************************
  // Variables for Game
  // ******************************

  /**
   * the actual screen width
   */
  protected int SCREEN_WIDTH = getWidth();

  /**
   * the center of the top of the screen
   */
  protected int CT = Graphics.HCENTER | Graphics.TOP;

  /**
   * the array of images available to the app image.
   */
  private Image[] IMAGES = new Image[29];

  private int charFlag = 0; //キャラ状態フラグ
  private int startPlayer = 0; //先攻プレイヤー

  //１Ｐ＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜
  private int play = 0; //今何フレーム目か　０から９
  //フレーム内の前半（pin_left ＋投げたピン数）と後半 unitedScore
  private int[] score1 = {0,0,0,0,0,0,0,0,0,0,0}; //pin_left＋投げたピン数
  private int[] score2 = {0,0,0,0,0,0,0,0,0,0,0}; //２投目
  private int[] score3 = {0,0,0,0,0,0,0,0,0,0,0}; //１０フレ目限定３投目

  //フレームごとの得点を算出するもの　最終的にこのスコアを足し合わせる
  private int[] tscore = {0,0,0,0,0,0,0,0,0,0,0};//総合スコア（前半＋後半）
  //一つ前のフレーム（今のフレーム＿１）までの累計スコア next_mscore
  private int[] mscore = {0,0,0,0,0,0,0,0,0,0,0};
  //隣り合ったフレームで累計スコアを更新　mscore（今のフレーム－１）＋tscore 一つ前のフレーム
  private int[] lscore = {0,0,0,0,0,0,0,0,0,0,0};

  //一つのスコアに対して一つのボーナスが発生する　strike→immediate_score+ next_mscore
  //strike spare時は次のフレームの分を加える ターンを使いわけることが必須
  private int[] strike = {0,0,0,0,0,0,0,0,0,0,0}; //１度でも投げて起き上がりなしの場合はframeNの時点でstrike
  private int[] spare = {0,0,0,0,0,0,0,0,0,0,0}; //足す時はframeN+１から　まさにストライクで１つ

  //２Ｐ＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜
  private int play_m = 0; //今何フレーム目か　０から９
  //フレーム内の前半（ピン数）と後半 unitedScore
  private int[] score1_m = {0,0,0,0,0,0,0,0,0,0,0}; //pin_left＋投げたピン数
  private int[] score2_m = {0,0,0,0,0,0,0,0,0,0,0}; //２投目
  private int[] score3_m = {0,0,0,0,0,0,0,0,0,0,0}; //１０フレ目限定３投目

  //フレームごとの得点を算出するもの　最終的にこのスコアを足し合わせる
  private int[] tscore_m = {0,0,0,0,0,0,0,0,0,0,0};//総合スコア（前半＋後半）
  //一つ前のフレーム（今のフレーム＿１）までの累計スコア next_mscore
  private int[] mscore_m = {0,0,0,0,0,0,0,0,0,0,0};
  //隣り合ったフレームで累計スコアを更新　mscore（今のフレーム－１）＋tscore 一つ前のフレーム
  private int[] lscore_m = {0,0,0,0,0,0,0,0,0,0,0};

  //一つのスコアに対して一つのボーナスが発生する　strike→immediate_score+ next_mscore
  //strike spare時は次のフレームの分を加える ターンを使いわけることが必須
  private int[] strike_m = {0,0,0,0,0,0,0,0,0,0,0}; //１度でも投げて起き上がりなしの場合はframeNの時点でstrike
  private int[] spare_m = {0,0,0,0,0,0,0,0,0,0,0}; //足す時はframeN+１から　まさにストライクで１つ

  private int dFlag = 0;

//***********************************************************************************
	//得点計算
	//***********************************************************************************
	private void setScore_1p(){
		//score1[i-1],strike[i-1],spare[i-1];まずこの３項目を入力する
		//次にtscoreの計算をして穴を埋める　ループが始まる前に済ます必要あり
		//次にlscoreへ代入 ループでtscoreとmscoreを更新
		//最後にmscoreへ合算
		for(int i=0;i<=play;i++){
			// tscore[i] is recomputed from score1 and score2 on every pass, so earlier frames' raw
			// totals must already be final before this runs; frame 9 overwrites it below with all
			// three throws.
			tscore[i] = score1[i]+score2[i];
			if(i==0){
				mscore[i] = 0 + tscore[i];
			}else if(1<=i && i<=8 ){
				// lscore holds the settled running total including bonuses and mscore the
				// provisional one; each branch re-settles frames i-2 and i-1 because a strike or
				// spare there depends on throws made in frame i.
				if(strike[i]==1){
					if(strike[i-1]==1){
						if(i>=2){
							// Two strikes in a row: frame i-2 gets its own ten plus both following
							// frames' totals as bonus, so its running total is only settled once
							// frame i has been thrown.
							if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1] + tscore[i];}
							else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
							// mscore[i-1] is rebuilt from the corrected lscore[i-2], so bonuses
							// added late to an earlier frame carry forward into every later
							// running total.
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
						// With no mark on frame i-1, lscore[i-1] is taken as already settled from
						// the previous pass; lscore[i] is left open because frame i itself is a
						// strike or spare awaiting later throws.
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
						// After a spare only the next frame's first throw counts as bonus, e.g. a
						// spare then 7 and 3 gives frame i-1 a total of 10 + 7.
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
					// An open frame with nothing pending is final at once, so its settled total
					// equals its running total.
					lscore[i] = mscore[i];
				}else if(spare[i-1]==1){
					if(i>=2){
						if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
						else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + score1[i-1];}
						mscore[i-1] = lscore[i-2] + tscore[i-1];
					}
					lscore[i-1] = mscore[i-1] + score1[i];
					mscore[i] = lscore[i-1] + tscore[i];
					lscore[i] = mscore[i];
				}else{
					mscore[i] = lscore[i-1] + tscore[i];
					lscore[i] = mscore[i];
				}
			}else if(i==9){
				// The tenth frame has no later frame to borrow from, so its bonus throws are
				// counted directly in its own total of up to three throws.
				tscore[i] = score1[i]+score2[i]+score3[i];
				if(strike[i-1]==1){
					// Frame 9 reads strike[i-2] and spare[i-2] without the i>=2 guard used above,
					// which holds only because i is 9 here.
					if(strike[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1] + score1[i];}
					else if(spare[i-2]==1){lscore[i-2] = mscore[i-2] + tscore[i-1];}
					mscore[i-1] = lscore[i-2] + tscore[i-1];
					// A strike in frame 8 takes the first two throws of frame 9 as bonus, e.g. 10
					// + 10 + 10 when both are strikes.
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

/**
 * Mirrors setScore_1p for the second player, using the _m arrays and play_m; a change to one
 * method must be made to both or the two players will be scored differently.
 */
private void setScore_2p(){
	//score1[i-1],strike[i-1],spare[i-1];
	for(int i=0;i<=play_m;i++){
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
		// The mark animation is drawn only after a strike, a spare or a frame with zero on both
		// throws; any other frame draws nothing here.
		if(strike[play]==1 || spare[play]==1 || (score1[play]==0&&score2[play]==0)){
			if(charFlag==0){
				bgImage(g);
				showScore_bg1(g);
				setScoreY(0);
				showScore_1p(g);
			}else if(charFlag==1 || charFlag==2){
				showScore_bg2(g);
				// Both players' scores are drawn only on the first of the two animation steps; the
				// second step redraws just the other player's row and the character.
				if(dFlag==0){
					if(startPlayer==0){
						setScoreY(0);
						showScore_1p(g);
					}else{
						// Row 0 belongs to whichever player threw first and row 73 to the other,
						// so startPlayer decides which row each player's score is drawn in.
						setScoreY(73);
						showScore_1p(g);
					}
				}
				if(startPlayer==0){
					setScoreY(73);
					// play_m is lowered for the call and then restored, so the second player's row
					// shows only the frames already completed; the increment must follow or play_m
					// stays off by one.
					play_m--;
					showScore_2p(g);
					play_m++;
					setClipImage(g, 7, 49, IMAGES[24], 0,  0, 26, 25);
					setClipImage(g, 7, 122,IMAGES[24], 27, 0, 26, 25);
				}else{
					setScoreY(0);
					// When play_m is 9 and the first player is at frame 0 or 9, the second
					// player's tenth frame is shown as it stands, without stepping back a frame.
					if(play_m==9&&(play==0||play==9)){
						showScore_2p(g);
					}else{
						play_m--;
						showScore_2p(g);
						play_m++;
					}
					setClipImage(g, 7, 49, IMAGES[24], 27, 0, 26, 25);
					setClipImage(g, 7, 122,IMAGES[24], 0,  0, 26, 25);
				}
			}
			// dFlag switches between 0 and 1 on each call, so each mark shows two alternating
			// animation frames.
			if(strike[play]==1){
				g.drawImage(IMAGES[11], SCREEN_WIDTH/2, 20, CT);
				if(dFlag==0){
					setClipImage(g, 54, 115, IMAGES[20], 67,  14,  67, 93);
				}else if(dFlag==1){
					setClipImage(g, 38, 101, IMAGES[20], 136, 0,   78, 107);
				}
				dFlag++;
				// dFlag is shared by both players and both methods, so a mark shown by one player
				// starts on whichever step the last one left off.
				if(dFlag==2){dFlag=0;}
			}else if(spare[play]==1){
				g.drawImage(IMAGES[12], SCREEN_WIDTH/2, 20, CT);
				if(dFlag==0){
					setClipImage(g, 55, 115, IMAGES[20], 0,   14,  66, 93);
				}else if(dFlag==1){
					setClipImage(g, 55, 115, IMAGES[20], 216, 14,  67, 93);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}else if(score1[play]==0 && score2[play]==0){
				if(dFlag==0){
					setClipImage(g, 55, 115, IMAGES[20], 284, 14,  65, 93);
				}else if(dFlag==1){
					setClipImage(g, 54, 124, IMAGES[20], 350, 23,  59, 84);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}
		}
  }

  private void actionSS_2p(Graphics g){
		// Same rules as actionSS_1p, applied to the second player's arrays and sprite sheet
		// IMAGES[22].
		if(strike_m[play_m]==1 || spare_m[play_m]==1 || (score1_m[play_m]==0&&score2_m[play_m]==0)){
			if(charFlag==0){
				bgImage(g);
				showScore_bg1(g);
				setScoreY(0);
				showScore_2p(g);
			}else if(charFlag==1 || charFlag==2){
				showScore_bg2(g);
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
					// Here it is the first player's frame count that is held at 9 rather than
					// stepped back; play is restored right after the call so scoring still uses
					// the live frame.
					if(play==9&&(play_m==0||play_m==9)){
						showScore_1p(g);
					}else{
						play--;
						showScore_1p(g);
						play++;
					}
					setClipImage(g, 7,  49, IMAGES[24], 0,  0, 26, 25);
					setClipImage(g, 7, 122, IMAGES[24], 27, 0, 26, 25);
				}else{
					setScoreY(73);
					play--;
					showScore_1p(g);
					play++;
					setClipImage(g, 7,  49, IMAGES[24], 27, 0, 26, 25);
					setClipImage(g, 7, 122, IMAGES[24], 0,  0, 26, 25);
				}
			}
			if(strike_m[play_m]==1){
				g.drawImage(IMAGES[11], SCREEN_WIDTH/2, 20, CT);
				if(dFlag==0){
					setClipImage(g, 60, 112, IMAGES[22], 54,  0,  56, 96);
				}else if(dFlag==1){
					setClipImage(g, 58, 112, IMAGES[22], 111, 0,  60, 96);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}else if(spare_m[play_m]==1){
				g.drawImage(IMAGES[12], SCREEN_WIDTH/2, 20, CT);
				if(dFlag==0){
					setClipImage(g, 61, 112, IMAGES[22], 0,   0,  53, 96);
				}else if(dFlag==1){
					setClipImage(g, 57, 112, IMAGES[22], 172, 0,  56, 96);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}else if(score1_m[play_m]==0 && score2_m[play_m]==0){
				if(dFlag==0){
					setClipImage(g, 61, 112, IMAGES[22], 229, 0,  54, 96);
				}else if(dFlag==1){
					setClipImage(g, 47, 116, IMAGES[22], 284, 4,  60, 92);
				}
				dFlag++;
				if(dFlag==2){dFlag=0;}
			}
		}
  }

}
