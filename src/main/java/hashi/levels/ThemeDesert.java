package hashi.levels;

/**
 * The tables of pack 3: 75 levels of 7x7. They are in ThemeDesert.txt beside this class.
 */
public class ThemeDesert {

    /**
     * Fills LevelScreen.grid and LineConnectScreen.score with the table of the 1-based level.
     */
    public static void loadLevel(int level) {
        LevelLoader.loadLevel(ThemeDesert.class, level);
    }
}
