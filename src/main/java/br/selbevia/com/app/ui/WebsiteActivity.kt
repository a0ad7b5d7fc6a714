/*
 * Shows a web page named in the intent extras in a WebView with JavaScript enabled, and uses the
 * supplied name as the action bar title. The swipe layout is disabled for gestures and serves only
 * as a loading spinner, switched on and off by the page start and finish callbacks. The back key
 * walks WebView history before leaving, and the home button finishes the activity.
 */
package br.selbevia.com.app.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.selbevia.com.app.R

class WebsiteActivity : AppCompatActivity() {

    private var webView: WebView? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_website)

        // refresh layout
        mSwipeRefreshLayout = findViewById(R.id.swipe_container)
        // Pull-to-refresh is turned off; the layout only shows the spinner while pages load.
        mSwipeRefreshLayout?.isEnabled = false
        mSwipeRefreshLayout?.setColorSchemeResources(R.color.blue_icone_site, R.color.red, R.color.white, R.color.blue_icone_site)

        // WebView config
        webView = findViewById(R.id.webview_website)
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = MyWebViewClient()

        // A missing extra gives null and the cast to String throws, so callers must supply both
        // LOJA_URL and LOJA_NOME.
        val urlLoja = intent.extras?.get("LOJA_URL") as String
        val nomeLoja = intent.extras?.get("LOJA_NOME") as String
        webView?.loadUrl(urlLoja)

        //exibe o spinner no refresh
        webView?.webViewClient = object: WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Starts the spinner for every page load in this WebView, link navigations
                // included.
                mSwipeRefreshLayout?.isRefreshing = true
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Hides the spinner without calling super once the page finishes.
                mSwipeRefreshLayout?.isRefreshing = false
            }
        }

        supportActionBar?.title = nomeLoja
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // After two links are followed, two back presses step back through them in the WebView,
        // and the third reaches the default handling that closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView!!.canGoBack()) {
            webView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Every menu item reports as handled, so none reaches the default handling.
        return true
    }

    private inner class MyWebViewClient : WebViewClient() {

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (Uri.parse(url).host == "www.google.com") {
                // Let the WebView handle Google pages by itself
                return false
            }
            // Load every other link explicitly in this WebView
            view.loadUrl(url)
            return true
        }
    }
}
