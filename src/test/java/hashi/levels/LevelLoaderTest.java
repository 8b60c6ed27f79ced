/*
 * Checks LevelLoader and the six pack classes against their table files. Loading a level fills
 * LevelScreen.grid and sets LineConnectScreen.score, a level outside the pack's range changes
 * neither, and the grid array is kept only when its size fits. Every table file is also read to
 * check its line count, that no two levels repeat, the board size of each level, and that each dot
 * id appears exactly twice.
 */
package hashi.levels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.stream.Collectors;

import org.junit.Test;

import app.game.LineConnectScreen;
import app.screens.LevelScreen;

public class LevelLoaderTest {

    /**
     * Level 1 as loadLevel(1) leaves it: rows top to bottom, 0 for empty, and ids 1 to 5 twice
     * each, so score is 5, the highest id.
     */
    static final int[][] LEVEL_1 = {
            {0, 0, 0, 0, 0, 5}, {0, 0, 0, 0, 0, 0}, {0, 4, 1, 0, 0, 0},
            {0, 0, 0, 2, 0, 4}, {0, 2, 0, 5, 1, 3}, {0, 0, 0, 3, 0, 0}};

    @Test
    public void aLevelCopiesItsTableIntoTheGridAndSetsScore() {
        LevelLoader.loadLevel(1);
        assertArrayEquals(LEVEL_1, LevelScreen.grid);
        assertEquals(5, LineConnectScreen.score);
    }

    @Test
    public void aLevelOutOfRangeKeepsThePreviousTable() {
        LevelLoader.loadLevel(1);
        // After the grid is changed by hand, loading 76 and then 0 must copy level 1's table back.
        // An out-of-range level therefore falls back to the last table loaded, not to what the
        // grid holds.
        LevelScreen.grid[0][0] = 9;
        LevelLoader.loadLevel(76);
        assertArrayEquals(LEVEL_1, LevelScreen.grid);
        LevelLoader.loadLevel(0);
        assertArrayEquals(LEVEL_1, LevelScreen.grid);
        assertEquals(5, LineConnectScreen.score);
    }

    @Test
    public void aGridOfAnotherSizeIsReplacedAndOneOfTheSameSizeReused() {
        // A 5x5 array can't hold a 6x6 table, so a new one is made; a second 6x6 level then writes
        // into that same array.
        int[][] small = new int[5][5];
        LevelScreen.grid = small;
        LevelLoader.loadLevel(1);
        assertNotSame(small, LevelScreen.grid);
        int[][] same = LevelScreen.grid;
        LevelLoader.loadLevel(2);
        assertSame(same, LevelScreen.grid);
    }

    static List<String> lines(Class<?> pack) throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                pack.getResourceAsStream(pack.getSimpleName() + ".txt")))) {
            return in.lines().collect(Collectors.toList());
        }
    }

    static int size(Class<?> pack, int level) {
        // For ThemeBasic and ThemeOcean the side is 5 + (level − 1)/30, so level 30 gives 5, 31
        // gives 6 and 150 gives 9.
        if (pack == ThemeBasic.class || pack == ThemeOcean.class) return 5 + (level - 1) / 30;
        // ThemeDesert is 7, ThemeSpace 8, ThemeCandy 9, and any other pack, here ThemeIce, 10.
        return pack == ThemeDesert.class ? 7 : pack == ThemeSpace.class ? 8 : pack == ThemeCandy.class ? 9 : 10;
    }

    @Test
    public void everyTableOfEveryPackKeepsTheRules() throws Exception {
        Class<?>[] packs = {ThemeBasic.class, ThemeOcean.class, ThemeDesert.class, ThemeSpace.class,
                ThemeCandy.class, ThemeIce.class};
        int[] counts = {150, 150, 75, 75, 75, 75};
        for (int p = 0; p < packs.length; p++) {
            List<String> lines = lines(packs[p]);
            assertEquals(counts[p], lines.size());
            // A set of the lines as large as the list means no level repeats.
            assertEquals(lines.size(), new HashSet<>(lines).size());
            for (int level = 1; level <= lines.size(); level++) {
                String[] rows = lines.get(level - 1).split(" ");
                int n = size(packs[p], level);
                assertEquals(n, rows.length);
                // Cells are single hex digits, and ids up to 13 each get one counting slot.
                int[] seen = new int[14];
                int max = 0;
                for (String row : rows) {
                    assertEquals(n, row.length());
                    for (char c : row.toCharArray()) {
                        int id = Character.digit(c, 16);
                        assertTrue(id >= 0 && id <= 13);
                        seen[id]++;
                        max = Math.max(max, id);
                    }
                }
                // Every id from 1 to the highest one seen must appear exactly twice, so ids have
                // no gaps and each marks one pair.
                for (int id = 1; id <= max; id++) assertEquals(packs[p] + " " + level, 2, seen[id]);
            }
        }
    }

    @Test
    public void eachPackLoadsItsLineAndKeepsThePreviousTableOutOfRange() throws Exception {
        Object[][] packs = {
                {ThemeBasic.class, (IntConsumer) ThemeBasic::loadLevel},
                {ThemeOcean.class, (IntConsumer) ThemeOcean::loadLevel},
                {ThemeDesert.class, (IntConsumer) ThemeDesert::loadLevel},
                {ThemeSpace.class, (IntConsumer) ThemeSpace::loadLevel},
                {ThemeCandy.class, (IntConsumer) ThemeCandy::loadLevel},
                {ThemeIce.class, (IntConsumer) ThemeIce::loadLevel}};
        for (Object[] pack : packs) {
            List<String> lines = lines((Class<?>) pack[0]);
            IntConsumer load = (IntConsumer) pack[1];
            int last = lines.size();
            // The last line of each pack is loaded first, then one past the end and 0, which must
            // leave that grid and score unchanged.
            load.accept(last);
            String expected = lines.get(last - 1);
            assertEquals(expected, rows(LevelScreen.grid));
            int score = LineConnectScreen.score;
            // score must equal the highest hex digit in the line; the spaces give −1 from
            // Character.digit and never win.
            assertEquals(expected.chars().map(c -> Character.digit(c, 16)).max().getAsInt(), score);
            load.accept(last + 1);
            load.accept(0);
            assertEquals(expected, rows(LevelScreen.grid));
            assertEquals(score, LineConnectScreen.score);
        }
    }

    /**
     * Turns a grid back into the file's form, rows of hex digits joined by single spaces, so it
     * can be compared with a table line.
     */
    static String rows(int[][] grid) {
        StringBuilder out = new StringBuilder();
        for (int[] row : grid) {
            if (out.length() > 0) out.append(' ');
            for (int cell : row) out.append(Character.forDigit(cell, 16));
        }
        return out.toString();
    }
}
