package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.customViews.CustomMapView
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.TimezoneModel
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.ViewUtils
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.ObservableField
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import butterknife.OnClick
import com.google.android.gms.maps.GoogleMap
import java.util.ArrayList
import java.util.Calendar

/**
 * Lets data binding set app:srcCompat on an ImageView through setImageDrawable.
 */
@BindingMethods(BindingMethod(attribute = "app:srcCompat", type = ImageView::class, method = "setImageDrawable"))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface, TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {

    private var googleMap: GoogleMap? = null
    internal var event24Me: Event24Me? = null
    private var closing: Boolean = false
    private var defaultTransition: Boolean = false
    private var mOrientationChanged: Boolean = false
    private var fromWidget: Boolean = false
    internal var binding: ActivityEventDetailBinding? = null
    private val selectedTimeZone = ObservableField<String>()
    private val selectedRecurring = ObservableField<String>()

    @OnClick(R.id.removeTimezone)
    fun removeTimezone() {
        // Removing the timezone resets it to the device's default zone, not to null.
        selectedTimeZone.set(Calendar.getInstance().timeZone.id)
        event24Me!!.timeZone = Calendar.getInstance().timeZone.id
        checkForChanges()
    }

    override fun onBackPressed() {
        // A stacked fragment is popped first. The screen only closes when the back stack is empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else
            closeScreen()
    }

    internal fun closeScreen() {
        // checkForChanges() returning true means there are unsaved edits. "Keep editing" does
        // nothing, and "discard" sets RESULT_CANCELED before closing.
        if (!checkForChanges()) {
            supportFinishAfterTransition()
        } else {
            AlertUtils.showAlertForAction(this, getString(R.string.exit_edit), DialogInterface.OnClickListener { _, _ -> },
                    getString(R.string.keep_editing), getString(R.string.discard),
                    DialogInterface.OnClickListener { dialog, which ->
                        setResult(Activity.RESULT_CANCELED)
                        supportFinishAfterTransition()
                    }, null, null, null, true)

        }

    }

    // Stores a snapshot of the map before closing when no picture for the location is cached yet
    override fun supportFinishAfterTransition() {
        // A snapshot is taken only when no picture is cached for this location and the map has
        // been laid out (height above zero). In that case the screen closes from the snapshot
        // callback, not right away.
        if (googleMap != null && findViewById<CustomMapView>(R.id.locationMap) != null && eventViewModel!!.checkForMapPic(event24Me!!.location) == null
                && findViewById<CustomMapView>(R.id.locationMap).height > 0) {
            try {
                googleMap!!.snapshot { bitmap ->
                    if (bitmap != null) {
                        savePic(bitmap)
                        launchScreenClose()

                    } else {

                        launchScreenClose()
                    }
                }
            } catch (ex: Exception) {
                Log.e(TAG, "error taking snapshot " + Log.getStackTraceString(ex))
            }

        } else {

            launchScreenClose()
        }
    }

    private fun launchScreenClose() {
        // The soft keyboard is hidden before the views are torn down.
        val vieww = currentFocus
        if (vieww != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(vieww.windowToken, 0)
        }
        try {
            // Removes the scrolling content and shows the hover layer, which is then animated to
            // the event colour, or to white for tasks and notes.
            binding!!.editEventLayout.editRoot.removeView(binding!!.editEventLayout.contentScroll)
            binding!!.editEventLayout.contentBelowBarHover.visibility = View.VISIBLE
            AdditiveAnimator().target(binding!!.editEventLayout.contentBelowBarHover).backgroundColor(if (event24Me!!.isTask || event24Me!!.isNote) Color.WHITE else event24Me!!.colorModified).setDuration(800).start()
            AdditiveAnimator().target(binding!!.editEventLayout.contentBelowBarHover).backgroundColor(if (event24Me!!.isTask || event24Me!!.isNote) ContextCompat.getColor(this, R.color.white) else event24Me!!.colorModified).setDuration(800).start()
            // Tablets, widget launches and the default-transition mode finish with a plain fade
            // instead of the shared-element return.
            if (defaultTransition || ViewUtils.isTablet(this) || fromWidget) {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                try {
                    binding!!.editEventLayout.editEventAppBar.root.visibility = View.GONE
                    binding!!.editEventLayout.editEventAppBar.eventTitleEt.visibility = View.GONE
                    binding!!.editEventLayout.contentScroll.visibility = View.GONE
                    binding!!.editEventLayout.attendeeStatusStrip.visibility = View.GONE
                } catch (ex: Exception) {

                }
                // Set before invalidateOptionsMenu() so the menu is rebuilt while `closing` is
                // true.
                closing = true
                invalidateOptionsMenu()
                // After an orientation change the screen finishes directly and skips the
                // shared-element return transition.
                if (mOrientationChanged) {
                    finish()
                } else {
                    super.supportFinishAfterTransition()
                }
            }
        } catch (ex: Exception){
            // If any teardown step throws, the screen still finishes.
            finish()
        }
    }

    private fun disableExcept(btnId: Int) {
        // At most one RSVP button stays selected. An id that matches none of them clears all
        // three.
        binding!!.editEventLayout.yesBtn.isSelected = binding!!.editEventLayout.yesBtn.id == btnId
        binding!!.editEventLayout.noBtn.isSelected = binding!!.editEventLayout.noBtn.id == btnId
        binding!!.editEventLayout.maybeBtn.isSelected = binding!!.editEventLayout.maybeBtn.id == btnId


    }

    override fun selectTimeZoze() {
        val bundle = Bundle()
        val timeZones = ArrayList<TimezoneModel>()
        var timezone: String?
        if (selectedTimeZone.get() == event24Me!!.timeZone) {
            timezone = event24Me!!.timeZone

        } else {
            timezone = selectedTimeZone.get()
        }
        // SelectionActivity receives exactly one existing item, the zone currently shown, with an
        // empty second field.
        timeZones.add(TimezoneModel(timezone, ""))
        bundle.putInt(SelectionActivity.TYPE, SelectionActivity.TYPE_TIMEZONE)
        bundle.putParcelableArrayList(SelectionActivity.EXISTING_ITEMS, timeZones)
        bundle.putInt(SelectionActivity.DEFAULT_PIC_RESOURCE_ID, R.drawable.ic_globe)
        val intent = Intent(this, SelectionActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, SELECT_TIMEZONE)
    }

    /**
     * The pattern is stored both for display and as the event's rrule, then the change state is
     * re-evaluated.
     */
    override fun onVariantSelected(pattern: String) {
        selectedRecurring.set(pattern)
        event24Me!!.rrule = pattern
        checkForChanges()

    }
}
