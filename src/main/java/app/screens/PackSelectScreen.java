/*
 * Lists the level packs inside a scroll pane, one row per pack with its name, a zero-padded
 * progress counter and a heart icon, under a header strip holding a Back button. The constructor
 * creates the groups; show() fills them, builds the scroll pane and installs two tap listeners;
 * hide() releases the pane and the groups. Tapping any image in a row stores that row's index in
 * the static LineConnectScreen.pack and switches to LevelSelectScreen. Back, or the back key,
 * returns to a new MainMenuScreen. Each transition fades the shared stage out, swaps the screen
 * and fades back in. Taps disable touch on their group during this, while the back key relies on
 * the exiting flag.
 */
package app.screens;

import app.game.LineConnectScreen;
import app.platform.BaseScreen;
import app.platform.InputBridge;
import app.platform.InputHandler;
import app.platform.Platform;
import app.ui.ActorFactory;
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

import app.assets.AssetLoader;

public class PackSelectScreen extends BaseScreen implements InputHandler{
	public Stage stage;
	public AssetLoader assets;
	Group menuGroup;
	private Group backgroundGroup;
	ScrollPane packScroll;
	Group packGroup;
        
	/**
	 * exiting stops repeated back-key presses from starting more than one return transition.
	 */
	boolean paused,exiting;
	public PackSelectScreen(Stage stage,AssetLoader assets) {
		this.stage = stage;
		this.assets = assets;
		
		stage.addActor(menuGroup = new Group());
		
		// packGroup is not put on a stage here; it is passed to createScrollPane in show().
		// childrenOnly lets its row images take hits while the group itself does not.
		packGroup = new Group();
		packGroup.setTouchable(Touchable.childrenOnly);
		
		
		backgroundGroup = new Group();
		LineConnectScreen.stage.addActor(backgroundGroup);
		
		 
	}

	// ###########################################################################
	// #### CUSTOM METHODS #######################################################
	// ###########################################################################
	@Override
	public void hide() {
		// Releases the scroll pane first, resets the back-key guard, then removes the groups
		// through dispose().
		clearScrollPane();
		exiting = false;
		dispose();
	}

	/**
	 * Does nothing when the scroll pane was never built or is already released; otherwise it
	 * clears, detaches and nulls it.
	 */
	public void clearScrollPane(){
		if(packScroll!=null ){
			packScroll.clear();
			packScroll.remove();
			packScroll = null;			
		}
	}
	
	/**
	 * Called from show() once the rows exist. touchDown returns true so that touchUp arrives. On
	 * release with the first pointer, any Image hit selects that pack, whether it is the row
	 * background, the transparent counter overlay or the heart, since each is named with the row
	 * index.
	 */
	public void addPackListener(){
		packGroup.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {			
			
				if(pointer==0){
					Actor hit = packGroup.hit(x, y,true);
					if(hit!=null && hit instanceof Image){
						final Image image = (Image) hit;

						if(!LineConnectScreen.soundEnabled){
							LineConnectScreen.tapSound.play();
						}
						
						
						// Touch stays off during the press animation so a second tap cannot start
						// another transition. It comes back on once the next screen is set.
						packGroup.setTouchable(Touchable.disabled);
						
						hit.addAction(Actions.sequence(Actions.scaleTo(0.995f,0.995f,0.1f),Actions.scaleTo(1f,1f,0.1f),Actions.run(new Runnable() {
							public void run() {
                                                    // Every Image in packGroup is named with its row
                                                    // index, "0" to "6", so parseInt yields the pack
                                                    // number.
                                                    LineConnectScreen.pack = Integer.parseInt(image.getName());
                                                    
                                                    System.out.println(" touch on pack  "+LineConnectScreen.pack);
                                                    
            
                                                    // The fade-out, screen change and fade-in share the
                                                    // stage handed to LevelSelectScreen, so the fade-in
                                                    // reveals the new screen.
                                                    stage.addAction(Actions.sequence(Actions.fadeOut(.25f),Actions.run(new Runnable() {
                                                        public void run() {
                                                            LineConnectScreen.instance.setScreen(new LevelSelectScreen(stage, assets));
                                                            packGroup.setTouchable(Touchable.childrenOnly);
                                                        }
                                                    }),Actions.fadeIn(.25f)));
						
						
							}
						})));

					}
						
				}

			}
		});
	}
	
	// ###########################################################################
	// #### OVERRIDE METHODS #####################################################
	// ###########################################################################

	@Override
	public void resume() {
		paused = false;
	}

	/**
	 * Same drawing order as the menu: the shared background stage first, then this stage, with
	 * acting skipped while paused.
	 */
	@Override
	public void render(float delta) {		
		
		Platform.gl.clearColor(0, 0, 0, 1);
		Platform.gl.clear(GL20.GL_COLOR_BUFFER_BIT);
		if (!paused){ 
			LineConnectScreen.stage.act(); 
			stage.act(); 
		}
		LineConnectScreen.stage.draw();
		stage.draw();
	}

	/**
	 * Updates the viewport, then pins the camera at (360, 640).
	 */
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
		stage.getCamera().position.x = 360f;
		stage.getCamera().position.y = 640f;
		stage.getCamera().update();

	}

	@Override
	public void pause() {
		paused = true;
	}
	
	/**
	 * Builds a colorTheme-tinted background on the static stage, then a light gray header strip
	 * from 0.9 of the height with the Back button and title, then the pack rows and the scroll
	 * pane, and finally takes over input.
	 */
	@Override
	public void show() {
		
		if(LineConnectScreen.instance.popup!=null){
			LineConnectScreen.instance.popup.configure(false,true);
		}
			

		menuGroup.setSize(LineConnectScreen.virtualWidth*2f,LineConnectScreen.virtualHeight);
		menuGroup.setPosition(0, 0);
		
                
                
		// colorTheme must be a valid index into bgColors.
		ActorFactory.createTintedImage(backgroundGroup, LineConnectScreen.assetDir+"white.png",LineConnectScreen.bgColors[LineConnectScreen.colorTheme], 0, 0,LineConnectScreen.virtualWidth,LineConnectScreen.virtualHeight,1f, true, Touchable.disabled,assets);
		
		
		ActorFactory.createTintedImage(menuGroup, LineConnectScreen.assetDir+"white.png", Color.LIGHT_GRAY,0 ,LineConnectScreen.virtualHeight*.9f, LineConnectScreen.virtualWidth,LineConnectScreen.virtualWidth*.2f,1f, true, Touchable.disabled,assets);
		
		// The Back image is named "back", the name the menu listener checks; its label container
		// rides along as user object for the press animation.
		Actor button = ActorFactory.createNamedImage(menuGroup, LineConnectScreen.assetDir+"rect.png",LineConnectScreen.highlightColors[3] ,LineConnectScreen.virtualWidth*.78f,LineConnectScreen.virtualHeight*.94f, LineConnectScreen.virtualWidth*.2f,LineConnectScreen.virtualWidth*.1f,1f, true, Touchable.enabled,assets,"back");
		
		button.setUserObject(ActorFactory.createLabelContainer(menuGroup, "Back", LineConnectScreen.fontMedium, Color.WHITE,button.getX()+button.getWidth()*.35f,button.getY()+button.getHeight()*.575f,LineConnectScreen.virtualWidth*.05f, button.isVisible(), Touchable.disabled, false,1, ""));
		
		
         ActorFactory.createAlignedLabel(menuGroup, "- PACKS -", LineConnectScreen.logoFont, LineConnectScreen.whiteColors[LineConnectScreen.colorTheme], LineConnectScreen.virtualWidth*.48f, LineConnectScreen.virtualHeight*.93f, LineConnectScreen.virtualWidth*.05f, LineConnectScreen.virtualWidth*.05f, true, Touchable.disabled, false,1);

		packGroup.setPosition(LineConnectScreen.virtualWidth*.0f, 0);
		// count sets both the number of rows and the content height, at 0.17 × virtualHeight per
		// row. A height of 640 gives 0.17 × 640 × 7 = 761.6. nodeColors, modeNames, openLevels and
		// openThresholds need at least this many entries.
		float count = 7f;
		packGroup.setSize(LineConnectScreen.virtualWidth,LineConnectScreen.virtualHeight*.17f * count);
		
		// Rows step down by h = 0.23 of the width from yVal, near the top of packGroup. In a
		// 720×1280 world the group is 1523.2 tall, yVal is 1469.888 and h is 165.6. Row 0 then
		// sits at y = 1304.288 and row 6 at 310.688, each 180 tall.
		float h = LineConnectScreen.virtualWidth*.23f;
		
		float yVal = packGroup.getHeight() * .965f;
		
		for(int i=0;i<count;i++){
			

			// The row background, counter overlay and heart all carry the name i, so a tap on any
			// of them picks pack i.
			Actor rect = ActorFactory.createNamedImage(packGroup, LineConnectScreen.assetDir+"rrectglow.png",LineConnectScreen.nodeColors[i],LineConnectScreen.virtualWidth*.05f,yVal-((i+1)*h), LineConnectScreen.virtualWidth*.9f,LineConnectScreen.virtualWidth*.25f,1f, true, Touchable.enabled,assets,i+"");
                        
			ActorFactory.createLabel(packGroup, " "+LineConnectScreen.modeNames[i].toUpperCase(),LineConnectScreen.logoFont,Color.WHITE,LineConnectScreen.virtualWidth*.06f,rect.getY()+rect.getHeight()*.5f,LineConnectScreen.virtualWidth*.05f,0,true,Touchable.disabled,false);

                        // This transparent image sits over the counter so that taps there still
                        // land on an Image named with the row index.
                        ActorFactory.createNamedImage(packGroup, LineConnectScreen.assetDir+"transp.png",Color.WHITE,LineConnectScreen.virtualWidth*.515f,yVal-((i+1)*h)+LineConnectScreen.virtualWidth*.09f, LineConnectScreen.virtualWidth*.25f,LineConnectScreen.virtualWidth*.075f,1f, true, Touchable.enabled,assets,i+"");
			
			// Pads to at least three digits: 7 becomes "007", 42 becomes "042" and 150 stays
			// "150", so the label reads, for example, "- 007/150 -".
			String progress = (LineConnectScreen.openLevels[i]<10?"00":(LineConnectScreen.openLevels[i]<100?"0":""))+LineConnectScreen.openLevels[i];
			String total = (LineConnectScreen.openThresholds[i]<10?"00":(LineConnectScreen.openThresholds[i]<100?"0":""))+LineConnectScreen.openThresholds[i];
			ActorFactory.createLabel(packGroup, "- "+progress+"/"+total+" -", LineConnectScreen.arFont,Color.WHITE,LineConnectScreen.virtualWidth*.52f,rect.getY()+rect.getHeight()*.5f,LineConnectScreen.virtualWidth*.05f,0,true,Touchable.disabled,false);
                        
                        // A pack whose openLevels entry has reached its openThresholds entry gets
                        // heart2.png, placed and sized slightly differently; every other pack gets
                        // heart.png.
                        if(LineConnectScreen.openLevels[i]>=LineConnectScreen.openThresholds[i]){
                            ActorFactory.createNamedImage(packGroup, LineConnectScreen.assetDir+"heart2.png",Color.WHITE,LineConnectScreen.virtualWidth*.82f+LineConnectScreen.virtualWidth*.005f,yVal-((i+1)*h)+LineConnectScreen.virtualWidth*.085f, LineConnectScreen.virtualWidth*.1f,LineConnectScreen.virtualWidth*.09f,1f, true, Touchable.enabled,assets,i+"");
                        	
                        }else{
                            ActorFactory.createNamedImage(packGroup, LineConnectScreen.assetDir+"heart.png",Color.WHITE,LineConnectScreen.virtualWidth*.82f,yVal-((i+1)*h)+LineConnectScreen.virtualWidth*.08f, LineConnectScreen.virtualWidth*.11f,LineConnectScreen.virtualWidth*.1f,1f, true, Touchable.enabled,assets,i+"");
                        	
                        }
		}
		
		
		// The pane spans from 0.12 to 0.9 of the world height, ending where the header strip
		// begins, and holds packGroup as its content.
		packScroll = ActorFactory.createScrollPane(true, false, LineConnectScreen.virtualWidth*.0f, LineConnectScreen.virtualHeight*.12f,LineConnectScreen.virtualWidth,LineConnectScreen.virtualHeight*.78f, packGroup, stage, true);
		addPackListener();

		// Only the Back image is acted on. After its pulse, Back fades to a new MainMenuScreen,
		// and any tapped Image sets menuGroup back to childrenOnly when its animation ends.
		menuGroup.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer==0){
					Actor hit = menuGroup.hit(x,y,true);
					System.out.println(" touch actor "+hit);
					if(hit!=null && hit instanceof Image){
						
						if(!LineConnectScreen.soundEnabled){
							LineConnectScreen.tapSound.play();
						}
						
						Container label = (Container) hit.getUserObject();
						if(label!=null){
							label.addAction(Actions.sequence(Actions.scaleTo(0.95f,0.95f,0.1f),Actions.scaleTo(1f,1f,0.1f)));
						}
						
						menuGroup.setTouchable(Touchable.disabled);
						
						hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1,1,0.1f),
								Actions.run(new Runnable() {
									public void run() {
                                                                            
                                                                            if("back".equals(hit.getName())){
                                                                                stage.addAction(Actions.sequence(Actions.fadeOut(.25f),Actions.run(new Runnable() {
                                                                                	public void run() {
                                                                                		LineConnectScreen.instance.setScreen(new MainMenuScreen(stage, assets));													
                                                                                	}
                                                                                }),Actions.fadeIn(.25f)));
                                                                            }
										menuGroup.setTouchable(Touchable.childrenOnly);
									}
								})));
						
						
						
					}					
				}


				
			}
		});
		
		
		// Input goes through an InputBridge built from this screen and the stage; catching the
		// back key lets BACK reach keyDown.
		Platform.input.setInputProcessor(new InputBridge(this, stage));
		Platform.input.setCatchBackKey(true);
		
	}

	// ###########################################################################
	// #### DISPOSING METHODS ####################################################
	// ###########################################################################
	public void dispose() {
		// Clears and detaches each group that exists; the fields keep their references.
		if(menuGroup!=null){
			menuGroup.clear();
			menuGroup.remove();
		}
		if(packGroup!=null){
			packGroup.clear();
			packGroup.remove();
		}
                if(overlayGroup!=null){
			overlayGroup.clear();
			overlayGroup.remove();
		}
		if(backgroundGroup!=null){
			backgroundGroup.clear();
			backgroundGroup.remove();
		}
	}

        Group overlayGroup;
	/**
	 * Back or Escape starts a single fade back to a new MainMenuScreen; exiting ignores further
	 * presses until hide() resets it. The method always returns false.
	 */
	@Override
	public boolean keyDown(int key) {
		if (key == Input.Keys.BACK || key == Input.Keys.ESCAPE) {

				if(!exiting){
					exiting = true;
					
					System.out.println(" back has been pressed ");
							
							stage.addAction(Actions.sequence(Actions.fadeOut(.25f),Actions.run(new Runnable() {
								public void run() {
									LineConnectScreen.instance.setScreen(new MainMenuScreen(stage, assets));													
								}
							}),Actions.fadeIn(.25f)));
				}

			
			return false;
		}
		return false;
	}
	
}
