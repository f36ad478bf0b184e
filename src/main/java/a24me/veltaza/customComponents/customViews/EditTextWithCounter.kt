/*
 * A text field with a remaining-characters counter and a read-only twin view, plus a toggle that
 * switches between them. Init inflates the layout, reads styled attributes (max length defaults to
 * 25) and calls setupEditText. That method wires the length filter, enter-to-submit for
 * single-line fields, and a watcher that updates the counter and the read text before forwarding
 * to textWatcher. CounterCallback supplies the current text and interactivity, and it receives
 * submitted text. Leaving edit mode through the toggle commits and submits the text.
 */
package a24me.veltaza.customComponents.customViews

import a24me.veltaza.R
import a24me.veltaza.utils.ViewUtils
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.EditTextWithCounterBinding
import callbacks.CounterCallback

class EditTextWithCounter(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    var binding: EditTextWithCounterBinding

    /**
     * When null or not interactive, enter and the toggle do nothing beyond consuming the enter
     * key.
     */
    var editTextWithCounterListener: CounterCallback? = null
    var editTextCounterListener: EditTextCounterListener?
        get() = null
        set(value) {}
    /**
     * Read only by setupEditText during init, so later assignments do not reach the field. The
     * same holds for gravity and inputType.
     */
    var maxLines = 1
    var gravity = Gravity.START or Gravity.CENTER_VERTICAL
    private var inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
    var hint: String? = ""
    var textWatcher: TextWatcher? = null

    /**
     * Caps input through the LengthFilter and is the base for the counter; the attribute
     * overwrites the 0.
     */
    private var maxLength = 0
    private var compact = false
    private var readOnly = false
    /**
     * When true, setText updates only the read-only view and leaves the edit field untouched.
     */
    var dynamicHeight = false

    interface EditTextCounterListener {

    }

    init {
        binding = EditTextWithCounterBinding.bind(View.inflate(context, R.layout.edit_text_with_counter, this))
        val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.editTextWithCounterAttrs,
                0, 0)
        // The TypedArray is recycled in finally, so it is released even if a read throws.
        try {
            // indices into the styleable attribute array
            maxLines = array.getInt(R.styleable.editTextWithCounterAttrs_maxLines, 1)
            hint = array.getString(R.styleable.editTextWithCounterAttrs_hint)
            maxLength = array.getInt(R.styleable.editTextWithCounterAttrs_maxLength, 25)
            compact = array.getBoolean(R.styleable.editTextWithCounterAttrs_compact, false)
            readOnly = array.getBoolean(R.styleable.editTextWithCounterAttrs_readOnly, false)
            inputType = array.getInt(R.styleable.editTextWithCounterAttrs_inputType, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            gravity = array.getInt(R.styleable.editTextWithCounterAttrs_gravity, Gravity.START or Gravity.CENTER_VERTICAL)
            dynamicHeight = array.getBoolean(R.styleable.editTextWithCounterAttrs_dynamicHeight, false)
        } finally {
            array.recycle()
        }
        setupEditText()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupEditText() {

        //setup edit text
        binding.readMoreText.gravity = gravity
        binding.readMoreText.text = hint
        binding.editText.gravity = gravity
        // inputType holds flags added to TYPE_CLASS_TEXT. Its MULTI_LINE bit also enables inset
        // scrollbars below.
        binding.editText.setRawInputType(InputType.TYPE_CLASS_TEXT or inputType)
        binding.editText.maxLines = maxLines
        // Only single-line fields get the enter handler; setEditTextKeyListener replaces it, since
        // a view keeps one key listener.
        if (maxLines == 1) {
            binding.editText.setSingleLine()
            binding.editText.setOnKeyListener { view, keyCode, keyEvent -> handleEnterKey(view, keyCode, keyEvent) }

        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                if (textWatcher != null)
                textWatcher!!.beforeTextChanged(charSequence, start, count, after)
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable) {
                // Example: with maxLength 100, 30 characters leave 70 (hidden) and 60 leave 40
                // (shown). With the default 25, the counter shows for any non-empty visible field.
                binding.counterText.setVisibility( // show if 50 or fewer characters remain
                    if (binding.editText.visibility == VISIBLE && editable.length > 0 && maxLength - editable.length <= 50) VISIBLE
                    else INVISIBLE
                )
                // Clearing the field leaves the counter and the read-only text at their last
                // non-empty values; only the counter's visibility changes.
                if (editable.length > 0) {
                    binding.counterText.text = (maxLength - editable.length).toString() + ""
                    binding.readMoreText.text = editable.toString()
                }
                editTextCounterListener

                // The external watcher sees each change after the counter and the read-only text
                // are updated.
                if (textWatcher != null)
                textWatcher!!.afterTextChanged(editable)
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (textWatcher != null)
                textWatcher!!.onTextChanged(charSequence, start, before, count)
            }
        })
        if (inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE != 0) {
            binding.editText.overScrollMode = View.OVER_SCROLL_ALWAYS
            binding.editText.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
        }
        binding.editText.setOnTouchListener(View.OnTouchListener { view, event -> handleEditTouch(view, event) })
        // Text from setText passes through this filter too, so longer strings are cut to
        // maxLength.
        binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        if (compact) {
            binding.nonCompactView.visibility = GONE
            binding.nonCompactExtra.visibility = GONE
        }
        binding.editToggle.setOnClickListener { view -> handleToggleClick(view) }
    }

    /**
     * The read-only text is not refreshed here; it shows whatever the watcher or setText last put
     * there.
     */
    fun showReadOnlyText() {
        binding.editText.visibility = GONE
        binding.readMoreText.visibility = VISIBLE
        binding.editText.isEnabled = false
        binding.counterText.visibility = INVISIBLE
    }

    fun showToggleButton() {
        binding.editToggle.visibility = VISIBLE
    }

    /**
     * Replaces the field's content with the callback's text; with no callback, the field is
     * emptied. Passing noKb as true skips focus, the cursor move and the keyboard.
     */
    fun showEditText(noKb: Boolean = false) {
        binding.editText.isEnabled = true
        binding.editText.visibility = VISIBLE
        binding.readMoreText.visibility = GONE
        binding.editText.setText(editTextWithCounterListener?.getCurrentText())
        if (!noKb) {
            binding.editText.clearFocus()
            binding.editText.requestFocus()
            // Any exception from setSelection is swallowed, leaving the cursor where setText put
            // it.
            try {
                binding.editText.setSelection(editTextWithCounterListener?.getCurrentText()?.length ?: 0)
            } catch (e: Exception) {
            }
            ViewUtils.showKeyboardDelayed(binding.editText)
        }
    }

    fun isEditVisible(): Boolean {
        return binding.editText.visibility == VISIBLE
    }

    fun hideToggleButton() {
        binding.editToggle.visibility = GONE
    }

    fun getText(): String {
        return binding.editText.text.toString()
    }

    fun setEditTextKeyListener(keyListener: View.OnKeyListener) {
        binding.editText.setOnKeyListener(keyListener)
    }

    /**
     * Only the length of the argument is used, as the cursor position.
     */
    fun setSelection(groupName: String) {
        binding.editText.setSelection(groupName.length)
    }

    /**
     * The emptiness check uses the untrimmed name. "  " therefore leaves the read-only view blank,
     * while "" shows the hint in grey. A name equal to the hint is also grey.
     */
    fun setText(name: String) {
        binding.readMoreText.setText(name.trim(), null)

        if (!dynamicHeight) binding.editText.setText(name)

        if (TextUtils.isEmpty(name)) binding.readMoreText.text = hint
        binding.readMoreText.setTextColor(
            ContextCompat.getColor(
                binding.readMoreText.context,
                if (binding.readMoreText.text == hint) R.color.col9b else R.color.text_main
            )
        )
    }

    /**
     * Every ENTER key-down is consumed even when nothing is submitted; key-up and other keys fall
     * through.
     */
    private fun handleEnterKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {

        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    if (editTextWithCounterListener != null && editTextWithCounterListener?.isInteractive() == true) {
                        editTextWithCounterListener?.onTextSubmitted(binding.editText.text.toString())
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * While focused, the field stops its parent from intercepting touches, so it can scroll its
     * own text. ACTION_SCROLL gives interception back and is consumed; other events return false
     * for normal handling.
     */
    private fun handleEditTouch(view: View, event: MotionEvent): Boolean {
        if (binding.editText.hasFocus()) {
            view.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_SCROLL -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return true
                }
            }
        }
        return false
    }

    /**
     * The selected state means edit mode. Leaving it commits the field text to the read-only view,
     * submits it and shows the read-only view; entering it opens the editor with the keyboard.
     */
    private fun handleToggleClick(view: View) {
        if (editTextWithCounterListener != null && editTextWithCounterListener?.isInteractive() == true) {
            val selectedStatus = view.isSelected
            if (view.isSelected) {
                val s = binding.editText.text.toString()
                setText(s)
                editTextWithCounterListener?.onTextSubmitted(s)
                showReadOnlyText()
            } else {
                showEditText(false)
            }
            view.isSelected = !selectedStatus
            // The icon follows the new selected state.
            binding.editToggle.setImageResource(if (view.isSelected) R.drawable.example_appwidget_preview else R.drawable.duplicate_arrow)
        }
    }
}
