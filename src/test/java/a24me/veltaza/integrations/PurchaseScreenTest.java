/*
 * Robolectric tests that drive the purchase flow through real activities. The first test sets a
 * user id, launches the app, follows the group list's menu item to the purchase activity, draws it
 * natively and checks layout order, text contrast and billing state. The second calls the purchase
 * screen's companion launcher with a channel origin and follows the intent it records into the
 * tier-cards activity. The Ui helpers hand each step the activity the previous one started, and
 * Shots supplies the pixels for the contrast checks.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.view.activities.MakePurchaseActivity;
import a24me.veltaza.mvvm.view.activities.VeltazaBusinessTabsActivity;
import app.databinding.ContactListBinding;
import app.veltaza.managers.IapBillingManager.Companion.PremiumFeature;
import testsupport.Shots;
import testsupport.Ui;

/** P3: the group list's menu opens the purchase screen, drawn with its parts one under another and the plans' table readable; it
 *  shows the free plan and the three tiers; the stand-in store answers unpaid, so pro features stay locked. A channel request
 *  opens the tier cards on Business Plus. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void plansShowAndProFeaturesStayLocked() {
        ((VeltaZaApp) RuntimeEnvironment.getApplication()).spInteractor.setUserId("u1");
        // Ui.launch starts the app and Ui.next returns the activity it went on to. The same pair
        // is used below to reach the purchase screen from the group list.
        Activity groups = Ui.next(Ui.launch());
        Ui.click(groups, R.id.item_tips_tricks);
        MakePurchaseActivity screen = (MakePurchaseActivity) Ui.next(groups);
        // Advances the main looper by one second so posted work runs before the bounds are read
        // and the shot is drawn. Without it the checks could see a screen that has not settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap shot = Shots.draw(screen, "purchase");
        ContactListBinding b = screen.businessBinding;
        // Views are listed top to bottom, and the loop checks each one starts at or below the
        // previous one's bottom. An overlap fails with its indices, e.g. "3 lies under 2" when
        // featureStateList overlaps yearlyNoteText.
        View[] downward = {b.pricingLabel, b.billingPeriodSelector, b.yearlyNoteText, b.featureStateList, b.priceList,
                b.freeTrialText, b.legalLinksText};
        for (int i = 1; i < downward.length; i++) {
            assertTrue(i + " lies under " + (i - 1), downward[i].getTop() >= downward[i - 1].getBottom());
        }
        // The last view must end inside the root, so nothing is cut off at the bottom.
        assertTrue(b.legalLinksText.getBottom() <= b.getRoot().getHeight());
        // The first row of featureNameList is a ViewGroup whose first child is taken as the
        // feature's name. It must be non-empty and reach a contrast of at least 4.5 against the
        // drawn shot.
        TextView feature = (TextView) ((ViewGroup) b.featureNameList.getChildAt(0)).getChildAt(0);
        assertTrue("a feature's name reads", feature.length() > 0 && Shots.contrast(shot, b.getRoot(), feature) >= 4.5);
        assertTrue("the legal links read", Shots.contrast(shot, b.getRoot(), b.legalLinksText) >= 4.5);

        // Four adapter rows match the free plan plus three tiers. A tier state of -1, together
        // with an unavailable channel feature, is what this billing answer must produce.
        assertEquals(4, screen.businessBinding.featureStateList.getAdapter().getItemCount());
        assertEquals(-1, (int) screen.iapBillingManager.getTierState().getValue());
        assertFalse(screen.billingManager.isAvailable(PremiumFeature.CHANNEL, null));
    }

    @Test
    public void channelRequestOpensTheCardsOnBusinessPlus() {
        // A bare Activity serves as the caller, so the launcher's startActivity is only recorded
        // by its shadow and nothing is shown.
        Activity group = Robolectric.buildActivity(Activity.class).setup().get();
        MakePurchaseActivity.Companion.launchFromActivity(group, "Channel", 1, false, null,
                MakePurchaseActivity.PURCHASE_FROM_CHANNEL, null, "Cards");
        // The channel origin makes the launcher start the tier-cards activity rather than the
        // purchase screen, as the class-name check shows.
        Intent started = shadowOf(group).getNextStartedActivity();
        assertEquals(VeltazaBusinessTabsActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is replayed into a built activity, so its extras decide the page the
        // pager opens on.
        VeltazaBusinessTabsActivity cards = Robolectric.buildActivity(VeltazaBusinessTabsActivity.class, started).setup().get();

        assertEquals(3, cards.veltazaBusinessAdapter.getItemCount());
        // Index 2 is the third of the three cards.
        assertEquals(2, cards.binding.viewPager.getCurrentItem());
    }
}
