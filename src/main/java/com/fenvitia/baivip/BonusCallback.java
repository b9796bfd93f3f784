package com.fenvitia.baivip;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.game.platform.ResultCallback;

/**
 * Claims the free-coin bonus of one action (0 like, 1 rate, 2 down, 3 share) once it succeeded.
 * The server answers with get_bonus.
 */
class BonusCallback implements ResultCallback {

    final MainActivity activity;
    final int bonusType;

    BonusCallback(MainActivity activity, int bonusType) {
        this.activity = activity;
        this.bonusType = bonusType;
    }

    @Override
    public void onSuccess() {
        SFSObject params = new SFSObject();
        params.putInt("bonus_type", bonusType);
        activity.sfsConnection.sendRequest("lobby.get_bonus", params, true);
    }

    @Override
    public void onFailure() {
    }
}
