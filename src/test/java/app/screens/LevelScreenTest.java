/*
 * Drives the game through a Phone by tapping labels and dragging across board cells. It checks
 * that level 1 of pack 2 loads its table, that chains change the grid and the move and pair
 * labels, and how winning, replay, next, reset, pause and chain cutting behave. open walks the
 * menus to a level, chain turns row and column pairs into screen points, and solve draws all of
 * SOLUTION. Each test makes its own Phone, and close shuts it after each test.
 */
package app.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.LineConnectScreen;
import app.phone.Phone;

/**
 * Playing, winning and resetting a level, and the chain rules, through touches on level 1 of the
 * 6x6 pack.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {
    /**
     * One string per row of level 1: 0 is an empty cell and each nonzero digit is a dot id. Every
     * id appears exactly twice, the two ends of one pair; for example 1 sits at (2,2) and (4,4).
     */
    static final List<String> LEVEL_1 = Arrays.asList("000005", "000000", "041000", "000204", "020513", "000300");
    /** The chains that solve level 1, as row, column pairs from one end point to the other. */
    static final int[][] SOLUTION = {
            {2, 2, 2, 3, 2, 4, 3, 4, 4, 4},
            {3, 3, 3, 2, 3, 1, 4, 1},
            {4, 5, 5, 5, 5, 4, 5, 3},
            {2, 1, 1, 1, 1, 2, 1, 3, 1, 4, 1, 5, 2, 5, 3, 5},
            {0, 5, 0, 4, 0, 3, 0, 2, 0, 1, 0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 5, 1, 5, 2, 4, 2, 4, 3}};
    /**
     * Stays null when a test fails before making a Phone, which close allows for.
     */
    Phone phone;

    @After
    public void close() throws Exception {
        if (phone != null) phone.close();
    }

    /** Starts the game and opens that level of that pack from the menus. */
    void open(String pack, String level) {
        phone = new Phone();
        phone.tap("Play");
        // Pack 6 lies below the part of the pack list on screen, so the list is dragged up before
        // its tile is tapped.
        if (pack.equals("6")) phone.drag(360, 1000, 360, 300);
        phone.tap(pack);
        phone.tap(level);
        // The screen is read through onRenderThread so it is seen from the thread that runs the
        // game.
        assertTrue(phone.onRenderThread(phone::screen) instanceof LevelScreen);
    }

    /** Drags through the middles of the given cells, as row, column pairs, on a board of n rows. */
    void chain(int n, int... cells) {
        // Follows the board layout on a 720 by 1280 screen: a 5% side margin, n+1 gaps and n
        // square cells across, with the board top at 65% of the height. For n = 6 this gives
        // margin 36, gap 36/7 ≈ 5.14, size (720 − 72 − 36)/6 = 102 and boardTop 832.
        float margin = 720 * 0.05f, gap = margin / (n + 1);
        float size = (720 - margin * 2 - gap * (n + 1)) / n, boardTop = 1280 * 0.65f;
        float[] points = new float[cells.length];
        for (int i = 0; i < cells.length; i += 2) {
            int row = cells[i], col = cells[i + 1];
            // Cell (2,3) on a 6x6 board gives x = 36 + 4·5.14 + 306 + 51 ≈ 413.6.
            points[i] = margin + (col + 1) * gap + size * col + size / 2;
            // y is flipped from the board's upward axis to touch coordinates that run down from
            // the top. Row 2 gives 1280 − (832 − 3·5.14 − 204 + 51) ≈ 616.4, and each row below
            // adds size + gap ≈ 107.1.
            points[i + 1] = 1280 - (boardTop - (row + 1) * gap - size * row + size / 2);
        }
        // One drag passes through every point in order, so a whole chain is a single touch from
        // its first cell to its last.
        phone.drag(points);
    }

    void solve() {
        // Draws the five chains one by one, which joins every pair and wins the level.
        for (int[] cells : SOLUTION) chain(6, cells);
    }

    @Test
    public void levelShowsItsBoardAndAChainJoinsAPair() {
        open("2", "1");
        assertEquals(LEVEL_1, phone.grid());
        // 001 is the level number, 00 the move count and 0/5 the joined pairs out of five.
        assertTrue(phone.labels().containsAll(Arrays.asList("001", "00", "0/5")));
        chain(6, SOLUTION[0]);
        // The chain from (2,2) to (4,4) fills its cells with id 1, so row 2 becomes 041110.
        assertEquals("041110", phone.grid().get(2));
        assertTrue(phone.labels().containsAll(Arrays.asList("01", "1/5")));
    }

    /**
     * Reads the first line of a pack's table file, whose space-separated rows are level 1.
     */
    static List<String> firstTable(String pack) throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                LevelScreenTest.class.getResourceAsStream("/hashi/levels/" + pack + ".txt")))) {
            return Arrays.asList(in.readLine().split(" "));
        }
    }

    @Test
    public void theRegularPackOpensWithItsTable() throws Exception {
        open("0", "1");
        assertEquals(firstTable("ThemeBasic"), phone.grid());
    }

    @Test
    public void theTenByTenPackOpensWithItsTable() throws Exception {
        open("6", "1");
        assertEquals(firstTable("ThemeIce"), phone.grid());
    }

    @Test
    public void winningRaisesProgressThenReplayAndNextPlay() {
        open("2", "1");
        solve();
        assertTrue(phone.labels().containsAll(Arrays.asList("5/5", "Home", "Replay", "Next")));
        // Winning level 1 opens level 2 both in memory and in the saved settings under open2.
        assertEquals(2, LineConnectScreen.openLevels[2]);
        assertEquals(2, MenuTest.prefs().getInt("open2", 1));
        phone.tap("Replay");
        assertEquals(LEVEL_1, phone.grid());
        assertTrue(phone.labels().containsAll(Arrays.asList("001", "00", "0/5")));
        solve();
        phone.tap("Next");
        assertTrue(phone.labels().containsAll(Arrays.asList("002", "00", "0/5")));
        assertEquals(Arrays.asList("000005", "000000", "041000", "500200", "200310", "300400"), phone.grid());
    }

    @Test
    public void homeReturnsToTheLevelListWithTheNextTileOpen() {
        open("2", "1");
        solve();
        phone.tap("Home");
        assertTrue(phone.onRenderThread(phone::screen) instanceof LevelSelectScreen);
        assertTrue(phone.labels().containsAll(Arrays.asList("1", "2")));
    }

    @Test
    public void winningTheLevelBeforeTheLastOpensTheLast() {
        // Progress is seeded before the Phone starts, so the game reads 74 when it launches.
        MenuTest.prefs().edit().putInt("open2", 74).commit();
        phone = new Phone();
        phone.tap("Play");
        phone.tap("2");
        // Two long upward drags scroll the level list down to tile 74.
        phone.drag(360, 1100, 360, 150);
        phone.drag(360, 1100, 360, 150);
        phone.tap("74");
        chain(6, 4, 1, 3, 1, 3, 2, 3, 3, 3, 4, 3, 5, 4, 5);
        chain(6, 0, 0, 1, 0, 1, 1, 1, 2, 1, 3, 1, 4);
        chain(6, 5, 3, 5, 4, 5, 5);
        chain(6, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 1, 5, 2, 5, 2, 4, 2, 3, 2, 2, 2, 1, 2, 0, 3, 0, 4, 0, 5, 0,
                5, 1, 5, 2, 4, 2, 4, 3, 4, 4);
        // Winning 74 opens 75, the last level of this 75-level pack.
        assertEquals(75, LineConnectScreen.openLevels[2]);
        phone.tap("Next");
        assertTrue(phone.labels().contains("075"));
        chain(6, 1, 5, 1, 4, 2, 4, 3, 4);
        chain(6, 0, 5, 0, 4, 0, 3, 0, 2, 0, 1, 0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 5, 1);
        chain(6, 2, 5, 3, 5, 4, 5, 4, 4, 4, 3, 3, 3, 3, 2);
        chain(6, 1, 1, 1, 2, 1, 3);
        chain(6, 2, 3, 2, 2, 2, 1, 3, 1, 4, 1, 4, 2, 5, 2, 5, 3, 5, 4, 5, 5);
        assertTrue(phone.labels().contains("5/5"));
        phone.tap("Replay");
        // After the last level, Replay reloads level 75 with no pairs joined.
        assertTrue(phone.labels().containsAll(Arrays.asList("075", "0/5")));
    }

    @Test
    public void resetRebuildsTheSameLevel() {
        open("2", "1");
        chain(6, SOLUTION[0]);
        // refresh puts back the grid, the move count and the pair count of the same level.
        phone.tap("refresh");
        assertEquals(LEVEL_1, phone.grid());
        assertTrue(phone.labels().containsAll(Arrays.asList("001", "00", "0/5")));
    }

    @Test
    public void pausePanelTogglesSoundClosesAndEndsTheRound() {
        open("2", "1");
        phone.tap("back");
        assertTrue(phone.labels().contains("End Current Round?"));
        // Sound can be switched from inside the pause panel as well.
        phone.tap("son");
        assertTrue(LineConnectScreen.soundEnabled);
        phone.tap("Not");
        assertFalse(phone.labels().contains("End Current Round?"));
        chain(6, SOLUTION[0]);
        assertTrue(phone.labels().contains("1/5"));
        // The back key opens the same panel that the back button does.
        phone.back();
        assertTrue(phone.labels().contains("End Current Round?"));
        phone.tap("Yes");
        assertTrue(phone.onRenderThread(phone::screen) instanceof LevelSelectScreen);
    }

    @Test
    public void pullBackRestartAndMoveCount() {
        open("2", "1");
        // Dragging back onto the cell just left pulls the chain in, so (2,4) is cleared and the
        // chain ends at (2,3).
        chain(6, 2, 2, 2, 3, 2, 4, 2, 3);
        assertEquals("041100", phone.grid().get(2));
        // Touching the start dot alone clears its chain, and it still counts as a move, giving 02.
        chain(6, 2, 2);
        assertEquals("041000", phone.grid().get(2));
        assertTrue(phone.labels().contains("02"));
        chain(6, SOLUTION[0]);
        // After the full chain and the same path drawn from its other end, moves read 03 and the
        // pair stays joined.
        chain(6, 4, 4, 3, 4, 2, 4, 2, 3, 2, 2);
        assertTrue(phone.labels().containsAll(Arrays.asList("03", "1/5")));
        // A path that stops short of the other dot leaves the pair unjoined (0/5) but still adds a
        // move (04).
        chain(6, 2, 2, 2, 3, 2, 4);
        assertTrue(phone.labels().containsAll(Arrays.asList("04", "0/5")));
        // Going back and forth between (2,2) and (2,3) before moving on still ends in the full
        // chain.
        chain(6, 2, 2, 2, 3, 2, 2, 2, 3, 2, 4, 3, 4, 4, 4);
        assertEquals("041110", phone.grid().get(2));
    }

    @Test
    public void touchingTheMiddleCutsTheChainAndCrossingCutsAnother() {
        open("2", "1");
        chain(6, 2, 2, 2, 3, 1, 3, 1, 4);
        // Touching the middle cell (2,3) of the unfinished chain cuts it back to (2,2) and (2,3).
        chain(6, 2, 3);
        assertEquals(Arrays.asList("000000", "041100"), phone.grid().subList(1, 3));
        chain(6, 2, 3, 1, 3, 1, 4);
        // Chain 4 runs up from (2,1) and through (1,3), a cell of chain 1. Chain 1 is cut back to
        // (2,3), and (1,4) is cleared.
        chain(6, 2, 1, 1, 1, 1, 2, 1, 3);
        assertEquals(Arrays.asList("044400", "041100"), phone.grid().subList(1, 3));
    }

    @Test
    public void diagonalMovesAreIgnored() {
        open("2", "1");
        // A diagonal step from (2,2) to (1,3) draws nothing and adds no move.
        chain(6, 2, 2, 1, 3);
        assertEquals(LEVEL_1, phone.grid());
        assertTrue(phone.labels().contains("00"));
    }
}
