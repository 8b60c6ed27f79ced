/*
 * Runs the game under Robolectric for a test. The constructor builds and resumes the launcher
 * activity and stops GLSurfaceView's own GL thread. It then starts a render thread that passes
 * proxy GL objects to AndroidGraphics' surface callbacks and calls its frame callback about every
 * 16 ms. Test-side calls queue work onto that thread through onRenderThread, and idle advances the
 * main looper while waiting and rethrows any failure from the render thread. settle waits for at
 * least three new frames and five frames in a row with no loading, actions or scroll motion.
 */
package app.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.game.LineConnectScreen;
import app.platform.AndroidLauncher;
import app.platform.BaseGame;
import app.screens.LevelScreen;

/**
 * Stand-in for the phone under Robolectric, which has no GL and no display thread: it starts the
 * launcher, plays the display thread with a GL that draws nothing, and acts as the finger, the
 * back key and the system's lifecycle calls. Touches are pixels of the 720x1280 display from its
 * top left.
 */
public class Phone implements AutoCloseable {
    public static final int WIDTH = 720, HEIGHT = 1280;
    private static final long FRAME_MS = 16;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final ConcurrentLinkedQueue<FutureTask<?>> tasks = new ConcurrentLinkedQueue<>();
    private final Thread renderThread;
    private volatile boolean running = true;
    private volatile Throwable failure;
    private volatile int quietFrames;
    private volatile long frames;

    public Phone() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).create();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        stopDisplayThread(graphics.getView());
        controller.start().resume().visible();
        GL10 gl10 = glStandIn(GL10.class);
        renderThread = new Thread(() -> {
            try {
                graphics.onSurfaceCreated(gl10, null);
                graphics.setGL20(glStandIn(GL20.class));
                graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
                while (running) {
                    graphics.onDrawFrame(gl10);
                    frames++;
                    quietFrames = busy() ? 0 : quietFrames + 1;
                    for (FutureTask<?> task; (task = tasks.poll()) != null; ) task.run();
                    Thread.sleep(FRAME_MS);
                }
            } catch (InterruptedException e) {
                // closed
            } catch (Throwable t) {
                failure = t;
            }
        }, "render");
        renderThread.start();
        settle();
    }

    /** GLSurfaceView starts a display thread that would never draw; only the render thread runs. */
    private static void stopDisplayThread(View view) {
        try {
            Field field = GLSurfaceView.class.getDeclaredField("mGLThread");
            field.setAccessible(true);
            Object thread = field.get(view);
            if (thread != null) {
                Method exit = thread.getClass().getDeclaredMethod("requestExitAndWait");
                exit.setAccessible(true);
                exit.invoke(thread);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A GL that draws nothing: new ids for created objects, shaders that compile, empty strings. */
    @SuppressWarnings("unchecked")
    private static <T> T glStandIn(Class<T> type) {
        AtomicInteger ids = new AtomicInteger(1);
        InvocationHandler handler = (proxy, method, args) -> {
            String name = method.getName();
            Class<?> ret = method.getReturnType();
            if (name.equals("hashCode")) return System.identityHashCode(proxy);
            if (name.equals("equals")) return proxy == args[0];
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                return null;
            }
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                // Ids start at 1 and only grow, so no two generated objects share a name, whereas
                // a real driver may hand out a deleted name again.
                if (ret == int.class) return ids.getAndIncrement();
                if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                    IntBuffer buffer = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, ids.getAndIncrement());
                }
                return null;
            }
            // Where a real GL returns driver strings and state, every other call returns an empty
            // string, false, zero or null, and draws nothing.
            if (ret == String.class) return "";
            if (ret == boolean.class) return false;
            if (ret == int.class) return 0;
            if (ret == float.class) return 0f;
            if (ret == long.class) return 0L;
            return null;
        };
        return (T) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** Runs the call on the render thread between two frames, as the game's own code runs. */
    public <T> T onRenderThread(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        tasks.add(task);
        while (!task.isDone()) idle();
        try {
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void idle() {
        if (failure != null) throw new IllegalStateException("the game failed", failure);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(FRAME_MS));
        try {
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets frames run for the given time. */
    public void waitFor(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) idle();
    }

    /** Lets frames run until nothing moves or loads for a few frames. */
    public void settle() {
        long start = frames, end = System.nanoTime() + 60_000_000_000L;
        while (frames < start + 3 || quietFrames < 5) {
            if (System.nanoTime() > end) throw new IllegalStateException("the screen does not settle");
            idle();
        }
    }

    private boolean busy() {
        LineConnectScreen game = LineConnectScreen.instance;
        return game == null || !game.assets.isFinished()
                || moving(LineConnectScreen.stage.getRoot()) || moving(uiStage().getRoot());
    }

    private static boolean moving(Actor actor) {
        if (actor.getActions().size > 0) return true;
        if (actor instanceof ScrollPane) {
            ScrollPane pane = (ScrollPane) actor;
            if (pane.isFlinging() || pane.isDragging() || pane.getVisualScrollY() != pane.getScrollY()
                    || pane.getScrollY() < 0 || pane.getScrollY() > pane.getMaxY()) return true;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) if (moving(child)) return true;
        }
        return false;
    }

    private static Object field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stage every screen draws its widgets on. */
    public Stage uiStage() {
        return (Stage) field(LineConnectScreen.instance, LineConnectScreen.class, "uiStage");
    }

    public Object screen() {
        return field(LineConnectScreen.instance, BaseGame.class, "screen");
    }

    public void tap(float x, float y) {
        drag(x, y);
    }

    /** Taps the middle of the first actor of that name on the screen's stage. */
    public void tap(String name) {
        Vector2 point = onRenderThread(() -> {
            Actor actor = uiStage().getRoot().findActor(name);
            Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            return uiStage().stageToScreenCoordinates(middle);
        });
        tap(point.x, point.y);
    }

    /** Puts the finger down at the first point, moves it through the others and lifts it at the last. */
    public void drag(float... points) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            moveTo(down, points[i - 2], points[i - 1], points[i], points[i + 1]);
        }
        touch(down, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
        settle();
    }

    /** Moves in steps of at most a quarter of a small cell, so no cell on the way is skipped. */
    private void moveTo(long down, float x0, float y0, float x1, float y1) {
        int steps = Math.max(1, (int) Math.ceil(Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 12f));
        for (int s = 1; s <= steps; s++) {
            touch(down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * s / steps, y0 + (y1 - y0) * s / steps);
        }
    }

    private void touch(long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        idle();
        idle();
    }

    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    public void pause() {
        controller.pause();
        waitFor(0.2);
    }

    public void resume() {
        controller.resume();
        settle();
    }

    /** The data of the next activity the app started, or null. */
    public String startedData() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : String.valueOf(intent.getData());
    }

    public boolean finished() {
        return activity.isFinishing();
    }

    /** The texts of the visible labels, in the order they are drawn. */
    public List<String> labels() {
        return onRenderThread(() -> {
            List<String> texts = new ArrayList<>();
            collect(uiStage().getRoot(), texts);
            return texts;
        });
    }

    private static void collect(Actor actor, List<String> texts) {
        if (!actor.isVisible()) return;
        if (actor instanceof Label) texts.add(((Label) actor).getText().toString().trim());
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, texts);
        }
    }

    /** The rows of LevelScreen.grid while a level is shown, one hex digit a cell. */
    public List<String> grid() {
        return onRenderThread(() -> {
            List<String> rows = new ArrayList<>();
            if (screen() instanceof LevelScreen) {
                for (int[] row : LevelScreen.grid) {
                    StringBuilder line = new StringBuilder();
                    for (int cell : row) line.append(Character.forDigit(cell, 16));
                    rows.add(line.toString());
                }
            }
            return rows;
        });
    }

    /** What the phone shows: the screen, its labels, the board, a started activity, finishing. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        out.append("screen: ").append(onRenderThread(() -> screen().getClass().getSimpleName())).append('\n');
        out.append("labels: ").append(String.join(" | ", labels())).append('\n');
        for (String row : grid()) out.append("grid: ").append(row).append('\n');
        String started = startedData();
        if (started != null) out.append("started: ").append(started).append('\n');
        out.append("finished: ").append(finished());
        return out.toString();
    }

    @Override
    public void close() throws InterruptedException {
        running = false;
        renderThread.join();
    }
}
