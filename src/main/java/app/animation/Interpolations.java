package app.animation;

import com.badlogic.gdx.math.Interpolation;

/**
 * The easing curves of the game's actions.
 */
public class Interpolations {
    public static final Interpolation smooth = Interpolation.smooth;
    public static final Interpolation slide = Interpolation.pow3Out;
    public static final Interpolation pop = Interpolation.swingOut;
}
