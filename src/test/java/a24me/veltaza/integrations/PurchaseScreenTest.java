package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import a24me.veltaza.mvvm.view.activities.MakePurchaseActivity;
import a24me.veltaza.mvvm.view.activities.VeltazaBusinessTabsActivity;
import app.veltaza.managers.IapBillingManager.Companion.PremiumFeature;

/** P3: the menu's purchase screen shows the free plan and the three tiers; the stand-in store answers unpaid, so pro features stay
 *  locked. A channel request opens the tier cards on Business Plus. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {
    @Test
    public void plansShowAndProFeaturesStayLocked() {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        MakePurchaseActivity.Companion.launchFromActivity(menu, "Menu", 1, true, null, null, null, "");
        MakePurchaseActivity screen = Robolectric.buildActivity(MakePurchaseActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(4, screen.businessBinding.featureStateList.getAdapter().getItemCount());
        assertEquals(-1, (int) screen.iapBillingManager.getTierState().getValue());
        assertFalse(screen.billingManager.isAvailable(PremiumFeature.CHANNEL, null));
    }

    @Test
    public void channelRequestOpensTheCardsOnBusinessPlus() {
        Activity group = Robolectric.buildActivity(Activity.class).setup().get();
        MakePurchaseActivity.Companion.launchFromActivity(group, "Channel", 1, false, null,
                MakePurchaseActivity.PURCHASE_FROM_CHANNEL, null, "Cards");
        Intent started = shadowOf(group).getNextStartedActivity();
        assertEquals(VeltazaBusinessTabsActivity.class.getName(), started.getComponent().getClassName());
        VeltazaBusinessTabsActivity cards = Robolectric.buildActivity(VeltazaBusinessTabsActivity.class, started).setup().get();

        assertEquals(3, cards.veltazaBusinessAdapter.getItemCount());
        assertEquals(2, cards.binding.viewPager.getCurrentItem());
    }
}
