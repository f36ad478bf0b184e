/*
 * Shows an agenda for one date in a fragment over the host screen, with an optional background
 * image read from a file. newInstance packs the date and image path into arguments, onCreate reads
 * them into openDate, bgPath and cal, and onCreateView inflates the binding, names the background
 * view for the shared-element transition and wires the transitions. Loading events waits for the
 * enter transition to end: only then does it observe all events, fill the agenda view, scroll to
 * cal and store a bitmap snapshot of the background under openDate in MonthViewViewModel. When the
 * return transition ends, the snapshot is cleared and a sticky ReloadMonth is posted.
 */
package a24me.veltaza.mvvm.view.fragments.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.fragment.app.activityViewModels
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import dagger.hilt.android.AndroidEntryPoint
import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.MonthViewViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.executeAfterAllAnimationsAreFinished
import a24me.veltaza.customComponents.agendacalendarview.utils.AppEventBus
import a24me.veltaza.customComponents.agendacalendarview.utils.RefreshEvent
import org.joda.time.DateTime
import app.databinding.AgendaDialogBinding
import a24me.veltaza.eventbus.ReloadMonth
import navigation.CalendarScreen
import java.util.concurrent.CopyOnWriteArrayList
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class AgendaDialogFragment : Hilt_AgendaDialogFragment() {

    /**
     * Path of an image file decoded in onCreateView as the background; when null, no background is
     * set.
     */
    private var bgPath: String? = null
    private var listener: TimePicker.OnTimeChangedListener? = null
    /**
     * Host screen that dims and undims the toolbar and supplies the group id, calendar controller
     * and calendar mode.
     */
    var mainScreenInterface: CalendarScreen? = null
        private set
    private var subs: Disposable? = null
    /**
     * Date the agenda scrolls to; it starts as now and takes openDate's millis in onCreate when
     * arguments exist.
     */
    var cal: DateTime = DateTime.now()
        private set

    /**
     * Epoch millis of the opened date; it keys the snapshot in monthViewModel and forms the
     * transition name.
     */
    private var openDate: Long = System.currentTimeMillis()

    /**
     * These view models belong to the activity, so the snapshot stored here is shared with other
     * fragments of the same activity.
     */
    val settingsViewModel: SettingsViewModel by activityViewModels()
    val eventViewModel: EventViewModel by activityViewModels()
    val monthViewModel: MonthViewViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: AgendaDialogBinding? = null;

    /**
     * Called from onViewCreated, so the binding already exists.
     */
    private fun setupHover() {
        if (mainScreenInterface != null) {
            mainScreenInterface!!.dimToolbar(requireBinding().hover)
        }
        requireBinding().hover.setOnClickListener { v ->
            parentFragmentManager.popBackStack() // close the fragment when hover is clicked
        }
    }

    /**
     * Both transitions come from the same fade resource but are separate instances, so each gets
     * its own listener.
     */
    private fun initTransitions() {
        val enterTransition: Transition? =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
        val returnTransition: Transition? =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
        enterTransition?.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(p0: Transition) {
            }

            override fun onTransitionEnd(p0: Transition) {
                Log.d("AgendaDialog", "onTransitionEnd: open ended")
                // The transition can end after the fragment is removed, and viewLifecycleOwner and
                // requireContext would then throw.
                if (isAdded) {
                    try {
                        // Each emission rebuilds the agenda from the CalendarManager singleton and
                        // ignores the emitted value.
                        eventViewModel.subscribeOnAllEvents(mainScreenInterface?.getGroupId())
                            .observe(viewLifecycleOwner) {
                                val calendarManager = CalendarManager.getInstance(context)
                                val calendarEvents = calendarManager.calendarEvents
                                val dayItems = calendarManager.dayItems
                                val categories = calendarManager.categories
                                // A null event list is replaced by an empty one.
                                requireBinding().agendaCalendarView.setData(categories, dayItems, (calendarEvents ?: CopyOnWriteArrayList()), mainScreenInterface!!
                                    .getCalendarController(), settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode()), mainScreenInterface!!
                                    .getCalendarMode(), settingsViewModel.isWeekNumbersEnabled())
                                // onCreateView cleared pendingScrollDate, so the scroll to cal
                                // only happens here, once data is loaded.
                                requireBinding().agendaCalendarView.getmAgendaView()?.pendingScrollDate = cal
                                requireBinding().agendaCalendarView.getmAgendaView()?.restoreAgendaPosition()
                                // Gives 3000 ms on foldable devices and 2000 ms otherwise before
                                // RefreshEvent is posted.
                                fun adjustDurationForCurrentThread(): Long {
                                    return if (ViewUtils.isFoldable(requireContext())) {
                                        3000 // Extended duration for foldable devices
                                    } else {
                                        2000 // Default base duration
                                    }
                                }

                                // Use a postDelayed call to delay the post event
                                Handler().postDelayed({
                                    AppEventBus.getInstance().post(RefreshEvent())
                                }, adjustDurationForCurrentThread())
                                // The snapshot is taken only after the list's animations finish,
                                // so the bitmap shows the settled agenda.
                                requireBinding().agendaCalendarView.getmAgendaView()?.agendaListView?.let { agendaListView ->
                                    agendaListView.executeAfterAllAnimationsAreFinished {
                                        try {
                                            requireBinding().agendaBg.isDrawingCacheEnabled = true
                                            // Failures here are swallowed, so the snapshot is
                                            // simply absent.
                                            val bmp = Bitmap.createBitmap(requireBinding().agendaBg.getDrawingCache())
                                            monthViewModel.putSnapshot(openDate, BitmapDrawable(activity?.resources, bmp))
                                            requireBinding().agendaBg.isDrawingCacheEnabled = false
                                        } catch (ignored: Exception) {
                                        }
                                    }
                                }
                            }
                    } catch (e: Exception) {
                        // Errors while subscribing are logged and not rethrown, leaving the agenda
                        // empty.
                        CrashReporter.logMessage(TAG, Log.getStackTraceString(e))
                    }
                }
            }

            override fun onTransitionCancel(p0: Transition) {
            }

            override fun onTransitionPause(p0: Transition) {
            }

            override fun onTransitionResume(p0: Transition) {
            }
        })

        returnTransition?.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(p0: Transition) {
                CrashReporter.logMessage(TAG, "started return anim")
                CrashReporter.logMessage(TAG, "main? $mainScreenInterface")
                // The return transition can start after onDestroyView, when requireBinding would
                // throw.
                if (_binding != null) {
                    mainScreenInterface?.unDimToolbar(requireBinding().hover)
                }
            }

            override fun onTransitionEnd(p0: Transition) {
                Log.d(TAG, "onTransitionEnd: return ended")
                // Sticky, so a subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(ReloadMonth())
                try {
                    // Passing null removes the snapshot stored under openDate.
                    monthViewModel.putSnapshot(openDate, null)
                } catch (e: Exception) {
                    CrashReporter.logError(TAG, e, TAG)
                }
            }

            override fun onTransitionCancel(p0: Transition) {
            }

            override fun onTransitionPause(p0: Transition) {
            }

            override fun onTransitionResume(p0: Transition) {
            }
        })
        // returnTransition also serves as exitTransition, so both ways of leaving undim the
        // toolbar, post ReloadMonth and clear the snapshot.
        sharedElementEnterTransition = enterTransition
        sharedElementReturnTransition = returnTransition
        exitTransition = returnTransition
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mainScreenInterface stays null unless the host activity implements CalendarScreen.
        if (context is CalendarScreen) {
            mainScreenInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Key written by newInstance; without it the creation time is used.
            openDate = it.getLong("OpenDate", System.currentTimeMillis())
            bgPath = it.getString(BG_PIC)
            // withMillis keeps cal's time zone and only moves the instant.
            cal = cal.withMillis(openDate)
        }
    }

    @SuppressLint("CutPasteId")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AgendaDialogBinding.inflate(inflater, container, false)
        // Shared elements are matched by this name, e.g. openDate 1000 gives "TR1000".
        requireBinding().agendaBg.transitionName = "TR$openDate"
        requireBinding().agendaCalendarView.setMainScreenInterface(mainScreenInterface)
        // pointScrollDate is set now, while pendingScrollDate is cleared so that no scroll happens
        // before the enter transition ends.
        requireBinding().agendaCalendarView.getmAgendaView()?.pointScrollDate = cal
        requireBinding().agendaCalendarView.getmAgendaView()?.pendingScrollDate = null
        // Must run before the view is returned so that the transitions are set when the fragment
        // starts.
        initTransitions()
        bgPath?.let {
            val opts = BitmapFactory.Options()
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888
            // decodeFile returns null if the file cannot be decoded, leaving a drawable with no
            // bitmap.
            val bm = BitmapFactory.decodeFile(it, opts)
            requireBinding().background.setBackground(BitmapDrawable(resources, bm))
        }
        return requireBinding().root
    }

    override fun onDestroy() {
        subs?.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops it from holding the destroyed view; later callbacks check
        // _binding for this.
        _binding = null;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHover()
    }

    /**
     * Throws if called outside the view's lifetime, when _binding is null.
     */
    fun requireBinding() = _binding!!;

    companion object{
        const val BG_PIC = "BG"
        const val TAG = "AgendaDialog"
        /**
         * bmpAddr may be null, in which case no background image is loaded.
         */
        fun newInstance(date: Long, bmpAddr: String?): AgendaDialogFragment {
            val f = AgendaDialogFragment()
            val bdl = Bundle()
            bdl.putLong("OpenDate", date)
            bdl.putString(BG_PIC, bmpAddr)
            f.arguments = bdl
            return f
        }
    }
}
