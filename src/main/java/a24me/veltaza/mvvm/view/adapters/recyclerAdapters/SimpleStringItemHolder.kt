/*
 * Holds a string-row binding so adapters can reach its generated views directly.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SimpleStringItemBinding

class SimpleStringItemHolder(val binding: SimpleStringItemBinding) :
    RecyclerView.ViewHolder(binding.root)
