/*
 * Builds the main menu on a stage that it shares with the other screens and places a plain
 * background on the static LineConnectScreen.stage. Button taps lead to a screen change, a sound
 * toggle, a rating link or an exit dialog. The constructor only creates empty groups; show() fills
 * them and installs the tap listener, and hide() removes everything through dispose(). The exit
 * dialog slides in from the left in showExitDialog() and out in hideExitDialog(). A null check on
 * dialogGroup stops a second dialog being built while one exists, and exitDialogOpen tells keyDown
 * whether a press should open or close it. While a press animation or the dialog runs, menu touch
 * is switched off, and the branch that ends the interaction switches it back on.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.animation.Interpolations;

import app.assets.AssetLoader;

public class MainMenuScreen extends BaseScreen implements InputHandler {
	public Stage stage;
	public AssetLoader assets;
	Group menuGroup;
	private Group backgroundGroup;
	private Image background;
        /**
         * paused stops actors from acting in render; exitDialogOpen records whether the exit
         * dialog is shown or on its way in, and keyDown reads it.
         */
        boolean paused,exitDialogOpen;
	public MainMenuScreen(Stage stage,AssetLoader assets) {
		this.stage = stage;
		this.assets = assets;
		
		// menuGroup goes on this screen's stage, which is handed on to the next screen.
		// backgroundGroup goes on the static stage, which render draws first, so the background
		// sits behind the menu.
		stage.addActor(menuGroup = new Group());
		
		backgroundGroup = new Group();
		LineConnectScreen.stage.addActor(backgroundGroup);
		
	}

        
        
	// ###########################################################################
	// #### CUSTOM METHODS #######################################################
	// ###########################################################################
	@Override
	public void hide() {
		// Runs when the screen is left: it drops the dialog state and then removes all three
		// groups from their stages through dispose().
		clearDialog();		
                exitDialogOpen = false;
		dispose();
	}

        public void clearDialog(){
            // the dialog group is released in dispose()
        }
        
        /**
         * The shade spans twice the zoomed world in each direction around the dialog's origin. It
         * stays hidden until the slide-in finishes, and it is the first thing hidden when the
         * dialog closes.
         */
        Image dialogShade;
        /**
         * Slides the dialog one zoomed world width to the left over 0.41 s and only then removes
         * it, nulls dialogGroup and re-enables the menu. Until that last step runs, dialogGroup is
         * still non-null, so showExitDialog does nothing and the menu stays untouchable.
         */
        public void hideExitDialog(){
            dialogShade.setVisible(false);
            dialogGroup.addAction(Actions.sequence(
                    Actions.moveTo(-LineConnectScreen.virtualWidth * LineConnectScreen.defaultZoom, 0, .41f,Interpolations.smooth),
                    Actions.run(new Runnable() {
                @Override
                public void run() {

                    
                    // The null check lets this step do nothing if dispose() has already released
                    // the dialog.
                    if (dialogGroup != null) {
                        dialogGroup.clear();
                        dialogGroup.remove();
                        dialogGroup = null;
                    }
                    exitDialogOpen = false;
                    menuGroup.setTouchable(Touchable.enabled);
                }
            })));
        }
        Group dialogGroup;        
        /**
         * Builds the exit dialog once per opening; if dialogGroup still exists, from an open
         * dialog or one still sliding out, the call does nothing. The group starts one zoomed
         * world width to the left and untouchable, then slides to (0, 0) over 0.4 s. Only after
         * that does it become touchable, show the shade and get its tap listener, so taps during
         * the slide are ignored.
         */
        public void showExitDialog(){
            
            if(dialogGroup==null){
                
                dialogGroup = new Group();
                stage.addActor(dialogGroup);
                
                dialogGroup.setTouchable(Touchable.disabled);
                dialogGroup.setPosition(-LineConnectScreen.virtualWidth * LineConnectScreen.defaultZoom, 0);
                
                exitDialogOpen = true;
                
                
                dialogShade = ActorFactory.createScaledImage(dialogGroup, LineConnectScreen.assetDir+"transparent.png", -LineConnectScreen.virtualWidth * LineConnectScreen.defaultZoom, -LineConnectScreen.virtualHeight*LineConnectScreen.defaultZoom, LineConnectScreen.virtualWidth*LineConnectScreen.defaultZoom*2, LineConnectScreen.virtualHeight*LineConnectScreen.defaultZoom*2, 1, false, Touchable.enabled, assets);
                
                ActorFactory.createNamedImage(dialogGroup, LineConnectScreen.assetDir+"white.png", Color.GRAY, LineConnectScreen.virtualWidth *.05f, LineConnectScreen.virtualHeight*.40f, LineConnectScreen.virtualWidth*.9f, LineConnectScreen.virtualWidth*.4f, 1, true, Touchable.disabled, assets, null);
                
                
                ActorFactory.createSquareLabel(dialogGroup, "Do You Want To Exit?", LineConnectScreen.fontMedium, Color.WHITE, LineConnectScreen.virtualWidth *.45f, LineConnectScreen.virtualHeight*.57f, LineConnectScreen.virtualWidth*.1f, true, Touchable.disabled, false, 2);
                
                // toLowerCase turns these into the button names "yes", "rate" and "not". The
                // listener below compares against those names, not against the displayed text.
                String exitList[]={"Yes","Rate","Not"};
                
                for(byte i=0;i<exitList.length;i++){

                    // Buttons sit 0.3 of the world width apart, starting at 0.1. With a width of
                    // 720 their left edges are at 72, 288 and 504, and each is 144 wide.
                    Actor button = ActorFactory.createNamedImage(dialogGroup, LineConnectScreen.assetDir+"rect.png", Color.DARK_GRAY, LineConnectScreen.virtualWidth *.1f+(i*LineConnectScreen.virtualWidth *.3f), LineConnectScreen.virtualHeight*.43f, LineConnectScreen.virtualWidth*.2f, LineConnectScreen.virtualWidth*.1f, 1, true, Touchable.enabled, assets, exitList[i].toLowerCase());
                    
                    // The label container is kept as the button's user object so the tap handler
                    // can pulse it together with the button.
                    button.setUserObject(ActorFactory.createLabelContainer(dialogGroup, exitList[i], LineConnectScreen.fontMedium, Color.WHITE,button.getX()+button.getWidth()*.36f,button.getY()+button.getHeight()*.575f,LineConnectScreen.virtualWidth*.05f, button.isVisible(), Touchable.disabled, false,1, ""));
                    
                    
                    
                }
                
                dialogGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, .4f, Interpolations.smooth),Actions.run(new Runnable() {
                    
                    public void run() {
                        // childrenOnly lets the buttons receive hits while the group itself does
                        // not.
                        dialogGroup.setTouchable(Touchable.childrenOnly);
                        dialogShade.setVisible(true);
                        
                        dialogGroup.addListener(new InputListener() {
			
			// Acts on the press itself and always returns false, and only the first pointer
			// counts. A hit actor with no name is ignored and leaves the dialog touchable. A named
			// hit disables the dialog, plays the tap sound only while soundEnabled is false, and
			// pulses the button and its label for 0.2 s before running the chosen action.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				if(pointer==0){
					Actor hit = dialogGroup.hit(x,y,true);
					if(hit!=null){
                                                if(hit.getName()==null)return false;
                                                dialogGroup.setTouchable(Touchable.disabled);
                                                if(!LineConnectScreen.soundEnabled){
                                                    LineConnectScreen.tapSound.play();
                                                }
                                                
                                                Container label = (Container) hit.getUserObject();
                                                if(label!=null){
                                                        label.addAction(Actions.sequence(Actions.scaleTo(0.95f,0.95f,0.1f),Actions.scaleTo(1f,1f,0.1f)));
                                                }

                                                hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1,1,0.1f),Actions.run(new Runnable() {
                                                    public void run() {
						
                                                        if("yes".equalsIgnoreCase(hit.getName())){
                                                            
                                                            // "Yes" fades both stages out over 0.25 s and exits
                                                            // the application once this screen's stage has
                                                            // finished fading.
                                                            LineConnectScreen.stage.addAction(Actions.sequence(Actions.fadeOut(.25f)));
                                                            
                                                            stage.addAction(Actions.sequence(Actions.fadeOut(.25f),Actions.run(new Runnable() {
                                                                public void run() {
                                                                    Platform.app.exit();
                                                                    exitDialogOpen = false;
                                                                }
                                                            })));
                                                            
                                                        }else{
                                                            
                                                            // "Rate" opens the rating URL from the popup and
                                                            // then closes the dialog as "Not" does; any other
                                                            // named hit also just closes it.
                                                            if("rate".equalsIgnoreCase(hit.getName())){
                                                                Platform.browser.openUrl(LineConnectScreen.instance.popup.getRateUrl());
                                                            }                                             
                                                            
                                                            hideExitDialog();                                                    
                                                        }

                                                    }
                                                })));
                                            }
				}

				
				return false;
			}
		});
                        
                    }
                })));

            }
        }        

        
	// ###########################################################################
	// #### OVERRIDE METHODS #####################################################
	// ###########################################################################

	@Override
	public void resume() {
		paused = false;
	}

	/**
	 * Clears to black, advances both stages only while not paused, and always draws them. The
	 * shared background stage is drawn first so the menu appears on top. Stage.act() with no
	 * argument measures its own frame time, so delta goes unused here.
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
	 * Updates the viewport to the new window size, then pins the camera at (360, 640) instead of
	 * leaving it where the viewport placed it.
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
	 * Adds the background, title and four buttons to the groups made in the constructor, attaches
	 * the tap listener, then takes over input.
	 */
	@Override
	public void show() {
            
                
                if(LineConnectScreen.instance.popup!=null){
                        LineConnectScreen.instance.popup.configure(false,true);
                }
                            
		menuGroup.setSize(2f*LineConnectScreen.virtualWidth,LineConnectScreen.virtualHeight);
		menuGroup.setPosition(0, 0);
		
                
                
		background = ActorFactory.createScaledImage(backgroundGroup, LineConnectScreen.assetDir+"white.png", 0, 0*LineConnectScreen.virtualHeight,LineConnectScreen.virtualWidth,LineConnectScreen.virtualHeight,1f, true, Touchable.disabled,assets);
		// The menu background always uses bgColors[2], whatever colorTheme is.
		background.setColor(LineConnectScreen.bgColors[2]);
		
		
		ActorFactory.createScaledImage(menuGroup, LineConnectScreen.assetDir+"title.png",.1f*LineConnectScreen.virtualWidth,LineConnectScreen.virtualHeight*.8f,.8f*LineConnectScreen.virtualWidth,LineConnectScreen.virtualWidth*.3f, 1f, true, Touchable.disabled, assets);
                                
		String buttonNames[]={"Play","sound","Rate","Exit"};
                
                Container<Label> labelContainer;
                
		for(byte i=0;i<buttonNames.length;i++){
                            
                    // Buttons stack downward from 0.62 of the world height in steps of 0.26 of the
                    // width; with 720×1280 their bottoms are at y = 793.6, 606.4, 419.2 and 232.
                    // The sound button (i = 1) is named "soff" while soundEnabled is true and
                    // "son" otherwise. The other buttons use their display names, which the
                    // listener matches ignoring case.
                    Actor button = ActorFactory.createNamedImage(menuGroup, LineConnectScreen.assetDir+"rect.png",LineConnectScreen.highlightColors[i] ,.325f*LineConnectScreen.virtualWidth,LineConnectScreen.virtualHeight*.62f-(i*LineConnectScreen.virtualWidth*.26f), .35f*LineConnectScreen.virtualWidth,.15f*LineConnectScreen.virtualWidth,1f, true, Touchable.enabled,assets,(i==1?(LineConnectScreen.soundEnabled?"soff":"son"):buttonNames[i]));

                    // Labels are upper-cased for display and placed at 0.41 of the button width
                    // and 0.575 of its height from the button's corner.
                    labelContainer = ActorFactory.createLabelContainer(menuGroup, buttonNames[i].toUpperCase(), LineConnectScreen.fontLarge, Color.WHITE,button.getX()+button.getWidth()*.41f,button.getY()+button.getHeight()*.575f,.05f*LineConnectScreen.virtualWidth, button.isVisible(), Touchable.disabled, false,1, "");

                    button.setUserObject(labelContainer);

                    // While soundEnabled is true, the sound button and its text start out dark
                    // gray, the same look the "son" branch gives after a tap.
                    if(LineConnectScreen.soundEnabled && i==1){
                        button.setColor(Color.DARK_GRAY);
                        labelContainer.getActor().setColor(Color.DARK_GRAY);
                    }
		}
		
		
		// touchDown returns true so scene2d sends the matching touchUp to this listener; the work
		// happens on release.
		menuGroup.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer==0){
					// hit takes the listener's local coordinates and, with touchable checking on,
					// returns the deepest actor that accepts touch. Only Image hits are acted on.
					Actor hit = menuGroup.hit(x,y,true);
					if(hit!=null && hit instanceof Image){
						
						if(!LineConnectScreen.soundEnabled){
							LineConnectScreen.tapSound.play();
						}
						
						Container label = (Container) hit.getUserObject();
						if(label!=null){
							label.addAction(Actions.sequence(Actions.scaleTo(0.95f,0.95f,0.1f),Actions.scaleTo(1f,1f,0.1f)));
						}
						
						// Menu touch stays off through the press animation. The sound and Rate
						// branches turn it back on; Play leaves it off as the screen is replaced;
						// Exit leaves it off until hideExitDialog restores it.
						menuGroup.setTouchable(Touchable.disabled);
						
						hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1,1,0.1f),Actions.run(new Runnable() {
							public void run() {
						
								// Names are compared ignoring case because buttonNames mixes "Play"
								// with lower-case entries.
								if("play".equalsIgnoreCase(hit.getName())){
									// The fade-out, screen switch and fade-in all run on the
									// shared stage, so the fade-in reveals the new screen's
									// actors.
									stage.addAction(Actions.sequence(Actions.fadeOut(.25f),Actions.run(new Runnable() {
										public void run() {
											LineConnectScreen.instance.setScreen(new PackSelectScreen(stage, assets));													
										}
									}),Actions.fadeIn(.25f)));
								}else{
                                    // The name "soff" goes with soundEnabled being true. This tap
                                    // sets it false, renames the button "son" and restores its
                                    // highlight color and white text. The "son" branch reverses
                                    // each step, so repeated taps alternate between the two
                                    // states.
                                    if("soff".equalsIgnoreCase(hit.getName())){
                                        hit.setName("son");
                                        LineConnectScreen.soundEnabled = false;
                                        hit.setColor(LineConnectScreen.highlightColors[1]);
                                        label.getActor().setColor(Color.WHITE);
                                        menuGroup.setTouchable(Touchable.enabled);
                                        exitDialogOpen = false;
                                    }else{
                                        if("son".equalsIgnoreCase(hit.getName())){
                                            hit.setName("soff");
                                            LineConnectScreen.soundEnabled = true;
                                            hit.setColor(Color.DARK_GRAY);
                                            label.getActor().setColor(Color.DARK_GRAY);
                                            menuGroup.setTouchable(Touchable.enabled);
                                            exitDialogOpen = false;
                                        }else if("rate".equalsIgnoreCase(hit.getName())){
                                            Platform.browser.openUrl(LineConnectScreen.instance.popup.getRateUrl());
                                            menuGroup.setTouchable(Touchable.enabled);
                                            
                                        }else if("exit".equalsIgnoreCase(hit.getName())){
                                            // Menu touch stays disabled for as long as the dialog
                                            // is open.
                                            showExitDialog();
                                        }
                                    }
                                        
								}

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
		// Clears, detaches and nulls each group that still exists; thanks to the null checks, a
		// second call finds nothing left to release.
		if(menuGroup!=null){
			menuGroup.clear();
			menuGroup.remove();
			menuGroup = null;
		}
                if(dialogGroup!=null){
			dialogGroup.clear();
			dialogGroup.remove();
			dialogGroup = null;
		}
		if(backgroundGroup!=null){
			backgroundGroup.clear();
			backgroundGroup.remove();
			backgroundGroup = null;
		}
	}

	/**
	 * Back and Escape toggle the dialog. The first press sets exitDialogOpen and opens the dialog
	 * unless a dialog group still exists. A later press closes it only when the group has no
	 * running actions, that is, once the slide-in has finished and no close is under way. The
	 * method always returns false.
	 */
	@Override
	public boolean keyDown(int key) {
		if (key == Input.Keys.BACK || key == Input.Keys.ESCAPE) {
			
                  if(!exitDialogOpen){
                      
                     exitDialogOpen = true;
                     if(dialogGroup==null)
                        showExitDialog();
                         
                  }else{
                      
                      
                     if(dialogGroup!=null &&(dialogGroup.getActions().size==0))                      
                         hideExitDialog();
                      
                  }

			
			return false;
		}
		return false;
	}
	
}
