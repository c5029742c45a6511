/*
 * Runnable that shows a long toast saying no app market is installed, through the director's b().
 */
package com.rallefen.talking.mammuthu.layer;

import android.widget.Toast;

class NoMarketToast implements Runnable {
    final MoreAppsLayer layer;

    NoMarketToast(MoreAppsLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run()
    {
        Toast.makeText( org.cocos2d.f.b.e().b(), "You do not have install the app market", Toast.LENGTH_LONG).show();
    }
}
