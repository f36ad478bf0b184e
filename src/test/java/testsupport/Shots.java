package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** A screen as the eye sees it (under NATIVE graphics): laid out at a phone's size, drawn, and kept as target/shots/NAME.png. */
public final class Shots {
    private Shots() {
    }

    public static Bitmap draw(Activity screen, String name) {
        return draw(screen.getWindow().getDecorView(), 720, 1280, name);
    }

    public static Bitmap draw(View root, int width, int height, String name) {
        return draw(root, width, height, name, Canvas::new);
    }

    /** Draws onto the canvas given for the bitmap (e.g. one that notes the texts drawn). */
    static Bitmap draw(View root, int width, int height, String name, Function<Bitmap, Canvas> canvas) {
        for (int pass = 0; pass < 2; pass++) { // rows laid out in the first pass are bound (data binding) on the next frame
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Waiting.idle(50);
        }
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(canvas.apply(shot));
        File out = new File("target/shots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return shot;
    }

    /** The colour a view shows at its centre, drawn alone at its laid-out size (a photo or the placeholder in its place). */
    public static int centre(View v) {
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return shot.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    /** Whether a pixel shows about this colour (a photo re-encoded as JPEG and scaled shifts a little). */
    public static boolean near(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8;
    }

    /** Draws the dialog at a phone's size into target/shots/NAME.png; fails unless each text reads against what lies behind it
     *  (contrast at least 4.5, WCAG AA). */
    public static void readable(Dialog dialog, String name, TextView... texts) {
        View root = dialog.getWindow().getDecorView();
        Bitmap shot = draw(root, 720, 1280, name);
        for (TextView text : texts) {
            double c = contrast(shot, root, text);
            if (c < 4.5) throw new AssertionError("'" + text.getText() + "' does not read in " + name + " (contrast " + c + ")");
        }
    }

    /** How a drawn text stands out from what lies behind it (WCAG contrast ratio, 1 to 21): its colour against the colour
     *  most of its box shows. */
    public static double contrast(Bitmap shot, View root, TextView text) {
        return contrast(text.getCurrentTextColor(), behind(shot, root, text));
    }

    /** The colour most of the view's box shows in the shot. */
    public static int behind(Bitmap shot, View root, View view) {
        int[] at = at(root, view);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int i = at[0]; i < at[0] + view.getWidth(); i++) {
            for (int j = at[1]; j < at[1] + view.getHeight(); j++) {
                counts.merge(shot.getPixel(i, j), 1, Integer::sum);
            }
        }
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** WCAG contrast ratio of two colours. */
    public static double contrast(int color, int other) {
        double a = luminance(color), b = luminance(other);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    /** Whether a text lies over all else drawn in its box: each pixel its glyphs fill (drawn alone) shows one colour in the shot,
     *  where stripes or a view drawn over it would show theirs. */
    public static boolean onTop(Bitmap shot, View root, TextView text) {
        Bitmap alone = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(alone));
        int[] at = at(root, text);
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < alone.getWidth(); i++) {
            for (int j = 0; j < alone.getHeight(); j++) {
                if (alone.getPixel(i, j) == (text.getCurrentTextColor() | 0xFF000000)) shown.add(shot.getPixel(at[0] + i, at[1] + j));
            }
        }
        return shown.size() == 1;
    }

    private static int[] at(View root, View view) {
        int x = 0, y = 0;
        for (View v = view; v != root; v = (View) v.getParent()) { // a view's own scroll moves its content, not its box
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        return new int[] {x, y};
    }

    private static double luminance(int color) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }
}
