/*
 * Shows a framed "Talking Family" screen with a close button and a three-by-three grid of app
 * icons, and opens a market details page when an icon is tapped. The constructor builds the frame,
 * title and close menu first, then the icons, whose tags 1 to 9 are kept in appIcons.
 * ccTouchesBegan passes each touch point through the director's a(...) to onIconTapped, which
 * hit-tests the icons in order and hands the first match's tag to openMarketApp. That method
 * builds an ACTION_VIEW intent for the chosen package, and if starting it throws, it posts
 * NoMarketToast to the UI thread instead.
 */
package com.rallefen.talking.mammuthu.layer;

import android.content.Intent;
import android.net.Uri;

import com.rallefen.talking.mammuthu.manager.ScreenNavigator;
import com.rallefen.talking.mammuthu.util.ScreenConfig;

import java.util.ArrayList;

public class MoreAppsLayer extends org.cocos2d.d.a {
	private ArrayList appIcons;
	private final float iconSize = 72;
	private final int iconCount = 9;
	private final float iconStepX = 38;
	private final float iconStepY = 25;
	private final float startX = 40;
	private final float startY = 680;
	
	/**
	 * Lays the icons out row by row, three per row; for i = 5 with both scales at 1, column
	 * (5-1)%3 = 1 and row (5-1)/3 = 1 give x = 40+36+(38+72) = 186 and y = 680-36-(25+72) = 547.
	 */
	private void createIcons(){

		appIcons = new ArrayList();
		for(int i=1;i<=iconCount;i++){
			org.cocos2d.f.i icon = org.cocos2d.f.i.a(String.format(
					"a%d.png", i));
			icon.setPosition(
					startX*ScreenConfig.scaleX+iconSize/2+ ((i-1)%3)*(iconStepX*ScreenConfig.scaleX+iconSize),
					startY*ScreenConfig.scaleY-iconSize/2-((i-1)/3)*(iconStepY*ScreenConfig.scaleY+iconSize));
			// The tag ties each icon to its market entry in openMarketApp; tags run from 1 to
			// iconCount.
			icon.setTag(i);
			appIcons.add(icon);
			addChild(icon);
			
		}
		
	}
	/**
	 * Tags 1 to 8 each pick their own package, and any other nonzero tag, including icon 9's,
	 * falls through to the default case.
	 */
	private void openMarketApp(int tag){
		
		if(tag==0){return;}
		
		String marketUri = "market://details?id=";
		
		switch(tag){
			case 1:
				marketUri+="com.rallefen.talking.flyingpterosaur";
				break;
			case 2:
				marketUri+="com.rallefen.talking.stegosaurus";
				break;
			case 3:
				marketUri+="com.rallefen.talking.duckBilled";
				break;
			case 4:
				marketUri+="com.rallefen.talking.plesiosaur";
				break;
			case 5:
				marketUri+="com.rallefen.talking.diplodocus";
				break;
			case 6:
				marketUri+="com.rallefen.talking.woollyrhinoceros";
				break;
			case 7:
				marketUri+="com.rallefen.talking.megaloceros";
				break;
			case 8:
				marketUri+="com.rallefen.talking.smilodon";
				break;
			default:
				marketUri+="com.rallefen.talking.archaeopteryx";
				break;
		}
		Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(marketUri));
		
		org.cocos2d.f.b director = org.cocos2d.f.b.e();
		
		// If director.b() returns null, nothing is launched and no toast is shown.
		if(director.b()==null){return;}
		try{
			director.b().startActivity(marketIntent);
		}catch(Exception ex){
			director.b().runOnUiThread(new NoMarketToast(this) );
		}
		
	}
	/**
	 * Only the first icon whose bounding box holds the point opens, because the loop breaks there;
	 * appIcons must be filled by createIcons before any touch arrives.
	 */
	private void onIconTapped(org.cocos2d.k.c pos){

        for(int i=0;i<iconCount;i++){
        	org.cocos2d.f.i icon = (org.cocos2d.f.i)appIcons.get(i);
        	if(org.cocos2d.k.d.a(icon.getBoundingBox(),pos))
        	{
        		openMarketApp(icon.getTag());
        		break;
        	}
        }
	}
	private void createMenu() {

    	org.cocos2d.f.i bg = org.cocos2d.f.i.a("more_frame.png");
    	// The frame uses fixed coordinates, while the title and the close button are scaled by
    	// ScreenConfig.
    	bg.setPosition(160,240);
		addChild(bg);

		
		org.cocos2d.f.c title = org.cocos2d.f.c
				.a("Talking Family", "Arial",24);
		title.setColor(org.cocos2d.k.h.g);
		title.setPosition(ScreenConfig.scaleX*240.0f, ScreenConfig.scaleY*740.0f);
		addChild(title);
			
	
		// The handler is given by its name string, so renaming ccsMoreClose breaks the close
		// button.
		org.cocos2d.e.d closeItem = org.cocos2d.e.d.a(
				org.cocos2d.f.i.a("close.png"),
				org.cocos2d.f.i.a("close_press.png"), this,
				"ccsMoreClose");
				closeItem.setPosition(ScreenConfig.scaleX*440,
				ScreenConfig.scaleY*740);
				
			org.cocos2d.e.a menu = org.cocos2d.e.a.a(closeItem);		
			menu.setAnchorPoint(0.0f, 0.0f);
			menu.setPosition(0.0f, 0.0f);
			addChild(menu);
			

	}
	
    @Override
    public boolean ccTouchesBegan( android.view.MotionEvent event )
    {
    	org.cocos2d.k.c touchLocation = org.cocos2d.k.c.c(event.getX(), event.getY());

    	onIconTapped(org.cocos2d.f.b.e().a(touchLocation) );
    	
    	// Returns true for every touch, whether or not an icon was hit.
    	return true;

	}
    
    public MoreAppsLayer() {
    	createMenu();
    	createIcons();
    }

 
    public void ccsMoreClose(Object sender) {
    	ScreenNavigator.getInstance().showScreen(1);
	}


	@Override
	public void onEnter(){
    	super.onEnter();
	 	c(true);
    }
	@Override
	public void onExit(){
	 	super.onExit();
    }
}
