package com.lanmerel.workaround;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.analytic.Analyzer;
import com.lanmerel.workaround.game.ChapterGameSession;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.particle.Particle;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for the headless tests: libGDX's headless backend with a GL stand-in, a 540x960
 * screen, preferences under target/, and the links opened and vibrations asked for recorded.
 * Surefire gives every test class a fresh JVM, so each class starts from empty preferences.
 */
public final class GameTestSupport {

    public static final int WIDTH = 540;
    public static final int HEIGHT = 960;
    public static final float FRAME = 1 / 60f;

    public static final List<String> OPENED_URIS = new ArrayList<>();
    public static final List<Integer> VIBRATIONS = new ArrayList<>();

    private static boolean started;

    private GameTestSupport() {
    }

    public static synchronized void headless() {
        if (started) {
            return;
        }
        started = true;
        File home = new File(System.getProperty("test.home", "../../../target/test-home"),
            String.valueOf(ProcessHandle.current().pid()));
        home.mkdirs();
        System.setProperty("user.home", home.getAbsolutePath());

        new HeadlessApplication(new ApplicationAdapter() {
        }, new HeadlessApplicationConfiguration());
        Gdx.gl = Gdx.gl20 = glStandIn();
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }

            @Override
            public int getBackBufferWidth() {
                return WIDTH;
            }

            @Override
            public int getBackBufferHeight() {
                return HEIGHT;
            }

            @Override
            public float getDeltaTime() {
                return FRAME;
            }
        };
        Gdx.input = new MockInput() {
            @Override
            public void vibrate(int milliseconds) {
                VIBRATIONS.add(milliseconds);
            }
        };
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class},
            (proxy, method, args) -> {
                if (method.getName().equals("openURI")) {
                    OPENED_URIS.add((String) args[0]);
                    return true;
                }
                return null;
            });
    }

    /**
     * Starts the game as the launchers do, with the billing stand-in unless one is given, and
     * plays frames until the welcome menu has replaced the loading bar.
     */
    public static WorkaroundApp startGame(PurchaseManager billing, Analyzer... analyzers) {
        headless();
        WorkaroundApp app = new WorkaroundApp(billing == null ? new PurchaseManagerGoogleBilling(null) : billing,
            Arrays.asList(analyzers));
        app.create();
        for (int i = 0; i < 2000 && button(screen(app), "button_new_endless") == null; i++) {
            app.render();
            sleep();
        }
        if (button(screen(app), "button_new_endless") == null) {
            throw new IllegalStateException("the welcome menu never appeared");
        }
        return app;
    }

    public static BaseScreen screen(WorkaroundApp app) {
        return (BaseScreen) app.getScreen();
    }

    /** Plays the given time in frames of 1/60 s. */
    public static void play(WorkaroundApp app, float seconds) {
        for (int i = 0; i < Math.round(seconds / FRAME); i++) {
            app.render();
        }
    }

    /** The button showing the text of the given bundle key, or null. */
    public static ImageTextButton button(Stage stage, String key) {
        String text = LanguageUtils.get(key);
        for (ImageTextButton button : all(stage.getRoot(), ImageTextButton.class)) {
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        return null;
    }

    /** The text-less button drawn with the given atlas region, or null. */
    public static ImageTextButton icon(Stage stage, String region) {
        for (ImageTextButton button : all(stage.getRoot(), ImageTextButton.class)) {
            if (((TextureRegionDrawable) button.getStyle().up).getRegion() == AssetsUtils.findRegion(region)) {
                return button;
            }
        }
        return null;
    }

    /** The label showing the given text, or null. */
    public static Label label(Group root, String text) {
        for (Label label : all(root, Label.class)) {
            if (label.getText().toString().equals(text)) {
                return label;
            }
        }
        return null;
    }

    public static <T extends Actor> List<T> all(Group root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor child : root.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                found.addAll(all((Group) child, type));
            }
        }
        return found;
    }

    /** A touch down and up on the middle of the actor, through its stage's input handling. */
    public static void click(Actor actor) {
        click(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** A touch down and up on the given point of the actor. */
    public static void click(Actor actor, float x, float y) {
        Stage stage = actor.getStage();
        Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
        stage.stageToScreenCoordinates(point);
        stage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        stage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    /** A short press in the middle of the screen: the game takes it as a tap. */
    public static void tap(Stage stage) {
        stage.touchDown(WIDTH / 2, HEIGHT / 2, 0, Input.Buttons.LEFT);
        stage.touchUp(WIDTH / 2, HEIGHT / 2, 0, Input.Buttons.LEFT);
    }

    /** A press held for the given time in the middle of the screen, then released. */
    public static void hold(WorkaroundApp app, float seconds) {
        Stage stage = screen(app);
        stage.touchDown(WIDTH / 2, HEIGHT / 2, 0, Input.Buttons.LEFT);
        play(app, seconds);
        stage.touchUp(WIDTH / 2, HEIGHT / 2, 0, Input.Buttons.LEFT);
    }

    public static ChapterGameSession session(WorkaroundApp app) {
        return all(screen(app).getRoot(), ChapterGameSession.class).get(0);
    }

    /**
     * Plays like a careful player until done says so or the time runs out: for the lowest
     * obstruction the particle has not passed yet, it picks the nearest point of the orbit (right,
     * top, left or bottom) where that obstruction cannot touch the particle, and taps to turn the
     * particle back whenever it moves away from that point. With dodge false it steers into the
     * obstruction instead. Returns whether done was reached.
     */
    public static boolean fly(WorkaroundApp app, boolean dodge, float seconds, BooleanSupplier done) {
        double previous = Double.NaN;
        boolean tapped = false;
        for (int i = 0; i < Math.round(seconds / FRAME); i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            ChapterGameSession session = session(app);
            Particle particle = session.getParticle();
            float radius = particle.size() / 2;
            double angle = Math.toDegrees(Math.atan2(particle.getY() + radius - Particle.ORBIT_CENTER_Y,
                particle.getX() + radius - Particle.ORBIT_CENTER_X));
            Obstruction next = null;
            for (Obstruction obstruction : all(session, Obstruction.class)) {
                if (obstruction.getY() + obstruction.getHeight() > particle.getY() - 2 * particle.size()
                    && (next == null || obstruction.getY() < next.getY())) {
                    next = obstruction;
                }
            }
            if (next != null && session.isActive() && !Double.isNaN(previous)) {
                double target = Double.NaN;
                for (int point = 0; point < 360; point += 90) {
                    if (touches(next, point, radius) != dodge
                        && (Double.isNaN(target) || Math.abs(turn(point - angle)) < Math.abs(turn(target - angle)))) {
                        target = point;
                    }
                }
                double moved = turn(angle - previous);
                double left = turn(target - angle);
                // The particle shows a turn one frame late, so a tap is followed by a frame's pause.
                if (!tapped && !Double.isNaN(target) && Math.abs(left) > 4 && Math.abs(left) < 170 && moved != 0
                    && Math.signum(left) != Math.signum(moved)) {
                    tap(screen(app));
                    tapped = true;
                } else {
                    tapped = false;
                }
            }
            previous = angle;
            app.render();
        }
        return done.getAsBoolean();
    }

    private static boolean touches(Obstruction obstruction, int point, float radius) {
        for (int near = point - 8; near <= point + 8; near += 2) {
            float x = (float) (Particle.ORBIT_CENTER_X + Particle.ORBIT_RADIUS * Math.cos(Math.toRadians(near)));
            for (float dy = -3 * radius; dy <= 3 * radius; dy += 1) {
                if (obstruction.collision(x - radius, obstruction.getY() + dy - radius, radius)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static double turn(double degrees) {
        double result = degrees % 360;
        if (result > 180) {
            result -= 360;
        } else if (result <= -180) {
            result += 360;
        }
        return result;
    }

    /** The stored preferences as a new start would read them from disk. */
    public static HeadlessPreferences storedPreferences(String name) {
        return new HeadlessPreferences(name, new HeadlessApplicationConfiguration().preferencesDirectory);
    }

    private static void sleep() {
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static GL20 glStandIn() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
            (proxy, method, args) -> {
                String name = method.getName();
                Class<?> type = method.getReturnType();
                if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                    ((IntBuffer) args[2]).put(0, 1);
                }
                if (type == int.class) {
                    return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
                }
                if (type == boolean.class) {
                    return false;
                }
                if (type == float.class) {
                    return 0f;
                }
                return type == String.class ? "" : null;
            });
    }
}
