package hashi.levels;

/**
 * The tables of pack 5: 75 levels of 9x9. They are in ThemeCandy.txt beside this class.
 */
public class ThemeCandy {

    /**
     * Fills LevelScreen.grid and LineConnectScreen.score with the table of the 1-based level.
     */
    public static void loadLevel(int level) {
        LevelLoader.loadLevel(ThemeCandy.class, level);
    }
}
