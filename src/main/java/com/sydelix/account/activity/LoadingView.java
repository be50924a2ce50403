package com.sydelix.account.activity;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.selvolix.gamejs.R;

/**
 * Loading
 */
public class LoadingView extends View {
	private Drawable spinner;
        private Handler handler = new Handler();
	/**
	 * Adds itself over the whole content area of the activity, hidden until show is called.
	 */
	public LoadingView ( Activity activity ) {
		super ( activity );
		setVisibility ( LoadingView.INVISIBLE );
		activity.addContentView ( this, new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT) );
		spinner = getContext().getResources().getDrawable(R.drawable.mbga_ralnevan_loading);
	}
	
	@Override
	protected void onDraw ( Canvas canvas ) {
		final int w=getWidth();
		// One unit is a 1/80 share of the width; at 800 px wide u is 10, so the dim box is 100 px
		// square and the spinner 60 px, both centred.
		final int u=w/80;
		final int h=getHeight();
		
		Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
		dim.setColor(0x80000000);
		RectF r = new RectF(w/2-5*u,h/2-5*u,w/2+5*u,h/2+5*u);
		canvas.drawRoundRect(r, u, u, dim);
		// one of 12 steps every 250 ms
		int step = (int)(System.currentTimeMillis()/250L)%12;
		// 12 steps of 30 degrees make a full turn every 3 seconds.
		canvas.rotate(step*30,w/2,h/2);
		spinner.setBounds ( w/2-3*u, h/2-3*u, w/2+3*u, h/2+3*u );
		spinner.draw ( canvas );
		postInvalidateDelayed(250);
	}
	
	/**
	 * Posting to a Handler made on the constructing thread lets show and dismiss be called from
	 * any thread.
	 */
	public void show () {
                handler.post(new Runnable(){
                    public void run() {
                        setVisibility ( LoadingView.VISIBLE );
                    }
                });
	}
	public void dismiss () {
                handler.post(new Runnable(){
                    public void run() {
                        setVisibility ( LoadingView.INVISIBLE );
                    }
                });
	}
}
