package com.lanrivik.widget.view.ScaleViewPicture;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16) //API 16
/*
Provides interface to newer SDK functions.
 */

public class SDK16 {

	/**
	 * View.postOnAnimation needs API 16; runs r on the next animation frame.
	 */
	public static void postOnAnimation (View view, Runnable r){
		view.postOnAnimation(r);				
	}


}
