/*
 * Shows text cut to a set number of lines with a coloured ellipsis, and switches between that cut
 * text and the full text on each click. Every setText schedules a PostLayoutTask for a time when
 * layout is ready. The task calls truncate, which measures the laid-out lines, keeps the full text
 * in originalText and a shortened spanned copy in collapsedText, then shows the copy. setState
 * swaps the displayed text between these two stored copies.
 */
package a24me.veltaza.customComponents

import a24me.veltaza.R
import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class ReadMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Maximum number of lines shown in the collapsed state.
     */
    private var maxLines = 4
    private var ellipsis = "..."
    private var ellipsisColor = ContextCompat.getColor(context, R.color.read_more_ellipsis)
    private var currentState: State = State.COLLAPSED

    var originalText: CharSequence = ""
    private var collapsedText: CharSequence = ""
    /**
     * Reads always return null and writes are discarded.
     */
    var changeListener: ChangeListener?
        get() = null // the listener is not kept
        set(listener) {}

    init {
        // Runs after the field initializers, so any XML values replace the defaults above. The
        // click listener goes through super because this class's own setOnClickListener throws.
        readStyledAttributes(context, attrs, defStyleAttr)
        installClickListener()
    }


    // Number of characters to drop from the last visible line so that it still fits with moreText appended
    private fun findCutOffset(maxLines: Int, moreText: String): Int {
        // Works on the last allowed line, which runs from just past the previous line's visible
        // end to its own visible end. That lookup needs maxLines of at least 2. Example: if the
        // line is "and more text" and "and more te" plus the ellipsis is the first prefix no wider
        // than the view, cutOffset is 2.
        val lineIndex = maxLines - 1
        val targetEndIdx = layout.getLineVisibleEnd(lineIndex - 1) + 1
        var curEndIdx = layout.getLineVisibleEnd(lineIndex)
        var curText = text.subSequence(targetEndIdx, curEndIdx).toString()
        val bounds = Rect()
        paint.getTextBounds(curText, 0, curText.length, bounds)
        var cutOffset = -1
        // The first pass tries the whole line (cutOffset 0), and each later pass drops one more
        // trailing character.
        do {
            var endIdx = curText.length - ++cutOffset
            val propText = curText.substring(0, endIdx)
            val appended = propText + moreText
            paint.getTextBounds(appended, 0, appended.length, bounds)
            if (bounds.width() <= width) {
                break
            }
        } while (true)
        return cutOffset
    }

    private fun readStyledAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView, defStyleAttr, 0)
        maxLines = typedArray.getInt(R.styleable.ReadMoreTextView_maxLines, maxLines)
        ellipsis = typedArray.getString(R.styleable.ReadMoreTextView_ellipsis) ?: ellipsis
        ellipsisColor = typedArray.getColor(R.styleable.ReadMoreTextView_ellipsisColor, ellipsisColor)
        typedArray.recycle()
    }

    private fun installClickListener() {
        super.setOnClickListener(OnClickListener { view -> toggle() })
    }

    /**
     * Does nothing if the view is already collapsed or no collapsed text has been built yet.
     */
    fun collapse() {
        if (!isCollapsed() && collapsedText.length != 0) {
            setState(State.COLLAPSED)
        }
    }

    fun expand() {
        if (!isExpanded() && originalText.length != 0) {
            setState(State.EXPANDED)
        }
    }

    val state: ReadMoreTextView.State
        get() = currentState

    fun isCollapsed(): Boolean {
        return state == State.COLLAPSED
    }

    fun isExpanded(): Boolean {
        return state == State.EXPANDED
    }

    fun toggle() {
        when (state) {
            ReadMoreTextView.State.EXPANDED -> collapse()
            ReadMoreTextView.State.COLLAPSED -> expand()
        }
    }

    /**
     * Records the current text as the full text. If it takes fewer than maxLines lines, it also
     * becomes the collapsed text, since nothing needs cutting.
     */
    fun refreshText() {
        if (lineCount < maxLines) {
            originalText = text
            collapsedText = text
            text = collapsedText
        } else {
            originalText = text
        }
    }

    private fun setState(state: State) {
        currentState = state
        when (currentState) {
            ReadMoreTextView.State.EXPANDED -> text = originalText
            ReadMoreTextView.State.COLLAPSED -> text = collapsedText
        }
    }

    /**
     * Skips invisible views, text that already fits, the expanded state, and text equal to the
     * collapsed copy. The last case keeps the copy that truncate sets from being cut again.
     */
    private fun shouldSkipTruncate(): Boolean {
        return visibility == View.INVISIBLE || lineCount <= maxLines || isExpanded() || text == null || text == collapsedText
    }

    private fun truncate() {
        if (shouldSkipTruncate()) {
            return
        }

        originalText = text
        val cutOffset = findCutOffset(maxLines, ellipsis)
        // End index into the full text: the last allowed line's visible end, minus one, minus the
        // characters dropped so the ellipsis fits. For example, a visible end of 120 with
        // cutOffset 2 keeps characters 0 to 116.
        val end = layout.getLineVisibleEnd(maxLines - 1) - 1 - cutOffset
        val substring = originalText.subSequence(0, end).toString()

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(substring)
        val span = ForegroundColorSpan(ellipsisColor)
        // The span runs from the end of the kept text to the end of the builder, so only the
        // ellipsis is coloured.
        val spanStart = spannableStringBuilder.length
        spannableStringBuilder.append(ellipsis)
        spannableStringBuilder.setSpan(span, spanStart, spannableStringBuilder.length, 0x11)

        collapsedText = SpannedString(spannableStringBuilder)
        text = collapsedText
    }

    /**
     * Truncates the new text again once the view has been laid out.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)

        // If layout is current, the line data is already valid and truncation only needs posting.
        // Otherwise a one-shot layout listener removes itself and posts the task after the next
        // layout pass.
        if (isLaidOut && !isLayoutRequested) {
            post(PostLayoutTask(this))
        } else {
            addOnLayoutChangeListener(
                    object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int) {
                            view.removeOnLayoutChangeListener(this)
                            post(PostLayoutTask(this@ReadMoreTextView))
                        }
                    })
        }

    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        throw UnsupportedOperationException("You can not use OnClickListener in ReadMoreTextView")
    }

    /**
     * Truncates the text of the [ReadMoreTextView] after layout and shows it collapsed.
     */
    private class PostLayoutTask(private val readMoreTextView: ReadMoreTextView) : Runnable {

        public override fun run() {
            readMoreTextView.truncate()
            if (!readMoreTextView.isExpanded()) {
                readMoreTextView.collapse()
            }
        }
    }

    enum class State {
        EXPANDED,
        COLLAPSED
    }

    interface ChangeListener

    companion object
}
