/*
 * Image actor for a line segment holding start, sub and end indices, a tint and its owning
 * LineNode. Construction applies position, size, scale, name and rotation, centres the origin and
 * adds the actor to the given group.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.graphics.GameTexture;

public class RotatedLineImage extends Image {

    public int startIndex, subIndex, endIndex;
    public String label;
    public Color tint;
    public LineNode parentNode;
    public boolean endPoint;

    /**
     * The node argument becomes parentNode and index becomes startIndex; label is not assigned
     * here, so toString shows null for it until it is set.
     */
    public RotatedLineImage(
            GameTexture texture,
            Group parent, 
            Color tint, 
            LineNode node,
            int index, int subIndex, int end,
            float x, float y,float w, float h, float scale, boolean visible, Touchable touchable,
            String name, float rotation
    ) {
        super(texture);
        this.startIndex = index;
        this.subIndex = subIndex;
        this.tint = tint;
        setColor(tint);
        endIndex = end;
        setPosition(x, y);
        setSize(w, h);
        setScale(scale);
        setVisible(visible);
        setTouchable(touchable);
        setName(name);
        setRotation(rotation);
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        parentNode = node;
        parent.addActor(this);
    }

    /**
     * startIndex and subIndex are joined with no separator, followed by the owning node's index or
     * null.
     */
    @Override
    public String toString() {
        String s = label + " " + startIndex + subIndex + "->" + endIndex;
        return "[ " + s + "] parent " + (parentNode != null ? parentNode.index : null) + " endPoint " + endPoint;
    }
}
