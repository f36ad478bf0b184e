/*
 * Supplies device and environment fields shared by signup request bodies. Subclasses set the
 * public fields in their init blocks, and the private fields are fixed when the object is built.
 */
package a24me.veltaza.mvvm.model.body

import android.os.Build
import com.google.gson.annotations.Expose
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmField

abstract class BaseSignupFields {
    @JvmField
    @Expose
    var deviceId: String? = null

    @JvmField
    @Expose
    var networkId: String = "0"

    @Expose
    private var platformOs = Build.VERSION.SDK_INT.toString()

    @Expose
    private var platform = "2"

    @JvmField
    @Expose
    var devicePushToken = "no_token_yet"

    @Expose
    private var locale = Locale.getDefault().toLanguageTag()

    /**
     * Takes the short standard-time name even during daylight time, because the first argument is
     * false.
     */
    @Expose
    private var timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
}
