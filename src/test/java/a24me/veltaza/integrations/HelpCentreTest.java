package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.view.activities.MakePurchaseActivity;
import a24me.veltaza.mvvm.view.activities.VeltazaHelpCenterActivity;
import testsupport.Ui;

/** P4 help centre: opened from the group list's drawer, it opens the help articles (without Zendesk's contact button);
 *  priority support is pro-only, so an unpaid user is sent to the purchase screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {
    @Test
    public void helpArticlesOpenAndPrioritySupportStaysPro() {
        ((VeltaZaApp) RuntimeEnvironment.getApplication()).spInteractor.setUserId("ann@example.com");
        Activity groups = Ui.next(Ui.launch());
        Ui.click(groups, R.id.item_help);
        Activity help = Ui.next(groups);
        assertEquals(VeltazaHelpCenterActivity.class, help.getClass());

        Ui.click(help, R.id.openHelpOption);
        Activity articles = Ui.next(help);
        assertTrue(Ui.texts(articles).contains("Help Center"));
        assertFalse(Ui.texts(articles).contains("Contact us"));

        Ui.click(help, R.id.prioritySupportOption);
        assertEquals(MakePurchaseActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }
}
