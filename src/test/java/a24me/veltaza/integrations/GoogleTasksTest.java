package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.veltazaModels.Label;
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.view.fragments.SettingsFragment;
import app.veltaza.managers.SynchronizationManager;
import a24me.veltaza.mvvm.model.responses.signupResponse.Account;
import a24me.veltaza.mvvm.model.veltazaModels.Product;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import googletasks.GoogleTasksServer;
import java.util.ArrayList;
import java.util.List;
import testsupport.Background;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import testsupport.BackendApp;
import testsupport.Ui;
import testsupport.Waiting;
import testsupport.WorkManagers;

/** I6: on a paid account, Settings' Google Tasks row signs in with the device's Google account and brings the account's
 *  tasks into the app; a task made in the app goes to Google Tasks after its upload. */
@RunWith(RobolectricTestRunner.class)
public class GoogleTasksTest {

    /** Opens Settings from the group list and taps its Google Tasks row with the billing tier given. */
    private static FragmentActivity tapGoogleTasks(VeltaZaApp app, int tier) {
        Activity groups = Ui.next(Ui.launch());
        Ui.click(groups, R.id.item_settings);
        FragmentActivity settings = (FragmentActivity) Ui.next(groups);
        Waiting.idle(1100);
        app.iapBillingManager.getTierLiveData().setValue(tier);
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment()).getBinding().googleTasksLayout.performClick();
        return settings;
    }

    /** The Google account chooser the screen asked for (Play services' CHOOSE_ACCOUNT), if any. */
    private static IntentForResult accountPicker(Activity screen) {
        for (IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if ("com.google.android.gms.common.account.CHOOSE_ACCOUNT".equals(next.intent.getAction())) return next;
        }
        return null;
    }

    @Test
    public void anUnpaidAccountCannotConnect() {
        try (BackendApp backend = new BackendApp().signedIn("+15550101")) {
            VeltaZaApp app = (VeltaZaApp) backend.app;
            assertNull(accountPicker(tapGoogleTasks(app, -1)));
            assertNull(app.spInteractor.getGoogleAccountForTask());
        }
    }

    @Test
    public void tasksSyncBothWays() throws Exception {
        WorkManagers.forThisApp();
        BackendApp backend = new BackendApp().signedIn("+15550100");
        VeltaZaApp app = (VeltaZaApp) backend.app;
        GoogleTasksServer google = new GoogleTasksServer().start(0);
        app.spInteractor.setGoogleTasksRootUrl(google.rootUrl());
        String groceries = google.addList("Groceries");
        google.addTask(groceries, "Buy milk");
        // the user's labels; an id of its own, as Label(text) takes the current millisecond, which the first labels share
        Background.get(() -> app.userDataManager.addLabelToMasterLabel(new Label("Work", "label-work")).blockingFirst());
        Account paid = new Account(); // a paid account (its store product), set by the test only
        paid.setPhoneNumber("+15550100");
        paid.setProducts(new ArrayList<>(List.of(new Product("Pro", "app.veltaza.www.tier1_monthly_freetrial_1week", null, "GooglePlay", "0"))));
        Background.get(() -> app.veltazaDatabase.accountDao().addEntity(paid));
        shadowOf(AccountManager.get(app)).addAccount(new android.accounts.Account("ann@gmail.com", "com.google"));

        FragmentActivity settings = tapGoogleTasks(app, 0); // as the account's tier is published
        IntentForResult picker = accountPicker(settings);
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.com").putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));
        Waiting.until("Google's task in the app (and on to the app's server)", () -> Background.get(() -> app.eventManager.getEventsByType("Task")).stream()
                .anyMatch(e -> "Buy milk".equals(e.getName()) && e.serverId != null));

        Label list = Background.get(() -> app.userDataManager.getMasterlabelSync()).getLabels().stream()
                .filter(l -> groceries.equals(l.getGoogleTasklistId())).findFirst().get();
        VeltazaEvent task = new VeltazaEvent();
        task.type = "Task";
        task.status = "1";
        task.text = "Call mom";
        task.setStartDate("null");
        task.endDate = "null";
        task.setLocalUid("local-call-mom");
        task.setLabels(new ArrayList<>(List.of(new SimpleLabel(list.getLabelId()))));
        Background.get(() -> app.veltazaDatabase.veltazaEventDao().addEntity(task));
        SynchronizationManager.sendToServerIfNeeded(app); // as a saved item asks for its upload
        Waiting.until("the app's task on Google", () -> google.titles(groceries).contains("Call mom"));
        assertEquals(List.of("Buy milk", "Call mom"), google.titles(groceries));
        google.stop();
        backend.close();
    }
}
