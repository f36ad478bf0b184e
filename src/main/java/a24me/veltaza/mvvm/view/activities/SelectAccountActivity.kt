/*
 * Displays the account layout. Its only behavior is that the toolbar's navigation button finishes
 * the activity and returns to the caller.
 */
package a24me.veltaza.mvvm.view.activities

import android.os.Bundle
import a24me.veltaza.databinding.SelectAccountBinding

class SelectAccountActivity : BaseActivity() {

    private lateinit var binding: SelectAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

}
