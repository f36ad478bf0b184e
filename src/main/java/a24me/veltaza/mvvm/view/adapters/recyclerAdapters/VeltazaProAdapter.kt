/*
 * Reports one more row than items holds, so with no items it still shows a single row. Every row,
 * whatever its position, is inflated from the pro layout into an ItemVeltazaProHolder, and binding
 * sets nothing on it.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.mvvm.model.VeltazaProItem

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemGroupcalProBinding

class VeltazaProAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val titles = mutableListOf<String>()
    private val items = mutableListOf<VeltazaProItem>()

    override fun getItemCount(): Int
    {
        return 1 + items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val isHeader = holder is ItemVeltazaProHolder
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder
    {
        val binding = ItemGroupcalProBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemVeltazaProHolder(binding)
    }
}
