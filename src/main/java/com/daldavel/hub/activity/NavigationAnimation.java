/*
 * Builds screen-navigation animations: horizontal slides measured as fractions of the parent's
 * width, plus a fade-out. The constructor fills the four public fields with preset slides, and
 * setDefault rebuilds the same four. Because the fields are public and can be replaced, setDefault
 * brings back the presets. Each builder returns a new Animation and attaches a listener only when
 * one is given.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class NavigationAnimation extends Activity {
	/**
	 * fromTopToOut and fromOutToTop slide a view out to the right and in from the right.
	 * fromTopToIn and fromInToTop do the same on the left side.
	 */
	public Animation fromTopToOut = null;
	public Animation fromOutToTop = null;

	public Animation fromTopToIn = null;
	public Animation fromInToTop = null;

	/**
	 * Duration in milliseconds shared by the four slides. The fade uses its own 200 ms.
	 */
	private final int animationDuration = 300;
	
	public NavigationAnimation() {
		fromTopToOut = this.outToRightAnimation(null);
		fromOutToTop = this.inFromRightAnimation(null);
		
		fromTopToIn = this.outToLeftAnimation(null);
		fromInToTop = this.inFromLeftAnimation(null);
	}
	
	public Animation fadeOutAnimation(Animation.AnimationListener listener)
	{
		 // Alpha goes from fully opaque to fully transparent. Fill-after keeps the view invisible
		 // once the fade ends.
		 AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f); 
		 animation.setDuration(200); 
		 animation.setFillAfter(true);
		 animation.setInterpolator(new LinearInterpolator());
		 
		 if(listener != null)
			 animation.setAnimationListener(listener);
		 
		return animation;
	}
	
	public Animation inFromLeftAnimation(Animation.AnimationListener listener) {
		// X starts at -1.0 of the parent width, fully off the left edge, and ends at 0, the view's
		// laid-out place. Y does not move.
		Animation inFromLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f, 
	 		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromLeft.setDuration(animationDuration);
		// Fill-before shows the start offset before the animation begins.
		inFromLeft.setFillBefore(true);
		inFromLeft.setFillAfter(false);
		// The accelerate interpolator starts the slide slowly and speeds it up toward the end.
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		if(listener != null)
			inFromLeft.setAnimationListener(listener);
		return inFromLeft;
	}

	public Animation inFromRightAnimation(Animation.AnimationListener listener) {
		// X starts at +1.0 of the parent width, fully off the right edge, and ends at 0.
		Animation inFromRight = new TranslateAnimation(
	 	Animation.RELATIVE_TO_PARENT,  1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
	 	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f );
		inFromRight.setDuration(animationDuration);
		inFromRight.setFillBefore(true);
		inFromRight.setFillAfter(false);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		if(listener != null)
			inFromRight.setAnimationListener(listener);
		return inFromRight;
	}

	public Animation outToLeftAnimation(Animation.AnimationListener listener) {
		// X moves from the view's place to -1.0 of the parent width, off the left edge.
		Animation outtoLeft = new TranslateAnimation(
	 	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
	 	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f );
		outtoLeft.setDuration(animationDuration);
		outtoLeft.setFillBefore(true);
		// With fill-after off, a view slid out shows again at its place when the animation ends,
		// unless the caller hides it.
		outtoLeft.setFillAfter(false);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		if(listener != null)
			outtoLeft.setAnimationListener(listener);
		return outtoLeft;
	}

	public Animation outToRightAnimation(Animation.AnimationListener listener) {
		// X moves from 0 to +1.0 of the parent width, off the right edge.
		Animation outtoRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  1.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f );
		outtoRight.setDuration(animationDuration);
		outtoRight.setFillBefore(true);
		outtoRight.setFillAfter(false);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		if(listener != null)
			outtoRight.setAnimationListener(listener);
		return outtoRight;
	}

	/**
	 * Replaces all four presets with fresh instances that have no listeners, the same ones the
	 * constructor makes.
	 */
	public void setDefault(){
		fromTopToOut = this.outToRightAnimation(null);
		fromOutToTop = this.inFromRightAnimation(null);
		
		fromTopToIn = this.outToLeftAnimation(null);
		fromInToTop = this.inFromLeftAnimation(null);
	}
}
