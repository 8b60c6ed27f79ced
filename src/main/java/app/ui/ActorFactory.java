/*
 * Static helpers that build scene2d actors in one call. Each image helper fetches a linearly
 * filtered texture from the AssetLoader and sets position, size, a centred origin, scale,
 * visibility and touchability. Label helpers build a fresh LabelStyle from a font and a colour.
 * createFont loads a scaled, filtered BitmapFont. Every helper except loadTexture and createFont
 * attaches the new actor to the given parent or stage before returning it.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import app.graphics.GameTexture;

import app.platform.Platform;

import app.assets.AssetLoader;

public class ActorFactory {

    /**
     * Linear filtering for both minification and magnification smooths the texture when actors are
     * scaled; the filter is set on whatever texture object assets.get returns.
     */
    public static GameTexture loadTexture(final String path, final AssetLoader assets) {
        GameTexture texture = assets.get(path, GameTexture.class);
        texture.setFilter(GameTexture.TextureFilter.Linear, GameTexture.TextureFilter.Linear);
        return texture;
    }
    
    /**
     * Loads a new BitmapFont on every call, so two calls with the same path give two fonts, each
     * of which must be disposed. The scale applies to both axes, so 1.26 draws glyphs 26% larger.
     */
    public static BitmapFont createFont(final String path, final float scale) {
        BitmapFont font = new BitmapFont(Platform.files.resolve(path));
        font.getRegion().getTexture().setFilter(GameTexture.TextureFilter.Linear, GameTexture.TextureFilter.Linear);
        font.getData().setScale(scale, scale);
        return font;
    }
    
    /**
     * x and y place the lower-left corner in parent coordinates; scaleX and scaleY may differ.
     */
    public static Image createImage(
            Group parent,
            String path, 
            float x, float y, 
            float w, float h, 
            float scaleX, float scaleY,
            boolean visible,
            Touchable touchable,
            AssetLoader assets) {
        GameTexture tx = loadTexture(path, assets);
        Image actor = new Image(tx);
        actor.setPosition(x, y);
        actor.setSize(w, h);
        // The origin is set after setSize because it reads the width and height; the centred
        // origin makes scaling and rotation pivot around the middle, not the corner.
        actor.setOrigin(
            actor.getWidth() / 2.0f,
            actor.getHeight() / 2.0f
        );
        actor.setScale(scaleX, scaleY);
        actor.setVisible(visible);
        actor.setTouchable(touchable);
        parent.addActor(actor);
        return actor;
    }
        
    /**
     * As createImage, but one scale value is applied to both axes.
     */
    public static Image createScaledImage(
            Group parent, 
            String path, 
            float x, float y, 
            float w, float h,
            float scale,
            boolean visible,
            Touchable touchable,
            AssetLoader assets) {
        GameTexture tx = loadTexture(path, assets);
        Image actor = new Image(tx);
        actor.setPosition(x, y);
        actor.setSize(w, h);
        actor.setOrigin(
            actor.getWidth() / 2.0f,
            actor.getHeight() / 2.0f
        );
        actor.setScale(scale, scale);
        actor.setVisible(visible);
        actor.setTouchable(touchable);
        parent.addActor(actor);
        return actor;
    }
        
    /**
     * The tint is multiplied with the texture colours when drawn, so a white texture shows the
     * tint exactly.
     */
    public static Image createTintedImage(
            Group parent,
            String path,
            Color tint,
            float x, float y,
            float w, float h,
            float scale,
            boolean visible,
            Touchable touchable,
            AssetLoader assets) {
        GameTexture tx = loadTexture(path, assets);
        Image actor = new Image(tx);
        actor.setPosition(x, y);
        actor.setSize(w, h);
        actor.setColor(tint);
        actor.setOrigin(
            actor.getWidth() / 2.0f,
            actor.getHeight() / 2.0f
        );
        actor.setScale(scale, scale);
        actor.setVisible(visible);
        actor.setTouchable(touchable);
        parent.addActor(actor);
        return actor;
    }
    
    /**
     * The name lets the actor be found later through the parent group's findActor.
     */
    public static Image createNamedImage(
            Group parent, 
            String path, 
            Color tint, 
            float x, float y, 
            float w, float h,
            float scale,
            boolean visible,
            Touchable touchable,
            AssetLoader assets, 
            String name) {
        GameTexture tx = loadTexture(path, assets);
        Image actor = new Image(tx);
        actor.setPosition(x, y);
        actor.setSize(w, h);
        actor.setOrigin(
            actor.getWidth() / 2.0f,
            actor.getHeight() / 2.0f
        );
        actor.setScale(scale, scale);
        actor.setColor(tint);
        actor.setName(name);
        actor.setVisible(visible);
        actor.setTouchable(touchable);
        parent.addActor(actor);
        return actor;
    }
    
    /**
     * Each call makes its own LabelStyle, so restyling one label leaves the others alone; with
     * wrap on, text breaks at the width given here.
     */
    public static Label createLabel(
            Group parent, 
            String text, 
            BitmapFont font, 
            Color tint, 
            float x, float y, 
            float w, float h,
            boolean visible,
            Touchable touchable,
            boolean wrap) {
        Label label = new Label(text, new Label.LabelStyle(font, tint));
        label.setPosition(x, y);
        label.setSize(w, h);
        label.setOrigin(
            label.getWidth() / 2.0f,
            label.getHeight() / 2.0f
        );
        label.setVisible(visible);
        label.setTouchable(touchable);
        label.setWrap(wrap);
        parent.addActor(label);
        return label;
    }
    
    /**
     * alignment takes scene2d Align flags and positions the text inside the w by h box.
     */
    public static Label createAlignedLabel(
            Group parent,
            String text, 
            BitmapFont font, 
            Color tint, 
            float x, float y, 
            float w, float h,
            boolean visible,
            Touchable touchable,
            boolean wrap,
            int alignment) {
        Label label = new Label(text, new Label.LabelStyle(font, tint));
        label.setPosition(x, y);
        label.setSize(w, h);
        label.setOrigin(
            label.getWidth() / 2.0f,
            label.getHeight() / 2.0f
        );
        label.setVisible(visible);
        label.setTouchable(touchable);
        label.setWrap(wrap);
        label.setAlignment(alignment);
        parent.addActor(label);
        return label;
    }
    
    /**
     * Like createAlignedLabel, but the box is a square with side size.
     */
    public static Label createSquareLabel(
            Group parent, 
            String text, 
            BitmapFont font, 
            Color tint, 
            float x, float y, 
            float size,
            boolean visible,
            Touchable touchable,
            boolean wrap,
            int alignment) {
        Label label = new Label(text, new Label.LabelStyle(font, tint));
        label.setPosition(x, y);
        label.setSize(size, size);
        label.setOrigin(
            label.getWidth() / 2.0f,
            label.getHeight() / 2.0f
        );
        label.setVisible(visible);
        label.setTouchable(touchable);
        label.setWrap(wrap);
        label.setAlignment(alignment);
        parent.addActor(label);
        return label;
    }
    
    /**
     * Wraps the label in a Container so the box can be scaled or rotated about its centre;
     * setTransform(true) is what makes a group's scale and rotation show when drawn. The name goes
     * on the inner label, so a lookup by that name returns the label, not the container.
     */
    public static Container<Label> createLabelContainer(
            Group parent, 
            String text, 
            BitmapFont font, 
            Color tint, 
            float x, float y, 
            float size,
            boolean visible,
            Touchable touchable,
            boolean wrap,
            int alignment,
            String name) {
        Label label = new Label(text, new Label.LabelStyle(font, tint));
        Container<Label> container = new Container(label);
        container.setTransform(true);
        container.setPosition(x, y);
        container.setSize(size, size);
        container.setOrigin(
            container.getWidth() / 2.0f,
            container.getHeight() / 2.0f
        );
        container.setVisible(visible);
        container.setTouchable(touchable);
        label.setWrap(wrap);
        label.setAlignment(alignment);
        label.setName(name);
        parent.addActor(container);
        return container;
    }
    
    /**
     * Unlike the other helpers, this adds to a Stage rather than a Group. Each disabled flag turns
     * off scrolling on its axis, and the single overscroll flag applies to both axes.
     */
    public static ScrollPane createScrollPane(
            boolean xdisabled,
            boolean ydisabled,
            float x, float y, float w, 
            float h, Group contents, 
            Stage stage,
            boolean overscroll) {
        ScrollPane scroller = new ScrollPane(contents);
        scroller.setPosition(x, y); 
        scroller.setSize(w, h);
        scroller.setScrollingDisabled(xdisabled, ydisabled);
        scroller.setSmoothScrolling(true);
        scroller.setOverscroll(overscroll, overscroll);
        stage.addActor(scroller);
        return scroller;
    }
     
}
