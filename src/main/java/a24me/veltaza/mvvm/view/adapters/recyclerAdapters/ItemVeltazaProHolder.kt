package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemGroupcalProBinding

/**
 * Holder for every VeltazaProAdapter row. The binding is private, so the adapter cannot reach the
 * row views through it.
 */
class ItemVeltazaProHolder(private val binding: ItemGroupcalProBinding) : RecyclerView.ViewHolder(binding.root)
