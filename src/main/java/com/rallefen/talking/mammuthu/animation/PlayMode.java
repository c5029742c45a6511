/*
 * Frame-advance modes for update: normal ends, loop wraps, stay holds.
 */
package com.rallefen.talking.mammuthu.animation;

public enum PlayMode {
	normal,
	stay,
	loop
}
