/*
 * Loads a puzzle table into the shared static field levels, sets LineConnectScreen.score, and then
 * copies the table into LevelScreen.grid. A table comes from one of two sources: a numbered
 * built-in set, switched over 1 to 75 and written as six rows of six, or one line of a text
 * resource that sits beside a caller-given class. Both loaders assign levels and score first and
 * call copyToBoard last, so the board always receives the table that was just chosen. The state is
 * shared static fields on three classes, so a load replaces whatever level was current before.
 */
package hashi.levels;

import app.game.LineConnectScreen;
import app.screens.LevelScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the program holds a single current level, and any code can replace it
 * at any time. Callers see the result through LevelScreen.grid and LineConnectScreen.score, not
 * through a return value.
 */
public class LevelLoader {

    /**
     * Holds the table from the most recent successful load, indexed by row and then by column.
     * Both loaders assign a new array here instead of changing the old one in place. copyToBoard
     * reads it, so it must be non-null before any call that reaches copyToBoard.
     */
    public static int[][] levels;

    /**
     * Copies levels cell by cell into LevelScreen.grid. The board is therefore a separate array,
     * and changes made to it on screen never alter levels. Loading the same level again restores
     * its starting numbers.
     */
    public static void copyToBoard() {
        // The existing grid is kept when its row count equals the table's row count, so
        // consecutive levels of the same size reuse one board array. A null grid or a different
        // row count, such as a 6-row board followed by a 5-row table, leads to a fresh allocation.
        if (LevelScreen.grid == null || LevelLoader.levels.length != LevelScreen.grid.length) {
            // A new grid is square, levels.length by levels.length, so each of its rows gets the
            // table's row count as its width. For the built-in tables this gives 6 by 6.
            LevelScreen.grid = new int[levels.length][levels.length];
        }
        // The inner bound comes from each row of levels, not from the grid, so only cells the
        // table defines are written. On a reused board every cell is overwritten only when the
        // table is square.
        for (int i = 0; i < levels.length; i++) {
            for (int j = 0; j < levels[i].length; j++) {
                LevelScreen.grid[i][j] = levels[i][j];
            }
        }
    }

    /**
     * Loads a level of a pack whose tables are a text file beside the class: one level a line, rows
     * separated by one space, one hex digit a cell. Like loadLevel, it sets levels and score from
     * that line and refreshes the board; a level outside the file keeps the previous table.
     */
    public static void loadLevel(Class<?> pack, int level) {
        // The whole resource is buffered into memory before any parsing, so the number of lines is
        // known for the range check below. The file is read again on every call; nothing is cached
        // between loads.
        List<String> lines = new ArrayList<>();
        // getResourceAsStream with a relative name resolves inside the package of pack, so a class
        // named Pack1 reads Pack1.txt from beside it. If the resource is missing, null reaches
        // InputStreamReader, which throws before levels or score change. Try-with-resources closes
        // the reader whether reading succeeds or fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                pack.getResourceAsStream(pack.getSimpleName() + ".txt"), StandardCharsets.US_ASCII))) {
            // readLine strips the line terminator, so each list entry is exactly one level's text.
            // The list index is the level number minus one.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } catch (IOException e) {
            // Rethrowing unchecked keeps the method signature free of IOException. A read failure
            // aborts the load before levels, score or the grid are touched.
            throw new UncheckedIOException(e);
        }
        // Level numbers are 1-based. Level 0, a negative number, or a number past the last line
        // skips parsing entirely, which leaves levels and score as they were; copyToBoard below
        // still runs on the old table.
        if (level >= 1 && level <= lines.size()) {
            // Each space-separated token becomes one row. For example, the line "05 41" gives the
            // tokens "05" and "41", which become the table {{0,5},{4,1}}. A blank line splits into
            // one empty token, giving a single row with no cells.
            String[] rows = lines.get(level - 1).split(" ");
            // The running maximum starts at 0, so a table holding only zeros yields a score of 0.
            int max = 0;
            // Rows are allocated one at a time below, so a row takes the length of its own token
            // and rows of different lengths are possible.
            levels = new int[rows.length][];
            for (int i = 0; i < rows.length; i++) {
                levels[i] = new int[rows[i].length()];
                for (int j = 0; j < rows[i].length(); j++) {
                    // Character.digit with radix 16 maps '0' to '9' to 0 to 9 and 'a' to 'f' or
                    // 'A' to 'F' to 10 to 15, so "0a" parses to 0 and 10. Any other character
                    // parses to -1, which is stored in the table as is.
                    levels[i][j] = Character.digit(rows[i].charAt(j), 16);
                    // Because max starts at 0, a stored -1 never raises it. Only values 1 to 15
                    // can set the score.
                    max = Math.max(max, levels[i][j]);
                }
            }
            // The score is the largest number in the table, for example 5 for "05 41" and 11 for
            // "a0 0b". The built-in levels set their score by hand.
            LineConnectScreen.score = max;
        }
        // This runs even when the range check failed, so an out-of-range level redraws the board
        // from the previous levels.
        copyToBoard();
    }

    /**
     * Selects a built-in table by number and sets score by hand for each case. Case 1, for
     * example, holds each of 1 to 5 exactly twice and sets score to 5, the largest of them. That
     * is the same value loadLevel(Class, int) would compute from an equal table.
     */
    public static void loadLevel(int level) {

        // There is no default branch. A number outside 1 to 75 leaves levels and score unchanged,
        // and the call only copies the previous table to the board again.
        switch (level) {

            // Table 1 holds the values 5, 4, 1, 2, 4, 2, 5, 1, 3, 3 in row order, which is two of
            // each number from 1 to 5 on a 6 by 6 grid.
            case 1:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 5},
                        {0, 0, 0, 0, 0, 0},
                        {0, 4, 1, 0, 0, 0},
                        {0, 0, 0, 2, 0, 4},
                        {0, 2, 0, 5, 1, 3},
                        {0, 0, 0, 3, 0, 0},
                };
                // 5 is the largest value in table 1, which appears at row 0, column 5 and at row
                // 4, column 3.
                LineConnectScreen.score = 5;
                // Each case ends with break. Without it, execution would fall into the next case,
                // and that case's table and score would replace the ones just set.
                break;
            case 2:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 5},
                        {0, 0, 0, 0, 0, 0},
                        {0, 4, 1, 0, 0, 0},
                        {5, 0, 0, 2, 0, 0},
                        {2, 0, 0, 3, 1, 0},
                        {3, 0, 0, 4, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 3:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 3, 0},
                        {0, 0, 1, 4, 5, 2},
                        {2, 3, 0, 0, 0, 0},
                        {1, 0, 0, 0, 4, 0},
                        {5, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 4:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 4, 0, 0},
                        {0, 0, 0, 1, 0, 0},
                        {0, 1, 0, 2, 0, 0},
                        {0, 2, 4, 3, 0, 3},
                };
                LineConnectScreen.score = 4;
                break;
            case 5:
                levels = new int[][]{
                        {2, 0, 4, 0, 0, 0},
                        {1, 0, 0, 3, 0, 0},
                        {0, 1, 2, 5, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {5, 3, 4, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 6:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 1},
                        {0, 0, 0, 0, 0, 0},
                        {1, 0, 0, 0, 0, 0},
                        {0, 0, 0, 3, 0, 0},
                        {0, 3, 2, 0, 0, 0},
                        {4, 0, 0, 0, 2, 4},
                };
                LineConnectScreen.score = 4;
                break;
            case 7:
                levels = new int[][]{
                        {3, 0, 1, 0, 0, 0},
                        {4, 0, 0, 0, 2, 0},
                        {0, 0, 5, 3, 0, 0},
                        {0, 0, 1, 0, 2, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 4, 0, 0, 0, 5},
                };
                LineConnectScreen.score = 5;
                break;
            case 8:
                levels = new int[][]{
                        {5, 0, 4, 0, 0, 0},
                        {3, 0, 0, 0, 5, 0},
                        {0, 2, 0, 0, 0, 0},
                        {0, 0, 0, 1, 0, 0},
                        {0, 0, 2, 0, 0, 0},
                        {3, 0, 1, 4, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            // Table 9 holds two of each number from 1 to 6, with row 3 carrying six of the twelve.
            // Its score of 6 therefore exceeds the 5 used by most earlier levels.
            case 9:
                levels = new int[][]{
                        {0, 0, 0, 0, 3, 6},
                        {0, 5, 0, 0, 0, 0},
                        {0, 1, 0, 0, 3, 0},
                        {2, 4, 5, 1, 4, 6},
                        {0, 0, 0, 0, 0, 2},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 10:
                levels = new int[][]{
                        {0, 3, 0, 0, 5, 4},
                        {0, 0, 0, 1, 4, 0},
                        {0, 0, 0, 0, 2, 6},
                        {0, 0, 1, 2, 0, 0},
                        {0, 0, 5, 6, 0, 0},
                        {0, 0, 0, 0, 0, 3},
                };
                LineConnectScreen.score = 6;
                break;
            case 11:
                levels = new int[][]{
                        {1, 0, 0, 0, 0, 0},
                        {0, 3, 0, 0, 4, 0},
                        {0, 4, 1, 0, 0, 0},
                        {0, 0, 2, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 3, 2, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 12:
                levels = new int[][]{
                        {0, 0, 0, 2, 3, 2},
                        {0, 5, 0, 0, 0, 0},
                        {0, 0, 0, 1, 0, 0},
                        {0, 0, 3, 0, 0, 4},
                        {0, 5, 1, 0, 0, 0},
                        {0, 0, 0, 0, 0, 4},
                };
                LineConnectScreen.score = 5;
                break;
            case 13:
                levels = new int[][]{
                        {0, 3, 0, 0, 0, 0},
                        {0, 2, 0, 3, 4, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {4, 0, 0, 0, 0, 0},
                        {2, 0, 1, 0, 0, 1},
                };
                LineConnectScreen.score = 4;
                break;
            // Table 14 also pairs 1 to 6, with the two 6s at row 1, column 0 and row 3, column 5.
            // The score set below is 6 to match.
            case 14:
                levels = new int[][]{
                        {2, 0, 0, 3, 0, 3},
                        {6, 4, 0, 1, 0, 0},
                        {0, 0, 0, 0, 2, 1},
                        {0, 0, 5, 0, 5, 6},
                        {0, 0, 0, 0, 4, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 15:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 4},
                        {0, 3, 0, 0, 3, 2},
                        {0, 0, 0, 0, 4, 0},
                        {1, 5, 2, 0, 0, 0},
                        {0, 0, 0, 0, 0, 5},
                        {0, 0, 0, 0, 0, 1},
                };
                LineConnectScreen.score = 5;
                break;
            case 16:
                levels = new int[][]{
                        {0, 0, 0, 6, 4, 1},
                        {0, 0, 0, 0, 0, 0},
                        {0, 4, 2, 0, 3, 0},
                        {6, 2, 0, 3, 0, 0},
                        {1, 0, 0, 0, 0, 5},
                        {5, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 17:
                levels = new int[][]{
                        {1, 4, 0, 0, 5, 6},
                        {0, 2, 0, 5, 6, 0},
                        {0, 0, 0, 0, 0, 0},
                        {1, 0, 0, 0, 0, 0},
                        {2, 3, 0, 3, 0, 0},
                        {0, 0, 0, 0, 0, 4},
                };
                LineConnectScreen.score = 6;
                break;
            case 18:
                levels = new int[][]{
                        {0, 0, 0, 1, 2, 0},
                        {0, 2, 0, 0, 4, 0},
                        {0, 0, 3, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 3, 0, 4, 0, 0},
                        {0, 1, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 19:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 3},
                        {0, 0, 1, 4, 0, 0},
                        {0, 0, 5, 0, 0, 0},
                        {0, 0, 0, 0, 0, 3},
                        {0, 1, 5, 0, 2, 4},
                        {0, 0, 2, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            // Table 20 pairs only 1 to 4, so its score is 4. Its first two rows are all zeros.
            case 20:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 3, 0, 4},
                        {0, 0, 0, 1, 0, 0},
                        {0, 2, 0, 0, 1, 2},
                        {0, 4, 0, 0, 0, 3},
                };
                LineConnectScreen.score = 4;
                break;
            case 21:
                levels = new int[][]{
                        {3, 0, 0, 0, 0, 0},
                        {1, 0, 0, 0, 1, 0},
                        {2, 0, 0, 0, 0, 0},
                        {0, 0, 4, 0, 0, 4},
                        {0, 0, 0, 0, 3, 2},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 22:
                levels = new int[][]{
                        {0, 4, 1, 0, 2, 4},
                        {0, 3, 0, 0, 3, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 1, 2, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 23:
                levels = new int[][]{
                        {4, 0, 0, 0, 0, 2},
                        {3, 2, 1, 0, 0, 3},
                        {0, 0, 0, 4, 0, 0},
                        {0, 0, 0, 1, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 24:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {1, 5, 6, 2, 0, 1},
                        {0, 0, 0, 6, 0, 2},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 3, 0, 0, 4},
                        {5, 0, 0, 4, 0, 3},
                };
                LineConnectScreen.score = 6;
                break;
            // Table 25 holds just six non-zero cells, two each of 1, 2 and 3, and its score is 3.
            case 25:
                levels = new int[][]{
                        {2, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 3, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 1, 0, 0, 2, 1},
                        {0, 0, 0, 0, 0, 3},
                };
                LineConnectScreen.score = 3;
                break;
            case 26:
                levels = new int[][]{
                        {1, 0, 0, 0, 4, 2},
                        {0, 0, 0, 0, 0, 0},
                        {0, 2, 0, 0, 4, 0},
                        {0, 0, 3, 1, 0, 0},
                        {0, 0, 0, 0, 0, 3},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 27:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 4, 0, 0, 4, 0},
                        {1, 0, 0, 0, 2, 1},
                        {0, 0, 3, 0, 0, 0},
                        {2, 0, 0, 0, 5, 0},
                        {5, 0, 3, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 28:
                levels = new int[][]{
                        {2, 5, 0, 0, 0, 3},
                        {0, 0, 2, 0, 0, 4},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 1, 0, 0},
                        {0, 1, 4, 0, 3, 0},
                        {0, 0, 5, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 29:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 2, 0, 0, 0},
                        {1, 0, 4, 0, 0, 0},
                        {4, 3, 0, 0, 3, 1},
                        {0, 0, 0, 0, 0, 2},
                };
                LineConnectScreen.score = 4;
                break;
            case 30:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 5, 0, 0, 0, 0},
                        {0, 0, 0, 4, 0, 0},
                        {0, 5, 0, 0, 0, 0},
                        {0, 3, 0, 4, 3, 0},
                        {1, 2, 0, 0, 2, 1},
                };
                LineConnectScreen.score = 5;
                break;
            case 31:
                levels = new int[][]{
                        {0, 0, 0, 0, 1, 4},
                        {4, 5, 3, 0, 0, 0},
                        {2, 0, 0, 0, 1, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 5, 0, 0, 0, 3},
                        {0, 0, 0, 0, 0, 2},
                };
                LineConnectScreen.score = 5;
                break;
            case 32:
                levels = new int[][]{
                        {5, 0, 0, 0, 0, 3},
                        {2, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 1, 0},
                        {2, 0, 0, 0, 0, 0},
                        {5, 0, 0, 0, 0, 4},
                        {3, 0, 0, 4, 0, 1},
                };
                LineConnectScreen.score = 5;
                break;
            // Table 33 pairs 1 to 3 across rows 0, 1, 2 and 4, and its score is 3. Its last row is
            // empty.
            case 33:
                levels = new int[][]{
                        {1, 0, 3, 0, 0, 1},
                        {2, 0, 0, 0, 0, 0},
                        {0, 0, 2, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 3, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 3;
                break;
            case 34:
                levels = new int[][]{
                        {3, 0, 0, 0, 0, 0},
                        {2, 3, 1, 6, 0, 0},
                        {0, 0, 0, 2, 6, 0},
                        {1, 0, 0, 0, 5, 0},
                        {0, 5, 4, 0, 4, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 35:
                levels = new int[][]{
                        {1, 0, 0, 2, 0, 0},
                        {3, 0, 0, 0, 0, 0},
                        {4, 0, 0, 3, 0, 0},
                        {0, 0, 0, 4, 0, 0},
                        {2, 1, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            // Table 36 places 2, 1, 2, 3 in row 0 and the other 3 and 1 in rows 1 and 3. Its score
            // is the largest value, 3.
            case 36:
                levels = new int[][]{
                        {2, 0, 0, 1, 2, 3},
                        {0, 3, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 1, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 3;
                break;
            case 37:
                levels = new int[][]{
                        {4, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {4, 3, 2, 1, 0, 0},
                        {1, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {2, 3, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 38:
                levels = new int[][]{
                        {0, 0, 0, 0, 3, 1},
                        {0, 2, 0, 4, 0, 0},
                        {0, 4, 0, 2, 0, 0},
                        {0, 0, 0, 1, 0, 0},
                        {0, 3, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            // Table 39 pairs 1 to 6, with the two 6s in column 0 and column 1. The score set below
            // is 6.
            case 39:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {6, 4, 0, 0, 4, 0},
                        {3, 5, 0, 0, 5, 0},
                        {0, 1, 0, 0, 1, 0},
                        {0, 6, 2, 0, 2, 0},
                        {3, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 40:
                levels = new int[][]{
                        {1, 2, 0, 4, 0, 4},
                        {0, 5, 0, 1, 0, 0},
                        {0, 0, 0, 0, 2, 0},
                        {0, 0, 0, 0, 5, 0},
                        {0, 3, 0, 0, 3, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 41:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 5, 0},
                        {0, 0, 2, 0, 0, 0},
                        {0, 0, 0, 5, 0, 1},
                        {0, 1, 0, 3, 0, 2},
                        {3, 0, 0, 4, 0, 4},
                };
                LineConnectScreen.score = 5;
                break;
            case 42:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 5},
                        {0, 3, 0, 0, 0, 2},
                        {0, 5, 1, 0, 0, 4},
                        {6, 0, 0, 3, 0, 0},
                        {0, 1, 2, 0, 0, 0},
                        {0, 6, 4, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 43:
                levels = new int[][]{
                        {0, 5, 0, 0, 0, 0},
                        {0, 4, 3, 0, 2, 3},
                        {0, 0, 0, 0, 0, 4},
                        {0, 0, 0, 2, 0, 1},
                        {1, 5, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 44:
                levels = new int[][]{
                        {0, 0, 0, 1, 2, 3},
                        {0, 0, 0, 0, 0, 0},
                        {1, 4, 5, 0, 0, 0},
                        {0, 6, 0, 0, 0, 0},
                        {0, 5, 0, 4, 0, 0},
                        {6, 2, 0, 0, 0, 3},
                };
                LineConnectScreen.score = 6;
                break;
            case 45:
                levels = new int[][]{
                        {0, 4, 0, 0, 0, 5},
                        {0, 1, 0, 3, 0, 0},
                        {0, 2, 4, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 2, 0, 0, 1, 0},
                        {0, 0, 0, 3, 5, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 46:
                levels = new int[][]{
                        {0, 5, 0, 0, 0, 1},
                        {0, 2, 3, 1, 0, 0},
                        {0, 0, 2, 0, 0, 0},
                        {0, 0, 5, 0, 0, 0},
                        {0, 6, 4, 0, 3, 0},
                        {6, 4, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 47:
                levels = new int[][]{
                        {0, 0, 0, 0, 2, 0},
                        {0, 0, 1, 0, 4, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 3, 0, 0, 0},
                        {0, 0, 4, 0, 2, 0},
                        {3, 0, 0, 0, 0, 1},
                };
                LineConnectScreen.score = 4;
                break;
            case 48:
                levels = new int[][]{
                        {2, 4, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {3, 0, 0, 0, 0, 0},
                        {0, 0, 0, 3, 0, 0},
                        {2, 1, 0, 0, 0, 0},
                        {1, 0, 4, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            // Table 49 is a case whose numbers reach 7: two each of 1 to 7, with the 7s at row 0,
            // column 4 and row 3, column 2. Its score is set to 7 accordingly.
            case 49:
                levels = new int[][]{
                        {5, 1, 0, 0, 7, 2},
                        {0, 0, 0, 0, 0, 0},
                        {4, 0, 1, 0, 0, 3},
                        {0, 0, 7, 0, 2, 0},
                        {0, 5, 0, 0, 6, 0},
                        {0, 4, 6, 3, 0, 0},
                };
                // Setting 7 here keeps score equal to the largest number in table 49, as in the
                // other cases checked.
                LineConnectScreen.score = 7;
                break;
            case 50:
                levels = new int[][]{
                        {0, 0, 6, 5, 2, 0},
                        {0, 0, 3, 0, 0, 0},
                        {0, 0, 1, 0, 0, 2},
                        {0, 0, 4, 0, 0, 5},
                        {6, 0, 0, 0, 0, 0},
                        {3, 0, 0, 0, 4, 1},
                };
                LineConnectScreen.score = 6;
                break;
            case 51:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 2},
                        {0, 0, 6, 0, 0, 1},
                        {0, 0, 0, 0, 4, 0},
                        {0, 6, 1, 5, 0, 0},
                        {0, 3, 0, 3, 0, 0},
                        {0, 0, 0, 2, 5, 4},
                };
                LineConnectScreen.score = 6;
                break;
            // Table 52 holds two each of 1 to 3, with 3, 1, 2 filling the right half of row 0. Its
            // score is 3.
            case 52:
                levels = new int[][]{
                        {0, 0, 0, 3, 1, 2},
                        {0, 2, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 3, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {1, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 3;
                break;
            case 53:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 2},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 1, 0, 0},
                        {2, 0, 0, 0, 4, 3},
                        {3, 0, 4, 0, 0, 1},
                };
                LineConnectScreen.score = 4;
                break;
            case 54:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 3, 4, 0, 0, 0},
                        {0, 0, 2, 1, 4, 5},
                        {0, 0, 0, 0, 0, 1},
                        {0, 0, 0, 0, 2, 3},
                        {5, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 55:
                levels = new int[][]{
                        {3, 0, 0, 0, 0, 0},
                        {0, 2, 4, 0, 0, 0},
                        {0, 0, 1, 3, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 1, 0, 0, 0, 0},
                        {0, 0, 0, 4, 2, 0},
                };
                LineConnectScreen.score = 4;
                break;
            // Table 56 pairs 1 to 3 along the right side and bottom of the grid, and its score is
            // 3.
            case 56:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 2, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 1, 0, 1},
                        {0, 0, 0, 0, 0, 3},
                        {3, 0, 0, 0, 0, 2},
                };
                LineConnectScreen.score = 3;
                break;
            case 57:
                levels = new int[][]{
                        {2, 0, 0, 0, 0, 0},
                        {5, 4, 0, 0, 5, 0},
                        {0, 0, 0, 1, 0, 0},
                        {0, 0, 0, 0, 0, 3},
                        {0, 4, 0, 0, 0, 0},
                        {0, 0, 0, 1, 2, 3},
                };
                LineConnectScreen.score = 5;
                break;
            case 58:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 4, 2, 3, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 1, 0, 0, 0},
                        {0, 4, 0, 0, 0, 0},
                        {0, 0, 0, 2, 3, 1},
                };
                LineConnectScreen.score = 4;
                break;
            case 59:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 1, 0, 0, 0, 0},
                        {0, 0, 0, 2, 0, 0},
                        {0, 0, 0, 4, 0, 0},
                        {0, 0, 0, 1, 0, 0},
                        {3, 2, 4, 3, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 60:
                levels = new int[][]{
                        {2, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {3, 1, 0, 0, 0, 0},
                        {5, 0, 5, 1, 0, 0},
                        {4, 0, 4, 3, 0, 0},
                        {2, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 61:
                levels = new int[][]{
                        {0, 0, 0, 0, 3, 6},
                        {2, 5, 0, 0, 0, 0},
                        {0, 0, 0, 0, 6, 1},
                        {0, 2, 0, 0, 3, 0},
                        {5, 4, 0, 0, 4, 0},
                        {1, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 62:
                levels = new int[][]{
                        {0, 0, 3, 0, 5, 2},
                        {0, 0, 0, 0, 1, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 2, 0, 0},
                        {3, 0, 0, 4, 0, 0},
                        {5, 0, 0, 0, 1, 4},
                };
                LineConnectScreen.score = 5;
                break;
            case 63:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 3, 1, 0, 0, 0},
                        {0, 0, 0, 3, 0, 0},
                        {2, 0, 0, 0, 0, 0},
                        {5, 0, 4, 0, 1, 0},
                        {4, 0, 0, 5, 2, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 64:
                levels = new int[][]{
                        {0, 1, 0, 5, 2, 0},
                        {0, 0, 0, 4, 0, 0},
                        {0, 0, 2, 0, 0, 0},
                        {0, 0, 3, 0, 0, 0},
                        {1, 5, 0, 0, 4, 0},
                        {3, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 65:
                levels = new int[][]{
                        {5, 4, 0, 0, 0, 0},
                        {0, 0, 0, 1, 2, 0},
                        {4, 0, 0, 3, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 5, 0, 0, 2, 0},
                        {0, 0, 0, 3, 1, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 66:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 3},
                        {3, 0, 4, 0, 6, 1},
                        {4, 0, 1, 6, 0, 0},
                        {5, 2, 0, 0, 0, 5},
                        {0, 0, 0, 0, 2, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 67:
                levels = new int[][]{
                        {0, 4, 1, 6, 0, 0},
                        {0, 5, 0, 2, 0, 0},
                        {0, 0, 0, 0, 2, 6},
                        {0, 0, 5, 0, 0, 4},
                        {0, 3, 0, 3, 1, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 6;
                break;
            case 68:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 0},
                        {0, 4, 0, 0, 0, 0},
                        {2, 3, 0, 3, 0, 0},
                        {1, 4, 0, 0, 0, 0},
                        {0, 0, 0, 0, 1, 0},
                        {2, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 69:
                levels = new int[][]{
                        {1, 0, 0, 0, 0, 2},
                        {0, 0, 0, 5, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 4, 2, 0, 0},
                        {5, 0, 0, 3, 0, 0},
                        {1, 0, 0, 0, 4, 3},
                };
                LineConnectScreen.score = 5;
                break;
            case 70:
                levels = new int[][]{
                        {3, 0, 3, 5, 1, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 2, 1, 4, 0, 0},
                        {0, 0, 4, 0, 0, 0},
                        {0, 0, 2, 5, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                };
                LineConnectScreen.score = 5;
                break;
            case 71:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 1},
                        {0, 2, 0, 0, 0, 2},
                        {0, 4, 0, 0, 0, 0},
                        {0, 0, 0, 3, 0, 0},
                        {0, 4, 0, 0, 1, 0},
                        {0, 0, 3, 0, 0, 0},
                };
                LineConnectScreen.score = 4;
                break;
            case 72:
                levels = new int[][]{
                        {0, 0, 0, 0, 5, 2},
                        {0, 3, 0, 0, 0, 0},
                        {0, 1, 0, 6, 0, 0},
                        {0, 0, 0, 4, 5, 0},
                        {6, 0, 0, 0, 4, 0},
                        {1, 0, 0, 0, 3, 2},
                };
                LineConnectScreen.score = 6;
                break;
            case 73:
                levels = new int[][]{
                        {0, 0, 3, 0, 5, 2},
                        {0, 0, 0, 0, 1, 0},
                        {0, 0, 1, 0, 0, 0},
                        {0, 5, 0, 0, 0, 0},
                        {0, 2, 0, 0, 3, 4},
                        {0, 0, 0, 0, 4, 0},
                };
                LineConnectScreen.score = 5;
                break;
            // Table 74 pairs 1 to 4, with both 3s in row 5, and sets score to 4.
            case 74:
                levels = new int[][]{
                        {2, 4, 0, 0, 0, 0},
                        {0, 0, 0, 0, 2, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 1, 0, 0, 4, 1},
                        {0, 0, 0, 3, 0, 3},
                };
                LineConnectScreen.score = 4;
                break;
            // Table 75 pairs 1 to 5, with the two 5s at row 2, column 3 and row 5, column 5. Its
            // score is 5.
            case 75:
                levels = new int[][]{
                        {0, 0, 0, 0, 0, 2},
                        {0, 4, 0, 4, 0, 1},
                        {0, 0, 0, 5, 0, 3},
                        {0, 0, 3, 0, 1, 0},
                        {0, 0, 0, 0, 0, 0},
                        {0, 2, 0, 0, 0, 5},
                };
                LineConnectScreen.score = 5;
                // The last case needs a break as well, so that control leaves the switch and
                // reaches copyToBoard.
                break;
        }
        // This runs after every switch outcome, including a number with no case. In that case the
        // board is rebuilt from whatever table levels already held.
        copyToBoard();

    }
}
