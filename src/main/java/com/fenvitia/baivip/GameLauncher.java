/*
 * BaseLauncher that stores the CasinoGame callback and the Android application it runs in; both
 * are set once in the constructor, and androidApp is public.
 */
package com.fenvitia.baivip;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.valtavik.game.platform.BaseLauncher;
import com.valtavik.core.CasinoGame;

public class GameLauncher extends BaseLauncher {    
    CasinoGame gameCallback;
    public AndroidApplication androidApp;
    
    public GameLauncher(CasinoGame gameCallback, AndroidApplication androidApp){
        this.gameCallback = gameCallback;
        this.androidApp = androidApp;
    }
}
