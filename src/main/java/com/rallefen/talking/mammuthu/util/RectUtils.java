/*
 * Builds cocos2d rects from two corner points.
 */
package com.rallefen.talking.mammuthu.util;

public class RectUtils {
	/**
	 * The rect between two opposite corners, in either order.
	 */
	public static org.cocos2d.k.d makeRect(org.cocos2d.k.c corner, org.cocos2d.k.c opposite) {
		// The smaller a and b of the two points form the origin and the absolute differences form
		// the size. For example, (310, 680) and (170, 520) give origin (170, 520) and size 140 by
		// 160.
		return org.cocos2d.k.d.a(org.cocos2d.k.c.c(Math.min(corner.a, opposite.a), Math.min(corner.b, opposite.b)),
				new org.cocos2d.k.e(Math.abs(opposite.a - corner.a), Math.abs(opposite.b - corner.b)));
	}
}
