/*
 * Shows a list of searchable items in a RecyclerView. The items come from a view model shared with
 * the host activity, as either all data or recent data, chosen by a mode stored in the fragment's
 * arguments. The host must implement SearchResultsView. It is captured in onAttach and supplies
 * both the adapter's callback target and the selected index passed to the view model. The mode is
 * read in onCreate, the binding lives from onCreateView to onDestroyView, and onViewCreated sets
 * up the adapter and starts observing.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SelectionDataAdapter
import a24me.veltaza.mvvm.viewmodel.SelectionViewModel
import a24me.veltaza.utils.CrashReporter
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListDataBinding
import navigation.SearchResultsView

@AndroidEntryPoint
class ListDataFragment : Hilt_ListDataFragment() {

    private val TAG = ListDataFragment::class.java.name
    private val selectionViewModel: SelectionViewModel by activityViewModels()

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: ListDataBinding? = null

    /**
     * Stays MODE_ALL (0) when the fragment has no arguments.
     */
    private var currentMode: Int = 0
    /**
     * onViewCreated uses this with !!, so the host must implement SearchResultsView by the time
     * the view is created.
     */
    private var selectionInterface: SearchResultsView? = null

    /**
     * Throws if called before onCreateView or after onDestroyView, when _binding is null.
     */
    fun getBinding(): ListDataBinding {
        return _binding!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchResultsView) {
            selectionInterface = context
        } else {
            Log.e(TAG, "activity should implement SelectionInterface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            currentMode = requireArguments().getInt(ARG_FRAG_MODE)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = ListDataBinding.inflate(layoutInflater, container, false)
        val layout: View = getBinding().root

        return layout


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance
        // itself is kept, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().recyclerView.layoutManager = LinearLayoutManager(getContext())


        // The adapter is set before observing, because each observer below casts it back to
        // SelectionDataAdapter on every emission.
        getBinding().recyclerView.adapter = SelectionDataAdapter(selectionInterface!!)

        // A mode other than MODE_ALL or MODE_RECENT starts no observer.
        when (currentMode) {
            // The selected index is read once here. Observing with the view lifecycle owner ends
            // updates at onDestroyView, so getBinding() in the callback is not reached after the
            // binding is cleared.
            MODE_ALL -> selectionViewModel.getAllData(selectionInterface!!.getSelectedIndex()).observe(getViewLifecycleOwner(), { searchableDataModels ->

                CrashReporter.logMessage(TAG, "all data list = " + searchableDataModels)
                val recyclerAdapter = getBinding().recyclerView.adapter as SelectionDataAdapter
                recyclerAdapter.replaceItemList(searchableDataModels)
            })

            MODE_RECENT ->
                selectionViewModel.getRecentData(selectionInterface!!.getSelectedIndex()).observe(getViewLifecycleOwner(), { searchableDataModels ->

                    CrashReporter.logMessage(TAG, "recent data = " + searchableDataModels)
                    val recyclerAdapter = getBinding().recyclerView.adapter as SelectionDataAdapter
                    recyclerAdapter.replaceItemList(searchableDataModels)
                })

        }
    }

    fun filter(s: String)
    {
        // Any exception, such as a null binding when no view exists, is swallowed, so filter then
        // has no effect.
        try {

            val recyclerAdapter = getBinding().recyclerView.adapter as SelectionDataAdapter
            recyclerAdapter.filter(s)

        }catch (ex: Exception)
        {

        }


    }



    companion object {

        const val MODE_ALL = 0
        const val MODE_RECENT = 1

        private const val ARG_FRAG_MODE = "argMode"


        /**
         * The mode goes into arguments so it is restored when the fragment is recreated and
         * onCreate reads it back.
         */
        fun newInstance(fragMode: Int): ListDataFragment {
            val fragment = ListDataFragment()
            val args = Bundle()
            args.putInt(ARG_FRAG_MODE, fragMode)
            fragment.arguments = args
            return fragment
        }
    }

}
