package hashi.levels;

/**
 * The tables of pack 6: 75 levels of 10x10. They are in ThemeIce.txt beside this class.
 */
public class ThemeIce {

    /**
     * Fills LevelScreen.grid and LineConnectScreen.score with the table of the 1-based level.
     */
    public static void loadLevel(int level) {
        LevelLoader.loadLevel(ThemeIce.class, level);
    }
}
