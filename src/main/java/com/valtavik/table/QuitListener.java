/*
 * Adds only a constructor; all click behaviour comes from CloseMenuListener.
 */
package com.valtavik.table;

import com.b.a.a.ui.LobbyScreen;

class QuitListener extends CloseMenuListener {

    QuitListener(LobbyScreen screen) {
        super(screen);
    }
}
