package app.game;

/**
 * The ad and store service the game is handed at start.
 */
public interface Popup {
    void configure(boolean show, boolean top);
    String getRateUrl();
    void onLevelWon();
}
