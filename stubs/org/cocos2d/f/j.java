// Stand-in for the cocos2d-android engine: a scene, the root node that the director runs.
package org.cocos2d.f;

public class j extends g {
}
