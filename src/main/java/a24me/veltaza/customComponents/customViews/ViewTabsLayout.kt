/*
 * A three-tab bar whose buttons share one click handler. The handler marks the tapped button
 * selected and posts its index to LiveData. Tapping the already selected tab first posts a
 * reselect, and the groups tab also sends TabsRefreshEvent on the EventBus. The buttons are wired
 * in onFinishInflate, with the first tab shown as selected.
 */
package a24me.veltaza.customComponents.customViews

import a24me.veltaza.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import app.databinding.TabsLayoutBinding
import org.greenrobot.eventbus.EventBus
import messages.TabsRefreshEvent

class ViewTabsLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    var binding: TabsLayoutBinding

    /**
     * It starts with no value, so the first tab appears selected but nothing is stored. A first
     * tap on groups therefore sends no reselect.
     */
    private var selectedTab = MutableLiveData<Int>()
    private var reselectedTab = MutableLiveData<Int>()
    val buttons: ArrayList<View> = ArrayList()

    init {

        binding =
            TabsLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The list order is first, second, third; selection matches buttons by id, not by
        // position.
        buttons.add(binding.firstTab)
        buttons.add(binding.secondTab)
        buttons.add(binding.thirdTab)
        val listener =
            View.OnClickListener { view -> onTabClicked(view) }

        binding.secondTab.setOnClickListener(listener)
        binding.thirdTab.setOnClickListener(listener)
        binding.firstTab.setOnClickListener(listener)
        // This is a visual state only; no index is posted for the initial selection.
        binding.firstTab.isSelected = true
    }

    private fun onTabClicked(view: View) {
        // Exactly one button ends up selected, provided the tab ids are distinct.
        for (button in buttons) button.isSelected = button.id == view.id
        when (view.id) {
            R.id.groups -> {
                // Tapping the current tab posts a reselect before the selection. Indices: groups
                // 0, veltaza 1, agenda 2.
                if (selectedTab.value != null && selectedTab.value == 0) reselectedTab.postValue(0)
                selectedTab.postValue(0)
                // Only the groups tab sends the refresh event, after its selection is posted.
                EventBus.getDefault().post(TabsRefreshEvent())
            }
            R.id.agenda -> {
                if (selectedTab.value != null && selectedTab.value == 2) reselectedTab.postValue(2)
                selectedTab.postValue(2)
            }
            R.id.veltaza -> {
                if (selectedTab.value != null && selectedTab.value == 1) reselectedTab.postValue(1)
                selectedTab.postValue(1)
            }
        }
    }

}
