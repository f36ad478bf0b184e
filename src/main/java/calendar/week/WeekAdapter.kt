/*
 * Binds calendar weeks to RecyclerView rows, with one row per CalendarCategory. Each row shows
 * that week's days with their selection and today circles, the past-day color, up to three event
 * dots and an optional week number. setWeeks fills the list, and onBindViewHolder hands each week
 * to WeekViewHolder.bind. Setting isDragging rebinds every row, which fades the month label in or
 * out when isHighlightEnabled is on. The animator listeners record the final state in the shared
 * revealed flag.
 */
package calendar.week

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.R
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.ViewUtils
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import calendar.CalendarCategory
import calendar.DayItem
import a24me.veltaza.customComponents.agendacalendarview.utils.AppEventBus
import a24me.veltaza.customComponents.agendacalendarview.utils.DayClickEvent
import org.joda.time.DateTime
import java.util.Locale

/**
 * today is fixed at construction, so past-day coloring and the month label's year suffix stay
 * relative to that instant until a new adapter is built.
 */
class WeekAdapter(
    val context: Context,
    private val today: DateTime,
    val isWeekNumberEnabled: Boolean
) : RecyclerView.Adapter<WeekAdapter.WeekViewHolder>() {
    private val primaryTextColor: Int = ContextCompat.getColor(context, R.color.cw_primary_text)
    private val todayColor: Int = ContextCompat.getColor(context, R.color.cw_month_today)
    private val selectionColor: Int = ContextCompat.getColor(context, R.color.cw_selection_color)
    /**
     * Set to true by ShowAnimatorListener and to false by HideAnimatorListener when their
     * animation ends, so it reflects the last fade that finished.
     */
    var revealed: Boolean = false
    private val weeks: MutableList<CalendarCategory> = mutableListOf()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Only a real change triggers a rebind, so repeated assignments of the same value do not
     * restart the fade animations on every row.
     */
    var isDragging: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                notifyItemRangeChanged(0, weeks.size)
            }
        }

    /**
     * Gates animateMonthLabel; while false the label is just hidden at the start of bind and shown
     * only for the week holding the 15th.
     */
    var isHighlightEnabled = false

    override fun getItemCount(): Int {
        return weeks.size
    }

    override fun onBindViewHolder(weekViewHolder: WeekViewHolder, position: Int) {
        weekViewHolder.bind(weeks[position], today)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder {

        val itemView = inflater.inflate(R.layout.week_view_row, parent, false)
        return WeekViewHolder(itemView)
    }

    /**
     * Copies the given weeks into the adapter's own list and redraws every row.
     */
    fun setWeeks(weeks: List<CalendarCategory>) {
        this.weeks.clear()
        this.weeks.addAll(weeks)
        notifyDataSetChanged()
    }

    inner class WeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var dayViews: MutableList<FrameLayout> = mutableListOf()
        private val monthLabel: TextView = itemView.findViewById(R.id.month_label)
        private val selectionView: FrameLayout = itemView.findViewById(R.id.selection)
        private val weekNumberLabel: TextView = itemView.findViewById(R.id.week_number_label)
        private val weekNumberContainer: FrameLayout =
            itemView.findViewById(R.id.week_number_container)

        init {
            val daysContainer: LinearLayout = itemView.findViewById(R.id.days_container)
            collectDayViews(daysContainer)
        }

        /**
         * Every child of the days container except the week-number container is taken as a day
         * cell and must be a FrameLayout; cell order gives the index that bind pairs with
         * weekItem.days.
         */
        private fun collectDayViews(daysContainer: LinearLayout) {
            dayViews = mutableListOf()
            for (i in 0 until daysContainer.childCount) {
                if (daysContainer.getChildAt(i).id != R.id.week_number_container) {
                    dayViews.add(daysContainer.getChildAt(i) as FrameLayout)
                }
            }
        }

        private fun animateMonthLabel() {
            // The label starts hidden on every bind; bind makes it visible again only for the row
            // whose days include the 15th.
            monthLabel.visibility = View.GONE
            if (isHighlightEnabled) {
                if (isDragging) {
                    // show month label
                    val showAnimatorSet = AnimatorSet()
                    // The show fade runs for 40 ms, raising the month label to full opacity and
                    // the selection overlay to 0.7.
                    showAnimatorSet.duration = 40
                    val monthAlphaAnimator = (ObjectAnimator.ofFloat(
                        monthLabel,
                        "alpha",
                        monthLabel.alpha,
                        1f
                    ))
                    val selectionViewAlphaAnimator = ObjectAnimator.ofFloat(
                        selectionView,
                        "alpha",
                        selectionView.alpha,
                        0.7f
                    )
                    showAnimatorSet.playTogether(monthAlphaAnimator, selectionViewAlphaAnimator)
                    showAnimatorSet.addListener(
                        ShowAnimatorListener(
                            adapter = this@WeekAdapter,
                            holder = this
                        )
                    )
                    showAnimatorSet.start()
                } else {
                    // hide month label
                    val hideAnimatorSet = AnimatorSet()
                    // The hide fade runs for 130 ms on the month label only, while the selection
                    // overlay drops to zero at once in the next step.
                    hideAnimatorSet.duration = 130
                    val monthAlphaAnimator = ObjectAnimator.ofFloat(
                        monthLabel,
                        "alpha",
                        monthLabel.alpha,
                        0f
                    )
                    selectionView.alpha = 0f
                    hideAnimatorSet.playTogether(
                        monthAlphaAnimator
                    )
                    hideAnimatorSet.addListener(
                        HideAnimatorListener(
                            adapter = this@WeekAdapter,
                            holder = this
                        )
                    )
                    hideAnimatorSet.start()
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(weekItem: CalendarCategory, today: DateTime) {

            // animate month label
            animateMonthLabel()

            // text color of the week number, 0 until a day decides it
            var weekNumberColor = 0
            // Each day's index i selects dayViews[i], so a week must not hold more days than the
            // row has day cells.
            val items: List<DayItem> = weekItem.days
            for (i in 0 until items.size) {
                val item: DayItem = items[i]
                val dayView = dayViews[i]
                val dayLabelView = dayView.findViewById<TextView>(R.id.day_label)
                val dayNameLabelView = dayView.findViewById<TextView>(R.id.day_name)
                val circleView = dayView.findViewById<View>(R.id.circle_icon)
                val circleContainer = dayView.findViewById<LinearLayout>(R.id.dotsContainer)
                val ivDot2 = dayView.findViewById<ImageView>(R.id.ivDot2)
                val ivDot1 = dayView.findViewById<ImageView>(R.id.ivDot1)
                val ivDot3 = dayView.findViewById<ImageView>(R.id.ivDot3)

                // set click listener
                dayView.setOnClickListener {
                    AppEventBus.getInstance().post(DayClickEvent(item))
                }

                ViewUtils.setVisibilityIfChanged(dayNameLabelView, View.GONE)
                dayLabelView.setTypeface(null, Typeface.BOLD)
                dayNameLabelView.setTypeface(null, Typeface.NORMAL)
                dayLabelView.text = item.dayOfMonth.toString()

                // A selected day never shows its name, and the today branch below hides the name
                // again.
                if (item.isDayNameVisible && !item.isSelected) {
                    ViewUtils.setVisibilityIfChanged(dayNameLabelView, View.VISIBLE)
                    dayNameLabelView.text = ViewUtils.capitalize(item.dayName)
                }

                ViewUtils.setVisibilityIfChanged(
                    circleView,
                    if (item.isSelected || item.isToday) View.VISIBLE else View.INVISIBLE
                )

                // For today, the number turns white when selected, and otherwise black in the dark
                // theme or the primary color. The circle is tinted with the selection color when
                // selected and with a fixed parsed color when not.
                if (item.isToday) {
                    ViewUtils.setVisibilityIfChanged(dayNameLabelView, View.GONE)
                    val app = context.applicationContext as VeltaZaApp
                    val color = if (AppPreferences(app).isDarkTheme) {
                        Color.BLACK
                    } else {
                        primaryTextColor
                    }
                    dayLabelView.setTextColor(if (item.isSelected) Color.WHITE else color)
                    circleView.background.setColorFilter(
                        if (item.isSelected) {
                            selectionColor
                        } else {
                            Color.parseColor("#E2E2E2")
                        }, PorterDuff.Mode.SRC_ATOP
                    )
                    // Today always decides the week-number color, because the later days in the
                    // loop change it only at index 0.
                    weekNumberColor = selectionColor

                } else {
                    circleView.background.setColorFilter(selectionColor, PorterDuff.Mode.SRC_ATOP)
                    dayLabelView.setTextColor(if (item.isSelected) Color.WHITE else primaryTextColor)
                    dayNameLabelView.setTextColor(if (item.isSelected) Color.WHITE else primaryTextColor)
                }

                // handle this month and today events
                if (today.toDate().after(item.date)
                    && !item.isToday
                    && !item.isSelected
                ) {

                    // color month days before today with "todayColor" color
                    if (dayLabelView.currentTextColor != todayColor) {
                        dayLabelView.setTextColor(todayColor)
                        if (i == 0 && weekNumberColor == 0) {
                            weekNumberColor = todayColor
                        }
                    }

                } else if (i == 0 && weekNumberColor == 0) {
                    weekNumberColor = primaryTextColor
                }

                // the week holding the 15th shows the month label
                if (item.dayOfMonth == 15) {
                    ViewUtils.setVisibilityIfChanged(monthLabel, View.VISIBLE)

                    // The year is appended, after a space, only when the week's year differs from
                    // today's year.
                    val yearSuffix = if (today.year == weekItem.year) {
                        ""
                    } else {
                        String.format(" %d", weekItem.year)
                    }
                    monthLabel.text =
                        DateTimeUtils.longMonth.format(weekItem.date)
                            .uppercase(Locale.ROOT) + yearSuffix
                }

                try {
                    // With no dots, the container becomes INVISIBLE and keeps its space, so day
                    // numbers stay aligned across rows. The first dot tints ivDot1, the second
                    // tints ivDot2, and a third only makes ivDot3 visible.
                    if (item.dots.size > 0) {
                        circleContainer.visibility = View.VISIBLE
                        ivDot1.setColorFilter(item.dots[0].color)
                        if (item.dots.size >= 2) {
                            ivDot2.visibility = View.VISIBLE
                            ivDot2.setColorFilter(item.dots[1].color)
                        } else {
                            ivDot2.visibility = View.GONE
                        }

                        if (item.dots.size >= 3) {
                            ivDot3.visibility = View.VISIBLE
                        } else {
                            ivDot3.visibility = View.GONE
                        }
                    } else {
                        circleContainer.visibility = View.INVISIBLE
                    }
                }catch (e:java.lang.Exception){

                }




            }

            // The label text comes from the week_number_label string resource with
            // weekItem.weekNumber as its argument. Its color is applied whether or not the
            // container is shown.
            if (isWeekNumberEnabled) {
                weekNumberContainer.visibility = View.VISIBLE
                weekNumberLabel.text =
                    context.getString(R.string.week_number_label, weekItem.weekNumber)
            } else {
                weekNumberContainer.visibility = View.GONE
            }
            // weekNumberColor is still 0 only if no branch above picked a color, for example when
            // day 0 was already in todayColor.
            weekNumberLabel.setTextColor(weekNumberColor)
        }

        /**
         * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled show still
         * marks the adapter revealed and pins the label fully opaque.
         */
        inner class ShowAnimatorListener : Animator.AnimatorListener {
            private val adapter: WeekAdapter
            private val holder: WeekViewHolder

            constructor(adapter: WeekAdapter, holder: WeekViewHolder) {
                this.adapter = adapter
                this.holder = holder
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                adapter.revealed = true
                holder.monthLabel.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        /**
         * Mirrors ShowAnimatorListener for the hide fade. On end, even after a cancel, it clears
         * revealed and pins the label at zero alpha.
         */
        inner class HideAnimatorListener : Animator.AnimatorListener {
            private val adapter: WeekAdapter
            private val holder: WeekViewHolder

            constructor(adapter: WeekAdapter, holder: WeekViewHolder) {
                this.adapter = adapter
                this.holder = holder
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                adapter.revealed = false
                holder.monthLabel.alpha = 0f
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }

    companion object {
        const val GONE_VISIBILITY = View.GONE
    }

}
