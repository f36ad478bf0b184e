/*
 * Holder that exposes the generated feature-row binding so the adapter can set its views.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemGroupcalBusinessFeatureBinding

class ItemVeltazaBusinessFeatureHolder(val binding: ItemGroupcalBusinessFeatureBinding) : RecyclerView.ViewHolder(binding.root)
