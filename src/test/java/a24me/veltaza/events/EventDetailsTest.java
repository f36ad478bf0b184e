/*
 * Drives the event detail screen as a user would, through EventEditTest's open, save and
 * sub-screen helpers, and checks what each action leaves in the app's database or in the device
 * calendar. Before each test, one user is signed in, a device calendar with the same account
 * exists, and group g1 is stored and cached so new items can be filed under it. Helpers build on
 * each other: newItem opens and types, stored saves and reads back by local id, and
 * dailyGroupEvent and occurrence build a repeating event and open one of its days. Database work
 * blocks on Background tasks, and asynchronous results are polled with Waiting.until.
 */
package a24me.veltaza.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.nio.charset.StandardCharsets.UTF_8;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.Event24Me;
import a24me.veltaza.mvvm.model.veltazaModels.Exclusion;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.fakes.RoboMenuItem;
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity;
import a24me.veltaza.utils.MetaDataUtils;
import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel;
import androidx.lifecycle.ViewModelProvider;
import a24me.veltaza.mvvm.model.EventAttendee;
import com.android.providers.contacts.ContactsProviderStandIn;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import a24me.veltaza.mvvm.model.ContactModel;
import a24me.veltaza.mvvm.model.veltazaModels.Participant;
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.Robolectric;
import android.webkit.WebView;
import java.net.URLEncoder;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.GregorianCalendar;
import testsupport.Background;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testsupport.DeviceCalendar;
import testsupport.Ui;
import testsupport.Waiting;

/** E5-E7, E11: attendees, labels, notes and location on the event detail screen (driven as EventEditTest opens it). */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {
    /**
     * The running Robolectric application; its managers and database are the ones the screen uses,
     * so the assertions read what the screen wrote.
     */
    final VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
    /**
     * An instance of the other test class, used here only for its screen-driving helpers such as
     * open, save, saved, viaScreen, storedItems and status.
     */
    final EventEditTest screen = new EventEditTest();

    @Before
    public void user() throws Exception {
        // The user id matches the account name of the calendar installed on the next line.
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        Group g = new Group();
        g.setId("g1");
        g.setName("Family");
        g.setGroupColor("#3F51B5");
        // The insert runs as a Background task, and get() blocks until it has finished, so the
        // group exists before the cache is filled.
        Background.submit(() -> app.groupsManager.insertGroupToLocalDb(g)).get();
        app.groupsManager.provideGroupListObs(false).blockingFirst(); // fills the groups cache new items look up
    }

    /** The item as the database holds it after the screen saved it. */
    Event24Me stored(Activity a) throws Exception {
        // save(a) saves the open screen, and saved(...) turns that result into the item's local
        // id, which is then looked up in the database.
        long id = screen.saved(screen.save(a));
        return Background.submit(() -> app.eventManager.getEventByLocalId(id)).get();
    }

    /** A new task (or note) screen with its title typed (none if null), not yet saved. */
    Activity newItem(int type, String title) {
        // Starts from a new item filed under group g1. The child index clicked next picks the
        // type: the assertions show 0 giving an event, 1 a task and 2 a note.
        Activity a = screen.open(app.eventManager.createEvent(new GregorianCalendar(), false, true, "g1").blockingFirst());
        ((ViewGroup) a.findViewById(R.id.eventType)).getChildAt(type).performClick();
        // A null title leaves the title field untouched, which the untitled-note test relies on.
        if (title != null) Ui.type(a, R.id.eventTitleEt, title);
        return a;
    }

    @Test
    public void aNewLabelIsStoredOnTheTask() throws Exception {
        Activity a = newItem(1, "Buy milk");
        assertTrue(Ui.texts(a).contains("Other")); // the section headings read as words
        Ui.tap(a.getWindow().getDecorView(), a.getString(R.string.add_label));
        // The add-label tap opens a dialog, and the latest dialog Robolectric recorded is taken as
        // that one.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.labelTitle)).setText("Shopping");
        d.findViewById(R.id.addBtn).performClick();
        // The dialog is cancelled after the add click, so the label has to be attached to the item
        // by the click itself.
        d.cancel();
        Event24Me task = stored(a);
        // Expects type Task, group g1 and exactly one label, joined into one string so a single
        // assert reports all three.
        assertEquals("Task g1 1", task.type + " " + task.getGroupID() + " " + task.getLabels().size());
        Activity again = screen.open(task);
        // The reopened task is built from the stored row, and it is polled because the label
        // appears only after the screen has loaded it.
        Waiting.until("the stored label shown", () -> Ui.texts(again).contains("Shopping"));
    }

    /** The type selector moved Task, Note, then back to Event saves the group's event the screen shows. */
    @Test
    public void taskThenNoteThenEventSavesAnEvent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR); // the selector goes back to Event only with it
        Activity a = newItem(1, "Picnic");
        ((ViewGroup) a.findViewById(R.id.eventType)).getChildAt(2).performClick();
        ((ViewGroup) a.findViewById(R.id.eventType)).getChildAt(0).performClick();
        // The title was typed while Task was selected, yet the saved item is expected to be the
        // group's event.
        Event24Me event = stored(a);
        assertEquals("GroupEvent g1", event.type + " " + event.getGroupID());
    }

    /** The note's rich-text editor, its text written and done. */
    void richNote(Activity a, String html) {
        // Tapping the hint opens the rich-text editor screen, which viaScreen hands to the block
        // below.
        Ui.click(a, R.id.editNoteHint);
        screen.viaScreen(a, rich -> {
            WebView editor = rich.findViewById(R.id.editor);
            // Robolectric's WebView runs no page, so the page-finished callback is invoked by hand
            // before the done button is pressed.
            shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor/editor.html");
            rich.findViewById(R.id.editButton).performClick();
            // the editor page answers getEncodedHtml() with its (URL-encoded) HTML
            shadowOf(editor).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + URLEncoder.encode(html, UTF_8) + "\"");
        });
    }

    @Test
    public void aRichTextNoteIsStored() throws Exception {
        Activity a = newItem(2, "Ideas");
        assertTrue(Ui.texts(a).contains("Labels"));
        richNote(a, "<b>Milk</b> first");
        Event24Me note = stored(a);
        assertEquals("Note <b>Milk</b> first", note.type + " " + note.notes.get(0).getNote());
    }

    /** An empty title is saved empty; a note left untitled takes its text's first 35 characters (onActivityResult, shouldReactOnNote). */
    @Test
    public void anEmptyTitleIsSavedAndAnUntitledNoteIsNamedByItsText() throws Exception {
        // A task with an empty title is saved as it is; the expected list shows it as "Task:" with
        // nothing after the colon.
        stored(newItem(1, ""));
        Activity a = newItem(2, null);
        richNote(a, "<p><b>Milk</b> first, then bread, eggs and flour</p>");
        stored(a);
        // The note's HTML loses its tags and is cut to 35 characters, so "Milk first, then bread,
        // eggs and flour" becomes "Milk first, then bread, eggs and fl".
        assertEquals(List.of("Task:", "Note:Milk first, then bread, eggs and fl"), screen.storedItems());
    }

    @Test
    public void anAttendeeFromContactsIsStoredAndMyAnswerShown() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers a contacts provider under the system contacts authority, so the insert below
        // and the attendee picker read the same rows.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        ContentValues bob = new ContentValues();
        bob.put(Email.DISPLAY_NAME_PRIMARY, "Bob Builder");
        bob.put(Email.ADDRESS, "bob@example.com");
        app.getContentResolver().insert(Email.CONTENT_URI, bob);
        // A plain event with no group, unlike newItem's g1 items; after saving, it is read back
        // from the device calendar, not the app database.
        Activity a = screen.open(app.eventManager.createEvent(new GregorianCalendar(), false, false, null).blockingFirst());
        Ui.type(a, R.id.eventTitleEt, "Planning");
        Ui.tap(a.getWindow().getDecorView(), a.getString(R.string.add_first_attendees));
        screen.viaScreen(a, sel -> {
            // The picker fills its list in the background, so the test waits for the contact's row
            // before tapping it.
            Waiting.until("contacts listed", () -> Ui.find(sel.getWindow().getDecorView(), "Bob Builder") != null);
            Ui.tap(sel.getWindow().getDecorView(), "Bob Builder");
        });
        long id = screen.saved(screen.save(a));
        Activity again = screen.open(app.osCalendarManager.getEventById(id));
        // Reopened from the device calendar, the event should list the picked attendee and offer
        // the signed-in user's own answer buttons.
        Waiting.until("attendees and my answer row shown", () -> Ui.texts(again).contains("Bob Builder") && again.findViewById(R.id.noBtn).isShown());
        Ui.click(again, R.id.noBtn);
        // Answers are read back from the device calendar as email:status pairs, one for the picked
        // contact and one for the user after tapping no.
        Waiting.until("my answer stored", () -> answers(id).equals(List.of("bob@example.com:3", "ann@example.com:2")));
        Activity third = screen.open(app.osCalendarManager.getEventById(id));
        // On a third opening only the no button is selected, which shows the answer was written
        // and read back.
        Waiting.until("my stored answer shown", () -> third.findViewById(R.id.noBtn).isSelected() && !third.findViewById(R.id.yesBtn).isSelected());
    }

    /** E5: the screen's view model reads a device contact's phone numbers, not its postal address. */
    @Test
    public void aContactsPhoneNumbersAreItsNumbers() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        ContentValues phone = new ContentValues();
        phone.put(Phone.CONTACT_ID, 7);
        phone.put(Phone.NUMBER, "+1 201-555-0123");
        app.getContentResolver().insert(Phone.CONTENT_URI, phone);
        ContentValues postal = new ContentValues();
        postal.put(StructuredPostal.CONTACT_ID, 7);
        postal.put(StructuredPostal.FORMATTED_ADDRESS, "1 Main St, Springfield");
        app.getContentResolver().insert(StructuredPostal.CONTENT_URI, postal);
        Activity a = newItem(1, "Call Bob");
        EventDetailViewModel vm = new ViewModelProvider((FragmentActivity) a).get(EventDetailViewModel.class);
        // Contact 7 has one phone row and one postal row, and only the phone number must come
        // back.
        assertEquals(List.of("+1 201-555-0123"), vm.getContactPhones("7"));
    }

    @Test
    public void aPickedPlaceIsStoredAsTheLocationBesideTheEventsNote() { // both live in the description (packNote)
        Activity a = screen.open(app.eventManager.createEvent(new GregorianCalendar(), false, false, null).blockingFirst());
        Ui.type(a, R.id.eventTitleEt, "Lunch");
        Ui.type(a, R.id.eventNoteEt, "Bring slides");
        Ui.click(a, R.id.addLocationBtn);
        // the Places picker (a stand-in) answers with the place the user picked
        screen.viaScreen(a, picker -> picker.setResult(Activity.RESULT_OK, new Intent().putExtra("places.place",
                new Place("p1", "Town Hall", "1 Main St, Springfield", new LatLng(40.5, -75.25)))));
        // The picked place reaches the open event's location asynchronously, so the test waits on
        // the activity's event before saving.
        Waiting.until("the place reached the event", () -> "1 Main St, Springfield".equals(((EventDetailActivity) a).getEvent24Me().getLocationString()));
        long id = screen.saved(screen.save(a));
        Event24Me lunch = app.osCalendarManager.getEventById(id);
        // getVisibleNote takes the note text back out of the stored description, so the location
        // and the note can be compared as separate values.
        assertEquals("1 Main St, Springfield Bring slides", lunch.getLocationString() + " " + MetaDataUtils.INSTANCE.getVisibleNote(lunch.getNote()));
        Activity again = screen.open(app.osCalendarManager.getEventById(id));
        // On reopening, the location button shows the place's name and its address on two lines.
        assertEquals("Town Hall\n1 Main St, Springfield", ((TextView) again.findViewById(R.id.addLocationBtn)).getText().toString());
    }

    /** E5: a group event as the server's changes store it, with two other participants' answers, opened as the calendar opens it. */
    @Test
    public void otherParticipantsAnswersAreShown() throws Exception {
        Group band = new Group(); // a group with no colour of its own
        band.setId("g2");
        band.setName("Band");
        band.setParticipants(new HashMap<>());
        VeltazaEvent gig = new VeltazaEvent();
        gig.type = "GroupEvent";
        gig.status = "1";
        gig.text = "Gig";
        gig.serverId = "ev1";
        gig.ownerID = "ann@example.com";
        gig.requestConfirmation = "1";
        gig.setGroupID("g2");
        gig.setStartDate(String.valueOf(System.currentTimeMillis()));
        // Times are epoch milliseconds held as strings, and the gig ends one hour (3,600,000 ms)
        // after it starts.
        gig.endDate = String.valueOf(System.currentTimeMillis() + 3_600_000L);
        // Answers for bob and cat are set directly on the event, as a server change would store
        // them; the values are used as given.
        gig.setParticipantStatus(new HashMap<>(Map.of("bob", new ParticipantStatus("13", "2"), "cat", new ParticipantStatus("13", "3"))));
        List<ContactModel> people = new ArrayList<>();
        // Each of the three ids becomes both a group participant and a contact, so the attendee
        // list can put a name to each id.
        for (String who : List.of("ann@example.com", "bob", "cat")) {
            band.getParticipants().put(who, new Participant("1", "1"));
            ContactModel c = new ContactModel();
            c.name = who.substring(0, 1).toUpperCase() + who.substring(1, 3);
            c.setServerId(who);
            people.add(c);
        }
        // All three inserts run in one background task, and the event insert returns the local id
        // used to open the event.
        long id = Background.submit(() -> {
            app.veltazaDatabase.groupDao().addEntity(band);
            for (ContactModel c : people) app.veltazaDatabase.veltazaContactsDao().addEntity(c);
            return app.veltazaDatabase.veltazaEventDao().addEntity(gig);
        }).get();
        Activity a = screen.open(Background.submit(() -> app.eventManager.getEventByLocalId(id)).get());
        RecyclerView list = a.findViewById(R.id.attendeesRecycler);
        Waiting.until("the others' answers shown", () -> {
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) rows.add(Ui.texts(list.getChildAt(i)).toString());
            // Each row is read as the list of its texts; containsAll ignores row order and any
            // extra rows, such as the user's own.
            return rows.containsAll(List.of("[Bob, Yes]", "[Cat, Status declined]"));
        });
        // The account line shows the event's group name.
        assertEquals("Band", ((TextView) a.findViewById(R.id.accountName)).getText().toString());
    }

    /** A stored daily group event (the repeat button's preset); returns its id. */
    long dailyGroupEvent(String title) throws Exception {
        Activity a = newItem(0, title);
        // The repeat button opens the custom recurrence fragment, and pressing its done button
        // without changes keeps the daily preset.
        Ui.click(a, R.id.repeatBtn);
        ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("customRecur").getView().findViewById(R.id.doneButton).performClick();
        return stored(a).getLocalId();
    }

    /** The calendar's tap on an occurrence of a stored series: the series with that occurrence's times. */
    Activity occurrence(long id, int daysLater) throws Exception {
        Event24Me e = Background.submit(() -> app.eventManager.getEventByLocalId(id)).get();
        // Shifts both times by whole days (86,400,000 ms each) to stand for the tapped occurrence;
        // the stored series is not changed.
        e.setStartMillis(e.getStartMillis() + daysLater * 86_400_000L);
        e.setEndMillis(e.getEndMillis() + daysLater * 86_400_000L);
        return screen.open(e);
    }

    VeltazaEvent row(long id) {
        // Reads the raw stored row, whose start date is epoch milliseconds held as a string.
        return Background.get(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id));
    }

    /** Deleting one occurrence ("this", the group dialog's "for all") stores its exclusion; "all" removes the series. */
    @Test
    public void deleteThisThenAllOfAGroupSeries() throws Exception {
        long id = dailyGroupEvent("Yoga");
        // The start of the occurrence two days after the series start, which the exclusion is
        // expected to carry.
        long day2 = Long.parseLong(row(id).getStartDate()) + 2 * 86_400_000L;
        Activity d = occurrence(id, 2);
        d.onOptionsItemSelected(new RoboMenuItem(R.id.actionDelete));
        // Option 0 is "this" occurrence; confirm then answers the group dialog that follows.
        EventEditTest.pick(d, 0);
        EventEditTest.confirm();
        Waiting.until("screen closed", d::isFinishing); // the group dialog closes it before the exclusion is stored
        Waiting.until("the exclusion stored", () -> !row(id).recurrence.exclusion.isEmpty());
        Exclusion x = row(id).recurrence.exclusion.values().iterator().next();
        // The only exclusion is expected to hold that day's start time and status "3".
        assertEquals(day2 + " 3", x.getExclusionDate() + " " + x.getExStatus());

        Activity all = occurrence(id, 1);
        all.onOptionsItemSelected(new RoboMenuItem(R.id.actionDelete));
        // Option 2 deletes all occurrences, after which the series row is expected to have status
        // "3".
        EventEditTest.pick(all, 2);
        EventEditTest.confirm();
        Waiting.until("the series removed", () -> "3".equals(screen.status(id))); // the screen closes before the removal is written
    }

    /** Editing one occurrence splits it off as its own item; "this and following" ends the series the day before and starts a new one. */
    @Test
    public void editThisThenThisAndFollowingOfAGroupSeries() throws Exception {
        long id = dailyGroupEvent("Yoga");
        long start = Long.parseLong(row(id).getStartDate());
        Activity one = occurrence(id, 1);
        Ui.type(one, R.id.eventTitleEt, "Yoga moved");
        one.onOptionsItemSelected(new RoboMenuItem(R.id.saveEventAction));
        EventEditTest.recur(one, 0);
        Activity later = occurrence(id, 3);
        Ui.type(later, R.id.eventTitleEt, "Pilates");
        later.onOptionsItemSelected(new RoboMenuItem(R.id.saveEventAction));
        EventEditTest.recur(later, 1);
        // Editing only day 1 adds a one-off item, and "this and following" from day 3 adds a new
        // series, so three rows are awaited. In the expected list the original series ends at
        // start plus 2 days, the moved day does not repeat, and Pilates has no end.
        Waiting.until("the new series stored", () -> rows().size() == 3);
        assertEquals(List.of("Yoga " + start + " " + (start + 2 * 86_400_000L), "Yoga moved " + (start + 86_400_000L) + " once",
                "Pilates " + (start + 3 * 86_400_000L) + " null"), rows());
    }

    /** The stored items: title, start, and the series' end (null: none; "once": not repeating). */
    List<String> rows() {
        List<String> out = new ArrayList<>();
        try {
            for (VeltazaEvent v : Background.submit(() -> app.veltazaDatabase.veltazaEventDao().getAllVeltazaEventsSync()).get()) {
                // A null recurrence is written as "once", and a series with no end shows its
                // recurEndDate as "null".
                out.add(v.text + " " + v.getStartDate() + " " + (v.recurrence == null ? "once" : v.recurrence.recurEndDate));
            }
        } catch (Exception e) {
            // Wraps any failure in an AssertionError so rows() needs no throws clause in
            // assertions and polling conditions.
            throw new AssertionError(e);
        }
        return out;
    }

    List<String> answers(long eventId) {
        List<String> out = new ArrayList<>();
        // The device calendar's attendee rows for the event, kept in the order returned, which the
        // exact list comparison relies on.
        for (EventAttendee at : app.osCalendarManager.getEventAttendees(eventId)) out.add(at.aEmail + ":" + at.getStatus());
        return out;
    }
}
