package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.OnOneOffClickListener
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.eventbus.EventAction
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.MetaDataUtils
import android.graphics.Bitmap
import android.graphics.Typeface
import android.location.Geocoder
import android.net.Uri
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Lets data binding set app:srcCompat on an ImageView through setImageDrawable.
 */
@BindingMethods(BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable"))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface,
    TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {

    @JvmField
    var binding : ActivityEventDetailBinding? = null

    @JvmField
    var event24Me: Event24Me? = null

    companion object {

        private var TAG = EventDetailActivity::class.java.name

        /**
         * State codes for closeActivityWithState; any other value still sets the result and
         * finishes but posts no EventAction.
         */
        private var ADD_EVENT_ACTION = 0
        private val EDIT_EVENT_ACTION = 1
        private var DELETED = 2

    }

    private var googleMap: GoogleMap? = null
    private var metaData:MetaData? = null


    private fun logEvent() {
        LoggingUtils.logDebug(TAG, "working with event = ${event24Me!!}")
        LoggingUtils.logDebug(TAG, "event dates " + event24Me!!.datesString)

        if (event24Me!!.isSpecialEvent) {
            LoggingUtils.logDebug(TAG, "also veltaza model " + event24Me!!.veltazaEvent)
        }
    }



    /**
     * The result is set before the bus post and finish, so the caller receives the event whatever
     * the state.
     */
    internal fun closeActivityWithState(state:Int) {

        setResult(RESULT_OK, eventIntent())

        if (state == DELETED) {
            EventBus.getDefault().post(EventAction(EventAction.ACTION_TYPE.DELETED, event24Me))
        } else if (state == ADD_EVENT_ACTION) {
            EventBus.getDefault().post(EventAction(EventAction.ACTION_TYPE.ADDED, event24Me))
            Toast.makeText(this, R.string.event_added, Toast.LENGTH_SHORT).show()
        } else if (state == EDIT_EVENT_ACTION ) {
            EventBus.getDefault().post(EventAction(EventAction.ACTION_TYPE.EDITED, event24Me))
        }
        supportFinishAfterTransition()
    }


    private fun eventIntent(): Intent {
        val returnIntent = Intent()
        // Requires event24Me to be set. An event with no time is flagged as someday on its
        // veltaza model before it is parcelled.
        if (event24Me?.isNoTime!!) {
            event24Me?.veltazaEvent?.setIsSomeday(true)
        }
        returnIntent.putExtra("event",event24Me as Parcelable)
        return returnIntent
    }


    private fun initMap(forceChange:Boolean) {
        // The MapView lifecycle is forwarded by hand here. Without onCreate and onResume the view
        // draws no map.
        binding!!.editEventLayout.locationMap.onCreate(null)
        binding!!.editEventLayout.locationMap.onResume()


        // see if we already have the map pic.
       val bitmap:Bitmap? = eventViewModel!!.checkForMapPic(event24Me!!.location)
        // The cached snapshot is used only when metadata exists and the caller did not force a
        // redraw; showLocation passes true to skip it.
        if (metaData != null && bitmap != null && !forceChange) {
            showMapBitmap(bitmap)
        } else if (event24Me!!.location == null || !event24Me!!.location.isNotEmpty()) {
            binding!!.editEventLayout.locationContainer.visibility = View.GONE
        } else {
            binding!!.editEventLayout.locationMap.visibility = View.VISIBLE
            binding!!.editEventLayout.locationMap.getMapAsync { map ->

                googleMap = map
                map.setIndoorEnabled(false)
                map.uiSettings.setAllGesturesEnabled(false)

                // need to make sure we check if event has been converted into proper location event
                when {
                    event24Me!!.isNote && event24Me!!.veltazaEvent.location != null -> {
                        showLocation(
                            map,
                            event24Me!!.veltazaEvent.location.lat.toDouble(),
                            event24Me!!.veltazaEvent.location.long.toDouble(),
                            event24Me!!.veltazaEvent.location.address
                        )
                    }
                    metaData == null -> updateMetadataNote()
                    metaData!!.location == null -> updateMetadataNote()
                    // A zero latitude or longitude counts as unset, not as a real coordinate.
                    metaData!!.location.lat == 0.0 -> updateMetadataNote()
                    metaData!!.location.lon == 0.0 -> updateMetadataNote()
                    event24Me!!.note == null -> updateMetadataNote()
                    event24Me!!.note.contains(MetaDataUtils.META_DATA_LABEL) -> showLocation(
                        map,
                        metaData!!.location.lat,
                        metaData!!.location.lon, event24Me!!.location
                    )
                    else -> updateMetadataNote()
                }
                // Resumes again once the map is ready, so it renders after the async callback.
                binding!!.editEventLayout.locationMap.onResume()
            }
        }
    }


    private fun buildLocationString(): CharSequence {
        // An empty location shows the add-location prompt in the default colour. Otherwise the
        // place name is bold above the address, e.g. "Cafe\n1 Main St" with the first 4 characters
        // bold.
        return if (event24Me!!.location == null || event24Me!!.location.isEmpty()) {
            binding!!.editEventLayout.addLocationBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.defaultTextColor
                )
            )
            getString(R.string.add_location)
        } else {
            binding!!.editEventLayout.addLocationBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.very_dark_grey
                )
            )
            val locStr = SpannableStringBuilder()


            if (metaData != null) {
                if (metaData!!.locationName != null) {
                    locStr.append(metaData!!.locationName)
                    // The builder starts empty, so 0 to the name's length covers only the name.
                    locStr.setSpan(
                        StyleSpan(Typeface.BOLD), 0, metaData!!.locationName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    locStr.append('\n')
                }
            }

            locStr.append(event24Me!!.location)
            locStr
        }
    }


    internal fun updateMetadataNote() {
        val geocoder = Geocoder(this)
        // Geocoding blocks, so it runs on the io scheduler; the result is handled on the main
        // thread. At most 5 matches are asked for and only the first is used.
        Observable.fromCallable { geocoder.getFromLocationName(event24Me!!.location, 5) }.

            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe( {
                if (it != null && it.isNotEmpty()) {
                    val addr = it[0] // get first address
                    if (metaData == null) {
                        metaData = MetaData()
                    }

                    metaData!!.location.lat = addr.latitude
                    metaData!!.location.lon = addr.longitude
                    metaData!!.locationName = addr.featureName
                    // The hash ties the metadata to this address text. The old map picture is
                    // deleted so a stale snapshot is not reused.
                    metaData!!.addressHash = DataConverterUtils.hashAddress(event24Me!!.location)
                    eventViewModel?.deleteMapPic(event24Me!!.location)

                    showLocation(googleMap, addr.latitude, addr.longitude, event24Me!!.location)
                } else {
                    // No geocoder match hides the whole location section; errors are only printed.
                    binding!!.editEventLayout.locationContainer.visibility = View.GONE
                }
            }, { it.printStackTrace() })
    }


    private fun showLocation(googleMap: GoogleMap?, latitude:Double, longitude:Double, location:String) {
        if (googleMap == null) {
            // With no map yet, the coordinates are dropped and the map is rebuilt, ignoring any
            // cached picture.
            initMap(true)
        } else {

            googleMap.clear()

            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f)

            googleMap.moveCamera(cameraUpdate)


            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(latitude, longitude))
            googleMap.clear()

            googleMap.addMarker(markerOptions)

            binding!!.editEventLayout.addLocationBtn.text = buildLocationString()

            binding!!.editEventLayout.locationContainer.visibility = View.VISIBLE

            binding!!.editEventLayout.mapHover.setOnClickListener(OnOneOffClickListener(object: OnOneOffClickListener.DelayedClick{
                override fun onSingleClick(v: View) {
                    openMapApp(latitude, longitude, location)
                }
            }))
        }
    }


    private fun openMapApp(latitude:Double, longitude:Double, location:String) {
        try {
            // Locale.ENGLISH keeps '.' as the decimal mark, e.g. "geo:52.520000,13.405000". A
            // comma locale would break the URI.
            val uriString = java.lang.String.format(
                Locale.ENGLISH,
                "geo:%f,%f", latitude, longitude
            )
            val uri = Uri.parse(uriString)
            // If no app handles geo URIs, the exception is caught and nothing opens.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
        }
    }

}
