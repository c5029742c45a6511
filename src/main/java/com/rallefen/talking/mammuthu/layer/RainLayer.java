/*
 * Adds two touch effects: a tap in rainArea shows an animated rain overlay until ccsstopRain hides
 * it, and a tap in leafArea starts the leaf batch until ccsstopLeaf stops it. The constructor
 * schedules ccsUpdata every 0.3 s, which cycles the rain frames whether or not the rain is
 * visible. The leaf batch is built lazily in the first onEnter, and onExit hides the rain and
 * stops the leaves. isRaining is static, so every instance shares it.
 */
package com.rallefen.talking.mammuthu.layer;

import com.rallefen.talking.mammuthu.animation.AnimationNode;
import com.rallefen.talking.mammuthu.util.RectUtils;

import java.util.ArrayList;

import org.cocos2d.opengl.CCTexture2D;

public class RainLayer extends org.cocos2d.d.a {
	org.cocos2d.f.k engine = org.cocos2d.f.k.a();
    ArrayList items = new ArrayList();
    private org.cocos2d.g.g spareBatch = null;
    private org.cocos2d.g.g leafBatch = null;
    AnimationNode rainSprite = null ;
    int frameIndex = 0;
	
    private org.cocos2d.k.d rainArea = RectUtils.makeRect(org.cocos2d.k.c.c(100,0), org.cocos2d.k.c.c(400, 65));
    private org.cocos2d.k.d leafArea = RectUtils.makeRect(org.cocos2d.k.c.c(0,0), org.cocos2d.k.c.c(70, 270));
    
    static boolean isRaining = false;
	public RainLayer() {
        
		schedule("ccsUpdata", 0.3f);
		createRain();
	}
	
	public void createRain(){
		rainSprite = AnimationNode.create("rain/rain_000.png");
		rainSprite.setAnchorPoint(0.0F, 0.0F);
		rainSprite.setVisible(false);
		addChild(rainSprite);
	}
	public void setRainVisible(boolean vis){
		isRaining = true;
		rainSprite.setVisible(vis);
	}
	public void createLeaves(){
		CCTexture2D leafTexture = org.cocos2d.f.m.a().a("leave.png");
		leafBatch = org.cocos2d.g.g.b("leaf.plist");
		leafBatch.a(leafTexture);
		leafBatch.b(1);
		// leafBatch is already assigned here, so this call passes the null check and leaves the
		// new batch stopped.
		this.setLeavesRunning(false);
		addChild(leafBatch);
	}
	
	/**
	 * Does nothing before createLeaves has run; it calls d() only when b() is false and c() only
	 * when b() is true, so repeated taps do not repeat the call.
	 */
	public void setLeavesRunning(boolean on){
		if(leafBatch!=null){
			if(on){
				if(!leafBatch.b())
					leafBatch.d();
			}else{
				if(leafBatch.b())
				leafBatch.c();
			}
			
		}
	}
	 @Override
	 public boolean ccTouchesBegan( android.view.MotionEvent event )
	    {

        org.cocos2d.k.c touchPoint = org.cocos2d.k.c.c( event.getX(), event.getY() );
				
			org.cocos2d.f.b director = org.cocos2d.f.b.e();
            org.cocos2d.k.c convertedLocation = director.a( touchPoint );
            
            //check if touch is inside rainarea or leafArea
            if(org.cocos2d.k.d.a(rainArea, convertedLocation)){
            	setRainVisible(true);
            	// ccsstopRain and ccsstopLeaf are referenced by name string, so renaming them
            	// breaks these taps.
            	runAction(org.cocos2d.a.c.e.a(org.cocos2d.a.c.a.d(6.0f), 
            			org.cocos2d.a.b.a.a(this, "ccsstopRain")));
            	
            }else if(org.cocos2d.k.d.a(leafArea, convertedLocation)){

            	setLeavesRunning(true);
            	runAction(org.cocos2d.a.c.e.a(org.cocos2d.a.c.a.d(5.0f), 
            			org.cocos2d.a.b.a.a(this, "ccsstopLeaf")));

	     }
		return true;
	 }
	

	 /**
	  * frameIndex wraps from 9 back to 0, which keeps the file names between rain_000.png and
	  * rain_009.png; a value of 10 would give rain_0010.png.
	  */
	 public void ccsUpdata(float dt){
	    	frameIndex++;
	    	if(frameIndex>9){
	    		frameIndex = 0;
	    	}
	    	rainSprite.setTexturePath(String.format("rain/rain_00%d.png", frameIndex));
	    	
	    }
	 public void ccsstopLeaf(){
		setLeavesRunning(false);
	 }
	 public void ccsstopRain(){
		setRainVisible(false);
		isRaining = false;
	 }
	 
	

	 @Override
	 public void onEnter(){
		super.onEnter();
		// Resets the static flag, which affects every RainLayer instance.
		isRaining = false;
	 	this.c(true);
	 	// The leaves are created only on the first entry and the same batch is reused after that.
	 	if(leafBatch==null) createLeaves();
	 }
	 @Override
	 public void onExit(){
	 	super.onExit();
	 	setRainVisible(false);
	 	setLeavesRunning(false);
	 }
}
