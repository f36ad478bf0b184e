/*
 * RecyclerView footer holder that sets the footer image only when the resource id is above zero;
 * otherwise the layout's own image stays.
 */
package a24me.veltaza.mvvm.view.GeneralHolders

import androidx.recyclerview.widget.RecyclerView
import app.databinding.FooterBinding

class ItemFooter(val binding: FooterBinding, footerPicRes:Int) : RecyclerView.ViewHolder(binding.root) {
    init{
        if(footerPicRes>0) binding.footerImage.setImageResource(footerPicRes)
    }
}
