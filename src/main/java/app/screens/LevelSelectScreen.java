package app.screens;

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

/**
 * Level tiles are laid out in levelGroup inside a scroll pane, and the header and back button live
 * in uiGroup.
 */
public class LevelSelectScreen extends BaseScreen implements InputHandler {
    ScrollPane levelScroll;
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
        // childrenOnly keeps the group from being a hit target itself, so a tap between tiles
        // gives a null hit.
        levelGroup.setTouchable(Touchable.childrenOnly);
        this.bgGroup = new Group();
        LineConnectScreen.stage.addActor(bgGroup);
    }

    /**
     * The scroll pane is removed before dispose clears the groups. exiting is reset so a later
     * back press can start a new transition.
     */
    @Override
    public void hide() {
        clearLevelScroll();
        exiting = false;
        dispose();
    }

    public void clearLevelScroll() {
        if (levelScroll != null) {
            levelScroll.clear();
            levelScroll.remove();
            levelScroll = null;
        }
    }

    public void addLevelTouchListener() {
        levelGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent inputEvent, float x, float y, int i, int i2) {
                return true;
            }

            @Override
            public void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
                // Only the first pointer selects a level.
                if (pointer == 0) {
                    final Actor hit = levelGroup.hit(x, y, true);
                    if (hit != null) {
                        if (hit instanceof Image) {
                            if (!LineConnectScreen.soundEnabled) {
                                LineConnectScreen.tapSound.play();
                            }
                            final Image image = (Image) hit;
                            image.addAction(Actions.sequence(Actions.scaleTo(0.97f, 0.97f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Every image in levelGroup is named with its level number, so
                                    // the name parses as an int.
                                    int parseInt = Integer.parseInt(image.getName());
                                    LineConnectScreen.difficulty = parseInt;
                                    System.out.println(" touch on level page " + parseInt );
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
        // The group is twice the virtual width wide.
        this.uiGroup.setSize(LineConnectScreen.virtualWidth * 2.0f, LineConnectScreen.virtualHeight);
        this.uiGroup.setPosition(0.0f, 0.0f);
        ActorFactory.createTintedImage(this.bgGroup, LineConnectScreen.assetDir + "white.png", LineConnectScreen.bgColors[LineConnectScreen.tapCount], 0.0f, 0.0f, LineConnectScreen.virtualWidth, LineConnectScreen.virtualHeight, 1.0f, true, Touchable.disabled, this.assets);
        ActorFactory.createTintedImage(this.uiGroup, LineConnectScreen.assetDir + "white.png", Color.LIGHT_GRAY, 0.0f, LineConnectScreen.virtualHeight * 0.9f, LineConnectScreen.virtualWidth, LineConnectScreen.virtualWidth * 0.2f, 1.0f, true, Touchable.disabled, this.assets);
        final Actor actor = ActorFactory.createNamedImage(this.uiGroup, LineConnectScreen.assetDir + "rect.png", LineConnectScreen.highlightColors[3], LineConnectScreen.virtualWidth * 0.78f, LineConnectScreen.virtualHeight * 0.94f, LineConnectScreen.virtualWidth * 0.2f, LineConnectScreen.virtualWidth * 0.1f, 1.0f, true, Touchable.enabled, this.assets, "back");
        actor.setUserObject(ActorFactory.createLabelContainer(this.uiGroup, "Back", LineConnectScreen.fontMedium, Color.WHITE, actor.getX() + (actor.getWidth() * 0.35f), actor.getY() + (actor.getHeight() * 0.575f), LineConnectScreen.virtualWidth * 0.05f, actor.isVisible(), Touchable.disabled, false, 1, ""));
        ActorFactory.createAlignedLabel(this.uiGroup, "- " + LineConnectScreen.modeNames[LineConnectScreen.level].toUpperCase() + " PACK -", LineConnectScreen.largeLogoFont, LineConnectScreen.whiteColors[LineConnectScreen.tapCount], LineConnectScreen.virtualWidth * 0.45f, LineConnectScreen.virtualHeight * 0.93f, LineConnectScreen.virtualWidth * 0.05f, LineConnectScreen.virtualWidth * 0.05f, true, Touchable.disabled, false, 1);
        // Integer division drops a remainder, so 23 gives 4 rows and 20 tiles. A value below 5
        // gives no rows and a zero-height group.
        int rows = LineConnectScreen.openThresholds[LineConnectScreen.level] / 5;
        float width = LineConnectScreen.virtualWidth;
        int cols = 6;
        this.levelGroup.setSize(width, LineConnectScreen.virtualHeight * 0.11f * rows);
        this.levelGroup.setPosition(LineConnectScreen.virtualWidth * 0.0f, 0.0f);
        // Worked example with virtualWidth 720: width2 = 24, width3 = 36, width4 = (720 - 144 -
        // 72) / 5 = 100.8. The tile in column i2 starts at width3 + i2*width4 + (i2+1)*width2.
        // That gives 60 for the first tile and 559.2 for the fifth, so the right margin is also
        // 60.
        float width2 = (LineConnectScreen.virtualWidth * 0.2f) / cols;
        float width3 = LineConnectScreen.virtualWidth * 0.05f;
        float width4 = (LineConnectScreen.virtualWidth - (cols * width2) - (width3 * 2.0f)) / 5;
        // The top row is placed slightly below the group's top edge, with a larger gap when level
        // is 2 or more.
        float height = this.levelGroup.getHeight() * (LineConnectScreen.level < 2 ? 0.98f : 0.95f);
        for (int i = 0; i < LineConnectScreen.openThresholds[LineConnectScreen.level] / 5; i++) {
            for (int i2 = 0; i2 < 5; i2++) {
                // Tiles are numbered from 1, row by row and five per row.
                int i3 = (i * 5) + i2 + 1;
                if (i3 > LineConnectScreen.openFlags[LineConnectScreen.level]) {

                    Group group = this.levelGroup;
                    StringBuilder sb = new StringBuilder();
                    sb.append(LineConnectScreen.assetDir);
                    sb.append((i3 < LineConnectScreen.openFlags[LineConnectScreen.level] ? "unlock" : i3 == LineConnectScreen.openFlags[LineConnectScreen.level] ? "crnt" : "lock") + ".png");
                    // In this branch i3 is above openFlags[level], so the lock image, gray tint
                    // and disabled touch are chosen. The tile is drawn at 80% size and offset by
                    // 10% of width4 to stay centred in its cell.
                    float f = width4 * 0.1f;
                    ActorFactory.createNamedImage(group, sb.toString(), i3 <= LineConnectScreen.openFlags[LineConnectScreen.level] ? Color.WHITE : Color.GRAY, width3 + (i2 * width4) + ((i2 + 1) * width2) + f, (height - (width4 * i)) - ((i + 1) * width2) + f, width4 * 0.8f, width4 * 0.8f, 1.0f, true, i3 <= LineConnectScreen.openFlags[LineConnectScreen.level] ? Touchable.enabled : Touchable.disabled,  this.assets, "" + i3);
                } else {
                    // Tiles up to openFlags[level] are white and touchable. The tile equal to it
                    // uses the current-level image.
                    Actor createNamedImage = ActorFactory.createNamedImage(this.levelGroup, LineConnectScreen.assetDir + (i3 < LineConnectScreen.openFlags[LineConnectScreen.level] ? "unlock" : i3 == LineConnectScreen.openFlags[LineConnectScreen.level] ? "crnt" : "lock") + ".png", i3 <= LineConnectScreen.openFlags[LineConnectScreen.level] ? Color.WHITE : Color.GRAY, width3 + (i2 * width4) + ((i2 + 1) * width2), (height - (width4 * i)) - ((i + 1) * width2), width4, width4, 1.0f, true, i3 <= LineConnectScreen.openFlags[LineConnectScreen.level] ? Touchable.enabled : Touchable.disabled, this.assets, "" + i3);
                    ActorFactory.createAlignedLabel(this.levelGroup, "" + i3, LineConnectScreen.headerFont, i3 <= LineConnectScreen.openFlags[LineConnectScreen.level] ? Color.WHITE : Color.GRAY, createNamedImage.getX() + (createNamedImage.getWidth() * 0.45f), createNamedImage.getY() + (createNamedImage.getHeight() * 0.475f), width4 * 0.1f, width4 * 0.1f, true, Touchable.disabled, false, 1);
                }
            }
        }
        this.levelScroll = ActorFactory.createScrollPane(true, false, LineConnectScreen.virtualWidth * 0.0f, LineConnectScreen.virtualHeight * 0.12f, LineConnectScreen.virtualWidth, LineConnectScreen.virtualHeight * 0.78f, this.levelGroup, this.stage, true);
        addLevelTouchListener();
        this.uiGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent inputEvent, float x, float y, int i, int i2) {
                return true;
            }

            @Override
            public void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    final Actor hit = uiGroup.hit(x, y, true);
                    System.out.println(" touch actor " + hit);
                    // Only images react. Labels, containers and misses are ignored.
                    if ((hit == null) || !(hit instanceof Image)) return;

                    if (!LineConnectScreen.soundEnabled) {
                        LineConnectScreen.tapSound.play();
                    }
                    // Touch stays off for the whole bounce, so a second tap cannot start another
                    // action before the first one finishes.
                    uiGroup.setTouchable(Touchable.disabled);
                    // Only buttons such as "back" carry a label container as user object; other
                    // images have none.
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
                            // This runs after the back transition has been scheduled as well, so
                            // the group becomes touchable again in either case.
                            uiGroup.setTouchable(Touchable.enabled);
                        }
                    })));
                }
            }
        });
        Platform.input.setInputProcessor(new InputBridge(this, this.stage));
        Platform.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        this.stage.getViewport().update(width, height);
        this.stage.getCamera().position.x = 360.0f;
        this.stage.getCamera().position.y = 640.0f;
        this.stage.getCamera().update();
    }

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
        // 16384 = GL_COLOR_BUFFER_BIT
        Platform.gl.clear(16384);
        if (!this.paused) {
            LineConnectScreen.stage.act();
            this.stage.act();
        }
        LineConnectScreen.stage.draw();
        this.stage.draw();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Android BACK (4) or ESCAPE (111)
        if (keycode == 4 || keycode == 111) {
            // The flag keeps repeated back presses from queuing more than one fade and screen
            // switch.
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
        // Returning false leaves the key unhandled even when it triggered a transition.
        return false;
    }
}
