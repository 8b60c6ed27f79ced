package app.ads;

import android.content.Context;

import com.badlogic.gdx.Gdx;

import app.game.Popup;

/**
 * Stand-in for the ad network, which is not part of this project: it shows no ad and only logs
 * what the game asks for. getRateUrl answers the store page of the running app.
 */
public class AdPopup implements Popup {
    private final Context context;

    public AdPopup(Context context) {
        this.context = context;
    }

    @Override
    public void configure(boolean show, boolean top) {
        Gdx.app.log("AdPopup", "banner requested: show " + show + ", top " + top);
    }

    @Override
    public String getRateUrl() {
        return "market://details?id=" + context.getPackageName();
    }

    @Override
    public void onLevelWon() {
        Gdx.app.log("AdPopup", "interstitial requested after a win");
    }
}
