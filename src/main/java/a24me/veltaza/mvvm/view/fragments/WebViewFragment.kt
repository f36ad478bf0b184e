/*
 * Shows one web page. newInstance packs the URL and title into arguments, and onCreate reads them
 * back. onCreateView builds the binding and a progress dialog. onViewCreated then sets the toolbar
 * and starts loading, and the dialog is dismissed when the WebViewClient reports the page
 * finished.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import app.veltaza.managers.ProgressDialog
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import dagger.hilt.android.AndroidEntryPoint
import a24me.veltaza.databinding.FragmentWebviewBinding

@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment() {
    private var _binding: FragmentWebviewBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    val binding: FragmentWebviewBinding get() = _binding!!

    private var URL: String? = null
    private var loadingManager: ProgressDialog? = null
    private var titleStr: String? = null

    private fun setupToolbar() {
        binding.toolbar.title = titleStr
        // The navigation icon finishes the whole host activity, not just this fragment.
        binding.toolbar.setNavigationOnClickListener { v: View? ->
            requireActivity().finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPage() {
        val url = URL
        // A null or empty URL only shows a toast, and the progress dialog is never shown.
        if (url == null || TextUtils.isEmpty(url)) {
            Toast.makeText(context, "URL not found", Toast.LENGTH_SHORT).show()
        } else {
            // loadingManager is created in onCreateView, which runs before onViewCreated calls
            // this method, so it is set here; onPageFinished dismisses it.
            loadingManager!!.show()
            binding.webView.loadUrl(url)
            val webSettings = binding.webView.settings
            webSettings.javaScriptEnabled = true
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    loadingManager!!.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys must match newInstance: ARG_URL for the address and the literal "ARG_TITLE"
        // for the toolbar title. Without arguments, both stay null and loadPage only shows a
        // toast.
        if (arguments != null) {
            URL = requireArguments().getString(ARG_URL)
            titleStr = requireArguments().getString("ARG_TITLE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebviewBinding.inflate(layoutInflater, container, false)
        loadingManager = ProgressDialog(requireActivity(), getString(R.string.please_wait))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        loadPage()
    }

    companion object {
        private const val ARG_URL = "URL"
        const val TAG = "WebViewFragment"
        fun newInstance(URL: String, title: String): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString(ARG_URL, URL)
            args.putString("ARG_TITLE", title)
            fragment.arguments = args
            return fragment
        }
    }
}
