/*
 * Binds the profile header in a toolbar layout. On construction it wires click handlers, hides
 * fixed views and sets static banner texts. Afterwards callers push data in through
 * loadProfileImage, loadProfilePicture and bindAccount. Item taps go out through HeaderNavigation
 * as view ids, so the host decides what each item does. The tier button's color and text follow
 * the view model's tier selection, which is observed only when a LifecycleOwner was given.
 */
package app.veltaza.customComponents.agendacalendarview

import androidx.core.content.res.ResourcesCompat
import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CommonUtils
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.databinding.ToolbarBinding
import android.app.AlertDialog
import com.bumptech.glide.Glide
import app.view.setBackgroundTint
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.util.Locale

/**
 * A null lifecycle means bindAccount registers no observer, so the tier button keeps the grey tint
 * and upgrade text set in setupTierView.
 */
class ProfileHeaderBinder(
    private val containerView: ToolbarBinding,
    private val navigation: HeaderNavigation,
    private val viewModel: UserDataViewModel,
    private val lifecycle: LifecycleOwner?,
) {

    /**
     * onItemClick gets the id of the tapped view, or tierCheck's id when the tier button is
     * tapped, so the host tells items apart by id alone.
     */
    interface HeaderNavigation {
        fun onItemClick(id: Int)
        fun onCloseClick()
    }

    private val logTag = ProfileHeaderBinder::class.java.name

    fun getContainerView(): ToolbarBinding = containerView
    fun getViewModel(): UserDataViewModel = viewModel

    init {
        val bannerHeader = containerView.proBanner?.bannerTitle
        if(bannerHeader != null) bannerHeader.text =  containerView.root.resources.getString(R.string.app_welcome, containerView.root.resources.getString(R.string.app_name))
        hideInitialViews()

        // One listener instance is shared by every banner item, and each tap passes the tapped
        // view to handleNavClick.
        val items = DebouncedClickListener { handleNavClick(it) }

        containerView.proBanner?.calendarsItem?.setOnClickListener(items)
        containerView.proBanner?.eventsItem?.setOnClickListener(items)
        containerView.proBanner?.groupsItem?.setOnClickListener(items)
        containerView.proBanner?.settingsItem?.setOnClickListener(items)
        containerView.proBanner?.helpItem?.setOnClickListener(items)
        containerView.proBanner?.tierCheck?.setOnClickListener(items)
        containerView.proBanner?.accountItem?.setOnClickListener(items)
        containerView.proBanner?.shareItem?.setOnClickListener(items)
        containerView.proBanner?.cjkBanner?.setOnClickListener(items)
        containerView.proBanner?.upgradeItem?.setOnClickListener(items)
        // The upgrade button opens the debug dialog instead of reporting an id to the host.
        containerView.proBanner?.upgradeButton?.setOnClickListener(::showDebugDialog)

        // upgradeItem keeps its listener but starts hidden, so it receives no taps until it is
        // made visible.
        containerView.proBanner?.upgradeItem?.isVisible = false

        // Tapping the avatar calls onCloseClick on the host, not onItemClick.
        containerView.avatar.setOnClickListener(::onCloseClick)

        containerView.proBanner?.shareItem?.isGone = true

        setupGuestBadge()
        hideForCjkLocales()
        setupTierView()
        setWelcomeText()
    }

    private fun handleNavClick(view: View) {
        navigation.onItemClick(view.id)
    }

    private fun showDebugDialog(view: View) {
        // The message is the debug info text, a run of blank lines, then the view model's app
        // description body.
        AlertDialog.Builder(containerView.root.context)
            .setTitle(containerView.root.context.getString(R.string.tap_to_copy))
            .setMessage(containerView.root.context.getString(R.string.debug_info, containerView.root.context.getString(R.string.app_name)) +
                "\n\n\n\n\n ${viewModel.buildAppDescBody()}")
            .show()
    }

    private fun onCloseClick(view: View) {
        navigation.onCloseClick()
    }

    private fun hideForCjkLocales() {
        AppLogger.logMessage(logTag,  "curr ${Locale.getDefault().language}")
        // Only the language code is compared, so any region of Japanese or Korean hides cjkBanner.
        // For example, ja_JP hides it and zh_CN does not.
        if (Locale.getDefault().language == Locale("ja").language || Locale.getDefault().language == Locale("ko").language) {
            containerView.proBanner?.cjkBanner?.isGone = true
        }
    }

    private fun setWelcomeText() {
        containerView.proBanner.bannerSubtitle.text =
            containerView.root.context.getString(R.string.update_profile_from_welcome, containerView.root.context.getString(R.string.app_name))
    }

    private fun setupTierView() {
        val context = containerView.root.context
        containerView.proBanner.tierLabel.text = context.getString(R.string.cta_tap_to_view_tiers)
        containerView.tier.isVisible = true
        containerView.tier.setOnClickListener(::onTierClick)
        // The grey tint and upgrade label last until the tier observer in bindAccount replaces
        // them with the tier's own color and text.
        containerView.tier.setBackgroundTint(Color.parseColor("#3D3B3B"))
        containerView.tier.text = context.getString(R.string.upgrade)
    }

    private fun onTierClick(view: View) {
        // Using tierCheck's id lets the host handle the tier button and tierCheck as the same
        // item.
        navigation.onItemClick(containerView.proBanner.tierCheck.id)
    }

    private fun hideInitialViews() {
        containerView.initialViewA.isGone = true
        containerView.initialViewB.isGone = true
    }


    /**
     * Shows placeholder name and email texts in italic grey, then loads the stored local picture
     * into the avatar with a circle crop. A null path is replaced with an empty path, and any load
     * failure shows ic_profile.
     */
    fun loadProfileImage() {
        containerView.nameText.text = containerView.root.context.resources.getString(R.string.display_name)
        // If the font lookup fails, the error is logged and the default typeface stays.
        try {
            containerView.emailText.typeface = ResourcesCompat.getFont(containerView.root.context, R.font.poppins_italic)
        } catch (e: Exception) {
            AppLogger.recordException(e,logTag)
        }
        containerView.emailText.setTextColor(ContextCompat.getColor(containerView.root.context, R.color.grey_300))
        containerView.emailText.text = containerView.root.context.resources.getString(R.string.email_display_name)
        Glide.with(containerView.root).load(File(viewModel.getProfilePicturePath() ?: ""))
            .apply(RequestOptions.circleCropTransform())
            .error(R.drawable.ic_profile)
            .into(containerView.avatar)
    }

    fun loadProfilePicture(profile: Profile) {
        // A spinner with a 5 stroke width and a 30 radius is shown as the placeholder while a
        // remote image downloads.
        val drawable = CircularProgressDrawable(containerView.root.context)
        drawable.strokeWidth = 5.0f
        drawable.centerRadius = 30.0f
        drawable.start()
        // Only values that start with http, https included, are fetched. A null, empty or local
        // path shows the default icon directly.
        if (!TextUtils.isEmpty(profile.profilePicture) && profile.profilePicture?.startsWith("http") == true) {
            Glide.with(containerView.root).load(profile.profilePicture)
                .placeholder(drawable)
                .apply(RequestOptions.circleCropTransform())
                .error(R.drawable.ic_profile)
                .into(containerView.avatar)
        } else {
            Glide.with(containerView.root).load(R.drawable.ic_profile).into(containerView.avatar)
        }
    }

    /**
     * Sets the email, builds the display name from the first and last name, and styles the name as
     * filled or as empty. It then ties the tier views to the tier selection.
     */
    @SuppressLint("CheckResult")
    fun bindAccount(account: Account) {
        containerView.emailText.text = account.email
        if (account.name != null) {
            // Given first name Ann and last name Lee, the name becomes "Ann Lee". With only a last
            // name it becomes " Lee", with a leading space. With neither, the empty branch applies
            // italic grey styling.
            var fullname = ""
            if (CommonUtils.hasValue(account.name?.firstName)) {
                fullname = fullname + account.name?.firstName
            }
            if (CommonUtils.hasValue(account.name?.lastName)) {
                fullname = fullname + " " + account.name?.lastName
            }
            if (fullname != "") {
                containerView.nameText.text = fullname
                try {
                    containerView.nameText.typeface = ResourcesCompat.getFont(containerView.root.context, R.font.poppins)
                } catch (e: Exception) {
                }
                containerView.nameText.setTextColor(ContextCompat.getColor(containerView.root.context, R.color.white))
            } else {
                containerView.nameText.setText(R.string.empty)
                try {
                    containerView.nameText.typeface = ResourcesCompat.getFont(containerView.root.context, R.font.poppins_italic)
                } catch (e: Exception) {
                    AppLogger.recordException(e,logTag)
                }
                containerView.nameText.setTextColor(ContextCompat.getColor(containerView.root.context, R.color.grey_300))
            }
        } else {
            containerView.nameText.setText(R.string.empty)
        }
        // Each call registers one more observer on the tier selection for the given owner.
        lifecycle?.let {
            viewModel.getTierSelection().observe(it) { it ->
                // the check mark is shown only when the observed value is -1
                containerView.proBanner?.tierCheck?.isVisible = it == -1
                // The color and text are read from getTierInfo on each emission, not from the
                // emitted value.
                containerView.tier.setBackgroundTint(viewModel.getTierInfo().getTierColor())
                containerView.tier.text = viewModel.getTierInfo().getTierText()
            }
        }
    }

    /**
     * The result of isGuest is only logged, and the badge is hidden in every case.
     */
    fun setupGuestBadge() {
        AppLogger.logMessage(logTag,  "guest? ${viewModel.isGuest()}")
        containerView.guestBadge.contentDescription = "guestBadge"
        containerView.guestBadge.isVisible = false
    }
}
