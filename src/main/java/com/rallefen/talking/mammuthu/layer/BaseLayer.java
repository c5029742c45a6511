/*
 * Gives every layer built on it a resources field filled from org.cocos2d.f.m.a().
 */
package com.rallefen.talking.mammuthu.layer;

public class BaseLayer extends org.cocos2d.d.a {
	/**
	 * resources.b(name) gives the texture of an asset.
	 */
	protected org.cocos2d.f.m resources = org.cocos2d.f.m.a();
}
