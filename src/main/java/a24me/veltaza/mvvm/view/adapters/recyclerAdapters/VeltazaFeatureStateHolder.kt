/*
 * Holds a plan card's binding so that VeltazaFeatureStateAdapter can reach its views directly.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import androidx.recyclerview.widget.RecyclerView
import app.databinding.VeltazaFeatureStateBinding

class VeltazaFeatureStateHolder(val binding: VeltazaFeatureStateBinding) :
    RecyclerView.ViewHolder(binding.root)
