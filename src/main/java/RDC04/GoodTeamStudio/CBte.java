/*
 * Shows a five-digit bet as five columns of ten-frame digit sprites: row 2 holds each digit and
 * rows 0, 1, 3 and 4 show its neighbours. Each column has an up and a down arrow, and there are
 * ok, max and clear buttons. A pressed arrow starts a scroll of one column, and repeated scrollNum
 * calls slide that column one 45-pixel row. resetAllNum then recycles the sprite that left the
 * window to the other end, and the new value is pushed to the parent's bet and total displays.
 * init must run first, since it creates every sprite.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.PicButton;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CBte {
	Sprite bg;
	Sprite num[][] = new Sprite[5][5];
	Sprite arrow[] = new Sprite[10];
	Sprite back;
	PicButton ok;
	PicButton max,clear;
	
	
	boolean bScrollNumUp = false;	//赌注数字是否正在向上滚动
	boolean bScrollNumDown = false;
	int iScrollNum = 100;//控制每列继数字滚动的标记，100表示没有滚动的，0-4表示代表要滚动的列
	int scrollCount = 0;
	int posNum = 100;
	int posArrNum = 100;
	float downx=0,downy=0;
	int touchLie = 100;
	int scrollSpd=15;
	db myParent = null;
	boolean bBinary = false;
	
	protected Context ct;
	protected SpriteData spd;
	protected LayerManager lm;
	protected int sdep;
	
	public CBte(Context context, SpriteData spData, LayerManager slm,int dep,db pr){
		ct = context;
		spd=spData;
		lm=slm;
		sdep=dep;
		myParent = pr;
	}
	public void init(){
		// Depths are grid sdep, digits sdep+1, pad sdep+2, buttons sdep+3 and arrows sdep+5.
		back = new Sprite(ct, R.drawable.grid, 1, 96, 79, 0, spd.desk);
		lm.append(back, sdep);
		bg = new Sprite(ct, R.drawable.pad, 1, 0, 0, 0, spd.desk);
		lm.append(bg, sdep+2);
		ok = new PicButton(ct, R.drawable.ok_0, 2, 354, 162, 0);
		lm.append(ok, sdep+3);
		max = new PicButton(ct, R.drawable.max_0, 2, 361, 57, 0);
		lm.append(max, sdep+3);
		clear = new PicButton(ct, R.drawable.clean_0, 2, 361, 106, 0);
		lm.append(clear, sdep+3);
		initNum();
		initArrow();
	}
	
	public void release(){
		back.release();
		lm.remove(back);
		back = null;
		bg.release();
		lm.remove(bg);
		bg = null;
		ok.release();
		lm.remove(ok);
		ok = null;
		max.release();
		lm.remove(max);
		max = null;
		clear.release();
		lm.remove(clear);
		clear = null;
		for(int i=0;i<5;i++){
			for(int j=0;j<5;j++){
				num[i][j].release();
				lm.remove(num[i][j]);
			}
		}
		for(int k=0;k<10;k++){
			arrow[k].release();
			lm.remove(arrow[k]);
		}
	}
	public void initNum(){
		
		for(int i=0;i<5;i++){
			for(int j=0;j<5;j++){
				// Column i sits at x = i*44+109 and row j at y = j*45+32, so rows are one 45-pixel
				// scroll step apart.
				num[i][j]=new Sprite(ct, R.drawable.btenum_00, 10, i*44+99+10, j*45+22+10, 0, spd.sound);
				lm.append(num[i][j], sdep+1);
			}
		}
		
	}
	
	public void initBteNum(int bnum){
		int tol=bnum;
		// Values above five digits are capped; 1234 becomes digits 0, 1, 2, 3, 4 in the middle
		// row.
		if(tol>=99999)
			tol=99999;
		int numArr[]=new int[5];
		numArr[0]=tol/10000;
		tol=tol%10000;
		numArr[1]=tol/1000;
		tol=tol%1000;
		numArr[2]=tol/100;
		tol=tol%100;
		numArr[3]=tol/10;
		tol=tol%10;
		numArr[4]=tol;
		for(int i=0;i<5;i++){
			num[i][2].setFrame(numArr[i]);
		}
		changeAllNum();
	}
	
	public void changeAllNum(){
		for(int i=0;i<5;i++){
			for(int j=0;j<5;j++){
				// Row j shows the middle digit minus (2-j), wrapped into 0-9, so a middle 0 gives
				// rows 8, 9, 0, 1, 2. One wrap suffices because the offset is at most 2.
				int sum = 2-j;
				int frameid = num[i][2].getFrameID()-sum;
				if(frameid>9){
					frameid-=10;
				}else if(frameid<0){
					frameid+=10;
				}
				num[i][j].setFrame(frameid);
			}
		}
	}
	
	public void scrollNumUp(int lieNum){
		bBinary = false;
		bScrollNumUp = true;
		iScrollNum = lieNum;
		// The target is one above the current digit, wrapped so 9 goes to 0; posArrNum 3 marks the
		// row whose sprite becomes the middle one.
		posNum = num[lieNum][2].getFrameID()+1;
		if(posNum>9){
			posNum-=10;
		}else if(posNum<0){
			posNum+=10;
		}
		posArrNum = 3;
	}
	
	public void scrollNumDown(int lieNum){	//获得方向向下的时候相关参数
		bBinary = false;
		bScrollNumDown = true;
		iScrollNum = lieNum;
		posNum = num[lieNum][2].getFrameID()-1;
		if(posNum>9){
			posNum-=10;
		}else if(posNum<0){
			posNum+=10;
		}
		posArrNum = 1;
	}
	//参数：第几列、方向
	public void scrollNum(int lie,int direct){
		// With scrollSpd 15, a column needs 45/15 = 3 calls to move one full row; direct 0 moves
		// it up and 1 moves it down.
		int zongji = 45/scrollSpd;
		for(int i=0;i<5;i++){
			switch(direct){
			case 0:
				num[lie][i].setY(num[lie][i].getY()-scrollSpd);
				break;
			case 1:
				num[lie][i].setY(num[lie][i].getY()+scrollSpd);
				break;
			}		
		}
		
		scrollCount++;
		if(scrollCount >= zongji){
			if(bScrollNumUp){
				bScrollNumUp = false;
			}
			if(bScrollNumDown){
				bScrollNumDown = false;
			}
			// Reshuffle before reading the value, because getBteNum reads whichever sprite is at
			// index 2.
			resetAllNum();
			iScrollNum = 100;
			posNum = 100;
			posArrNum = 100;
			setParentNum(getBteNum());
			scrollCount = 0;
			scrollSpd = 15;
			setParentNum(getBteNum());
		}
	}
	
	public void resetAllNum(){
		int frameid = 0;
		// After a downward scroll, the bottom sprite wraps to the top and shows the middle digit
		// minus 2. Otherwise the top sprite wraps to the bottom and shows the middle digit plus 2.
		// Every sprite is then snapped onto its grid slot.
		if(posArrNum ==1){
			Sprite temp = num[iScrollNum][4];
			for(int i=4;i>=0;i--){
				if(i>0){
					num[iScrollNum][i] = num[iScrollNum][i-1];
				}
			}
			num[iScrollNum][0] = temp;
			num[iScrollNum][0].setX(iScrollNum*44+99+10);
			num[iScrollNum][0].setY(32);
			frameid = num[iScrollNum][2].getFrameID()-2;
			if(frameid>9){
				frameid-=10;
			}else if(frameid<0){
				frameid+=10;
			}
			num[iScrollNum][0].setFrame(frameid);
		}else{
			Sprite temp = num[iScrollNum][0];
			for(int i=0;i<5;i++){
				if(i<4){
					num[iScrollNum][i] = num[iScrollNum][i+1];
				}
			}
			num[iScrollNum][4] = temp;
			num[iScrollNum][4].setX(iScrollNum*44+99+10);
			num[iScrollNum][4].setY(212);
			frameid = num[iScrollNum][2].getFrameID()+2;
			if(frameid>9){
				frameid-=10;
			}else if(frameid<0){
				frameid+=10;
			}
			num[iScrollNum][4].setFrame(frameid);
		}
		
		for(int j=0;j<5;j++){
			num[iScrollNum][j].setX(iScrollNum*44+99+10);
			num[iScrollNum][j].setY(j*45+22+10);
		}
		
	}
	
	public void setParentNum(int num){
		// A bet within the balance is accepted and the total display shows what remains. A larger
		// bet shows dialog 1 and clamps the bet to the whole balance, leaving 0 shown.
		if(num<=myParent.cn.i_total){
			myParent.cn.i_bte=num;
			myParent.cn.numChange(num, myParent.cn.sp_bte);
			myParent.cn.numChange(myParent.cn.i_total-myParent.cn.i_bte, myParent.cn.sp_total);
		}else{
			//tip: no enough money
			myParent.showDialog(1);
			initBteNum((int)myParent.cn.i_total);
			myParent.cn.i_bte=myParent.cn.i_total;
			myParent.cn.numChange(myParent.cn.i_bte, myParent.cn.sp_bte);
			myParent.cn.numChange(0.0, myParent.cn.sp_total);
		}
	}
	
	public void initArrow(){
		for(int i=0;i<5;i++){
			arrow[i] = new Sprite(ct, R.drawable.arrow_2, 2, i*45+89+10,34, 0, spd.sound);
			lm.append(arrow[i], sdep+5);
		}
		for(int j=5;j<10;j++){
			arrow[j] = new Sprite(ct, R.drawable.arrow_0, 2, (j-5)*45+89+10, 209, 0, spd.sound);
			lm.append(arrow[j], sdep+5);
		}
	}
	
	public void arrowDown(int anum){
		arrow[anum].changeAction(1);
		// Arrows 0-4 form the top row and start an upward scroll; arrows 5-9 form the bottom row
		// and start a downward one. A press during a running scroll only changes the arrow's look.
		int lieNum = anum%5;						//箭头所在的列
		if(!bScrollNumUp && !bScrollNumDown){
			if(anum < 5){
				scrollNumUp(lieNum);
			}else{
				scrollNumDown(lieNum);
			}
		}

	}
	
	public void arrowUp(){
		for(int i=0;i<10;i++){
			arrow[i].changeAction(0);
		}
	}
	
	public int getBteNum(){
		int temp = 0;
		// Reads the middle row's frames as decimal digits, most significant column first, so
		// frames 0, 1, 2, 3, 4 give 1234.
		temp+=num[0][2].getFrameID()*10000;
		temp+=num[1][2].getFrameID()*1000;
		temp+=num[2][2].getFrameID()*100;
		temp+=num[3][2].getFrameID()*10;
		temp+=num[4][2].getFrameID();
		return temp;
	}
	
	public void disable(){
		// disable and enable only hide or show sprites; they do not stop arrowDown or scrollNum.
		for(int i=0;i<5;i++){
			for(int j=0;j<5;j++){
				num[i][j].hide();
			}
		}
		for(int k=0;k<10;k++){
			arrow[k].hide();
		}
		back.hide();
		bg.hide();
		ok.hide();
		max.hide();
		clear.hide();
	}
	
	public void enable(){
		for(int i=0;i<5;i++){
			for(int j=0;j<5;j++){
				num[i][j].show();
			}
		}
		for(int k=0;k<10;k++){
			arrow[k].show();
		}
		back.show();
		bg.show();
		ok.show();
		max.show();
		clear.show();
	}
}
