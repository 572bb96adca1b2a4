import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 게임 실행 메인 클래스
 */
public class BowlingCanvas extends FullCanvas implements Runnable
{


	//이미지 좌표
	protected int SCREEN_WIDTH  = getWidth ();
	protected int CT=Graphics.TOP | Graphics.HCENTER;

	private Random rnd = new Random();


	//==================================
	//==
	//== 이미지 객체
	//==
	//==================================

	//이미지 size: 29
	private Image [] IMAGES  = new Image[29];

	//==================================
	//==
	//== 볼링핀(볼링공) 제어
	//==
	//==================================

	/**
	 * 볼링공 굴리는 중 여부.
	 * 0:굴리기 전. 1:굴리는 중
	 */
	private int playFlag;

	// 각 볼링핀(1~10번)의 x 좌표
	static int [ ] pinX = { 0 ,80, 65, 95, 50, 80, 110, 35, 65, 95, 125 };

	private int sAngle ;				// 볼링공이 메인 공을 맞혔을 때 맞힌 곳에 따라
	private int pinsBallX;				// 메인 볼링공의 x 좌표점
	private int outBallX;				// 볼링공의 판별. 0INIT, 1LEFT, 2RIGHT

	// selectFlag
	//1. pinBallX 좌표를 토대로 맞은 볼링핀을 찾는다. 좌우/중간 모든 가능 경우에 따라 셋팅한다.
	//2. 00000이면 볼링공이 쓰러트린 볼링핀이 없다는 거니까 searchNextPin()는 수행하지 않는다.
	private int  [  ]  selectFlag =  { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int  [ ]   select2Flag = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int  [ ]   tempFlag =    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int  [ ]   temp2Flag =   { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int psFlag ; // 공이 지나고 있는 핀 줄 단계 (0~5)
	private int [  ] mx = { 0, 0, 0,  0, 0, 0, 0,  0, 0, 0, 0};	// x 좌표
	private int [  ] my = { 0, 0, 0,  0, 0, 0, 0,  0, 0, 0, 0};	// y 좌표
	private int [  ] mmy ={ 0, 0, 0,  0, 0, 0, 0,  0, 0, 0, 0};	// y 좌표 옆으로 가게 할때 쓴다
	private int [  ] bm  ={ 4, 4, 4,  4, 4, 4, 4,  4, 4, 4, 4};	// y좌표에 따라 변화가 될때를 대비해서 일단 여기서 셋팅한다
    private int [  ] prebm={4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};

    //  점수 계산
  	private int play;			//볼링공 기회 해당 프레임. 0: 1번째, 1: 2번째, ... 10: 11번째
  	private int [ ]  score1 = {0,0,0,0,0,0,0,0,0,0,0};	// 스트라이크나 스페어가 된 곳에서도 처리할 예정
  	private int [ ] score2 =  {0,0,0,0,0,0,0,0,0,0,0};	//스트라이크 일때는 제외
	private int [ ]  strike = {0,0,0,0,0,0,0,0,0,0,0};	// 스트라이크 1, 아닐 때 0
	private int [ ]  spare = {0,0,0,0,0,0,0,0,0,0,0};		// spare  1, 아닐 때 0
	private int   play_m;			//볼링공 기회 해당 프레임. 0: 1번째, 1: 2번째, ... 10: 11번째
  	private int [ ]  score1_m = {0,0,0,0,0,0,0,0,0,0,0};	// 스트라이크나 스페어가 된 곳에서도 처리할 예정
  	private int [ ] score2_m =  {0,0,0,0,0,0,0,0,0,0,0};	//스트라이크 일때는 제외
	private int [ ]  strike_m = {0,0,0,0,0,0,0,0,0,0,0};	// 스트라이크 1, 아닐 때 0
	private int [ ]  spare_m = {0,0,0,0,0,0,0,0,0,0,0};		// spare  1, 아닐 때 0

	private int  bFlag; // 1번 핀을 정해진 구간에서 맞혔으면 1, 아니면 0


	private int psFlag_0 ,psFlag_1, psFlag_2,psFlag_3, tmp;

	// 볼링핀 효과음
	private int pinSound;

	/**
	 * Returns a random extra y drop for pin i, based on how far its bend step moved from prebm to
	 * bm. The bigger the jump away from 4 (upright), the bigger the drop: 4 to 3 or 5 adds 0..2, 4
	 * to 0 or 8 adds 29..34. Any pair not listed, including no change, adds 0.
	 */
	private int getChangePinY(final int i){
		int returnY = 0;
		if(prebm[i] == 4){
			if(bm[i] ==3 || bm[i] == 5){
				// Math.abs of Integer.MIN_VALUE stays negative, so this % can give a negative
				// result.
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
		// j and l are always 0 here, so (maxX - j) stays between 2 and 14 and the % below never
		// divides by zero.
		int j = 0, k = 10,l = 0,m = 0;
		int maxX = Math.abs(rnd.nextInt()) % 12 +3;
		int maxY = Math.abs(rnd.nextInt()) % 12 +3;
		// A centre hit on pin 1 (bFlag 1) sets tmp to 0; otherwise tmp is a random value from -8
		// to -1.
		if(bFlag==1){
			tmp =0;
		}
		else{
			tmp = -(Math.abs(rnd.nextInt()) % 8 +1);
		}

		// 직전 두 프레임이 연속 스트라이크이면 이동량을 다시 정한다.
		if(play>2)
		{
			// play-2 and play-1 are the two frames before the current one, so this needs play > 2
			// to keep the indexes at 1 or above.
			if(strike[play-2] == 1 && strike[play-1]==1)
			{
				maxX = Math.abs(rnd.nextInt()) % 11 +2;
				maxY = Math.abs(rnd.nextInt()) % 11 +2;
				tmp = -(Math.abs(rnd.nextInt()) % 10 +1);
			}
		}



		// Each pin uses the ball x recorded while the ball passed that pin's row, not the ball's
		// current x.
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

				// From 4 or 3, bm is drawn from 2..6. If it matches prebm, prebm still drops by
				// one, so the next hit keeps tilting right.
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
					// Picks a value from 0 to prebm, so the bend step never goes back up while
					// moving right. For example, prebm 2 gives bm 0, 1 or 2.
					bm[i] = Math.abs(rnd.nextInt())%(prebm[i]+1) +0;
					my[i] = my[i] + getChangePinY(i);
					prebm[i] = bm[i];
				}

				// Moves x right by 0..maxX-1 pixels.
				mx[i] = mx[i] + (Math.abs(rnd.nextInt()) % (maxX - j) +j);
		}
		else{// 왼쪽으로 갈 때

			// Moving left, the bend step goes up toward 8, the mirror of the right-moving branch.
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
				// Picks a value from prebm to 8, so the step never goes back down while moving
				// left. For example, prebm 6 gives 6, 7 or 8.
				bm[i] = Math.abs(rnd.nextInt())%(9-prebm[i]) +prebm[i];
				my[i] = my[i] + getChangePinY(i);
				prebm[i] = bm[i];

			}

			mx[i] = mx[i] -  (Math.abs(rnd.nextInt()) % (maxX - j) +j);

			}

		// mmy always goes down (upward on screen) by 0..maxY-1 each call, whichever side the pin
		// goes to.
		mmy[i] = mmy[i] - (Math.abs(rnd.nextInt()) % (maxY - l) +l);

		// Checks whether the moved pin, now at its new spot, knocks over more pins.
		searchNextPin(i, mx[i], mmy[i]);

};

private void nextMoveXY(final Graphics g){

	int i;
	// Cleared every frame, and set only if at least one pin moved this frame.
	pinSound = 0;

	for(i=0;i<=10;i++){
		if(playFlag == 1){
			if(selectFlag[i]!=0){

				// selectFlag holds the pin's own number at its index, or 0, so the value passed in
				// is the pin number.
				setMoveXY(selectFlag[i]);
				pinSound = 1;
				if(psFlag==5){
					// Once the ball reaches row 5, pins already moving are noted in select2Flag so
					// the other branch does not move them twice.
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

		// Each sAngle value sets the ball's x change per row. Positive values go left and negative
		// go right, and +8 for -4 is not the mirror of -7 for 4. Values outside -4..4 leave x
		// unchanged.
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

		// The out-of-lane limits get narrower row by row, following the lane's perspective. At
		// psFlag 5 no check is made.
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

		// Brings back the pins saved in tempFlag or temp2Flag, depending on playFlag. It only sets
		// entries to nonzero and never clears one.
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

		g.drawImage(IMAGES[28], SCREEN_WIDTH/2, 0 , CT);

		switch(psFlag)
		{
			case 0 :
				j = pinsBallX;
				psFlag_0 = pinsBallX;
				searchPin();

				// On row 0 the ball hits pin 1 when x is between 67 and 106. bFlag is 1 only in
				// the two 7-pixel bands 74..80 and 95..101.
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

				// A second searchPin here, after the row 3 hits, pulls the saved flags in again
				// before the pins move.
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

		// Counts pins knocked down by the end of the throw. Index 0 is never used.
		for(i = 10 ; 1<=i; i--){
			if(selectFlag[i] > 0){
				j++;
				}
			}

		// All 10 pins down on the first throw counts as a strike for this frame.
		if(j==10){
			strike[play] = 1;
			}

		score1[play] =j;
	}

	private void firstScore_2p(){
		int i = 0,j=0;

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

		for(i = 10 ; 1<=i; i--){
			if(selectFlag[i] > 0){
				j++;
				}
			}

		// All 10 pins down after the second throw counts as a spare. score2 keeps only this
		// throw's pins. For example, 7 down in total after 4 on the first throw gives 3.
		if(j==10){
			spare[play] = 1;
			}

		score2[play] =j - score1[play];
	}

	private void secondScore_2p(){
		int i = 0,j=0;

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
		// gabX is one frame's width and line is the height of both rows. Four full frames are
		// drawn in the loop, and the last frame (x + 4*gabX up to x + swidth) is drawn after it
		// with its own split lines.
		int i,gabX=25,swidth=137,x=18,y=71,line=50;
        int x1,x2,h=13;
        setClipImage(g,0,34,IMAGES[3],0,0,SCREEN_WIDTH,98);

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
		// Same grid as showScore_bg1, drawn twice: at y1 for player 1 and at y2 for player 2.
		int i,gabX=25,swidth=137,x1=18,x2=18,y1=71,y2=144,line=50;
        int xx1,xx2,h=13;
        setClipImage(g,0,34,IMAGES[3],0,0,SCREEN_WIDTH,174);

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
		int i,gabX=25,swidth=137,x=18,y=71,line=50;
        int xx1,xx2,h=13;
        setClipImage(g,0,34,IMAGES[3],0,0,SCREEN_WIDTH,88);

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

}
