/*
 * Builds and wires the navigation drawer header. At construction it labels the rate entry, hides
 * debug fields and several menu rows, and sends each menu click through one shared one-off click
 * listener to HeaderNavigationInterface. Afterwards the owner fills the header by calling
 * initWithProfile for the picture and initWithUserAccount or initForGuest for the text lines. All
 * state lives in the views under containerView. The view model supplies the feedback body, the
 * guest flag and the pro-account checks.
 */
package a24me.veltaza.customComponents.agendacalendarview

import a24me.veltaza.R
import a24me.veltaza.customComponents.OnOneOffClickListener
import a24me.veltaza.dagger.modules.GlideApp
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.notNullNotEmptyNotStringNull
import a24me.veltaza.utils.LoggingUtils

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.request.RequestOptions

import de.cketti.mailto.EmailIntentBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

/**
 * Holds the inflated header view and looks up every child by id on each access; it caches no view
 * references.
 */
class HeaderViewHolder(
    override val containerView: View,
    private val headerNavigationInterface: HeaderNavigationInterface,
    val userDataViewModel: UserDataViewModel
) : LayoutContainer {

    /**
     * Uses the runtime class name, so log lines from a subclass would carry the subclass name.
     */
    private val TAG: String = this.javaClass.name

    /**
     * Implemented by the drawer owner; menuItemSelected receives the raw view id of the tapped
     * row.
     */
    interface HeaderNavigationInterface {
        fun menuItemSelected(menuId: Int)
        fun onUserPickClick()
    }

    /**
     * The purchase-pro row starts hidden here, and only the pro check in initWithUserAccount can
     * make it visible again.
     */
    init {
        containerView.findViewById<TextView>(R.id.rate_text).setText(
            containerView.resources.getString(
                R.string.rate,
                containerView.resources.getString(R.string.app_name)
            )
        )
        showDebugData()
        containerView.findViewById<LinearLayout>(R.id.nav_purchase_pro).visibility = View.GONE

        // One listener instance serves all menu rows, and the row's own id tells the callback
        // which entry was chosen, so a new row needs a distinct R.id and a matching case in the
        // implementer.
        val listener = OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
            override fun onSingleClick(view: View) {
                view.run {
                    headerNavigationInterface.menuItemSelected(id)
                }
            }
        })
        containerView.findViewById<LinearLayout>(R.id.nav_settings).setOnClickListener(listener)
        containerView.findViewById<LinearLayout>(R.id.nav_smart_alerts).setOnClickListener(listener)
        containerView.findViewById<LinearLayout>(R.id.nav_help_center).setOnClickListener(listener)
        containerView.findViewById<LinearLayout>(R.id.nav_purchase_pro).setOnClickListener(listener)
        containerView.findViewById<LinearLayout>(R.id.nav_rate).setOnClickListener(listener)
        containerView.findViewById<LinearLayout>(R.id.nav_search).setOnClickListener(listener)
        containerView.findViewById<LinearLayout>(R.id.nav_tutorials).setOnClickListener(listener)
        containerView.findViewById<LinearLayout>(R.id.nav_removed_items).setOnClickListener(listener)
        // Feedback bypasses the shared listener and the interface, opening an email composer
        // directly; the leading blank lines leave room for the user's message above the app
        // description.
        containerView.findViewById<LinearLayout>(R.id.nav_feedback).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EmailIntentBuilder.from(containerView.context)
                    .to(containerView.context.getString(R.string.support_email))
                    .subject(
                        containerView.context.getString(
                            R.string.app_feedback,
                            containerView.context.getString(R.string.app_name)
                        )
                    )
                    .body("\n\n\n\n\n " + userDataViewModel.buildAppDescBody())
                    .start()
            }
        })
        // Removed-items and search keep their click listeners but are hidden here, so they cannot
        // be tapped unless something makes them visible.
        containerView.findViewById<LinearLayout>(R.id.nav_removed_items).visibility = View.GONE
        containerView.findViewById<ImageView>(R.id.userPic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                headerNavigationInterface.onUserPickClick()
            }
        })
        containerView.findViewById<LinearLayout>(R.id.nav_search).visibility = View.GONE
        // Runs during construction, so the guest badge is already hidden before any init method is
        // called.
        updateBadgeVisibility()
        hideTutorsIfNeeded()
    }

    // Tutorials are hidden for Japanese and Korean locales
    private fun hideTutorsIfNeeded() {
        // Locale("ja").language is just "ja", so the test compares the default locale's language
        // code with "ja" and "ko".
        LoggingUtils.logDebug(TAG, "curr " + Locale.getDefault().language)
        if (Locale.getDefault().language == Locale(
                "ja"
            ).language || Locale.getDefault().language == Locale(
                "ko"
            ).language
        ) {
            containerView.findViewById<LinearLayout>(R.id.nav_tutorials).visibility = View.GONE
        }
    }

    /**
     * Both text views are hidden unconditionally, whatever the build type.
     */
    private fun showDebugData() {
        containerView.findViewById<TextView>(R.id.density).visibility = View.GONE
        containerView.findViewById<TextView>(R.id.buildVer).visibility = View.GONE
    }

    fun initWithProfile(profile: Profile) {
        // Spinner shown as the Glide placeholder while a remote picture loads.
        val circularProgressDrawable = CircularProgressDrawable(containerView.context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()


        if (!TextUtils.isEmpty(profile.profilePicture) && profile.profilePicture?.contains("http") == true) {
            GlideApp.with(containerView)
                .load(profile.profilePicture)
                .placeholder(circularProgressDrawable)
                .apply(RequestOptions().circleCrop())
                .error(R.drawable.ic_icon_profile)
                .into(containerView.findViewById<ImageView>(R.id.userPic))
        } else {
            GlideApp.with(containerView)
                .load(R.drawable.ic_icon_profile)
                .into(containerView.findViewById<ImageView>(R.id.userPic))
        }

    }

    fun initWithUserAccount(account: Account) {
        // The phone is set before the name branch, so it is written even when the name is null.
        containerView.findViewById<TextView>(R.id.userPhone).setText(account.phoneNumber)
        if (account.name != null) {
            var name = ""
            // For firstName "Ann" and lastName "Lee" the result is "Ann Lee"; with only lastName
            // "Lee" it is " Lee" with a leading space.
            if (account.name?.firstName.notNullNotEmptyNotStringNull()) {
                name += "${account.name!!.firstName}"
            }
            if (account.name?.lastName.notNullNotEmptyNotStringNull()) {
                name += " ${account.name!!.lastName}"
            }
            // An empty name means neither part passed the check, so the placeholder prompt is
            // shown in italic default colour instead.
            if (name != "") {
                containerView.findViewById<TextView>(R.id.userName).setText(name)
                // A missing font leaves the current typeface, and this branch discards the
                // exception without logging.
                try {
                    containerView.findViewById<TextView>(R.id.userName).setTypeface(
                        ResourcesCompat.getFont(
                            containerView.context,
                            R.font.roboto
                        )
                    )
                } catch (e: Exception) {
                }
                containerView.findViewById<TextView>(R.id.userName).setTextColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.very_dark_grey
                    )
                )
            } else {
                containerView.findViewById<TextView>(R.id.userName).setText(R.string.enter_your_name)
                try {
                    containerView.findViewById<TextView>(R.id.userName).setTypeface(
                        ResourcesCompat.getFont(
                            containerView.context,
                            R.font.roboto_italic
                        )
                    )
                } catch (e: Exception) {
                    LoggingUtils.logError(e, TAG)
                }
                containerView.findViewById<TextView>(R.id.userName).setTextColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.defaultTextColor
                    )
                )
            }
        } else {
            // With no name object only the text changes; the typeface and colour keep whatever the
            // layout or an earlier call set.
            containerView.findViewById<TextView>(R.id.userName).setText(R.string.enter_your_name)
        }
        // Only a false emission touches the purchase row, which then mirrors isProUser: hidden for
        // pro users and shown otherwise, so isProUser must already hold a value here.
        userDataViewModel.checkAccForPro(
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (!it) {
                    containerView.findViewById<LinearLayout>(R.id.nav_purchase_pro)?.apply {
                        visibility = if (userDataViewModel.isProUser().value!! == true) View.GONE else View.VISIBLE
                    }
                }
            }, Consumer {
                // Errors are only logged, leaving the purchase row in its current visibility.
                LoggingUtils.logError(it, TAG)
            })
    }

    /**
     * Puts the guest label in the name line and turns the phone line into an italic sign-in
     * prompt.
     */
    fun initForGuest() {
        containerView.findViewById<TextView>(R.id.userName).setText(containerView.resources.getString(R.string.guest))
        try {
            containerView.findViewById<TextView>(R.id.userPhone).setTypeface(
                ResourcesCompat.getFont(
                    containerView.context,
                    R.font.roboto_italic
                )
            )
        } catch (e: Exception) {
            LoggingUtils.logError(e, TAG)
        }
        containerView.findViewById<TextView>(R.id.userPhone).setTextColor(
            ContextCompat.getColor(
                containerView.context,
                R.color.defaultTextColor
            )
        )
        containerView.findViewById<TextView>(R.id.userPhone).setText(containerView.resources.getString(R.string.tap_to_sign_in))
    }

    fun updateBadgeVisibility() {
        // The guest flag is only logged; the badge is hidden whatever it returns.
        LoggingUtils.logDebug(TAG, "guest? ${userDataViewModel.isGuest()}")
        containerView.findViewById<ImageView>(R.id.guestBadge).visibility = View.GONE
    }
}
