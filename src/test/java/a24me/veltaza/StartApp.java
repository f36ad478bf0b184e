package a24me.veltaza;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.BackendApp;
import testsupport.DeviceCalendar;
import testsupport.Shots;
import testsupport.Ui;

/**
 * The README's start command: starts the backend replacement and the app from its manifest's launcher,
 * prints the screen the launcher opens with its visible text, and saves a screenshot (target/shots/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (BackendApp backend = new BackendApp()) {
            DeviceCalendar.install();
            System.out.println("backend replacement at " + backend.backend.baseUrl());
            Activity launcher = Ui.launch();
            Activity screen = Ui.next(launcher);
            System.out.println("launcher " + launcher.getClass().getSimpleName() + " opened " + screen.getClass().getSimpleName());
            System.out.println("visible text: " + Ui.texts(screen));
            Shots.draw(screen, "start-screen");
            System.out.println("screenshot: target/shots/start-screen.png");
        }
    }
}
