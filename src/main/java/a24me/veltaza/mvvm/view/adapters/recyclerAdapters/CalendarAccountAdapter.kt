/*
 * Lists groups by their id strings, looking up each id in the view model's groups cache when its
 * row is bound. A matching group shows its name, its photo with a circle crop and its privacy icon
 * as a placeholder. The subtitle reads "(main group)" when the group's id equals mainGroupId.
 * Tapping a row passes the id to itemClick.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.model.veltazaModels.Group
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CalendarAccountItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CalendarAccountAdapter(private val groupsViewModel: GroupsViewModel,
                             private val mainGroupId: String?, private val itemClick: (String) -> Unit) : BaseRecyclerViewAdapter<String>() {

    /**
     * If no group matches the id, the row is cleared so it does not show what it last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items are group ids; bind the matching group if it is known
        groupsViewModel.groupsManager.groupsCache.firstOrNull { it.id == getItem(position) }?.let {
            (holder as CalendarAccountViewHolder).bind(it, mainGroupId)
        } ?: (holder as CalendarAccountViewHolder).let {
            it.binding.title.text = ""
            it.binding.subtitle.text = ""
            // Clearing the Glide target cancels any load still pending from an earlier bind, so a
            // late photo cannot land on this row.
            Glide.with(it.binding.root.context).clear(it.binding.photo)
            it.binding.photo.setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CalendarAccountItemBinding.inflate(inflater, parent, false)
        val holder = CalendarAccountViewHolder(binding)
        holder.binding.root.setOnClickListener {
            // When there is no item at the position, getItem returns null and an empty string is
            // passed to itemClick.
            itemClick(getItem(holder.bindingAdapterPosition) ?: "")
        }
        return holder
    }

    class CalendarAccountViewHolder(val binding: CalendarAccountItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Group, mainGroupId: String?) {
            // The subtitle is filled only for the main group and set to empty for every other
            // group, so recycled rows do not keep it.
            binding.subtitle.text = if (item.id == mainGroupId) "(" + binding.root.context.getString(
                R.string.main_group
            ) + ")" else ""
            binding.title.text = item.name
            // The privacy icon is shown as the placeholder while the photo loads.
            Glide.with(binding.root.context).load(item.displayPhoto)
                .apply(RequestOptions.circleCropTransform()).placeholder(item.getPrivacyIcon()).into(binding.photo)
        }
    }
}
