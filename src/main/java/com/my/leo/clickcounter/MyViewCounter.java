/*
 * Draws a click total as a row of digit images cut from one strip bitmap, centred over a
 * background plate, with a title line of text below it. Both bitmaps are loaded in init and
 * rescaled in onSizeChanged from the view width and ClickCounter.use_land_screen, which also fixes
 * every drawing position, so onDraw depends on a size having been set first. onDraw picks one of
 * three totals in ClickSettings by Counter_Type and asks for another frame straight away, so a
 * changed count shows up without the view being told.
 */
package com.my.leo.clickcounter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyViewCounter extends View {
    private float mWidth;
    private float mHeight;
    private Paint mPaint;
    private float mYOffset;
    private float mXOffset;
    private String TAG = "DrawCounter";
    /**
     * imgNumber is a horizontal strip of ten equal-width digit glyphs, with digit d in slice d;
     * imgNumRec is the plate drawn behind the digits. Each size change replaces both with scaled
     * copies.
     */
    private Bitmap imgNumber,imgNumRec;
    private float Num_StartX,Num_StartY;
    private float Num_RecY,Num_RecX;
    private float TextY;
    /**
     * Number of glyph slices in imgNumber, used both to size the strip and to cut single digits
     * from it.
     */
    final private int DIV_NUM_IMAGE = 10;
    /**
     * Static, so the same title is drawn by every instance of this view.
     */
    static String TitleStr = "";
    
    public MyViewCounter(Context context) {
        super(context); 
        init(context);
    }
    
    public  MyViewCounter(Context context,AttributeSet attrs){
    	super(context,attrs);
    	if(!isInEditMode()){
    	init(context);
    	}
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
       // Nothing is loaded in the layout editor preview, so there is nothing to size or draw.
       if(isInEditMode()) return;
       mYOffset = h * 0.5f;
       mXOffset =w * 0.5f;
       mWidth = w;
       mHeight = h;
       float scale;
       if(ClickCounter.use_land_screen)
     	  scale = 0.8f;
       else
     	  scale = 1.3f;
       // Strip height is two tenths of the scaled width and the plate is five glyphs wide plus 20
       // px each way; e.g. width 1000 in portrait gives a 1300x260 strip, 130 px per glyph, and a
       // 670x280 plate.
       float one_num = mWidth*scale/DIV_NUM_IMAGE*2f;
       float five_num = (mWidth*scale/DIV_NUM_IMAGE*5f);
       imgNumber = MyViewCounter.zoomImage(imgNumber,mWidth*scale,one_num);
       imgNumRec = MyViewCounter.zoomImage(imgNumRec, five_num+20,one_num+20);
	   int numW = imgNumber.getWidth()/DIV_NUM_IMAGE;
	   
	   // Starting 2.5 glyphs left of centre centres a five-digit number; with the 1000 px example
	   // the digits run from x=175 to x=825 and the plate starts at x=165.
	   Num_StartX = mXOffset-(numW*2.5f);
	   Num_StartY = 50f;
	   Num_RecY = Num_StartY-10f;
	   Num_RecX = mXOffset-(imgNumRec.getWidth()/2);

	   // The title baseline sits 20 px below the plate's bottom edge, e.g. 40+280+20 = 340.
	   TextY = Num_RecY+imgNumRec.getHeight()+20f;
       Log.d(TAG, "TFT Width=" + w);  
       Log.d(TAG, "TFT High=" + h); 
       Log.d(TAG, "Offset=" + mYOffset);
       Log.d(TAG, "mWidth=" + mWidth);
       Log.d(TAG, "mHeight=" + mHeight);
       
       super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init(Context context) {  
        // 新建一个画笔,抗锯齿
    	mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 设置画笔的颜色
        mPaint.setColor(Color.BLUE);
      
        // 设置文字的大小
        mPaint.setTextSize(25);
      
        // 设置文字居中
        mPaint.setTextAlign(Align.CENTER);

        imgNumber = BitmapFactory.decodeResource(context.getResources(),
        		 R.drawable.blue_numbarbig);
        imgNumRec = BitmapFactory.decodeResource(context.getResources(),R.drawable.numbackg);

    }
     
    @Override
    protected void onDraw(Canvas canvas) {
       super.onDraw(canvas);
       if(isInEditMode()) return;
       canvas.drawBitmap(imgNumRec, Num_RecX, Num_RecY, mPaint);
       // Counter_Type 0 shows Total_CntA, 1 shows Total_CntB and any other value shows Total_CntC.
       if(ClickSettings.Counter_Type == 0)
        drawNum(canvas, ClickSettings.Total_CntA, Num_StartX, Num_StartY);
       else if(ClickSettings.Counter_Type == 1)
           drawNum(canvas, ClickSettings.Total_CntB, Num_StartX, Num_StartY);
       else
           drawNum(canvas, ClickSettings.Total_CntC, Num_StartX, Num_StartY);
       canvas.drawText(TitleStr, mXOffset, TextY, mPaint);
       // Requesting a redraw from inside onDraw keeps the view redrawing every frame, which is how
       // new counts appear.
       invalidate();
    }
     
    /**
     * Draws the digits left to right from marginLeft, moving right by each glyph's width, and
     * returns the x just past the last glyph.
     */
    private float drawNum(Canvas canvas, int num, float marginLeft, float marginTop) {
        // Negative counts are shown as zero.
        String strNum = String.valueOf(num < 0 ? 0 : num);
        // Pads to at least five digits, e.g. 42 becomes "00042"; longer numbers are drawn in full
        // and run past the plate.
        while (strNum.length() <= 4) {
            strNum = "0" + strNum;
        }
        for (int i = 0; i < strNum.length(); i++) {
            Bitmap b = getNumberImg(Integer.valueOf(strNum.substring(i, i + 1)));
            canvas.drawBitmap(b, marginLeft, marginTop, null);
            marginLeft += b.getWidth();
        }
        return marginLeft;
    }
     
    /**
     * Cuts the glyph for a single digit 0 to 9 out of the strip as a new bitmap, using the strip's
     * full height.
     */
    private Bitmap getNumberImg(int num) {
        int numW = imgNumber.getWidth() / DIV_NUM_IMAGE;
        return Bitmap.createBitmap(imgNumber, num * numW, 0, numW, imgNumber.getHeight());
    }
     
    /**
     * Scales the bitmap to exactly newWidth by newHeight with separate x and y factors, so the
     * aspect ratio is not kept, and filters while scaling.
     */
    public static Bitmap zoomImage(Bitmap bgimage, float newWidth,    
    	      float newHeight) {    
    	    // 获取这个图片的宽和高    
    	    int width = bgimage.getWidth();    
    	    int height = bgimage.getHeight();    
    	    // 创建操作图片用的matrix对象    
    	    Matrix matrix = new Matrix();    
    	    // 计算宽高缩放率    
    	    float scaleWidth = newWidth / width;    
    	    float scaleHeight = newHeight / height;    
    	    // 缩放图片动作    
    	    matrix.postScale(scaleWidth, scaleHeight);    
    	    return Bitmap.createBitmap(bgimage, 0, 0, width, height,    
    	      matrix, true);    
    	}   
}
