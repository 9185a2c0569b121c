/*
 * Draws a bitmap while spinning it about a pivot point on a view. setAnimation builds the
 * rotation, startAnimation arms it and requests a redraw, and drawAnimation, given the view's
 * canvas, advances it by the clock and draws the bitmap under its matrix until it ends. bStart is
 * true while the rotation runs.
 */
package RDC04.GoodTeamStudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class RotaSprite {
	public Context context= null;
	public Bitmap bmp = null;
	/**
	 * Top-left drawing position of the bitmap in view pixels, before the rotation matrix applies.
	 */
	public int spx= 0,spy= 0;
	public int rotax= 0,rotay= 0;
	public View vi = null;
	public Animation  mCurrentAnimation = null;
	public Animation anim = null;
	public Transformation mTransformation = new Transformation();
	/**
	 * Full turns per rotation: 5 gives 0 to 1800 degrees.
	 */
	public int rotaCount = 5;
    public Paint mPaint = new Paint();
    public boolean bStart = false;
    public int r=0;
    public boolean bRotateOver = false;
	public RotaSprite(Context ct,View view,int resid,int px,int py,int rx,int ry)
	{
		context = ct;
		vi = view;
		spx=px;
		spy=py;
		rotax= rx;
		rotay= ry;
        bmp = BitmapFactory.decodeResource(vi.getContext().getResources(), resid);
	}
	public void setInitAngle(int angle)
	{
		// The angle is taken as radians and r comes from setAnimation, so with r still 0 the
		// sprite lands on the pivot; angle 0 gives sin 0 and cos 1, placing it r pixels above the
		// pivot.
		double a1 = Math.sin(angle)*r;
		double b1 = Math.cos(angle)*r;
		spx =rotax+(int)a1;
		spy =rotay-(int)b1;
	}
	public void setPos(int x,int y)
	{
		spx=x;
		spy=y;
	}
	public void setAnimation(boolean zhengmian,int radius)
	{
		r = radius;
		if(zhengmian)
			anim= new RotateAnimation(0,360*rotaCount,rotax,rotay);
		else
			anim= new RotateAnimation(360*rotaCount,0,rotax,rotay);
		anim.setRepeatCount(0);
		anim.setDuration(15000);
	}
	public void startAnimation()
	{
		// START_ON_FIRST_FRAME starts the clock at the first getTransformation in drawAnimation, so
		// setAnimation must have run.
		anim.setStartTime(Animation.START_ON_FIRST_FRAME);
		mCurrentAnimation = anim;
        if (anim != null)
        {
            anim.reset();
        }
        bStart = true;//begin =>>rotating
		vi.invalidate();
	}
	public void drawAnimation(Canvas canvas,boolean bdraw)
    {
		if(mCurrentAnimation==null)
		{
            // Reached before any rotation or after one ends; mTransformation stays identity until
            // a rotation has run, and bRotateOver turns true here, one draw after the end.
            Matrix	origMatrix = canvas.getMatrix();
            // setMatrix replaces the whole canvas matrix, so the original is saved and restored
            // around the draw.
            canvas.setMatrix(mTransformation.getMatrix());
            if(bdraw)
    		  canvas.drawBitmap (bmp, spx,spy, mPaint);
            canvas.setMatrix(origMatrix);
            bRotateOver = true;
		}
		else
		{
	        final long curTime = SystemClock.uptimeMillis();
	        if (! mCurrentAnimation.isInitialized())
	        {
	            mCurrentAnimation.initialize(bmp.getWidth(), bmp.getHeight(), vi.getWidth(),vi.getHeight());
	        }
	        // Returns false once 15000 ms have passed; the transformation then holds the final
	        // angle, which later draws reuse.
	        boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
            if (more)
            {

                Matrix	origMatrix = canvas.getMatrix();
                canvas.setMatrix(mTransformation.getMatrix());
                if(bdraw)
                    canvas.drawBitmap (bmp, spx,spy, mPaint);
                canvas.setMatrix(origMatrix);
    			// Requests the next frame so the rotation keeps going without other redraws.
    			vi.invalidate();
            }
            else//动画结束了
            {
            	bStart = false;
                mCurrentAnimation=null;
        		Matrix	origMatrix = canvas.getMatrix();
                canvas.setMatrix(mTransformation.getMatrix());
                if(bdraw)
                    canvas.drawBitmap (bmp, spx,spy, mPaint);
                canvas.setMatrix(origMatrix);
            }
		}
    }
}
