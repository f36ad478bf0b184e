/*
 * Orders groups by a key that depends on the view model's current filter, which is read again on
 * every comparison.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import org.joda.time.DateTime

class GroupFilterComparator(private val viewModel: GroupsViewModel) : Comparator<Group> {
  override fun compare(o1: Group, o2: Group): Int {
    // Under NEXT_EVENT the key is the absolute gap between the latest event's effectiveStartDate
    // and now, or Long.MAX_VALUE when either is missing, so the nearest event comes first. Under
    // any other filter the key is minus lastChange, so 200 and 100 become -200 and -100 and the
    // newer group leads.
    return compareValues(
          if (viewModel.getGroupsFilter().value == GroupsViewModel.GROUP_FILTER.NEXT_EVENT) {
            if (o1.latestEvent != null && o1.latestEvent!!
                .effectiveStartDate != null
            ) Math.abs(o1.latestEvent!!.effectiveStartDate!!
                .toLong() - DateTime.now().getMillis()) else Long.MAX_VALUE
          } else {-o1.lastChange},
          if (viewModel.getGroupsFilter().value == GroupsViewModel.GROUP_FILTER.NEXT_EVENT) {
            if (o2.latestEvent != null && o2.latestEvent!!
                .effectiveStartDate != null
            ) Math.abs(o2.latestEvent!!.effectiveStartDate!!
                .toLong() - DateTime.now().getMillis()) else Long.MAX_VALUE
          } else {-o2.lastChange}
      )
  }
}
