/*
 * Holds an inflated price-row binding so VeltazaPricesAdapter can set its title, subtitle and
 * button.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemGroupcalPriceBinding

class VeltazaProFeatureHolder(val binding: ItemGroupcalPriceBinding) : RecyclerView.ViewHolder(binding.root)
