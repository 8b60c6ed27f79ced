/*
 * Groups the pieces of one line under an index: linked LineImage points, RotatedLineImage
 * segments, plain images and a complete flag.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

public class LineNode {

    public int index;
    public boolean complete;
    public ArrayList<LineImage> linkNodes;
    public ArrayList<RotatedLineImage> lineActors;
    public ArrayList<Image> images;
    
    /**
     * All three lists start empty, never null, and complete starts false.
     */
    public LineNode(int index) {
        this.index = index;
        linkNodes = new ArrayList<LineImage>();
        lineActors = new ArrayList<RotatedLineImage>();
        images = new ArrayList<Image>();
    }

    /**
     * Prints the index and then the linkNodes list, using each LineImage's own toString.
     */
    @Override
    public String toString() {
        return "[ parent " + index + " " + linkNodes;
    }
}
