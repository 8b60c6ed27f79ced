/*
 * Image actor holding a label, a tint and three grid indices. Its constructor tints, places,
 * scales and centres the image and adds it to the given group. The node links and the endPoint
 * flag start as null and false for other code to set.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.graphics.GameTexture;

/**
 * LineImage class:
 * Extension of Image with members linking it to its parent and child line nodes
 */
public class LineImage extends Image {

    public int index, subIndex, endIndex;
    public String label;
    public Color tint;
    public LineNode parentNode;
    public LineNode childNode;
    public boolean endPoint;

    public LineImage(
            GameTexture texture,
            Group parent, 
            String label, 
            Color tint, 
            int index, int subIndex, int end,
            float x, float y,float w, float h, float scale, boolean visible, Touchable touchable
    ) {
        super(texture);
        this.index = index;
        this.subIndex = subIndex;
        this.tint = tint;
        this.label = label;
        setColor(tint);
        endIndex = end;
        setPosition(x, y);
        setSize(w, h);
        setScale(scale);
        setVisible(visible);
        setTouchable(touchable);
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        parent.addActor(this);
    }

    /**
     * index and subIndex are joined with no separator, so index 1 with subIndex 2 prints as 12;
     * absent links print as null.
     */
    @Override
    public String toString() {
        String s = label + " " + index + subIndex + "->" + endIndex;
        return "[ " + s + "] parent " + (parentNode != null ? parentNode.index : null) + " endPoint " + endPoint + "  " + (childNode != null ? childNode.index : null);
    }
}
