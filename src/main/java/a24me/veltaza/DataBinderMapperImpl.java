/*
 * Maps a layout resource id, together with the root view inflated from that layout, to a new
 * instance of that layout's binding class, for the data-binding runtime that calls these
 * overrides. A static SparseIntArray first turns the resource id into a private LAYOUT_ constant,
 * and getDataBinder switches on that constant to build the matching *BindingImpl; ids missing from
 * the table fall through to null. getLayoutId works in the other direction, turning a root-view
 * tag string into a layout resource id through a separate small HashMap. Both tables are filled in
 * static initializers, so they are complete before any method can read them.
 */
package a24me.veltaza;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * The app module's data-binding mapper in the shape the data-binding compiler generates (written by hand):
 * layout id -> its *BindingImpl. Parts append one LAYOUT_ constant, one lookup line and one case per layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants are switch keys used only inside this class. Each must be distinct and
   * non-zero, because SparseIntArray.get returns 0 for an absent key, and 0 must keep meaning
   * "unknown layout". Adding a layout takes a new constant, a put in the static block below and a
   * case in getDataBinder; a constant that has no put is never reached.
   */
  private static final int LAYOUT_PROGRESSDIALOG = 1;

  private static final int LAYOUT_ACTIVITYSMARTALERTS = 2;

  private static final int LAYOUT_ACTIVITYEVENTDETAIL = 101;

  private static final int LAYOUT_EDITEVENTROOT = 102;

  private static final int LAYOUT_EVENTDETAILAPPBAR = 103;

  private static final int LAYOUT_DIALOGSELECTTIME = 104;

  private static final int LAYOUT_ADDLABELDIALOG = 105;

  private static final int LAYOUT_SELECTIONITEM = 106;

  private static final int LAYOUT_DIALOGACTION = 107;

  private static final int LAYOUT_DIALOGINPUTTEXT = 108;

  private static final int LAYOUT_DIALOGSELECTDATE = 109;

  private static final int LAYOUT_CONTACTITEM = 201;

  private static final int LAYOUT_LAYOUT0101 = 202;

  private static final int LAYOUT_DIALOGTWOBUTTON = 110;

  private static final int LAYOUT_DIALOGDETAILS = 111;

  private static final int LAYOUT_DIALOGDATE = 112;

  private static final int LAYOUT_CUSTOMRECURRENCEDIALOG = 113;

  private static final int LAYOUT_TASKFRAGMENT = 701;

  private static final int LAYOUT_FRAGMENTNOTES = 702;

  private static final int LAYOUT_FRAGMENTSOMEDAY = 703;

  private static final int LAYOUT_ACTIVITYGROUPDETAIL = 601;

  private static final int LAYOUT_PARTICIPANTITEM = 602;

  private static final int LAYOUT_ITEMPROFEATUREROW = 811;

  private static final int LAYOUT_ITEMPROFEATURESQUARE = 812;

  private static final int LAYOUT_ITEMPURCHASEVARIANT = 813;
  private static final int LAYOUT_ATTENDEEITEM = 801;

  private static final int LAYOUT_AGENDACALENDAR = 704;

  private static final int LAYOUT_LAYOUT00E9 = 1001;

  private static final int LAYOUT_SECTION = 1002;

  private static final int LAYOUT_ITEMSIMPLESELECT = 1003;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants. Java runs static
   * initializers in text order, so this field is initialized before the static block below fills
   * it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray();

  static {
    // The order of these puts does not matter. Each resource id maps to one constant, and a second
    // put for the same id would overwrite the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_fragment, LAYOUT_TASKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendee_item, LAYOUT_ATTENDEEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_00e9, LAYOUT_LAYOUT00E9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section, LAYOUT_SECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_select, LAYOUT_ITEMSIMPLESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notes, LAYOUT_FRAGMENTNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_someday, LAYOUT_FRAGMENTSOMEDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.agenda_calendar, LAYOUT_AGENDACALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_dialog, LAYOUT_PROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_item, LAYOUT_CONTACTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_0101, LAYOUT_LAYOUT0101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_alerts, LAYOUT_ACTIVITYSMARTALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_detail, LAYOUT_ACTIVITYEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_event_root, LAYOUT_EDITEVENTROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_detail_app_bar, LAYOUT_EVENTDETAILAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_time, LAYOUT_DIALOGSELECTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_label_dialog, LAYOUT_ADDLABELDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_item, LAYOUT_SELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_action, LAYOUT_DIALOGACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_text, LAYOUT_DIALOGINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_date, LAYOUT_DIALOGSELECTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_two_button, LAYOUT_DIALOGTWOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_details, LAYOUT_DIALOGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_date, LAYOUT_DIALOGDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_recurrence_dialog, LAYOUT_CUSTOMRECURRENCEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_detail, LAYOUT_ACTIVITYGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.participant_item, LAYOUT_PARTICIPANTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pro_feature_row, LAYOUT_ITEMPROFEATUREROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pro_feature_square, LAYOUT_ITEMPROFEATURESQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_purchase_variant, LAYOUT_ITEMPURCHASEVARIANT);
  }

  /**
   * The lookup takes two steps: resource id to constant, then constant to binding. For example,
   * R.layout.dialog_date gives 112 (LAYOUT_DIALOGDATE), which returns a new DialogDateBindingImpl
   * wrapping the view. A layout id that was never put in the table gives 0, matches no case, and
   * makes the method return null instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      // Every call constructs a fresh binding around the given view, and nothing is cached here.
      // The target package differs between cases; each case only names the class to construct.
      case LAYOUT_CONTACTITEM:
        return new app.databinding.ContactItemBindingImpl(component, view);
      case LAYOUT_LAYOUT0101:
        return new app.databinding.ContactPickerRowBindingImpl(component, view);
      case LAYOUT_PROGRESSDIALOG:
        return new app.databinding.ProgressDialogBindingImpl(component, view);
      case LAYOUT_ACTIVITYSMARTALERTS:
        return new a24me.veltaza.databinding.ActivitySmartAlertsBindingImpl(component, view);
      case LAYOUT_ACTIVITYEVENTDETAIL:
        // activity_event_detail has two binding classes, and the root view's tag decides between
        // them. Only the exact sw600dp tag string selects the sw600dp class; any other tag gets
        // the default class. Calling equals on the literal means a null tag simply compares false.
        if ("layout-sw600dp/activity_event_detail_0".equals(view.getTag())) {
          return new a24me.veltaza.databinding.ActivityEventDetailBindingSw600dpImpl(component, view);
        }
        return new a24me.veltaza.databinding.ActivityEventDetailBindingImpl(component, view);
      case LAYOUT_EDITEVENTROOT:
        return new a24me.veltaza.databinding.EditEventRootBindingImpl(component, view);
      case LAYOUT_EVENTDETAILAPPBAR:
        return new a24me.veltaza.databinding.EventDetailAppBarBindingImpl(component, view);
      case LAYOUT_DIALOGSELECTTIME:
        return new a24me.veltaza.databinding.DialogSelectTimeBindingImpl(component, view);
      case LAYOUT_ADDLABELDIALOG:
        return new a24me.veltaza.databinding.AddLabelDialogBindingImpl(component, view);
      case LAYOUT_SELECTIONITEM:
        return new app.databinding.SelectionItemBindingImpl(component, view);
      case LAYOUT_DIALOGACTION:
        return new a24me.veltaza.databinding.DialogActionBindingImpl(component, view);
      case LAYOUT_DIALOGINPUTTEXT:
        return new a24me.veltaza.databinding.DialogInputTextBindingImpl(component, view);
      case LAYOUT_DIALOGSELECTDATE:
        return new a24me.veltaza.databinding.DialogSelectDateBindingImpl(component, view);
      case LAYOUT_DIALOGTWOBUTTON:
        return new app.databinding.DialogTwoButtonBindingImpl(component, view);
      case LAYOUT_DIALOGDETAILS:
        return new app.databinding.DialogDetailsBindingImpl(component, view);
      case LAYOUT_DIALOGDATE:
        return new app.databinding.DialogDateBindingImpl(component, view);
      case LAYOUT_CUSTOMRECURRENCEDIALOG:
        return new app.databinding.CustomRecurrenceDialogBindingImpl(component, view);
      case LAYOUT_TASKFRAGMENT:
        return new a24me.veltaza.databinding.TaskFragmentBindingImpl(component, view);
      case LAYOUT_FRAGMENTNOTES:
        return new a24me.veltaza.databinding.NotesBindingImpl(component, view);
      case LAYOUT_FRAGMENTSOMEDAY:
        return new app.databinding.FragmentSomedayBindingImpl(component, view);
      case LAYOUT_AGENDACALENDAR:
        return new app.databinding.AgendaCalendarBindingImpl(component, view);
      case LAYOUT_ACTIVITYGROUPDETAIL:
        return new a24me.veltaza.databinding.ActivityGroupDetailBindingImpl(component, view);
      case LAYOUT_PARTICIPANTITEM:
        return new app.databinding.ParticipantItemBindingImpl(component, view);
      case LAYOUT_ITEMPROFEATUREROW:
        return new a24me.veltaza.databinding.ItemProFeatureRowBindingImpl(component, view);
      case LAYOUT_ITEMPROFEATURESQUARE:
        return new a24me.veltaza.databinding.ItemProFeatureSquareBindingImpl(component, view);
      case LAYOUT_ITEMPURCHASEVARIANT:
        return new a24me.veltaza.databinding.ItemPurchaseVariantBindingImpl(component, view);
      case LAYOUT_ATTENDEEITEM:
        return new app.databinding.AttendeeItemBindingImpl(component, view);
      case LAYOUT_LAYOUT00E9:
        return new app.databinding.AccountItemBindingImpl(component, view);
      case LAYOUT_SECTION:
        return new app.databinding.SectionBindingImpl(component, view);
      case LAYOUT_ITEMSIMPLESELECT:
        return new a24me.veltaza.databinding.ItemSimpleSelectBindingImpl(component, view);
      default:
        return null;
    }
  }

  /**
   * This overload is used for bindings over several root views, but this mapper binds only the
   * first view and ignores the rest. A null or empty array returns null before views[0] is read,
   * so no ArrayIndexOutOfBoundsException is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  /**
   * This method turns a tag found on a layout's root view back into its R.layout id. It returns 0
   * both for a null tag and for a tag that is not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) return 0;
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, since unboxing null would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /** Root tags of the layouts bound through DataBindingUtil.bind(view). */
  private static class InnerLayoutIdLookup {
    /**
     * Keeping this map in a nested holder class means it is built the first time getLayoutId
     * touches it, not when the outer class loads.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<>(3);

    static {
      // The default and sw600dp tags both map to the same resource id; the difference between them
      // matters only in getDataBinder's choice of class. Only these three tags are recognized
      // here, and every other layout in the switch gets 0.
      sKeys.put("layout/activity_event_detail_0", R.layout.activity_event_detail);
      sKeys.put("layout-sw600dp/activity_event_detail_0", R.layout.activity_event_detail);
      sKeys.put("layout/custom_recurrence_dialog_0", R.layout.custom_recurrence_dialog);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other module's mapper is reported, so only the layouts in this class's own table can be
    // bound through it.
    return Collections.emptyList();
  }
}
