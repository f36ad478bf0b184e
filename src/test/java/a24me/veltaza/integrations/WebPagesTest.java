/*
 * Checks that the web pages open where they should: WebViewActivity loads the URL it is started
 * with and shows its title, and the links on the new-user screen and on both forms of the purchase
 * screen start intents whose data is the configured terms or privacy URL. Each test starts the
 * screen, triggers the link, and reads the intent the screen started from its Robolectric shadow.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Shots;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.view.activities.MakePurchaseActivity;
import a24me.veltaza.mvvm.view.activities.NewUserActivity;
import a24me.veltaza.mvvm.view.activities.WebViewActivity;
import a24me.veltaza.utils.AppConfig;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import org.robolectric.RuntimeEnvironment;
import testsupport.Ui;

/** P4: a web page (terms, privacy, links) opens in WebViewActivity with its title and URL. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void termsPageLoadsItsUrlUnderItsTitle() {
        // A plain host activity only receives the started intent, which the shadow keeps.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.start(host, "Terms of use", "https://terms.example/");
        // The web page screen is built from the exact intent the start helper made, so its extras
        // are the ones under test.
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup();
        WebView web = c.get().findViewById(R.id.webView);
        // Robolectric's WebView shadow records the URL asked for; nothing is fetched.
        assertEquals("https://terms.example/", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("Terms of use", ((Toolbar) c.get().findViewById(R.id.toolbar)).getTitle().toString());
        Dialog wait = ShadowDialog.getLatestDialog(); // until the page has loaded; its text reads on the dark dialog
        // Checks the waiting dialog's title reads against the dialog and saves a screenshot named
        // after the page.
        Shots.readable(wait, "web-page-wait", wait.findViewById(R.id.title));
    }

    /** The new-user screen's terms link opens the terms page, its privacy link the privacy page. */
    @Test
    public void newUserLinksOpenTheirOwnPages() {
        Activity newUser = Ui.start(new Intent(RuntimeEnvironment.getApplication(), NewUserActivity.class));
        Ui.click(newUser, R.id.tos);
        // The link starts an intent whose data string is the terms URL.
        assertEquals(AppConfig.termsUrl, Shadows.shadowOf(newUser).getNextStartedActivity().getDataString());
        Ui.click(newUser, R.id.pp);
        assertEquals(AppConfig.privacyUrl, Shadows.shadowOf(newUser).getNextStartedActivity().getDataString());
    }

    /** The purchase screens (the plans' cards, the plans' table) open the terms and privacy pages their links name. */
    @Test
    public void purchaseScreensLinksOpenTheirOwnPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument picks the screen's form; "Cards" shows the plans' cards with their own
        // terms and privacy views.
        MakePurchaseActivity.Companion.launchFromActivity(host, "Menu", 0, false, null, null, null, "Cards");
        Activity cards = Ui.next(host);
        Ui.click(cards, R.id.tos);
        assertEquals(AppConfig.termsUrl, Shadows.shadowOf(cards).getNextStartedActivity().getDataString());
        Ui.click(cards, R.id.pp);
        assertEquals(AppConfig.privacyUrl, Shadows.shadowOf(cards).getNextStartedActivity().getDataString());

        MakePurchaseActivity.Companion.launchFromActivity(host, "Menu", 0, false, null, null, null, "Menu");
        // The "Menu" form shows the table, whose legal links sit in one text view as clickable
        // spans.
        MakePurchaseActivity table = (MakePurchaseActivity) Ui.next(host);
        Spanned links = (Spanned) table.businessBinding.legalLinksText.getText();
        // The offset where the terms text starts, so the span found there belongs to that link and
        // not to the privacy one.
        int terms = links.toString().indexOf(table.getString(R.string.terms_of_service));
        // Clicks the first span covering that offset, as a tap on the link would.
        links.getSpans(terms, terms, ClickableSpan.class)[0].onClick(table.businessBinding.legalLinksText);
        assertEquals(AppConfig.termsUrl, Shadows.shadowOf(table).getNextStartedActivity().getDataString());
    }
}
