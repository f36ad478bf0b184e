package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives screens: the launcher, the screen an activity started, clicks, typing, visible text. */
public final class Ui {
    private Ui() {
    }

    /** The manifest's MAIN/LAUNCHER activity, started the way a launcher starts it. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return start(main.setClassName(app, name));
    }

    /** Starts the activity an intent names (e.g. the next intent an activity started). */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + intent.getComponent(), e);
        }
    }

    /** The intent as it comes out of a Parcel, as a device hands it between screens (what the parcel drops is gone). */
    public static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** The screen the given activity started last, started in turn; fails if it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return start(intent);
    }

    public static void click(Activity activity, int id) {
        Waiting.idle(1100); // the app's debounced buttons ignore taps within a second of the last one
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        Waiting.idle(100);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        Waiting.idle(100);
    }

    /** Every visible text on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every visible text in the view (a list row, say), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : textViews(root)) out.add(t.getText().toString());
        return out;
    }

    /** The visible views that show a text, in layout order. */
    public static List<TextView> textViews(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Taps the list row (or button) showing this text. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Waiting.idle(300);
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Lays the screen out at 720x1280 and draws it (under NATIVE graphics) into target/shots/NAME.png; gives the texts drawn. */
    public static List<String> draw(Activity activity, String name) {
        List<String> drawn = new ArrayList<>();
        draw(activity, name, (text, paint) -> drawn.add(text));
        return drawn;
    }

    /** As {@link #draw(Activity, String)}, giving each text drawn with the colour it was drawn in (a Compose screen has no TextViews). */
    public static Map<String, Integer> colours(Activity activity, String name) {
        Map<String, Integer> drawn = new LinkedHashMap<>();
        draw(activity, name, (text, paint) -> drawn.put(text, paint.getColor()));
        return drawn;
    }

    private static void draw(Activity activity, String name, BiConsumer<String, Paint> noted) {
        Shots.draw(activity.getWindow().getDecorView(), 720, 1280, name, shot -> new Canvas(shot) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                add(noted, text.subSequence(start, end), paint);
                super.drawText(text, start, end, x, y, paint);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                add(noted, text, paint);
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int cStart, int cEnd, float x, float y, boolean rtl, Paint paint) {
                add(noted, text.subSequence(start, end), paint);
                super.drawTextRun(text, start, end, cStart, cEnd, x, y, rtl, paint);
            }

            @Override
            public void drawTextRun(char[] text, int index, int count, int cIndex, int cCount, float x, float y, boolean rtl, Paint paint) {
                add(noted, new String(text, index, count), paint);
                super.drawTextRun(text, index, count, cIndex, cCount, x, y, rtl, paint);
            }
        });
    }

    private static void add(BiConsumer<String, Paint> noted, CharSequence text, Paint paint) {
        if (text.length() > 0) noted.accept(text.toString(), paint);
    }
}
