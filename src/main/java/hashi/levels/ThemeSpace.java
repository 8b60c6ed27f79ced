package hashi.levels;

/**
 * The tables of pack 4: 75 levels of 8x8. They are in ThemeSpace.txt beside this class.
 */
public class ThemeSpace {

    /**
     * Fills LevelScreen.grid and LineConnectScreen.score with the table of the 1-based level.
     */
    public static void loadLevel(int level) {
        LevelLoader.loadLevel(ThemeSpace.class, level);
    }
}
