package a24me.veltaza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.BackendApp;
import testsupport.DeviceCalendar;
import testsupport.Ui;

/**
 * The README's start command: starts the backend replacement and the app from its manifest's launcher,
 * prints the screen the launcher opens with its visible text, and saves a screenshot (target/start-screen.png).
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
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File out = new File("target/start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }
    }
}
