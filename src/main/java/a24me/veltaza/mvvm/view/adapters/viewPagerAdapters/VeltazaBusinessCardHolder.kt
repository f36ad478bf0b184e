/*
 * Holds the inflated card binding, so the adapter can set the card's views and listeners through
 * it.
 */
package a24me.veltaza.mvvm.view.adapters.viewPagerAdapters

import androidx.recyclerview.widget.RecyclerView
import app.databinding.VeltazaBusinessCardBinding

class VeltazaBusinessCardHolder(val binding: VeltazaBusinessCardBinding) :
    RecyclerView.ViewHolder(binding.root) {
}
