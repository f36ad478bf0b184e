/*
 * Runs app code under Robolectric. It checks that a raw resource id maps to the expected packaged
 * entry name. It also checks that VerticalSpaceDecoration(7, true) puts 7 px above the first row
 * and between rows in a three-item RecyclerView.
 */
package app.sydabex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import a24me.veltaza.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build's first check: the app's own code runs under Robolectric with the app's packaged resources. */
@RunWith(RobolectricTestRunner.class)
public class VerticalSpaceDecorationTest {

    @Test
    public void spacesEveryItemButTheLastAndKeepsPinnedResourceIds() {
        // setup() drives the activity to resumed, so it gives a themed context and a window for
        // the list.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a number the code writes instead of R.string.x resolves to the pinned string
        assertEquals("string_0413", activity.getResources().getResourceEntryName(2132083731));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With true, the decoration adds the 7 px above the first row as well.
        list.addItemDecoration(new VerticalSpaceDecoration(7, true));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView v = new TextView(parent.getContext());
                v.setText(R.string.app_name);
                return new RecyclerView.ViewHolder(v) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            // Three items give a first, a middle and a last row to compare.
            @Override public int getItemCount() { return 3; }
        });
        activity.setContentView(list);
        // An exact 400 by 800 measure and layout makes the list create and place its rows at once.
        // Without it, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        View first = list.getChildAt(0), second = list.getChildAt(1), last = list.getChildAt(2);
        // app_name resolving to "Veltaza" shows that the app's own string table was loaded.
        assertEquals("Veltaza", ((TextView) first).getText().toString());
        assertEquals(7, first.getTop());                                // withTop: space above the first item
        // For example, a row 40 px tall has its top at 7 and its bottom at 47, so the second row's
        // top must be 54.
        assertEquals(first.getBottom() + 7, second.getTop());           // below the first, none above the second
        assertEquals(second.getBottom() + 7, last.getTop());
    }
}
