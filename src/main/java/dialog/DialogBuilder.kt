package dialog

import a24me.veltaza.R
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The app's message dialog with a title, a message and a selectable details/body block under it (the support
 * screens put the user's e-mail there); one OK button. Callers use either the short (from/title/message/body)
 * or the setter (create/setTitle/setMessage/setDetails) form.
 */
class DialogBuilder private constructor(private val context: Context) {
    private var title: String? = null
    private var message: String? = null
    private var body: String? = null

    fun title(title: String?) = apply { this.title = title }
    fun message(message: String?) = apply { this.message = message }
    fun body(body: String?) = apply { this.body = body }
    fun setTitle(title: String?) = title(title)
    fun setMessage(message: String?) = message(message)
    fun setDetails(details: String?) = body(details)
    /** A help article's address, shown as the dialog's body. */
    fun url(url: String?) = body(url)

    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(listOfNotNull(message, body).joinToString(""))
        .setPositiveButton(context.getString(R.string.accept_ok)) { dialog, _ -> dialog.dismiss() }
        .show()

    companion object {
        fun from(context: Context) = DialogBuilder(context)
        fun create(context: Context) = DialogBuilder(context)
        fun with(context: Context) = DialogBuilder(context)
    }
}
