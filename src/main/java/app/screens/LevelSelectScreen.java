/*
 * Shows the level grid for the pack in LineConnectScreen.pack and sends taps to the next screen.
 * The constructor puts uiGroup on the given stage and bgGroup on LineConnectScreen.stage, and
 * show() fills them with a tinted background, a header bar with a back button and pack title, and
 * levelGroup inside a vertical scroll pane. Tapping an unlocked tile stores its number in
 * LineConnectScreen.levelNumber and fades into LevelScreen. The back button or the BACK/ESCAPE key
 * fades into PackSelectScreen. hide() removes the scroll pane, then clears and detaches all three
 * groups.
 */
package app.screens;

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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import app.game.LineConnectScreen;
import app.ui.ActorFactory;
import app.platform.Platform;
import app.platform.BaseScreen;
import app.platform.InputBridge;
import app.platform.InputHandler;
import app.assets.AssetLoader;

public class LevelSelectScreen extends BaseScreen implements InputHandler {
    /**
     * Created in show() around levelGroup, and null again after clearLevelScroll().
     */
    ScrollPane levelScroll;
    /**
     * paused stops both stages from acting in render(). exiting blocks repeated back-key
     * transitions until hide() resets it.
     */
    boolean paused, exiting;
    public Stage stage;
    public AssetLoader assets;
    Group uiGroup, levelGroup;
    private Group bgGroup;

    public LevelSelectScreen(Stage stage, AssetLoader assets) {
        this.stage = stage;
        this.assets = assets;
        this.uiGroup = new Group();
        stage.addActor(uiGroup);
        this.levelGroup = new Group();
        // childrenOnly lets hits reach the tiles but never returns the group itself, so a tap in a
        // gap between tiles finds no actor.
        levelGroup.setTouchable(Touchable.childrenOnly);
        this.bgGroup = new Group();
        // The background goes on the shared LineConnectScreen.stage, which render() draws first,
        // so it stays behind the header and tiles.
        LineConnectScreen.stage.addActor(bgGroup);
    }

    @Override
    public void hide() {
        // dispose() only handles the three groups, so the scroll pane that holds levelGroup is
        // cleared and detached here first.
        clearLevelScroll();
        exiting = false;
        dispose();
    }

    public void clearLevelScroll() {
        // Does nothing when show() never ran or the pane was already cleared, because the field is
        // nulled after removal.
        if (levelScroll != null) {
            levelScroll.clear();
            levelScroll.remove();
            levelScroll = null;
        }
    }

    public void addLevelTouchListener() {
        levelGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which scene2d requires before it delivers
                // touchUp to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    // Coordinates are local to levelGroup. A hit with touchable true skips locked
                    // tiles and number labels, which are Touchable.disabled, so only unlocked tile
                    // images can match.
                    final Actor hit = levelGroup.hit(x, y, true);
                    if (hit != null) {
                        if (hit instanceof Image) {
                            if (!LineConnectScreen.soundEnabled) {
                                LineConnectScreen.tapSound.play();
                            }
                            final Image image = (Image) hit;
                            // The tile shrinks to 97% and back over 0.2 s before the level opens,
                            // so the press shows before the fade.
                            image.addAction(Actions.sequence(Actions.scaleTo(0.97f, 0.97f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // show() names each tile image with its level number, so the
                                    // name parses back to the 1-based level, e.g. "14" gives 14.
                                    int levelNumber = Integer.parseInt(image.getName());
                                    LineConnectScreen.levelNumber = levelNumber;
                                    System.out.println(" touch on level page " + levelNumber );
                                    // The screen switch runs between the 0.25 s fade-out and
                                    // fade-in, and LevelScreen receives this same stage.
                                    stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),
                                            Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            LineConnectScreen.instance.setScreen(new LevelScreen(stage, assets));
                                        }
                                    }),
                                            Actions.fadeIn(0.25f)));
                                }
                            }))
                            );
                        }
                    }
                }
            }
        });
    }

    @Override
    public void resume() {
        this.paused = false;
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    @Override
    public void show() {
        if (LineConnectScreen.instance.popup != null) {
            LineConnectScreen.instance.popup.configure(false, true);
        }
        // Twice the virtual width, although every header actor placed below fits inside the first
        // width.
        this.uiGroup.setSize(LineConnectScreen.virtualWidth * 2.0f, LineConnectScreen.virtualHeight);
        this.uiGroup.setPosition(0.0f, 0.0f);
        ActorFactory.createTintedImage(this.bgGroup, LineConnectScreen.assetDir + "white.png", LineConnectScreen.bgColors[LineConnectScreen.colorTheme], 0.0f, 0.0f, LineConnectScreen.virtualWidth, LineConnectScreen.virtualHeight, 1.0f, true, Touchable.disabled, this.assets);
        // The header bar starts at 0.9 of the height. The scroll pane created later ends exactly
        // at its lower edge.
        ActorFactory.createTintedImage(this.uiGroup, LineConnectScreen.assetDir + "white.png", Color.LIGHT_GRAY, 0.0f, LineConnectScreen.virtualHeight * 0.9f, LineConnectScreen.virtualWidth, LineConnectScreen.virtualWidth * 0.2f, 1.0f, true, Touchable.disabled, this.assets);
        // This is the only touchable actor in uiGroup, and the uiGroup listener checks for its
        // name "back".
        final Actor actor = ActorFactory.createNamedImage(this.uiGroup, LineConnectScreen.assetDir + "rect.png", LineConnectScreen.highlightColors[3], LineConnectScreen.virtualWidth * 0.78f, LineConnectScreen.virtualHeight * 0.94f, LineConnectScreen.virtualWidth * 0.2f, LineConnectScreen.virtualWidth * 0.1f, 1.0f, true, Touchable.enabled, this.assets, "back");
        // The label container is kept as the button's user object so the listener can scale the
        // text with the button.
        actor.setUserObject(ActorFactory.createLabelContainer(this.uiGroup, "Back", LineConnectScreen.fontMedium, Color.WHITE, actor.getX() + (actor.getWidth() * 0.35f), actor.getY() + (actor.getHeight() * 0.575f), LineConnectScreen.virtualWidth * 0.05f, actor.isVisible(), Touchable.disabled, false, 1, ""));
        ActorFactory.createAlignedLabel(this.uiGroup, "- " + LineConnectScreen.modeNames[LineConnectScreen.pack].toUpperCase() + " PACK -", LineConnectScreen.largeLogoFont, LineConnectScreen.whiteColors[LineConnectScreen.colorTheme], LineConnectScreen.virtualWidth * 0.45f, LineConnectScreen.virtualHeight * 0.93f, LineConnectScreen.virtualWidth * 0.05f, LineConnectScreen.virtualWidth * 0.05f, true, Touchable.disabled, false, 1);
        // Integer division keeps full rows of five only: 23 gives 4 rows and 20 tiles.
        int rows = LineConnectScreen.openThresholds[LineConnectScreen.pack] / 5;
        // cols only sizes the spacing. Each row holds five tiles, with six gaps in total.
        int cols = 6;
        // 11% of the screen height per row, e.g. 6 rows make the group 0.66 of the height.
        this.levelGroup.setSize(LineConnectScreen.virtualWidth, LineConnectScreen.virtualHeight * 0.11f * rows);
        this.levelGroup.setPosition(LineConnectScreen.virtualWidth * 0.0f, 0.0f);
        // Worked example with virtualWidth 720: spacing = 24, margin = 36, tileSize = (720 - 144 -
        // 72) / 5 = 100.8. The tile in column c starts at margin + c*tileSize + (c+1)*spacing.
        // That gives 60 for the first tile and 559.2 for the fifth, so the right margin is also
        // 60.
        float spacing = (LineConnectScreen.virtualWidth * 0.2f) / cols;
        float margin = LineConnectScreen.virtualWidth * 0.05f;
        float tileSize = (LineConnectScreen.virtualWidth - (cols * spacing) - (margin * 2.0f)) / 5;
        // The top row is placed slightly below the group's top edge, with a larger gap when pack
        // is 2 or more.
        float height = this.levelGroup.getHeight() * (LineConnectScreen.pack < 2 ? 0.98f : 0.95f);
        // Rows run top down. Each row lowers a tile by tileSize + spacing, which is 124.8 in the
        // 720 example.
        for (int i = 0; i < LineConnectScreen.openThresholds[LineConnectScreen.pack] / 5; i++) {
            for (int column = 0; column < 5; column++) {
                // 1-based and row-major: row 2, column 3 gives level 14.
                int levelNumber = (i * 5) + column + 1;
                if (levelNumber > LineConnectScreen.openLevels[LineConnectScreen.pack]) {

                    // In this branch levelNumber is above openLevels[pack], so the lock image, gray
                    // tint and disabled touch are chosen. The tile is drawn at 80% size and offset
                    // by 10% of tileSize to stay centred in its cell.
                    float inset = tileSize * 0.1f;
                    ActorFactory.createNamedImage(this.levelGroup, LineConnectScreen.assetDir + (levelNumber < LineConnectScreen.openLevels[LineConnectScreen.pack] ? "unlock" : levelNumber == LineConnectScreen.openLevels[LineConnectScreen.pack] ? "crnt" : "lock") + ".png", levelNumber <= LineConnectScreen.openLevels[LineConnectScreen.pack] ? Color.WHITE : Color.GRAY, margin + (column * tileSize) + ((column + 1) * spacing) + inset, (height - (tileSize * i)) - ((i + 1) * spacing) + inset, tileSize * 0.8f, tileSize * 0.8f, 1.0f, true, levelNumber <= LineConnectScreen.openLevels[LineConnectScreen.pack] ? Touchable.enabled : Touchable.disabled,  this.assets, "" + levelNumber);
                } else {
                    // Tiles up to openLevels[pack] are white and touchable. The tile equal to it
                    // uses the current-level image.
                    Actor tile = ActorFactory.createNamedImage(this.levelGroup, LineConnectScreen.assetDir + (levelNumber < LineConnectScreen.openLevels[LineConnectScreen.pack] ? "unlock" : levelNumber == LineConnectScreen.openLevels[LineConnectScreen.pack] ? "crnt" : "lock") + ".png", levelNumber <= LineConnectScreen.openLevels[LineConnectScreen.pack] ? Color.WHITE : Color.GRAY, margin + (column * tileSize) + ((column + 1) * spacing), (height - (tileSize * i)) - ((i + 1) * spacing), tileSize, tileSize, 1.0f, true, levelNumber <= LineConnectScreen.openLevels[LineConnectScreen.pack] ? Touchable.enabled : Touchable.disabled, this.assets, "" + levelNumber);
                    // The number sits near the tile centre, at 45% across and 47.5% up. Locked
                    // tiles get no label.
                    ActorFactory.createAlignedLabel(this.levelGroup, "" + levelNumber, LineConnectScreen.headerFont, levelNumber <= LineConnectScreen.openLevels[LineConnectScreen.pack] ? Color.WHITE : Color.GRAY, tile.getX() + (tile.getWidth() * 0.45f), tile.getY() + (tile.getHeight() * 0.475f), tileSize * 0.1f, tileSize * 0.1f, true, Touchable.disabled, false, 1);
                }
            }
        }
        // The pane spans 12% to 90% of the screen height, directly under the header bar.
        this.levelScroll = ActorFactory.createScrollPane(true, false, LineConnectScreen.virtualWidth * 0.0f, LineConnectScreen.virtualHeight * 0.12f, LineConnectScreen.virtualWidth, LineConnectScreen.virtualHeight * 0.78f, this.levelGroup, this.stage, true);
        // Group.clear() in dispose() removes this listener together with the children.
        addLevelTouchListener();
        this.uiGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    final Actor hit = uiGroup.hit(x, y, true);
                    System.out.println(" touch actor " + hit);
                    // hit skips disabled actors, so only the back image gets past this check.
                    if ((hit == null) || !(hit instanceof Image)) return;

                    if (!LineConnectScreen.soundEnabled) {
                        LineConnectScreen.tapSound.play();
                    }
                    // Touch on uiGroup stays off during the 0.2 s press so a second tap cannot
                    // queue another transition. The run step turns it back on.
                    uiGroup.setTouchable(Touchable.disabled);
                    // Only the back image carries a container here. For other images this is null
                    // and the text animation is skipped.
                    Container container = (Container) hit.getUserObject();
                    if (container != null) {
                        container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
                    }
                    hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if ("back".equals(hit.getName())) {
                                stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                LineConnectScreen.instance.setScreen(new PackSelectScreen(stage, assets));
                                            }
                                        }),
                                        Actions.fadeIn(0.25f)));
                            }
                            // Turned back on right after the fade is queued, so touches work again
                            // during the fade-out.
                            uiGroup.setTouchable(Touchable.enabled);
                        }
                    })));
                }
            }
        });
        // Catching the back key lets BACK reach keyDown through the bridge.
        Platform.input.setInputProcessor(new InputBridge(this, this.stage));
        Platform.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        this.stage.getViewport().update(width, height);
        // The camera is re-centred on (360, 640) whatever size arrives.
        this.stage.getCamera().position.x = 360.0f;
        this.stage.getCamera().position.y = 640.0f;
        this.stage.getCamera().update();
    }

    /**
     * Called from hide(). Group.clear() drops each group's children, actions and listeners, and
     * remove() detaches it from its stage.
     */
    public void dispose() {
        if (this.uiGroup != null) {
            this.uiGroup.clear();
            this.uiGroup.remove();
        }
        if (this.levelGroup != null) {
            this.levelGroup.clear();
            this.levelGroup.remove();
        }
        if (this.bgGroup != null) {
            this.bgGroup.clear();
            this.bgGroup.remove();
        }
    }

    @Override
    public void render(float delta) {
        Platform.gl.clearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Platform.gl.clear(GL20.GL_COLOR_BUFFER_BIT);
        // While paused, both stages are still drawn but do not act, so animations and pending
        // screen switches wait. The background stage draws first.
        if (!this.paused) {
            LineConnectScreen.stage.act();
            this.stage.act();
        }
        LineConnectScreen.stage.draw();
        this.stage.draw();
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            // exiting stays true until hide(), so pressing back again during the fade adds no
            // second transition.
            if (!this.exiting) {
                this.exiting = true;
                System.out.println(" back has been pressed ");
                this.stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                LineConnectScreen.instance.setScreen(new PackSelectScreen(stage, assets));
                            }
                        }),
                        Actions.fadeIn(0.25f)));
            }
        }
        // Returns false for every key, including the ones it handles.
        return false;
    }
}
