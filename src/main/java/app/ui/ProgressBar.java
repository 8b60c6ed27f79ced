package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A bar of the given size that draws its texture only as wide as the fill set by setFill.
 */
public class ProgressBar extends Actor {
    private final Texture texture;
    private float fill;

    public ProgressBar(Group parent, Texture texture, float x, float y, float width, float height) {
        this.texture = texture;
        setBounds(x, y, width, height);
        parent.addActor(this);
    }

    public void setFill(float width, float y) {
        fill = width;
        setY(y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(texture, getX(), getY(), fill, getHeight());
    }
}
