/*
 * Maps x to the height of a radius-100 arc centered at x=100; for example, x=50 gives 86.
 */
package com.android.ch.browser.reader;

/**
 * 圆
 */
public class ArcMath {

	/**
	 * 通过x坐标获取y坐标 
	 */
	public static int computeArcHeight(int x){
		// For x outside 0..200 the root is NaN, which casts to 0.
		int y = (int) Math.sqrt(10000 - (100-x)*(100-x));
		return y > 100 ? 100 : y;
	}

}
