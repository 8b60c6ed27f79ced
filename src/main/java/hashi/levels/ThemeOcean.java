package hashi.levels;

/**
 * The tables of pack 1, "bonus": 150 levels, 1-30 5x5, 31-60 6x6, 61-90 7x7, 91-120 8x8,
 * 121-150 9x9. They are in ThemeOcean.txt beside this class.
 */
public class ThemeOcean {

    /**
     * Fills LevelScreen.grid and LineConnectScreen.score with the table of the 1-based level.
     */
    public static void loadLevel(int level) {
        LevelLoader.loadLevel(ThemeOcean.class, level);
    }
}
