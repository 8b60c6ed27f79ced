/*
 * Runs one puzzle board as a libGDX screen. show builds the header and its buttons, then loadLevel
 * has the chosen theme fill the static grid with chain ids, turns every cell into a LineImage in
 * tileGroup, and gives the two end points of each id one shared LineNode. Touches on tileGroup go
 * through the listener from addBoardListener into extendChain, which grows, cuts or shortens a
 * LineNode's cell list, its tinted cell backgrounds and its line segments, writing the chain id
 * into grid for each cell taken. On each release isSolved counts complete chains and covered
 * cells; when all chains are complete and the board is covered, showWinMenu slides in. Level
 * number, pack, virtual size, fonts, sounds and the shared background stage are static fields of
 * LineConnectScreen, and grid, the board size and both counters are static here, so every instance
 * shares them.
 */
package app.screens;

import hashi.levels.ThemeBasic;
import hashi.levels.ThemeCandy;
import hashi.levels.ThemeDesert;
import hashi.levels.ThemeIce;
import hashi.levels.ThemeOcean;
import hashi.levels.ThemeSpace;
import hashi.levels.LevelLoader;

import app.platform.BaseScreen;
import app.platform.InputBridge;
import app.platform.InputHandler;
import app.platform.Platform;

import app.game.LineConnectScreen;

import app.ui.ActorFactory;
import app.ui.LineImage;
import app.ui.LineNode;
import app.ui.RotatedLineImage;

import app.assets.AssetLoader;
import app.graphics.GameTexture;
import app.animation.Interpolations;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

/**
 * Besides the screen callbacks it supplies keyDown as an InputHandler; show hands this object and
 * the stage to an InputBridge.
 */
public class LevelScreen  extends BaseScreen implements InputHandler {

    // grid[row][col]: 0 = empty cell, otherwise the id of the chain occupying it
    public static int[][] grid;
    /**
     * Set by loadLevel from grid.length; levelCols is copied from levelRows, so the board is laid
     * out and checked for completion as a square.
     */
    public static int levelCols, levelRows;
    /**
     * Static, so they outlive an instance; clearBoard zeroes both and hide calls it. isSolved
     * rewrites solvedCount on every call, and incrementMoves raises moveCount.
     */
    public static int moveCount, solvedCount;

    /**
     * This screen's own stage, holding boardGroup, tileGroup and the menus; render draws it after
     * LineConnectScreen.stage, so it sits above the background.
     */
    public Stage stage;
    public AssetLoader assets;

    /**
     * boardGroup carries the header panels, the Back and Reset buttons and the labels built in
     * show; tileGroup carries the board cells, chain backgrounds, line segments and the cursor.
     * The constructor adds boardGroup first, so tileGroup is drawn above it.
     */
    Group boardGroup, tileGroup;
    /**
     * Full-screen image inside winMenu; it is made visible only when the menu has finished sliding
     * in.
     */
    Image overlay;
    /**
     * Each stays null until its show method builds it, and those methods build nothing while it is
     * non-null. A non-null winMenu also makes the header buttons ignore taps. pauseMenu returns to
     * null when the menu closes or the screen is disposed.
     */
    Group winMenu, pauseMenu;

    /**
     * Length of the touched chain's cell list at touch-down, or -1 when the touch did not start on
     * a chain; touchUp counts a move only when the length at release differs from it.
     */
    int chainStartSize = -1;
    /**
     * Inside extendChain this is the grid value a cell must hold to be entered: 0 for a free cell,
     * or the chain's id when the cell is that chain's other end point. Touch-down also stores the
     * chain id here and touch-up stores -1, but extendChain overwrites it with 0 on entry.
     */
    int chainStartId = -1;
    /**
     * Highest chain id found by loadLevel; it stands for the number of chains both in the solved
     * label and in the test in isSolved, so ids are expected to run from 1 to it without gaps.
     */
    private int maxValue;
    /**
     * Layout values set in loadLevel from the virtual width and the row count; extendChain reuses
     * cellSize and gap to size the chain backgrounds and line segments.
     */
    private float cellSize, gap, margin, boardTop;
    private Label movesLabel, solvedLabel, levelLabel;
    /**
     * Image one and a half cells wide that follows the finger during a drag, tinted with the
     * active chain's faded color; touchUp hides it.
     */
    private LineImage cursor;

    /**
     * Rebuilt by each isSolved call: connectedIds holds the id of each complete chain once, and
     * connectedCount the sum of their cell counts.
     */
    ArrayList<Integer> connectedIds = new ArrayList<>();
    /**
     * Set by findMatchingTile to the first LineImage found at a cell; clearOverlap reads the chain
     * it belongs to and sets it back to null after a cut.
     */
    LineImage selectedTile;
    int connectedCount;

    /**
     * Set in show; panelColorC tints the board backdrop in loadLevel and panelColorB the header
     * strip.
     */
    private Color panelColorA, panelColorB, panelColorC;

    /**
     * Set by pause and cleared by resume; while it is set, render keeps drawing but stops
     * advancing actions.
     */
    boolean paused;
    /**
     * True while the pause or win menu is up; keyDown does not open another pause menu and the
     * header buttons do nothing while it is set.
     */
    boolean menuOpen;

    /**
     * Chain ids index this array as id - 1, so a level can use ids 1 to 13. show also indexes it
     * by pack and by 2.
     */
    private Color[] tileColors = new Color[] {
            new Color(1f, 0.705882352941f, 0.0f, 1.0f),
            new Color(0.984313725490f, 0.301960784314f, 0.3098039215686f, 1.0f),
            new Color(0.145098039215686f, 0.533333333333333f, 0.890196078431373f, 1.0f),
            new Color(0.996078431372549f, 0.4588235294117647f, 0.917647058823529f, 1.0f),
            new Color(0.494117647058824f, 0.752941176470588f, 0.0f, 1.0f),
            new Color(1f, 0.509803921568627f, 0.0784313725490196f, 1.0f),
            new Color(0.670588235294118f, 0.341176470588235f, 1.0f, 1.0f),
            new Color(0.0705882352941176f, 0.733333333333333f, 0.607843137254902f, 1.0f),
            new Color(0.2f, 0.274509803921569f, 0.905882352941176f, 1.0f),
            new Color(0.443137254901961f, 0.545098039215686f, 0.0313725490196078f, 1.0f),
            new Color(0.254901960784314f, 0.0392156862745098f, 0.435294117647059f, 1.0f),
            new Color(0.0235294117647059f, 0.803921568627451f, 0.917647058823529f, 1.0f),
            new Color(0.929411764705882f, 0.349019607843137f, 0.254901960784314f, 1.0f)
    };
    /**
     * The same thirteen colors as tileColors in the same order with alpha 0.41, indexed the same
     * way by chain id minus one; used for the cursor and for the square drawn under each cell a
     * chain occupies.
     */
    private Color[] tileColorsFaded = new Color[] {
            new Color(1f, 0.705882352941f, 0.0f, 0.41f),
            new Color(0.984313725490f, 0.301960784314f, 0.3098039215686f, 0.41f),
            new Color(0.145098039215686f, 0.533333333333333f, 0.890196078431373f, 0.41f),
            new Color(0.996078431372549f, 0.4588235294117647f, 0.917647058823529f, 0.41f),
            new Color(0.494117647058824f, 0.752941176470588f, 0.0f, 0.41f),
            new Color(1f, 0.509803921568627f, 0.0784313725490196f, 0.41f),
            new Color(0.670588235294118f, 0.341176470588235f, 1.0f, 0.41f),
            new Color(0.0705882352941176f, 0.733333333333333f, 0.607843137254902f, 0.41f),
            new Color(0.2f, 0.274509803921569f, 0.905882352941176f, 0.41f),
            new Color(0.443137254901961f, 0.545098039215686f, 0.0313725490196078f, 0.41f),
            new Color(0.254901960784314f, 0.0392156862745098f, 0.435294117647059f, 0.41f),
            new Color(0.0235294117647059f, 0.803921568627451f, 0.917647058823529f, 0.41f),
            new Color(0.929411764705882f, 0.349019607843137f, 0.254901960784314f, 0.41f)
    };

    /**
     * showWinMenu picks one entry at random for the win panel.
     */
    String[] quotes = {"It always seems impossible until it's done.", "Time you enjoy wasting, was not wasted.",
            "A person who never made a mistake never tried anything new.",
            "Never put off for tomorrow, what you can do today.", "Everything is practice.",
            "You may have to fight a battle more than once to win it.",
            "No matter what people tell you, words and ideas can change the world.",
            "Do what's right for you, as long as it don't hurt no one.", "Judge not unless you judge yourself.",
            "No one has ever become poor by giving.", "Enjoy when you can, and endure when you must."};

    /**
     * Only creates and attaches the groups; nothing is drawn into them until show runs.
     * backgroundGroup goes onto LineConnectScreen.stage rather than this stage, so render draws it
     * first and it stays behind the board.
     */
    public LevelScreen(Stage stage, AssetLoader assets){
        this.stage=stage;
        this.assets=assets;
        boardGroup = new Group();
        tileGroup = new Group();
        stage.addActor(boardGroup);
        stage.addActor(tileGroup);

        backgroundGroup = new Group();
        LineConnectScreen.stage.addActor(backgroundGroup);
    }

    /**
     * Holds the full-screen light gray background made in show.
     */
    private Group backgroundGroup;

    /**
     * Writes to levelLabel, movesLabel and solvedLabel, which show creates just before calling it,
     * so this must not run before show has built the header.
     */
    private void loadLevel() {
        System.out.println(LineConnectScreen.pack+"  LEVEL VALUE "+LineConnectScreen.levelNumber);
        // Pads the level number to three digits: 7 gives "007", 42 gives "042", 123 stays "123".
        levelLabel.setText(""+( LineConnectScreen.levelNumber<10?"00": LineConnectScreen.levelNumber<100?"0":"")+ LineConnectScreen.levelNumber);
        movesLabel.setText("00");

        // each theme fills grid with the layout of the chosen level
        switch (LineConnectScreen.pack) {
            // Pack 2 uses LevelLoader and the others one theme class each; for a pack outside 0 to
            // 6 no loader runs and grid keeps whatever it held before.
            case 0:
                ThemeBasic.loadLevel(LineConnectScreen.levelNumber);
                break;
            case 1:
                ThemeOcean.loadLevel(LineConnectScreen.levelNumber);
                break;
            case 2:
                LevelLoader.loadLevel(LineConnectScreen.levelNumber);
                break;
            case 3:
                ThemeDesert.loadLevel(LineConnectScreen.levelNumber);
                break;
            case 4:
                ThemeSpace.loadLevel(LineConnectScreen.levelNumber);
                break;
            case 5:
                ThemeCandy.loadLevel(LineConnectScreen.levelNumber);
                break;
            case 6:
                ThemeIce.loadLevel(LineConnectScreen.levelNumber);
                break;
        }

        // Only the row count is read; columns are taken as equal to it, so each row of grid is
        // read up to levelRows entries.
        levelRows = grid.length;
        levelCols=levelRows;
        System.out.println(" inside init  "+levelRows);

        // Cells and gaps fill exactly the width between the two margins. With a virtual width of
        // 720 and 5 rows: margin = 36, gap = 36 / 6 = 6, totalGap = 72 + 36 = 108 and cellSize =
        // (720 - 108) / 5 = 122.4; the last cell then ends at 36 + 6 + 5 × (122.4 + 6) = 684,
        // which is 720 minus the right margin.
        margin = LineConnectScreen.virtualWidth * 0.05f;
        gap = LineConnectScreen.virtualWidth * 0.05f / (levelRows + 1);
        float totalGap = margin * 2 + gap * (levelRows + 1);
        cellSize = ( LineConnectScreen.virtualWidth - totalGap) / levelRows;
        // Row y is placed at boardTop − (y + 1) × gap − y × cellSize, so rows move down the screen
        // as y grows and row 0 is the top row, while column x runs left to right.
        boardTop =  LineConnectScreen.virtualHeight * 0.65f;

        // Square backdrop with side virtualWidth − 2 × margin. Its top lies at boardTop +
        // cellSize, one gap above the top of row 0, and its bottom one gap below the last row, so
        // it frames the cells with a border one gap wide.
        ActorFactory.createTintedImage(tileGroup,  LineConnectScreen.assetDir+"white.png", panelColorC,
                margin , boardTop - (LineConnectScreen.virtualWidth - margin*2)+cellSize, LineConnectScreen.virtualWidth-margin*2,
                LineConnectScreen.virtualWidth-margin*2+margin*0, 1, true, Touchable.disabled, assets);


        GameTexture gt =  ActorFactory.loadTexture( LineConnectScreen.assetDir+"obj.png", assets);
        // Created over the top-left cell; moveCursor re-centres it on the finger before it is made
        // visible.
        cursor = new LineImage(gt, tileGroup, "big", Color.GRAY, 0, 0, 0, margin+gap*1+ cellSize*0, boardTop - gap*1-0*cellSize,cellSize*1.5f, cellSize*1.5f, 1, false, Touchable.disabled);
        // Draw grid
        int max = 0;
        // Every cell gets a white "back" image, and a cell with a chain id also gets an "obj"
        // image tinted tileColors[id − 1]. Only one of the two is touchable: the obj image on an
        // id cell, the back image on a free cell, so a board hit returns the image input should
        // act on. Each LineImage stores the row as index and the column as subIndex, matching
        // grid[index][subIndex] elsewhere.
        for (int y = 0; y < levelRows; y++) {
            for (int x = 0; x < levelCols; x++) {
                if(grid[y][x] > 0){
                    if (grid[y][x] > max) max = grid[y][x];
                    gt = ActorFactory.loadTexture( LineConnectScreen.assetDir+"white.png", assets);
                    new LineImage(gt, tileGroup, "back", Color.WHITE, y, x, grid[y][x], margin + (x + 1) * gap + cellSize * x, boardTop - (y + 1) * gap - cellSize*y,  cellSize,  cellSize, 1, true, Touchable.disabled);
                    gt = ActorFactory.loadTexture( LineConnectScreen.assetDir+"object.png", assets);
                    new LineImage(gt, tileGroup, "obj", tileColors[grid[y][x]-1], y, x, grid[y][x], margin + (x + 1) * gap + cellSize * x, boardTop - (y + 1) * gap-  cellSize*y,  cellSize,  cellSize, 1, true, Touchable.enabled);
                }
                else{
                    gt = ActorFactory.loadTexture( LineConnectScreen.assetDir+"white.png", assets);
                    new LineImage(gt, tileGroup, "back", Color.WHITE, y, x, grid[y][x], margin + (x + 1) * gap + cellSize * x, boardTop - (y + 1) * gap - cellSize*y,  cellSize,  cellSize, 1, true, Touchable.enabled);
                }
            }
        }
        // The highest id seen becomes the chain count used by the solved label and isSolved.
        this.maxValue= max;
        // give both end points of each chain id the same node
        for (int k = 1; k <= max; k++) {
            // One LineNode per id is shared by every obj image carrying that id, normally the
            // chain's two end points. Only these images get parentNode and endPoint; cells a chain
            // enters later get childNode instead. The scan walks all tileGroup children once per
            // id.
            LineNode node = new LineNode(k);
            for(int i=0; i<tileGroup.getChildren().size; i++){
                if (tileGroup.getChildren().get(i) != null && tileGroup.getChildren().get(i) instanceof LineImage) {
                    LineImage selected = (LineImage) tileGroup.getChildren().get(i);
                    if(selected.label.equals("obj") && selected.endIndex == k){
                        selected.parentNode = node;
                        selected.endPoint = true;
                    }
                }
            }
        }
        // Shows the static solvedCount, which clearBoard zeroed when a previous board was hidden,
        // over the number of chains.
        solvedLabel.setText(solvedCount+"/"+max);
        // Added after all cells exist, so the first touch sees a finished board.
        addBoardListener();
    }

    /**
     * Resets the static counters through clearBoard, lets the back key open a menu again by
     * clearing menuOpen, and through dispose removes every group this screen added.
     */
    @Override
    public void hide(){
        clearBoard();
        menuOpen=false;
        dispose();
    }

    /**
     * x and y are in tileGroup's coordinates as the listener passes them; subtracting half the
     * size puts the cursor's centre under the finger.
     */
    public void moveCursor(float x, float y){
        cursor.setPosition(x - cursor.getWidth() / 2, y - cursor.getHeight() / 2);
        cursor.setVisible(true);
    }

    public boolean isSolved() {
        connectedIds.clear();
        connectedCount=0;
        for(int i=0; i<tileGroup.getChildren().size; i++){
            if (tileGroup.getChildren().get(i) instanceof LineImage) {
                LineImage selected = (LineImage) tileGroup.getChildren().get(i);
                // Only end points have parentNode set, so each chain is reached through its end
                // points. Only complete chains count.
                if(selected.parentNode!=null && selected.parentNode.complete && !connectedIds.contains(selected.parentNode.index)) {
                    connectedIds.add(selected.parentNode.index);
                    connectedCount+= selected.parentNode.linkNodes.size();

                }
            }
        }
        // With a 5 × 5 board and three complete chains of 9, 8 and 8 cells, connectedIds has 3
        // entries, equal to maxValue, and connectedCount is 25 = 5 × 5, so the result is true; if
        // one chain had 7 cells the count would be 24 and the result false. The label is refreshed
        // on every call.
        solvedCount = connectedIds.size();
        solvedLabel.setText(solvedCount+"/"+ maxValue);
        // solved when every chain is complete and the chains cover the whole board
        return connectedIds.size()==maxValue && connectedCount==levelRows*levelCols;
    }

    /**
     * Called by extendChain when img is next to the growing chain's last cell. It looks up the
     * tile at img's cell; if that tile is a middle cell of some chain, reached through its
     * childNode, that chain is cut from img's position to its end, its freed cells are set to 0 in
     * grid, and their backgrounds and segments are removed. If img is at position 0 or not in that
     * chain's list, nothing changes.
     */
    public void clearOverlap(LineImage img){
        boolean contains = findMatchingTile(img);
        System.out.println( "  containing already "+contains+"   imgcontains value "+ selectedTile);
        if(contains && selectedTile!=null && !selectedTile.endPoint) {
            LineNode parent = selectedTile.parentNode == null ? selectedTile.childNode : selectedTile.parentNode;
            System.out.println(parent + "  -- parent --   ");
            if (parent != null) {
                int index = parent.linkNodes.indexOf(img);
                // The loop below has no increment: each pass removes the element at i, so it runs
                // until the list's size drops to index. End points keep their id in grid. Example:
                // cells [A, B, C, D] with img = C at index 2 removes C and D, leaving [A, B].
                if (index > 0) {
                    // cut the chain from index on
                    for (int i = index; i < parent.linkNodes.size(); ) {
                        System.out.println(i + "    " + parent.linkNodes.size());
                        if (!parent.linkNodes.get(i).endPoint){
                            grid[parent.linkNodes.get(i).index][parent.linkNodes.get(i).subIndex] = 0;
                        }
                        parent.linkNodes.get(i).childNode = null;
                        parent.linkNodes.remove(parent.linkNodes.get(i));
                        parent.images.get(i).remove();
                        parent.images.remove(parent.images.get(i));
                    }

                    // Segment k joins cells k and k + 1, so the segment leading into the first
                    // removed cell is at index − 1. In the example the segments [AB, BC, CD] lose
                    // BC and CD, leaving [AB] for the cells [A, B].
                    for (int i = index - 1; i < parent.lineActors.size(); ) {
                        parent.lineActors.get(i).remove();
                        parent.lineActors.remove(parent.lineActors.get(i));
                    }
                    selectedTile = null;
                    parent.complete = false;
                    // A single remaining cell is only the starting end point with no segment, so
                    // the chain is emptied fully, as touchUp does for one-cell chains.
                    if (parent.linkNodes.size() == 1) {
                        parent.linkNodes.clear();
                        parent.images.get(0).remove();
                        parent.images.remove(parent.images.get(0));
                        parent.images.clear();
                    }
                    // With no segments left, only the first background square is kept and any
                    // others are removed from the stage and the list.
                    if (parent.lineActors.size() == 0) {
                        if (parent.images.size() > 1) {
                            while (parent.images.size() > 1) {
                                parent.images.get(1).remove();
                                parent.images.remove(1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The null checks allow a call before show has built the labels; tileGroup is emptied of
     * cells, chains and cursor.
     */
    public void clearBoard(){
        if(tileGroup!=null)
        tileGroup.clear();
        moveCount=0;
        solvedCount=0;
        if(movesLabel!=null)
            movesLabel.setText("00");
        if(solvedLabel!=null)
            solvedLabel.setText("");
    }

    /**
     * Matches by row and column rather than by identity, so it can return a different image at the
     * same cell than the one passed in; the first match in child order wins, and in loadLevel each
     * cell's back image is added before its obj image. selectedTile is left unchanged when nothing
     * matches.
     */
    public boolean findMatchingTile(LineImage img){
        System.out.println(" checking containing "+img);
        for(int i=0; i<tileGroup.getChildren().size; i++){
            Actor actor = tileGroup.getChildren().get(i);
            if(actor!=null && actor instanceof LineImage){
                LineImage selected = (LineImage) actor;
                if(selected.index == img.index  && selected.subIndex == img.subIndex) {
                    System.out.println(" found "+selected);
                    selectedTile= selected;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the menu only if none exists. The group starts one zoomed screen width to the left
     * with input off, so nothing in it can be tapped until the 0.4 second slide to x = 0 has
     * ended.
     */
    public void showPauseMenu() {
        if (pauseMenu == null) {
            pauseMenu = new Group();
            stage.addActor(pauseMenu);
            pauseMenu.setTouchable(Touchable.disabled);
            pauseMenu.setPosition(- LineConnectScreen.virtualWidth* LineConnectScreen.defaultZoom, 0);
            menuOpen = true;

            // The shade spans twice the zoomed view in each direction from a negative origin, so
            // it covers the view wherever the group sits; it is made visible when the slide ends.
            Image shade = ActorFactory.createScaledImage(pauseMenu,  LineConnectScreen.assetDir +"transparent.png", -LineConnectScreen.virtualWidth* LineConnectScreen.defaultZoom, -  LineConnectScreen.virtualHeight*LineConnectScreen.defaultZoom,  LineConnectScreen.virtualWidth*(2* LineConnectScreen.defaultZoom),   LineConnectScreen.virtualHeight*(2* LineConnectScreen.defaultZoom),  1, false, Touchable.enabled, assets);
            ActorFactory.createNamedImage(pauseMenu, LineConnectScreen.assetDir +"white.png", Color.GRAY,  LineConnectScreen.virtualWidth*0.05f,  LineConnectScreen.virtualHeight*0.4f,  LineConnectScreen.virtualWidth*0.9f,  LineConnectScreen.virtualWidth*0.4f, 1, true,Touchable.disabled, assets, null);
            ActorFactory.createSquareLabel(pauseMenu, "End Current Round?", LineConnectScreen.fontMedium, Color.WHITE, LineConnectScreen.virtualWidth*0.45f, 0.57f* LineConnectScreen.virtualHeight, LineConnectScreen.virtualWidth*0.1f, true, Touchable.disabled, false, 2);
            // Three buttons at 0.1, 0.4 and 0.7 of the width, each 0.2 of the width wide. The
            // middle one keeps the label "Sound", but its name, which the listener branches on, is
            // "soff" while soundEnabled is true and "son" otherwise.
            String [] buttonNames = new String [] {"Yes", "Sound","Not"};
            for(byte j=0; j<3; j++) {
                // the sound button is named after its current state
                final Actor actor = ActorFactory.createNamedImage(pauseMenu, LineConnectScreen.assetDir +"rect.png", Color.DARK_GRAY,  LineConnectScreen.virtualWidth* 0.1f + j *  LineConnectScreen.virtualWidth* 0.3f,  LineConnectScreen.virtualHeight*0.43f,  LineConnectScreen.virtualWidth*0.2f,  LineConnectScreen.virtualWidth*0.1f, 1, true,Touchable.enabled, assets, (j==1)? ((LineConnectScreen.soundEnabled)?"soff":"son"):buttonNames[j]);
                final Container<Label> container = ActorFactory.createLabelContainer(pauseMenu, buttonNames[j], LineConnectScreen.fontSmall, Color.WHITE, actor.getX()+actor.getWidth()*0.36f, actor.getY()+actor.getHeight()*0.575f,  LineConnectScreen.virtualWidth*0.05f, actor.isVisible(), Touchable.disabled, false, 1, "");
                actor.setUserObject(container);
                // While soundEnabled is true the sound button and its label are both dark gray.
                if(LineConnectScreen.soundEnabled && j==1){
                    actor.setColor(Color.DARK_GRAY);
                    container.getActor().setColor(Color.DARK_GRAY);
                }
            }

            // The listener is added only once the slide ends, and the group then lets its children
            // take touches.
            pauseMenu.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.4f, Interpolations.slide), Actions.run(new Runnable() {
                @Override
                public void run() {
                    pauseMenu.setTouchable(Touchable.childrenOnly);
                    shade.setVisible(true);
                    pauseMenu.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Only the first pointer counts, and only actors with a name react,
                            // which here are the three buttons.
                            if (pointer == 0) {
                                Actor actor = pauseMenu.hit(x, y, true);
                                if (actor != null && actor.getName() != null) {
                                    // Input is switched off for the press animation; the two sound
                                    // branches turn it back on, Yes leaves the screen and the last
                                    // branch removes the menu.
                                    pauseMenu.setTouchable(Touchable.disabled);
                                    // Sounds in this screen play only while soundEnabled is false.
                                    if(!LineConnectScreen.soundEnabled)
                                        LineConnectScreen.tapSound.play();
                                    final Container label = (Container) actor.getUserObject();
                                    if(label!=null){
                                        label.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));

                                    }
                                    actor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Yes hides the shade, fades the stage out, switches
                                            // to the level select screen, then fades back in.
                                            if ("yes".equalsIgnoreCase(actor.getName()) ) {
                                                shade.setVisible(false);

                                                stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LineConnectScreen.instance.setScreen(new LevelSelectScreen(stage, assets));
                                                    }
                                                }), Actions.fadeIn(0.25f)));
                                            }

                                            else if ("soff".equalsIgnoreCase(actor.getName())) {
                                                // Flipping the name makes the next tap on this
                                                // button take the other branch, and the flag is
                                                // flipped with it; the button stays dark gray while
                                                // the label color changes.
                                                actor.setName("son");
                                                LineConnectScreen.soundEnabled=false;

                                                actor.setColor(Color.DARK_GRAY);
                                                label.getActor().setColor(Color.WHITE);
                                                pauseMenu.setTouchable(Touchable.childrenOnly);
                                            }
                                            else if ("son".equalsIgnoreCase(actor.getName())) {
                                                actor.setName("soff");
                                                LineConnectScreen.soundEnabled=true;
                                                actor.setColor(Color.DARK_GRAY);
                                                label.getActor().setColor(Color.DARK_GRAY);
                                                pauseMenu.setTouchable(Touchable.childrenOnly);
                                            }
                                            else {
                                                // The remaining button slides the menu back out,
                                                // then discards it, clears menuOpen so the back key
                                                // works again and turns the header buttons back on.
                                                shade.setVisible(false);
                                                pauseMenu.addAction(Actions.sequence(Actions.moveTo(-LineConnectScreen.virtualWidth * LineConnectScreen.defaultZoom, 0, 0.41f, Interpolations.slide), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (pauseMenu != null) {
                                                            pauseMenu.clear();
                                                            pauseMenu.remove();
                                                            pauseMenu = null;
                                                        }
                                                        menuOpen = false;
                                                        boardGroup.setTouchable(Touchable.enabled);
                                                    }
                                                })));
                                            }
                                        }
                                    })));
                                }
                            }
                            // Returning false leaves the touch unclaimed, so this listener
                            // receives no drag or release for it.
                            return false;
                        }
                    });
                }
            })));
        }
    }

    /**
     * Shows at least two digits: 5 becomes "05", 12 stays "12".
     */
    public void incrementMoves(){
        moveCount++;
        System.out.println(" increasing moves "+moveCount);
        movesLabel.setText((moveCount<10?"0":"")+moveCount);
    }


    /**
     * One listener on tileGroup drives all drawing. activeNode is the chain being edited during
     * the current touch and previousActor the last cell handed on, so holding the finger on one
     * cell does not repeat the step.
     */
    public void addBoardListener() {

        tileGroup.addListener(new InputListener() {
            LineNode activeNode = null;
            Actor previousActor=null;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer edits the board; other fingers are ignored.
                if (pointer == 0) {
                    previousActor = null;
                    chainStartSize = -1;
                    // A hit in tileGroup's coordinates returns the touchable image under the
                    // finger, as set up in loadLevel.
                    Actor selected = tileGroup.hit(x, y, true);
                    if (selected != null) {

                        if (selected instanceof LineImage || selected instanceof RotatedLineImage) {

                            if (selected instanceof LineImage) {
                                LineImage flowImg = (LineImage) selected;
                                // Removing and re-adding the cursor makes it tileGroup's last
                                // child, so it is drawn above the cells and chain backgrounds.
                                cursor.remove();

                                tileGroup.addActor(cursor);
                                previousActor = selected;
                                // An end point holds its chain in parentNode, a cell taken by a
                                // chain holds it in childNode, and a free cell holds neither,
                                // which leaves activeNode null so extendChain does nothing for
                                // this touch.
                                activeNode = flowImg.parentNode==null?flowImg.childNode:flowImg.parentNode;
                                System.out.println(" inside flowimg " + flowImg);
                                // The old length is recorded for the move count before the chain
                                // is wiped. Its middle cells are freed in grid while both end
                                // points keep their id, and extendChain then restarts the chain
                                // from the touched end, so either end can serve as the start.
                                if (flowImg.endPoint && flowImg.parentNode !=null ) {
                                    // touching an end point restarts its chain
                                    chainStartSize = activeNode.linkNodes.size();
                                    chainStartId =activeNode.index;
                                    System.out.println("touch on special so clearing all object of this" + flowImg.parentNode.linkNodes.size());
                                    if(activeNode.linkNodes.size()>0 ){
                                        // Clearing childNode unlinks each freed cell, so later
                                        // touches on it find no chain.
                                        for(int i=0; i<activeNode.linkNodes.size(); i++){
                                            if(!activeNode.linkNodes.get(i).endPoint) {
                                                grid[activeNode.linkNodes.get(i).index][activeNode.linkNodes.get(i).subIndex] = 0;
                                                activeNode.linkNodes.get(i).childNode=null;
                                            }
                                        }
                                        while(activeNode.images.size()>0){
                                            activeNode.images.get(0).remove();
                                            activeNode.images.remove(0);
                                        }
                                        for(int i=0; i<activeNode.lineActors.size(); i++) {
                                            activeNode.lineActors.get(i).remove();
                                        }
                                        activeNode.lineActors.clear();
                                        activeNode.linkNodes.clear();
                                        activeNode.images.clear();
                                        activeNode.complete=false;
                                    }
                                } else if(flowImg.parentNode==null && activeNode!=null && activeNode.linkNodes.contains(flowImg) && !flowImg.endPoint){
                                    // touching the middle of a chain cuts everything after it
                                    chainStartSize = activeNode.linkNodes.size();
                                    chainStartId =activeNode.index;
                                    System.out.println(" touch down on non special so removing after that "+activeNode.linkNodes.size());
                                    int index = activeNode.linkNodes.indexOf(flowImg);
                                    for(int i=index+1; i<activeNode.linkNodes.size(); ){
                                        if(!activeNode.linkNodes.get(i).endPoint){
                                            grid[activeNode.linkNodes.get(i).index][activeNode.linkNodes.get(i).subIndex] = 0;
                                            activeNode.linkNodes.get(i).childNode=null;
                                        }
                                        activeNode.linkNodes.remove(i);
                                        activeNode.images.get(i).remove();
                                        activeNode.images.remove(i);
                                    }
                                    for(int i=index; i<activeNode.lineActors.size(); ){
                                        activeNode.lineActors.get(i).remove();
                                        activeNode.lineActors.remove(i);
                                    }
                                    activeNode.complete = false;
                                    System.out.println(" after touch down on non special so removing after that "+activeNode.linkNodes.size());

                                }
                                // For a touched middle cell, extendChain then finds it already in
                                // the chain and not second to last, so the chain stays as cut; for
                                // an end point the list is now empty and extendChain starts it
                                // afresh.
                                if(activeNode!=null) {
                                    cursor.setColor(tileColorsFaded[activeNode.index - 1]);
                                    extendChain(flowImg, tileGroup, activeNode);
                                }
                            }
                            else if (selected instanceof LineImage && (((LineImage) selected).parentNode) ==null ) {
                                cursor.remove();
                                tileGroup.addActor(cursor);
                                previousActor = selected;
                                activeNode = ((LineImage) selected).childNode;
                                System.out.println("touch time else if" + activeNode);
                                chainStartSize = activeNode.linkNodes.size();
                            } else if (selected instanceof RotatedLineImage) {
                                // Segment k joins cells k and k + 1, so drawing resumes from the
                                // cell after the touched segment.
                                RotatedLineImage rli = (RotatedLineImage) selected;
                                activeNode = rli.parentNode;

                                if(activeNode.lineActors.contains(rli)) {
                                    for (int i = activeNode.lineActors.indexOf(rli); i < activeNode.linkNodes.size(); i++) {
                                        if (!activeNode.linkNodes.get(i).endPoint) {
                                            grid[activeNode.linkNodes.get(i).index][activeNode.linkNodes.get(i).subIndex] = 0;
                                            System.out.println(" making zero line " + activeNode.linkNodes.get(i).index + " " + activeNode.linkNodes.get(i).subIndex);
                                        }
                                    }
                                    for (int i = activeNode.lineActors.indexOf(rli); i < activeNode.lineActors.size(); i++) {
                                        activeNode.lineActors.get(i).remove();
                                    }
                                    activeNode.complete = false;

                                }

                                cursor.setColor(tileColorsFaded[activeNode.index - 1]);
                                extendChain(activeNode.linkNodes.get(activeNode.lineActors.indexOf(rli) + 1), tileGroup, activeNode);

                            }
                            if (activeNode != null) {
                                moveCursor(x, y);
                            }
                        }
                    }

                }
                // Claiming the touch makes tileGroup deliver the drag and release of it to this
                // listener.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The cursor follows the finger while a chain is active. A cell is passed to
                // extendChain only when it differs from the last one passed, and for a chain that
                // has cells, extendChain acts only on a neighbour of its last cell or on its
                // second-to-last cell, so a fast drag that skips cells changes nothing until the
                // finger is next to the chain's end again.
                if (pointer == 0) {

                    Actor selected = tileGroup.hit(x, y, true);

                    if (activeNode != null) {
                        moveCursor(x, y);
                    }
                    if (selected != null && selected instanceof LineImage && selected!=previousActor) {

                        LineImage img=(LineImage)selected;
                        previousActor=selected;
                        extendChain(img, tileGroup, activeNode);
                    }
                    else if (selected != null && selected instanceof RotatedLineImage) {
                        extendChain(activeNode.linkNodes.get(activeNode.lineActors.indexOf((RotatedLineImage)selected) + 1), tileGroup, activeNode);
                    }

                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Releasing ends the edit: the cursor is hidden, a one-cell chain is dropped, a
                // move may be counted and the board is checked for completion.
                if (pointer == 0) {
                    System.out.println(" touch up has made ");
                    chainStartId = -1;
                    if(cursor.isVisible()) {
                        cursor.setVisible(false);
                    }
                    // a chain of a single cell is dropped
                    if(activeNode!=null && activeNode.linkNodes.size()==1){
                        System.out.println(" at touch up alpos size is "+activeNode.linkNodes.size()+"  --- so removing  ");
                        // Touching an end point and lifting without dragging leaves such a chain;
                        // each of its background squares is removed from the stage and the lists
                        // emptied.
                        activeNode.linkNodes.clear();
                        for(int i=0; i<activeNode.images.size(); i++)
                        activeNode.images.get(i).remove();
                        activeNode.images.remove(activeNode.images.get(0));
                        activeNode.images.clear();
                    }
                    // Example: a chain of 6 cells restarted from its end and drawn back to 6 cells
                    // counts no move, while drawing it to 4 cells counts one. Tapping an end point
                    // of an empty chain leaves 0 cells after the one-cell drop, equal to the
                    // starting 0, so no move is counted.
                    if(activeNode!=null && activeNode.linkNodes.size() != chainStartSize &&  chainStartSize!=-1){
                        incrementMoves();
                    }
                    if(activeNode!=null)
                        System.out.println(" at touch up  "+activeNode.linkNodes);
                    // The completion check runs on every release, even one that changed nothing.
                    activeNode=null;
                    if(isSolved())
                        showWinMenu();
                }
            }
        });

    }

    /**
     * Three cases: an empty chain starts at flowImg; an incomplete chain grows by flowImg when it
     * is a free neighbour of the last cell or the chain's own other end; and a flowImg equal to
     * the second-to-last cell steps the chain back by one. With node null none of them applies and
     * nothing changes.
     */
    public void extendChain(LineImage flowImg, Group group, LineNode node){
        chainStartId=0;
        // The first cell gets only a faded background square; grid is not written, since the
        // starting cell passed from touch-down or from a step back is an end point that already
        // holds its id.
        if (node!=null && node.linkNodes.size() == 0) {
            if(!LineConnectScreen.soundEnabled)
                LineConnectScreen.startSound.play();
            node.complete=false;
            System.out.println(node+" -------------size is zero-------------- "+node + "   ");
            node.linkNodes.add(flowImg);
            node.images.add(ActorFactory.createNamedImage(tileGroup, LineConnectScreen.assetDir +"white.png", tileColorsFaded[node.index-1], flowImg.getX(), flowImg.getY(), cellSize, cellSize,1,true, Touchable.disabled, assets, "backrect"));
        }
        else if (node!=null && !node.complete && node.linkNodes.size()>0 && (!node.linkNodes.contains(flowImg) || (!node.linkNodes.contains(flowImg) && flowImg.endPoint))) {
            // Reached only for a chain that is not yet complete and a cell that is not already in
            // it. A complete chain can only shrink, through the branch below.
            System.out.println(" first else if    findcolor  "+chainStartId);

            // previous is the chain's current last cell; the new cell must be one row or one
            // column away from it.
            LineImage previous = node.linkNodes.get(node.linkNodes.size() - 1);

            // When flowImg is orthogonally next to that cell, clearOverlap frees it if another
            // chain runs through it, which lets a chain being drawn cut through an older one.
            if((previous.index==flowImg.index && (previous.subIndex+1 ==flowImg.subIndex || previous.subIndex-1 ==flowImg.subIndex)) || (previous.subIndex==flowImg.subIndex && (previous.index+1 ==flowImg.index || previous.index-1 ==flowImg.index))){
                System.out.println( " already contains so checking must be done ");
                clearOverlap(flowImg);
            }
            // Read again because clearOverlap may have changed the lists.
            previous = node.linkNodes.get(node.linkNodes.size() - 1);

            // a cell can be entered if it is empty, or if it is this chain's other end point
            chainStartId = (!node.linkNodes.contains(flowImg) && flowImg.endPoint)?node.index:0;
            System.out.println(grid[flowImg.index][flowImg.subIndex]+"   finding "+chainStartId);
            // Each of the four branches handles one direction from previous: same row, next column
            // here; then previous column, next row (below) and previous row (above). A cell is
            // taken when its grid value equals chainStartId: for chain 3, a free cell holding 0 or
            // its other end holding 3 is taken, while an end point of chain 5 holds 5 and is
            // refused. Reaching the other end marks the chain complete.
            if (grid[flowImg.index][flowImg.subIndex]==chainStartId && previous.index == flowImg.index && previous.subIndex + 1 == flowImg.subIndex){
                if(chainStartId!=0) node.complete=true;
                if(!LineConnectScreen.soundEnabled && flowImg.endPoint)
                    LineConnectScreen.endSound.play();
                // An end point keeps its parentNode and never gets childNode, so a later touch on
                // it still restarts its chain.
                if(!flowImg.endPoint)
                    flowImg.childNode=node;
                System.out.println(flowImg.endIndex+" found  i same j+1");
                node.linkNodes.add(flowImg);
                // For an end point this writes the id it already holds.
                grid[flowImg.index][flowImg.subIndex] = node.index;
                node.images.add(ActorFactory.createNamedImage(tileGroup, LineConnectScreen.assetDir +"white.png", tileColorsFaded[node.index-1], flowImg.getX(), flowImg.getY(), cellSize, cellSize,1,true, Touchable.disabled, assets, "backrect"));
                // Segments are appended in step with the cells, so lineActors[k] joins
                // linkNodes[k] and linkNodes[k + 1]. This horizontal segment starts half a gap
                // right of the previous cell's centre and is 0.3 of a cell thick.
                node.lineActors.add(new RotatedLineImage(ActorFactory.loadTexture( LineConnectScreen.assetDir + "lineh.png", assets), group, tileColors[node.index-1], node, previous.index, previous.subIndex, node.index, previous.getX() + cellSize / 2 + gap/2, previous.getY() + cellSize / 2 - gap/2 - (0.3f*cellSize) / 2, (1f*cellSize) + (0.3f*cellSize) / 2, 0.3f * cellSize , 1, true, Touchable.disabled, "line", 0f));
            }
            else if (grid[flowImg.index][flowImg.subIndex]==chainStartId && previous.index == flowImg.index && previous.subIndex - 1 == flowImg.subIndex){
                if(chainStartId!=0) node.complete=true;
                if(!LineConnectScreen.soundEnabled && flowImg.endPoint)
                    LineConnectScreen.endSound.play();
                if(!flowImg.endPoint)
                    flowImg.childNode=node;
                System.out.println(flowImg.endIndex+" found  i same j-1");
                node.linkNodes.add(flowImg);
                grid[flowImg.index][flowImg.subIndex] = node.index;
                node.images.add(ActorFactory.createNamedImage(tileGroup, LineConnectScreen.assetDir +"white.png", tileColorsFaded[node.index-1], flowImg.getX(), flowImg.getY(), cellSize, cellSize,1,true, Touchable.disabled, assets, "backrect"));
                node.lineActors.add(new RotatedLineImage(ActorFactory.loadTexture( LineConnectScreen.assetDir + "lineh.png", assets), group, tileColors[node.index-1], node, previous.index, previous.subIndex, node.index, flowImg.getX() + cellSize / 4 + gap*1.5f, previous.getY() + cellSize / 2 - gap/2 - (0.3f*cellSize) / 2, (1f*cellSize) + (0.3f*cellSize) / 2 + gap * 0.25f, 0.3f * cellSize , 1, true, Touchable.disabled, "line", 0f));
            }
            else if (grid[flowImg.index][flowImg.subIndex]==chainStartId && previous.index + 1 == flowImg.index && previous.subIndex == flowImg.subIndex){
                if(chainStartId!=0) node.complete=true;
                if(!LineConnectScreen.soundEnabled && flowImg.endPoint)
                    LineConnectScreen.endSound.play();
                if(!flowImg.endPoint)
                    flowImg.childNode=node;
                System.out.println(flowImg.endIndex+" found  i+1 same j");
                node.linkNodes.add(flowImg);
                grid[flowImg.index][flowImg.subIndex] = node.index;
                node.images.add(ActorFactory.createNamedImage(tileGroup, LineConnectScreen.assetDir +"white.png", tileColorsFaded[node.index-1], flowImg.getX(), flowImg.getY(), cellSize, cellSize,1,true, Touchable.disabled, assets, "backrect"));
                node.lineActors.add(new RotatedLineImage(ActorFactory.loadTexture( LineConnectScreen.assetDir + "line.png", assets), group, tileColors[node.index-1], node, flowImg.index, flowImg.subIndex, node.index, previous.getX() + cellSize / 2 - gap/2 - (0.3f*cellSize) / 2, flowImg.getY() + cellSize / 4 - gap/2 + 0.1f*cellSize, 0.3f * cellSize, (1f*cellSize) + (0.2f*cellSize) / 1 - 0, 1, true, Touchable.disabled, "line", 0f));
            }
            else if(grid[flowImg.index][flowImg.subIndex]==chainStartId && previous.index - 1 == flowImg.index && previous.subIndex == flowImg.subIndex){
                if(chainStartId!=0) node.complete=true;
                if(!LineConnectScreen.soundEnabled && flowImg.endPoint)
                    LineConnectScreen.endSound.play();
                if(!flowImg.endPoint)
                    flowImg.childNode=node;
                System.out.println(flowImg.endIndex+" found  i-1 same j");
                node.linkNodes.add(flowImg);
                grid[flowImg.index][flowImg.subIndex] = node.index;
                node.images.add(ActorFactory.createNamedImage(tileGroup, LineConnectScreen.assetDir +"white.png", tileColorsFaded[node.index-1], flowImg.getX(), flowImg.getY(), cellSize, cellSize,1,true, Touchable.disabled, assets, "backrect"));
                node.lineActors.add(new RotatedLineImage(ActorFactory.loadTexture( LineConnectScreen.assetDir + "line.png", assets), group, tileColors[node.index-1], node, flowImg.index, flowImg.subIndex, node.index, previous.getX() + cellSize / 2 - gap/2 - (0.3f*cellSize) / 2, previous.getY() + cellSize / 4 + gap/2 + 0.1f*cellSize, 0.3f * cellSize, (1f*cellSize) + (0.3f*cellSize) / 1 + 0, 1, true, Touchable.disabled, "line", 0f));
            }
        }

        else if(node!=null && node.lineActors.size()>0 && node.linkNodes.get(node.linkNodes.size()-2)==flowImg){
            // The branch needs at least one segment, so the list has two or more cells when
            // get(size − 2) is read.
            System.out.println(" second else if "+flowImg+"  "+node.lineActors.size());

            // dragging back onto the previous cell removes the last cell of the chain
            if (!node.linkNodes.get(node.linkNodes.size()-1).endPoint) {
                grid[node.linkNodes.get(node.linkNodes.size() - 1).index][node.linkNodes.get(node.linkNodes.size() - 1).subIndex] = 0;
            }
            // childNode is cleared on the removed cell even when it is an end point.
            node.linkNodes.get(node.linkNodes.size()-1).childNode=null;
            node.linkNodes.remove(node.linkNodes.size()-1);
            node.images.get(node.images.size()-1).remove();
            node.images.remove(node.images.size()-1);
            node.lineActors.get(node.lineActors.size()-1).remove();
            node.lineActors.remove(node.lineActors.size()-1);
            // Stepping back off the chain's other end re-opens a completed chain.
            node.complete=false;

            // Only the starting end point is left, so the chain is emptied and started again
            // from it, as on touch-down.
            if(node.linkNodes.size()==1){
                node.linkNodes.clear();
                node.images.get(0).remove();
                node.images.remove(node.images.get(0));
                node.images.clear();
                // Example: cells [A, B] dragged back onto A lose B; only A is left, so the lists
                // are emptied and this call re-adds A through the first case with its background
                // square.
                extendChain(flowImg, group, node);
            }
        }
    }


    /**
     * Builds the win menu only while winMenu is null, so a second call on the same screen does
     * nothing.
     */
    public void showWinMenu() {

        if (winMenu == null) {
            // Saved before the level number advances so Replay can go back to it.
            final int playedLevel = LineConnectScreen.levelNumber;
            // The level number only advances while the next one is within this theme's threshold.
            if(LineConnectScreen.levelNumber+1<= LineConnectScreen.openThresholds[ LineConnectScreen.pack])
            LineConnectScreen.levelNumber +=1;
            // Example: with a threshold of 50 for the pack, level 12 moves on to 13, and if the
            // pack's open level was 12 it becomes 13 and settings are saved; at level 50 the
            // number stays 50, so Next loads level 50 again.
            if( LineConnectScreen.levelNumber > LineConnectScreen.openLevels[ LineConnectScreen.pack]){
                LineConnectScreen.openLevels[ LineConnectScreen.pack] = LineConnectScreen.levelNumber;
                LineConnectScreen.instance.saveSettings();
            }
            if(!LineConnectScreen.soundEnabled) {
                LineConnectScreen.starSound.play();
            }
            // Setting menuOpen and disabling tileGroup stops board edits and the back key's pause
            // menu behind the win panel.
            menuOpen=true;
            tileGroup.setTouchable(Touchable.disabled);
            winMenu = new Group();
            stage.addActor(winMenu);
            // Starts one zoomed screen width to the left with input off and slides to x = 0 over
            // 0.5 seconds.
            winMenu.setPosition(- LineConnectScreen.virtualWidth* LineConnectScreen.defaultZoom, 0);
            winMenu.setTouchable(Touchable.disabled);
            overlay= ActorFactory.createScaledImage(winMenu,  LineConnectScreen.assetDir +"transparent.png", -LineConnectScreen.virtualWidth* LineConnectScreen.defaultZoom,  - LineConnectScreen.virtualHeight*LineConnectScreen.defaultZoom, LineConnectScreen.virtualWidth*(2* LineConnectScreen.defaultZoom),  LineConnectScreen.virtualHeight*(2* LineConnectScreen.defaultZoom),  1, false, Touchable.disabled, assets);

            ActorFactory.createNamedImage(winMenu, LineConnectScreen.assetDir +"white.png", LineConnectScreen.starColors[3],  0.07f* LineConnectScreen.virtualWidth,  LineConnectScreen.virtualHeight*0.4f,  0.86f* LineConnectScreen.virtualWidth, 0.5f* LineConnectScreen.virtualWidth, 1, true,Touchable.disabled, assets, null);
            ActorFactory.createNamedImage(winMenu, LineConnectScreen.assetDir +"rib.png", Color.WHITE,  0.1f* LineConnectScreen.virtualWidth,  LineConnectScreen.virtualHeight*0.64f,  0.8f* LineConnectScreen.virtualWidth, 0.15f* LineConnectScreen.virtualWidth, 1, true,Touchable.disabled, assets, null);
            // The quote is chosen at random and colored by whiteColors at the current colorTheme.
            ActorFactory.createAlignedLabel(winMenu, quotes[LineConnectScreen.random.nextInt(quotes.length)], LineConnectScreen.fontSmall, LineConnectScreen.whiteColors[LineConnectScreen.colorTheme],  0.09f* LineConnectScreen.virtualWidth,  0.565f* LineConnectScreen.virtualHeight, 0.82f* LineConnectScreen.virtualWidth, 0.05f* LineConnectScreen.virtualWidth, true, Touchable.disabled, true, 1);

            // banner starts at scale 0 and pops in
            Actor banner =  ActorFactory.createNamedImage(winMenu, LineConnectScreen.assetDir + "m" + LineConnectScreen.random.nextInt(4) + ".png", Color.WHITE,  0.15f* LineConnectScreen.virtualWidth,  LineConnectScreen.virtualHeight*0.6425f,  0.7f* LineConnectScreen.virtualWidth, 0.17f* LineConnectScreen.virtualWidth, 0, true,Touchable.disabled, assets, null);
            // The pop starts 0.36 seconds after the menu is built and lasts 0.5 seconds, so it
            // overlaps the slide.
            banner.addAction(Actions.sequence(Actions.delay(0.36f), Actions.scaleTo(1f, 1f, 0.5f, Interpolations.pop)));
            // Buttons sit at the same three places as in the pause menu; each name drives the
            // listener, and each label is kept as user object so the two scale together on a
            // press.
            String [] buttonNames = new String [] {"Home", "Replay", "Next"};
            for(byte j=0; j<3; j++) {
                Actor actor = ActorFactory.createNamedImage(winMenu, LineConnectScreen.assetDir +"rect.png", Color.DARK_GRAY,  LineConnectScreen.virtualWidth* 0.1f + j *  LineConnectScreen.virtualWidth* 0.3f,  LineConnectScreen.virtualHeight*0.415f,  LineConnectScreen.virtualWidth*0.2f,  LineConnectScreen.virtualWidth*0.1f, 1, true,Touchable.enabled, assets, buttonNames[j]);
                Container<Label> container = ActorFactory.createLabelContainer(winMenu, buttonNames[j], LineConnectScreen.fontSmall, Color.WHITE, actor.getX()+actor.getWidth()*0.36f, actor.getY()+actor.getHeight()*0.55f,  LineConnectScreen.virtualWidth*0.05f, actor.isVisible(), Touchable.disabled, false, 1, "");
                actor.setUserObject(container);
            }

            // Input, the overlay and the listener are enabled only when the slide ends.
            winMenu.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f, Interpolations.slide), Actions.run(new Runnable() {
                @Override
                public void run() {
                    overlay.setVisible(true);
                    winMenu.setTouchable(Touchable.childrenOnly);
                    // With a popup present, nextInt(3) == 2 calls onLevelWon on roughly one win in
                    // three.
                    if(LineConnectScreen.instance.popup!=null && LineConnectScreen.random.nextInt(3)==2)
                    LineConnectScreen.instance.popup.onLevelWon();
                    winMenu.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Claims the touch so the release arrives here; the buttons act on
                            // release.
                            return true;
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                            // Only the first pointer counts, and only an Image returned by the hit
                            // reacts; the branches below match the three button names.
                            if (pointer==0) {
                                Actor actor = winMenu.hit(x, y, true);
                                if (actor != null && actor instanceof Image) {
                                    if(!LineConnectScreen.soundEnabled)
                                        LineConnectScreen.tapSound.play();
                                    // Input stays off, since each named branch leads to another
                                    // screen.
                                    winMenu.setTouchable(Touchable.disabled);
                                    final Container label = (Container) actor.getUserObject();
                                    if(label!=null){
                                        label.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                                    }

                                    actor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("home".equalsIgnoreCase(actor.getName())) {
                                                // Home also fades the shared background stage with
                                                // the same timing before switching to the level
                                                // select screen.
                                                LineConnectScreen.stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.delay(0.2f),Actions.fadeIn(0.35f)));
                                                stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LineConnectScreen.instance.setScreen(new LevelSelectScreen(stage, assets));
                                                    }
                                                }), Actions.delay(0.2f),Actions.fadeIn(0.35f)));
                                            }
                                            else if ("replay".equalsIgnoreCase(actor.getName())) {
                                                // Goes back to the level just played, then builds
                                                // a new screen for it.
                                                LineConnectScreen.levelNumber=playedLevel;

                                                stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                LineConnectScreen.instance.setScreen(new LevelScreen(stage, assets));
                                                            }
                                                        }), Actions.delay(0.21f),Actions.fadeIn(0.35f)));
                                            }
                                            else if ("next".equalsIgnoreCase(actor.getName())){
                                                // Next builds a new screen for levelNumber, which
                                                // this method has already advanced when the
                                                // threshold allowed.
                                                stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                LineConnectScreen.instance.setScreen(new LevelScreen(stage, assets));
                                                            }
                                                        }),Actions.delay(0.21f),Actions.fadeIn(0.35f)));
                                            }
                                        }
                                    })));
                                }
                            }
                        }
                    });
                }
            })));
        }
    }

    @Override
    public void resume() {
        paused= false;
    }

    @Override
    public void pause() {
        // render reads this flag to stop advancing actions.
        paused= true;
    }

    /**
     * Builds the header on boardGroup and the background on backgroundGroup, adds the header
     * listener, loads the level and only then routes input to this screen; loadLevel relies on the
     * labels made here.
     */
    @Override
    public void show() {
        // boardGroup is sized to twice the virtual width, placed at the origin.
        boardGroup.setSize(2* LineConnectScreen.virtualWidth,  LineConnectScreen.virtualHeight);
        boardGroup.setPosition(0,0);
        panelColorC = new Color(1f, 0.88235294117647f, 0.88235294117647f, 1f);
        panelColorA = new Color(1f, 0.96078431372549f, 0.88235294117647f, 1f);
        ActorFactory.createScaledImage(backgroundGroup,  LineConnectScreen.assetDir+"white.png" , 0.0f, 0.0f*LineConnectScreen.virtualHeight, LineConnectScreen.virtualWidth, LineConnectScreen.virtualHeight, 1, true, Touchable.disabled, assets).setColor(Color.LIGHT_GRAY);
        panelColorB = new Color(0.996078431372549f, 0.85882352941176f, 0.611764705882353f, 1f);
        ActorFactory.createScaledImage(boardGroup,  LineConnectScreen.assetDir+"white.png", 0, LineConnectScreen.virtualHeight*0.9f, LineConnectScreen.virtualWidth, LineConnectScreen.virtualHeight*0.1f,  1, true, Touchable.disabled, assets).setColor(panelColorB);
        // The header panels are tinted tileColors indexed by pack, so the pack picks the header
        // color as well as the loader.
        ActorFactory.createScaledImage(boardGroup,  LineConnectScreen.assetDir+"pan.png", LineConnectScreen.virtualWidth*(0.375f),  LineConnectScreen.virtualHeight*(0.85f),  LineConnectScreen.virtualWidth*(0.25f),  LineConnectScreen.virtualHeight*(0.15f),  1, true, Touchable.disabled, assets).setColor(tileColors[ LineConnectScreen.pack]);
        ActorFactory.createScaledImage(boardGroup,  LineConnectScreen.assetDir+"pan.png", LineConnectScreen.virtualWidth*(0.075f),  0.9f* LineConnectScreen.virtualHeight, LineConnectScreen.virtualWidth*(0.2f), LineConnectScreen.virtualHeight*(0.1f),  1, true, Touchable.disabled, assets).setColor(tileColors[ LineConnectScreen.pack]);
        ActorFactory.createTintedImage(boardGroup,  LineConnectScreen.assetDir+"ctrans.png", Color.WHITE, 0.41f* LineConnectScreen.virtualWidth,  0.86f* LineConnectScreen.virtualHeight, 0.175f* LineConnectScreen.virtualWidth, 0.175f* LineConnectScreen.virtualWidth,  1, true, Touchable.disabled, assets);
        Actor panel= ActorFactory.createScaledImage(boardGroup,  LineConnectScreen.assetDir+"mpan.png", - LineConnectScreen.virtualWidth*(0.05f),  LineConnectScreen.virtualHeight*(0.815f),  LineConnectScreen.virtualWidth*(0.25f),  LineConnectScreen.virtualWidth*(0.14f),  1, true, Touchable.disabled, assets);
        panel.setColor(tileColors[ LineConnectScreen.pack]);
        panel.setRotation(180f);
        // Back and Reset are tinted tileColors[2]; their names drive the header listener, and each
        // label is kept as user object so the press animation scales it with the button.
        Actor actor = ActorFactory.createNamedImage(boardGroup, LineConnectScreen.assetDir +"rect.png", tileColors[2],  LineConnectScreen.virtualWidth* 0.78f,  LineConnectScreen.virtualHeight*0.94f,  LineConnectScreen.virtualWidth*0.2f,  LineConnectScreen.virtualWidth*0.1f, 1, true,Touchable.enabled, assets, "back");
        actor.setUserObject(ActorFactory.createLabelContainer(boardGroup, "Back", LineConnectScreen.fontSmall, Color.WHITE, actor.getX()+actor.getWidth()*0.36f, actor.getY()+actor.getHeight()*0.55f,  LineConnectScreen.virtualWidth*0.05f, actor.isVisible(), Touchable.disabled, false, 1, ""));
        actor = ActorFactory.createNamedImage(boardGroup, LineConnectScreen.assetDir +"rect.png", tileColors[2],  LineConnectScreen.virtualWidth* 0.78f,  LineConnectScreen.virtualHeight*0.84f,  LineConnectScreen.virtualWidth*0.2f,  LineConnectScreen.virtualWidth*0.1f, 1, true,Touchable.enabled, assets, "refresh");
        actor.setUserObject(ActorFactory.createLabelContainer(boardGroup, "Reset", LineConnectScreen.fontSmall, Color.WHITE, actor.getX()+actor.getWidth()*0.36f, actor.getY()+actor.getHeight()*0.55f,  LineConnectScreen.virtualWidth*0.05f, actor.isVisible(), Touchable.disabled, false, 1, ""));
        // movesLabel, solvedLabel and levelLabel stay empty until loadLevel fills them.
        movesLabel=ActorFactory.createAlignedLabel(boardGroup, "", LineConnectScreen.fontMedium, Color.WHITE, LineConnectScreen.virtualWidth*0.06f,  0.865f* LineConnectScreen.virtualHeight,  LineConnectScreen.virtualWidth*0.05f,  LineConnectScreen.virtualWidth*0.05f, true, Touchable.disabled, false, 1);
        solvedLabel=ActorFactory.createAlignedLabel(boardGroup, "", LineConnectScreen.fontMedium, Color.WHITE, LineConnectScreen.virtualWidth*0.15f,  0.96f* LineConnectScreen.virtualHeight,  LineConnectScreen.virtualWidth*0.05f,  LineConnectScreen.virtualWidth*0.05f, true, Touchable.disabled, false, 1);
        ActorFactory.createAlignedLabel(boardGroup, ""+ LineConnectScreen.modeNames[ LineConnectScreen.pack].toUpperCase(), LineConnectScreen.bodyFont, Color.WHITE, 0.475f* LineConnectScreen.virtualWidth,  0.972f* LineConnectScreen.virtualHeight, 0.05f* LineConnectScreen.virtualWidth,  LineConnectScreen.virtualWidth*0.05f, true, Touchable.disabled, false, 1);
        levelLabel=ActorFactory.createAlignedLabel(boardGroup, "", LineConnectScreen.bodyFont, Color.WHITE, 0.47f* LineConnectScreen.virtualWidth,  0.9125f* LineConnectScreen.virtualHeight, LineConnectScreen.virtualWidth*0.05f,  LineConnectScreen.virtualWidth*0.05f, true, Touchable.disabled, false, 1);
        // The listener claims every touch-down so that buttons act on release.
        boardGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer==0) {
                    Actor actor = boardGroup.hit(x, y, true);
                    if (actor != null && actor instanceof Image) {
                        // buttons are ignored while a menu is shown
                        if (menuOpen || winMenu!=null) return;
                        if(!LineConnectScreen.soundEnabled)
                            LineConnectScreen.tapSound.play();
                        // Header input is off for the press animation and turned back on once the
                        // chosen action has run.
                        boardGroup.setTouchable(Touchable.disabled);
                        final Container label = (Container) actor.getUserObject();
                        if(label!=null){
                            label.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                        }

                        actor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Back opens the pause menu; menuOpen then blocks further header
                                // taps until that menu closes.
                                if ("back".equals(actor.getName()) ) {
                                    showPauseMenu();

                                }
                                else if ("refresh".equals(actor.getName())){
                                    // Reset builds a new screen for the same level number behind a
                                    // fade.
                                    stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            LineConnectScreen.instance.setScreen(new LevelScreen(stage, assets));
                                        }
                                    }), Actions.delay(0.1f), Actions.fadeIn(0.35f)));
                                }
                                boardGroup.setTouchable(Touchable.enabled);
                            }
                        })));
                    }
                }
            }

        });
        // Runs after the labels above exist.
        loadLevel();

        // Input is routed through an InputBridge built from this screen, which supplies keyDown,
        // and its stage.
        Platform.input.setInputProcessor(new InputBridge(this, stage));
        // The back key is caught so it arrives in keyDown.
        Platform.input.setCatchBackKey(true);
        if(LineConnectScreen.instance.popup!=null)
            LineConnectScreen.instance.popup.configure(false, true);
    }

    @Override
    public void resize(int width, int height) {
        // After the viewport update the camera is centred on the fixed point (360, 640).
        stage.getViewport().update(width, height);
        stage.getCamera().position.x=360f;
        stage.getCamera().position.y=640f;
        stage.getCamera().update();
    }

    /**
     * Removes every group this screen added, including backgroundGroup on the shared stage.
     * pauseMenu is set to null so a later showPauseMenu builds a new one.
     */
    public void dispose() {
        if(boardGroup!=null) {
            boardGroup.clear();
            boardGroup.remove();
        }
        if(tileGroup!=null) {
            tileGroup.clear();
            tileGroup.remove();
        }
        if(winMenu!=null){
            winMenu.clear();
            winMenu.remove();
        }
        if(backgroundGroup!=null) {
            backgroundGroup.clear();
            backgroundGroup.remove();
        }
        if(pauseMenu !=null){
            pauseMenu.clear();
            pauseMenu.remove();
            pauseMenu = null;
        }
    }

    @Override
    public void render(float delta) {
        // Clears to black, advances both stages only while not paused, and draws the shared
        // background stage before this screen's stage so the board lies on top.
        Platform.gl.clearColor(0f,0f,0f,1);
        Platform.gl.clear(GL20.GL_COLOR_BUFFER_BIT);
        if(!paused){
            LineConnectScreen.stage.act();
            stage.act();
        }
        LineConnectScreen.stage.draw();
        stage.draw();
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Back or Escape opens the pause menu unless a menu is already open; menuOpen is set
        // first. Returning false does not mark the key as handled.
        if ((keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE)  && !menuOpen) {
            menuOpen = true;
            showPauseMenu();
        }

        return false;
    }
}
