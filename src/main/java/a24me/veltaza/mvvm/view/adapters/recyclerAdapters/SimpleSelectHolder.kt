/*
 * Wraps an inflated select-item binding so a RecyclerView can hold and reuse its root view.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.databinding.ItemSimpleSelectBinding

class SimpleSelectHolder(val itemSimpleSelectBinding: ItemSimpleSelectBinding) : RecyclerView.ViewHolder(itemSimpleSelectBinding.root)
