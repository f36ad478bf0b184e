/*
 * Wraps a feature-state image binding as a RecyclerView holder rooted at its view.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFeatureStateImageBinding

class FeatureStateImageHolder(val binding: ItemFeatureStateImageBinding) :
    RecyclerView.ViewHolder(binding.root)
