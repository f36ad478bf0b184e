/*
 * Pin-entry screen built on EnterPinActivityBase. createIntent packs the mode flags and prompt
 * texts into the launch Intent, and onBackPressed reads set_pin back. When a password lock is
 * required and the screen is not setting a new pin, a back press posts BackPressedEvent on the
 * default EventBus. spInteractor is field-injected and must be set before any back press.
 */
package a24me.veltaza.customComponents

import a24me.veltaza.R
import a24me.veltaza.utils.SpInteractor
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

class EnterPinCustom : EnterPinActivityBase() {

    class BackPressedEvent

    @Inject
    lateinit var spInteractor: SpInteractor

    override fun onBackPressed() {
        super.onBackPressed()
        if (spInteractor.isNeedPasswordLock && !intent.getBooleanExtra("set_pin", false)) {
            if (!intent.getBooleanExtra("set_pin", false)) {
                EventBus.getDefault().post(BackPressedEvent())
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // The secure flag is on only from onPause until the next onResume clears it.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()

        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    companion object {
        fun createIntent(context: Context, isSetNewPin: Boolean, isUnsetPin: Boolean): Intent {
            val intent = Intent(context, EnterPinCustom::class.java)
            intent.apply {
                putExtra("unset_pin", isUnsetPin)
                putExtra("set_pin", isSetNewPin)
                putExtra("textFont", "sans-serif")
                putExtra("numFont", "sans-serif")
                putExtra("initialText", context.getString(R.string.enterPin))
                putExtra("againText", context.getString(R.string.reEnterPin))
                putExtra("wrongText", context.getString(R.string.pinDoesnotMatch))
            }
            return intent
        }
    }
}
