/*
 * Feeds a RecyclerView with week rows, one per IWeekItem, each showing day cells, event dots, an
 * optional week number and a month overlay label. updateWeeksItems replaces the whole list. Each
 * bind walks the week's days in step with the row's day cells, resetting and then restyling every
 * cell because holders are recycled. The adapter-level flags expanded and isDragging decide how
 * setUpMonthOverlay fades the month overlay, and changing isDragging rebinds every row so all
 * visible overlays react together. Day taps leave the adapter as DayClickedEvent messages on the
 * BusProvider bus.
 */
package a24me.veltaza.customComponents.agendacalendarview.calendar.weekslist

import a24me.veltaza.R
import a24me.veltaza.customComponents.agendacalendarview.models.IWeekItem
import a24me.veltaza.customComponents.agendacalendarview.utils.BusProvider
import a24me.veltaza.customComponents.agendacalendarview.utils.Events
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.ViewUtils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.Locale

/**
 * mToday is the same instance for every bind and serves as "now" for past-day colouring and the
 * year check on the month label.
 */
class WeeksAdapter(private val mContext: Context, private val mToday: Calendar, val weekNumberEnabled: Boolean) : RecyclerView.Adapter<WeeksAdapter.WeekViewHolder>() {
    private val mWeeksList: MutableList<IWeekItem>
    private val layoutInflater: LayoutInflater
    private val mDayTextColor: Int
    private val mPastDayTextColor: Int
    private val mCurrentDayColor: Int
    /**
     * Read by setUpMonthOverlay on each bind; while false, binding runs no overlay animation and
     * leaves the overlay alphas untouched.
     */
    var expanded = false
    /**
     * Set by the overlay animations when they end: true after the fade-in and false after the
     * fade-out. It is one value shared by all rows.
     */
    var isAlphaSet = false
    var isDragging = false
        set(dragging) {
            // Only a real change rebinds all rows, so repeated drag callbacks with the same value
            // trigger nothing.
            if (dragging != field) {
                field = dragging
                notifyItemRangeChanged(0, mWeeksList.size)
            }
        }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list don't
     * show until this is called again.
     */
    fun updateWeeksItems(weekItems: List<IWeekItem>) {
        mWeeksList.clear()
        mWeeksList.addAll(weekItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder {
        val view = layoutInflater.inflate(R.layout.list_item_week, parent, false)
        return WeekViewHolder(view)
    }

    override fun onBindViewHolder(weekViewHolder: WeekViewHolder, position: Int) {
        weekViewHolder.bindWeek(mWeeksList[position], mToday)
    }

    override fun getItemCount(): Int {
        return mWeeksList.size
    }

    inner class WeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var mCells: MutableList<FrameLayout>
        val mTxtMonth: TextView
        private val mMonthBackground: FrameLayout
        private val weekNumberTv: TextView
        private val weeknumber_layout: FrameLayout
        fun bindWeek(weekItem: IWeekItem, today: Calendar) {
            // Runs first because it hides the month label; only a day numbered 15 further down
            // makes it visible again.
            setUpMonthOverlay()
            // Color for the week number, taken from the first day of the week
            var textColor = 0
            val dayItems = weekItem.provideDayItems()
            var i = 0
            for (dayItem in dayItems) {
                // Days map to cells by index, so a week must not have more days than the row has
                // cells.
                val container = mCells[i]
                val dayLabel = container.findViewById<TextView>(R.id.view_day_day_label)
                val monthLabel = container.findViewById<TextView>(R.id.view_day_month_label)
                val circle = container.findViewById<View>(R.id.view_day_circle_selected)
                val circles_layout = container.findViewById<LinearLayout>(R.id.circles_layout)
                val circle_2 = container.findViewById<ImageView>(R.id.circle2)
                val circle_1 = container.findViewById<ImageView>(R.id.circle1)
                val circle_3 = container.findViewById<ImageView>(R.id.plus)
                // Re-registered on every bind so that a recycled cell reports the day it now
                // shows, not one from an earlier binding.
                container.setOnClickListener {
                    BusProvider.instance.send(Events.DayClickedEvent(dayItem))
                }
                // Visibility and typefaces are reset first because a recycled cell may still carry
                // state from another week.
                ViewUtils.updateVisibilityIfNeeded(monthLabel, View.GONE)
                dayLabel.setTypeface(null, Typeface.NORMAL)
                monthLabel.setTypeface(null, Typeface.NORMAL)
                dayLabel.text = dayItem.provideValue().toString()
                // A selected first day gets no month name, and today's branch below hides it
                // again.
                if (dayItem.isFirstDayOfTheMonth && !dayItem.isSelected) {
                    ViewUtils.updateVisibilityIfNeeded(monthLabel, View.VISIBLE)
                    monthLabel.text = ViewUtils.capitalizeFirstLetter(dayItem.provideMonth())
                }
                ViewUtils.updateVisibilityIfNeeded(circle, if (dayItem.isSelected) View.VISIBLE else View.INVISIBLE)
                // Today also decides the week number colour. It overwrites whatever the first day
                // set, so a week whose Wednesday is today gets mCurrentDayColor.
                if (dayItem.isToday) {
                    ViewUtils.updateVisibilityIfNeeded(monthLabel, View.GONE)
                    // The setter is skipped when the colour already matches.
                    if (dayLabel.currentTextColor != mCurrentDayColor) dayLabel.setTextColor(mCurrentDayColor)
                    circle.background.setColorFilter(mCurrentDayColor, PorterDuff.Mode.SRC_ATOP)
                    textColor = mCurrentDayColor
                } else {
                    circle.background.setColorFilter(
                            mPastDayTextColor,
                            PorterDuff.Mode.SRC_ATOP)
                    if (dayLabel.currentTextColor != mDayTextColor) dayLabel.setTextColor(mDayTextColor)
                    if (monthLabel.currentTextColor != mDayTextColor) monthLabel.setTextColor(mDayTextColor)
                }
                // Only days before today turn grey. When day 0 is past and its label was not
                // already mPastDayTextColor, the week number takes that colour. A first day that
                // is not past gives mDayTextColor.
                if (today.time.after(dayItem.provideDate()) && !dayItem.isToday) {
                    if (dayLabel.currentTextColor != mPastDayTextColor) {
                        dayLabel.setTextColor(mPastDayTextColor)
                        if (i == 0 && textColor == 0) {
                            textColor = mPastDayTextColor
                        }
                    }
                } else if (i == 0 && textColor == 0) {
                    textColor = mDayTextColor
                }
                // The week containing the 15th shows the month overlay label
                if (dayItem.provideValue() == 15) {
                    ViewUtils.updateVisibilityIfNeeded(mTxtMonth, View.VISIBLE)
                    // The month name comes from the week's own date, not from the 15th. The year
                    // is appended only when it differs from today's year, giving e.g. the month
                    // name, a space, then the year.
                    var monthString = DateTimeUtils.longMonth.format(weekItem.provideDate()).uppercase(Locale.ROOT)
                    if (today[Calendar.YEAR] != weekItem.provideYear()) monthString += String.format(" %d", weekItem.provideYear())
                    mTxtMonth.text = monthString
                }
                // Dot views follow the first three dot models: colours for the first two, and the
                // plus view for a third or more. Any exception here leaves the views as the
                // previous binding set them.
                try {
                    if (dayItem.provideDotModels().size > 0) {
                        circles_layout.visibility = View.VISIBLE
                        circle_1.setColorFilter(dayItem.provideDotModels()[0].color)
                        if (dayItem.provideDotModels().size >= 2) {
                            circle_2.visibility = View.VISIBLE
                            circle_2.setColorFilter(dayItem.provideDotModels()[1].color)
                        } else {
                            circle_2.visibility = View.GONE
                        }
                        if (dayItem.provideDotModels().size >= 3)
                            circle_3.visibility = View.VISIBLE
                        else
                            circle_3.visibility = View.GONE

                    } else {
                        // INVISIBLE rather than GONE keeps the dot row's space in the layout.
                        circles_layout.visibility = View.INVISIBLE
                    }
                } catch (ignored: Exception) {
                }
                i++
            }
            // The label comes from the week_number string resource, formatted with
            // provideWeekYear().
            if (weekNumberEnabled) {
                weeknumber_layout.visibility = View.VISIBLE
                val week_number = mContext.getString(R.string.week_number, weekItem.provideWeekYear())
                weekNumberTv.text = week_number
            } else {
                weeknumber_layout.visibility = View.GONE
            }
            // Applied even when the number is hidden. It stays 0, which is transparent, only if no
            // branch above chose a colour.
            weekNumberTv.setTextColor(textColor)
        }

        /**
         * Every child except the week number layout is taken as a day cell, in layout order. Each
         * one must be a FrameLayout, or the cast throws.
         */
        private fun setUpChildren(daysContainer: LinearLayout) {
            mCells = ArrayList()
            for (i in 0 until daysContainer.childCount) {
                if (daysContainer.getChildAt(i).id != R.id.weeknumber_layout) {
                    mCells.add(daysContainer.getChildAt(i) as FrameLayout)
                }
            }
        }

        private fun setUpMonthOverlay() {
            mTxtMonth.visibility = View.GONE
            // Collapsed rows get no animation, so the overlay alphas keep whatever the last
            // animation left.
            if (expanded) {
                if (isDragging) {
                    val animatorSet = AnimatorSet()
                    // With FADE_DURATION 100 this is 100 / 10 * 4 = 40 ms, and the label and
                    // background fade together.
                    animatorSet.duration = FADE_DURATION / 10 * 4
                    val alphaAnimator1 = ObjectAnimator.ofFloat(mTxtMonth, "alpha", mTxtMonth.alpha, 1f)
                    val alphaAnimator2 = ObjectAnimator.ofFloat(mMonthBackground, "alpha", mMonthBackground.alpha, 0.7f)
                    animatorSet.playTogether(alphaAnimator1, alphaAnimator2)
                    animatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            // Because this flag belongs to the adapter, the last fade-in to finish
                            // in any row sets it.
                            isAlphaSet = true
                            mTxtMonth.alpha = 1f
                        }

                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                    animatorSet.start()
                } else {
                    val animatorSet = AnimatorSet()
                    // 100 / 10 * 13 = 130 ms. The background drops to 0 at once, while only the
                    // label fades out.
                    animatorSet.duration = FADE_DURATION / 10 * 13
                    val alphaAnimator1 = ObjectAnimator.ofFloat(mTxtMonth, "alpha", mTxtMonth.alpha, 0f)
                    mMonthBackground.alpha = 0f
                    animatorSet.playTogether(alphaAnimator1)
                    animatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            isAlphaSet = false
                            mTxtMonth.alpha = 0f
                        }

                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                    animatorSet.start()
                }
            }
        }

        /**
         * Views are looked up once per holder, and every bindWeek call reuses them.
         */
        init {
            mTxtMonth = itemView.findViewById<View>(R.id.month_label) as TextView
            mMonthBackground = itemView.findViewById<View>(R.id.month_background) as FrameLayout
            weekNumberTv = itemView.findViewById<View>(app.veltaza.www.R.id.weeknumber) as TextView
            weeknumber_layout = itemView.findViewById<View>(R.id.weeknumber_layout) as FrameLayout
            setUpChildren(itemView.findViewById<View>(R.id.week_days_container) as LinearLayout)
        }
    }

    companion object {
        const val FADE_DURATION = 100L
    }

    /**
     * Colours are resolved once from resources, so binding only compares and sets ints.
     */
    init {
        mWeeksList = ArrayList()
        mDayTextColor = ContextCompat.getColor(mContext, R.color.very_dark_grey)
        mPastDayTextColor = ContextCompat.getColor(mContext, R.color.defaultTextColor)
        mCurrentDayColor = ContextCompat.getColor(mContext, R.color.veltaza_blue)
        layoutInflater = LayoutInflater.from(mContext)
    }
}
