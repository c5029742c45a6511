/*
 * Shows the menu that appears after a recording, with play, share, save and close buttons stacked
 * at x 240 and y 600, 480, 360 and 240, all scaled. Save and share both export through
 * TalkController, and the exported flag ensures at most one export until close resets it. Save
 * also swaps its button for a matching indicator image, and close re-enables the button. Sharing
 * sends the exported file with an ACTION_SEND intent, using the styled link text as the message
 * body.
 */
package com.rallefen.talking.mammuthu.layer;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.rallefen.talking.mammuthu.animation.TalkController;
import com.rallefen.talking.mammuthu.manager.Preferences;
import com.rallefen.talking.mammuthu.scene.GameScene;
import com.rallefen.talking.mammuthu.util.ScreenConfig;
import com.rallefen.talking.mammuthu.main.MainActivity;

import java.io.File;

public class VideoLayer extends BaseLayer
{
    public org.cocos2d.e.a videoMenu;
    private org.cocos2d.e.c saveButton;
   /**
    * Set by the first save or share and cleared only by ccsClosevedio.
    */
   private boolean exported = false;
   private org.cocos2d.f.i savedIndicator;
   /**
    * This view is never added to the layer; shareVideo only reads its styled text.
    */
   private TextView linkView;
   
    public VideoLayer()
    {
        setupBackground();
        setupButtons();
        linkView = new TextView(org.cocos2d.f.b.a_3);
        
        SpannableString link = new SpannableString("TalkingMammoth-More Talking App for android.");
        // "TalkingMammoth" is 14 characters, so the link covers the remaining text.
        link.setSpan(new URLSpan("https://play.google.com/store/apps/details?id=com.rallefen.talking.mammuthu"), 14, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is 44 characters long, so both spans cover characters 14 to 44, "-More Talking
        // App for android.", which makes that part italic and a link.
        link.setSpan(new StyleSpan(Typeface.ITALIC), 14, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkView.setText(link);
        // A TextView needs LinkMovementMethod for a URLSpan to respond to taps.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupButtons()
    {
        // Each button calls its handler by name string, so the ccs... method names must stay as
        // they are; setScaleX widens the image horizontally only.
        org.cocos2d.e.c playButton = org.cocos2d.e.d.a(org.cocos2d.f.i.a("play_01.png", true), org.cocos2d.f.i.a("play_02.png", true), this, "ccsPlayvedio");
        playButton.setPosition(240F * ScreenConfig.scaleX, 600F * ScreenConfig.scaleY);
        playButton.setScaleX(1.1111F);
        org.cocos2d.e.c shareButton = org.cocos2d.e.d.a(org.cocos2d.f.i.a("share2_01.png", true), org.cocos2d.f.i.a("share2_02.png", true), this, "ccsSharevedio");
        shareButton.setPosition(240F * ScreenConfig.scaleX, 480F * ScreenConfig.scaleY);
        shareButton.setScaleX(1.1111F);
        org.cocos2d.f.i saveNormal = org.cocos2d.f.i.a("save2_01.png", true);
        org.cocos2d.f.i savePressed = org.cocos2d.f.i.a("save2_02.png", true);
        // shown in place of the save button once the video has been saved
        savedIndicator = org.cocos2d.f.i.a("save2_02.png", true);
        savedIndicator.setAnchorPoint(0.5F, 0.5F);
        savedIndicator.setPosition(240F * ScreenConfig.scaleX, 360F * ScreenConfig.scaleY);
        savedIndicator.setScaleX(1.1111F);
        savedIndicator.setVisible(false);
        // Placed at the save button's position at z 5, and hidden until ccsSavevedio shows it.
        addChild(savedIndicator, 5);
       saveButton = org.cocos2d.e.d.a(saveNormal, savePressed, this, "ccsSavevedio");
       saveButton.setPosition(240F * ScreenConfig.scaleX, 360F * ScreenConfig.scaleY);
        saveButton.setScaleX(1.1111F);
        org.cocos2d.e.c closeButton = org.cocos2d.e.d.a(org.cocos2d.f.i.a("close2_01.png", true), org.cocos2d.f.i.a("close2_02.png", true), this, "ccsClosevedio");
        closeButton.setPosition(240F * ScreenConfig.scaleX, 240F * ScreenConfig.scaleY);
        closeButton.setScaleX(1.1111F);
        videoMenu = org.cocos2d.e.a.a(playButton, shareButton, saveButton, closeButton);
        videoMenu.setAnchorPoint(0.0F, 0.0F);
       videoMenu.setPosition(0.0F, 0.0F);
        addChild(videoMenu);
    }

    private void setupBackground()
    {
        org.cocos2d.f.i background = org.cocos2d.f.i.a(resources.b("pausebj.png"));
        background.setAnchorPoint(0.5F, 0.5F);
        background.setPosition(240F * ScreenConfig.scaleX, 400F * ScreenConfig.scaleY);
        addChild(background);
    }

    private void shareVideo()
    {
        // Builds the name from the "vediocount" preference, default 0; a count of 3 gives saveDir
        // + "MammothVedio3.mp4", joined with no separator, so saveDir must end with one.
        int counter = (Integer)Preferences.getInstance().get("vediocount", 0);
        String path = ScreenConfig.saveDir + "MammothVedio" + String.format("%d.mp4", counter);
        File file = new File(path);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, linkView.getText());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The name built above always ends in ".mp4", so it matches neither suffix and the type
        // becomes application/octet-stream.
        if(file.getName().endsWith(".gz"))
            shareIntent.setType("application/x-gzip");
        else
        if(file.getName().endsWith(".txt"))
            shareIntent.setType("text/plain");
        else
            shareIntent.setType("application/octet-stream");
        org.cocos2d.f.b.e().b().startActivity(shareIntent);
    }

    public void ccsClosevedio(Object sender)
    {
        // Re-arms save and clears exported, so the next recording is exported again.
        TalkController.getInstance().resetToIdle();
       // Undoes the a(false) and hiding done by ccsSavevedio.
       saveButton.a(true);
       saveButton.setVisible(true);
        savedIndicator.setVisible(false);
       exported = false;
    }

    public void ccsPlayvedio(Object sender)
    {
        ((GameScene)org.cocos2d.f.b.e().d()).hideVideoLayer();
        TalkController.getInstance().playVideoBack();
    }

    public void ccsSavevedio(Object sender)
    {
        MainActivity act = (MainActivity)org.cocos2d.f.b.e().b();
        org.cocos2d.e.c s = (org.cocos2d.e.c)sender;
        // The sender is the save button: it is disabled and hidden, and the indicator takes its
        // place, before the export check.
        s.a(false);
        s.setVisible(false);
        savedIndicator.setVisible(true);
        // exported means the video was already exported by share or save, so only the toast is
        // shown.
        if(exported)
        {
            act.runOnUiThread(new SavedToast(this, act));
        } else
        {
            // The flag is set before exporting, so a later save or share will not export the video
            // again.
            exported = true;
            act.showProgress();
            TalkController.getInstance().exportVideo();
            act.hideProgress();
            act.onVideoSaved();
        }
    }

    public void ccsSharevedio(Object sender)
    {
        MainActivity act = (MainActivity)org.cocos2d.f.b.e().b();
        act.showProgress();
        // If save already exported the video, sharing skips the export and shares the existing
        // file.
        if(!exported)
        {
           exported = true;
            TalkController.getInstance().exportVideo();
        }
        act.hideProgress();
        shareVideo();
    }
    
}
