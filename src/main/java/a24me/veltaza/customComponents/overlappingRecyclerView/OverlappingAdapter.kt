/*
 * Shows a row of same-size, overlapping image items in a RecyclerView, driven by a list that
 * addItems replaces wholesale. onCreateViewHolder inflates one layout, sized itemSize square, for
 * both holder kinds. getItemViewType marks the last item as a footer only when there are exactly
 * four items. onBindViewHolder either hands the item and its position to OverlapHolder, or writes
 * moreAvailableText into the footer. Each picture's translationZ falls with its position, so
 * earlier items draw above later ones.
 */
package a24me.veltaza.customComponents.overlappingRecyclerView

import a24me.veltaza.R
import a24me.veltaza.dagger.modules.GlideApp
import a24me.veltaza.mvvm.model.OverlapModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import kotlinx.android.extensions.LayoutContainer

/**
 * itemSize is a pixel length used for both the width and the height of every inflated item.
 */
class OverlappingAdapter(private var itemSize: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val itemsToShow = mutableListOf<OverlapModel>()
    private var ITEM_PIC = 0
    private val ITEM_FOOTER = 1

    init {
        // With stable ids, RecyclerView can match existing views to items by getItemId after
        // notifyDataSetChanged, instead of by position alone.
        setHasStableIds(true)
    }

    /**
     * The id combines the hash of imageRes with the position, so ids stay unique even when two
     * items share an image model or have none.
     */
    override fun getItemId(position: Int): Long {
        return (itemsToShow[position].imageRes.hashCode().toLong() shl 32) or position.toLong()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val paint = LayoutInflater.from(parent.context)
            .inflate(R.layout.overlap_item, parent, false)
        // Setting the size before choosing the holder gives footer and picture items the same
        // square.
        paint.layoutParams.height = itemSize
        paint.layoutParams.width = itemSize

        return if (viewType == ITEM_FOOTER) {
            OverlapFooter(paint)
        } else {
            OverlapHolder(paint)
        }
    }

    fun addItems(itemsToShow: List<OverlapModel>) {
        this.itemsToShow.clear()
        this.itemsToShow.addAll(itemsToShow)
        // The whole list is swapped in, so every visible item is rebound.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount equals itemsToShow.size here. With four items, position 3 becomes the footer;
        // with three or five items, every position is a picture.
        return if (itemCount == 4 && position == itemsToShow.size - 1) {
//            additional images
            ITEM_FOOTER
        } else {
//            image item
            ITEM_PIC
        }
    }

    override fun getItemCount(): Int {
        return itemsToShow.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OverlapHolder) {
            holder.bind(itemsToShow[position], position)
        }
        if (holder is OverlapFooter) {
            // The footer has no bind method, so its text view is looked up on each bind.
            val morTv = holder.itemView.findViewById<TextView>(R.id.more_text)
            morTv.text = itemsToShow[position].moreAvailableText
        }
    }


    class OverlapFooter(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    class OverlapHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        val TAG = javaClass.name

        fun bind(item: OverlapModel, position: Int) {
            // Position 0 gets z 2, position 1 gets 1, position 2 gets 0, position 3 gets -1. Each
            // item therefore sits above the ones after it.
            containerView.translationZ = (2 - position).toFloat()

//          loading bitmap image or default images
            val transFactor = containerView.context.resources.getDimensionPixelSize(R.dimen.status_icon_width)
            // Only the first item with a non-null imageRes is loaded as a plain bitmap, centred
            // inside, with a 150 ms cross-fade and errorRes shown on failure. All others go
            // through loadCircularImage with CENTER_CROP.
            if (position == 0 && item.imageRes != null) {
                containerView.findViewById<ImageView>(R.id.item_pic).scaleType = ImageView.ScaleType.CENTER_INSIDE
                GlideApp.with(containerView).asBitmap().load(item.imageRes).error(item.errorRes)
                        .transition(BitmapTransitionOptions.withCrossFade(150))
                        .into(containerView.findViewById(R.id.item_pic))
            } else {
                containerView.findViewById<ImageView>(R.id.item_pic).scaleType = ImageView.ScaleType.CENTER_CROP
                containerView.findViewById<ImageView>(R.id.item_pic).loadCircularImage(item.imageRes, item.errorRes)
            }

            // Uses the same test as the loading branch: the first item's image is inset by
            // status_icon_width pixels on every side, and the rest get 2 px.
            if (position == 0 && item.imageRes != null) {
                containerView.findViewById<ImageView>(R.id.item_pic).setPadding(transFactor, transFactor, transFactor, transFactor)
            } else {
                containerView.findViewById<ImageView>(R.id.item_pic).setPadding(2, 2, 2, 2)
            }
        }
    }
}
