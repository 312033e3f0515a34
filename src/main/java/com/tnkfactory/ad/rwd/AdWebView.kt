/*
 * Builds a full-size overlay that shows a web page inside a framed panel with a title bar, close
 * button, bottom text bar and progress spinner, and sends store, intent and custom-scheme links to
 * other apps instead. The companion's popup inflates the overlay, attaches it, sets focus and a
 * completion listener, then calls load, where handleUrl first decides whether a URL leaves the app
 * or goes to the WebView. Child views are found again later by the fixed ids that init assigns, so
 * the setters work only after init has built the hierarchy. Closing goes through removeFromParent,
 * which detaches the overlay and notifies the listener.
 */
package com.tnkfactory.ad.rwd

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.tnkfactory.ad.Logger
import com.tnkfactory.ad.misc.NinePatchHelper

import java.net.URISyntaxException

/**
 * The constructor runs init at once, so the whole view tree exists as soon as the object is
 * created; parentView is also kept to take back focus when the overlay closes.
 */
@SuppressLint("ViewConstructor")
class AdWebView(private val parentView: ViewGroup, progressMode: Boolean, id: Int) :
    RelativeLayout(parentView.context) {
    /**
     * Usable parent size in pixels (size minus padding), filled by init and later used by inflate
     * as the overlay's layout size.
     */
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Pixel density factor from the session; createBottomBar returns null while it is still zero.
     */
    private var screenScale: Float = 0f
    private var titleBarHeight = 0
    private var bottomBarHeight = 0
    private var buttonSize = 0

    // state
    private var pageLoaded = false
    private var startTime: Long = 0
    /**
     * Chooses in load whether a slow page is shown or the overlay is closed.
     */
    private var bannerAd = false


    /**
     * When set, it replaces any title passed to setTitle.
     */
    private var defaultTitle: String? = null
    private var listener: TnkAdOnCompleteListener? = null


    init {
        setId(id)
        init(parentView.context, parentView, progressMode)
    }

    /**
     * Looked up by id on every access; id 10 is the WebView that init creates.
     */
    private val webView: WebView
        get() = findViewById(10) as WebView

    fun handleUrl(url: String?): Boolean {
        var url = url ?: return false
        if (url == "about:blank") return false

        if (url.startsWith("http://market.android.com/")) {
            url = url.replace("http://market.android.com/", "market://")
        } else if (url.startsWith("https://market.android.com/")) {
            url = url.replace("https://market.android.com/", "market://")
        } else if (url.startsWith("http://play.google.com/store/apps/")) {
            url = url.replace("http://play.google.com/store/apps/", "market://")
        } else if (url.startsWith("https://play.google.com/store/apps/")) {
            url = url.replace("https://play.google.com/store/apps/", "market://")
        }

        if (url.startsWith("market://") || url.startsWith("tstore://") ||
            url.startsWith("cstore://") || url.startsWith("ozstore://") ||
            url.startsWith("onestore://")
        ) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                if (url.startsWith("market://")) {
                    intent.setPackage("com.android.vending")
                }
                Utils.setFlagForMarket(intent, false)
                context.startActivity(intent)
            } catch (e: Exception) {
                // A failed first launch is retried once with the other setFlagForMarket setting;
                // only when that also fails is the missing-store alert shown.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    if (url.startsWith("market://")) {
                        intent.setPackage("com.android.vending")
                    }
                    Utils.setFlagForMarket(intent, true)
                    context.startActivity(intent)
                } catch (e2: Exception) {
                    Utils.showAlert(context, Resources.getResources().error_market_not_installed)
                }

            }

            // The overlay closes after any store launch attempt, whether or not an app opened.
            removeFromParent()

        } else if (url.startsWith("intent:")) {
            var intent: Intent? = null
            var packageName: String? = null
            try {
                // Clearing the component and selector and adding the browsable category means the
                // parsed intent can only resolve as a browsable implicit intent, not name an
                // arbitrary component.
                intent = Intent.parseUri(url, 0)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                packageName = intent.`package`
                // A package name is required, since it is the fallback target for the store page
                // if no activity handles the intent.
                if (packageName != null) {
                    Utils.setFlagForMarket(intent, false)
                    context.startActivity(intent)
                } else {
                    Utils.showAlert(context, Resources.getResources().error_no_market)
                }
            } catch (e: URISyntaxException) {
                Utils.showAlert(context, Resources.getResources().error_no_market)
            } catch (e: ActivityNotFoundException) {
                Log.d("TNK_AD", "no activity found for this intent.. try to go to Googleplay...")
                Utils.goAndroidMarket(context, packageName, false)
            } catch (e: Exception) {
                try {
                    Utils.setFlagForMarket(intent, true)
                    context.startActivity(intent)
                } catch (e2: Exception) {
                    Log.d("TNK_AD", "no activity found for this intent.. try to go to Googleplay...")
                    Utils.goAndroidMarket(context, packageName, false)
                }
            }

            removeFromParent()
        } else if (url.startsWith("close://")) {
            removeFromParent()
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return false
        } else {
            // Any other scheme is handed to the system as ACTION_VIEW; failures are dropped
            // silently and the overlay still closes.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                Utils.setFlagForMarket(intent, false)
                context.startActivity(intent)
            } catch (e: Exception) {
                // ignore
            }

            removeFromParent()
        }


        return true
    }


    /**
     * Builds the bottom bar with a single right-aligned text line (id 2) whose text comes from
     * setBottomText. It needs the sizes computed in init, so it returns null if called before
     * them; e.g. at screenScale 2 the bar is 60 px high and the text has 10 px side margins.
     */
    private fun createBottomBar(): RelativeLayout? {
        if (bottomBarHeight == 0 || screenScale == 0f) return null
        var params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            bottomBarHeight
        ) // 하단바 높이
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // Id 1011 lets the web area sit above this bar and lets show/hide and color changes find
        // it.
        var bottom = LayoutUtils.inflateRelativeLayout(context, params, 1011)
        bottom.setPadding(0, 0, 0, 0)

        // text
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.rightMargin = (5 * screenScale).toInt()
        params.leftMargin = (5 * screenScale).toInt()

        val text = LayoutUtils.inflateTextView(context, params, 2)
        text.setLines(1)
        text.setGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        text.setTextColor(Color.parseColor("#868686"))
        val margin = (3 * screenScale).toInt()
        text.setPadding(10, margin, 10, margin)


        bottom.addView(text)



        return bottom
    }

    /**
     * Id 9 is the progress bar made in init.
     */
    fun hideProgress() {
        val progress = findViewById(9) as ProgressBar
        progress.visibility = View.GONE
    }

    /**
     * Hides the title bar, bottom bar and web area but keeps them in layout, so only the centered
     * progress bar stays visible.
     */
    fun hideWebView() {
        findViewById<View>(1012)?.visibility = View.INVISIBLE
        findViewById<View>(1011)?.visibility = View.INVISIBLE
        findViewById<View>(1013)?.visibility = View.INVISIBLE
    }

    /**
     * Sizes everything from the parent's inner size, or from the screen when there is no parent,
     * then nests base layout, centered panel (id 1010), bars, web area and progress bar. Example
     * at screenScale 3 with a 1080 px wide parent: panel width is (1080 * 0.94 + 0.5) to int =
     * 1015, title bar 120, bottom bar 90, button cell 99 + 5 + 0.5 to int = 104 and close button
     * 62.
     */
    fun init(context: Context, parent: ViewGroup?, progressMode: Boolean) {
        this.screenScale = TnkCore.sessionInfo.screenScale

        this.setBackgroundColor(0x30909090)

        if (parent != null) {
            // width/height값에서 padding값을 빼서 사용
            width = parent.width - parent.paddingLeft - parent.paddingRight
            height = parent.height - parent.paddingTop - parent.paddingBottom
        } else {
            val size = Utils.getScreenSize(context)
            width = size[0]
            height = size[1]
        }

        val webViewHeight: Int = (height.toFloat() * 0.94f + 0.5f).toInt()
        val webViewWidth: Int = (width.toFloat() * 0.94f + 0.5f).toInt()

        this.titleBarHeight = (40 * screenScale + 0.5f).toInt()
        this.bottomBarHeight = (30 * screenScale + 0.5f).toInt()
        // The extra 5 * (screenScale - 2) term grows the button at high densities and shrinks it
        // below 2, e.g. 28 px at scale 1 and 66 px at scale 2.
        this.buttonSize = ((33 * screenScale) + 5 * (screenScale - 2) + 0.5f).toInt()


        //layout
        var imgRes: Bitmap?
        var params: RelativeLayout.LayoutParams

        // base layout
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        // The full-size dimmed layer that frames the centered panel.
        val baseLayout = LayoutUtils.inflateRelativeLayout(context, params, -1)
        baseLayout.setBackgroundColor(Color.parseColor("#90000000"))

        // webview layout
        params = RelativeLayout.LayoutParams(webViewWidth, webViewHeight)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        params.setMargins(0, 0, 0, 0)
        val viewLayout = LayoutUtils.inflateRelativeLayout(context, params, 1010)
        viewLayout.setPadding(0, 0, 0, 0)

        // bottom layout
        val bottomBar = createBottomBar()

        // bottom layout
        imgRes = AdImageResources.getBitmap(9)
        // Setting a null background is possible here when the bitmap is missing or the bar was not
        // created.
        Utils.setBackground(
            bottomBar,
            imgRes?.let {
                NinePatchHelper.createNinePathWithCapInsets(
                    this.context,
                    it,
                    1,
                    21,
                    5,
                    23,
                    Rect(22, 1, 22, 24)
                )
            }
        )


        // top layout
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            titleBarHeight
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        // Id 1012 is the title bar, referenced by the web area's BELOW rule and by show/hide and
        // color methods.
        var topLayout = LayoutUtils.inflateRelativeLayout(context, params, 1012)
        imgRes = AdImageResources.getBitmap(7)
        Utils.setBackground(
            topLayout,
            imgRes?.let {
                NinePatchHelper.createNinePathWithCapInsets(
                    context,
                    it,
                    23,
                    21,
                    25,
                    23,
                    Rect(21, 14, 21, 1)
                )
            }
        )
        //title text
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        val title = LayoutUtils.inflateTextView(context, params, 1)
        title.setLines(1)
        title.setGravity(Gravity.CENTER)
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        title.setTextColor(0xFF010101.toInt())
        topLayout.addView(title)

        //close button layout
        params = RelativeLayout.LayoutParams(buttonSize, buttonSize)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // Id 7 is the close button's cell, moved later by setCloseButtonBackground.
        var button_layout = LayoutUtils.inflateRelativeLayout(context, params, 7)
        topLayout.addView(button_layout)

        //close button
        val closeButtonSize = (buttonSize * 0.6).toInt()
        params = RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)

        //button
        var closeButton = LayoutUtils.inflateButton(context, params, 8)
        // The pressed state is added before the empty state set, because a StateListDrawable uses
        // the first matching entry and the empty set matches everything.
        val bg = StateListDrawable()
        bg.addState(
            intArrayOf(android.R.attr.state_pressed),
            AdImageResources.getDrawable(this.context, AdListResButton.XButton.pressed)
        )
        bg.addState(IntArray(0), AdImageResources.getDrawable(this.context, AdListResButton.XButton.normal))
        Utils.setBackground(closeButton, bg)
        closeButton.setOnClickListener { v ->
            removeFromParent()
        }
        button_layout.addView(closeButton)


        // web view layout
        params =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        // BELOW 1012 and ABOVE 1011 stretch the web area between the two bars; both must be
        // siblings in the same panel layout for the rules to apply.
        params.addRule(RelativeLayout.BELOW, 1012)
        params.addRule(RelativeLayout.ABOVE, 1011)
        val webViewLayout = LayoutUtils.inflateRelativeLayout(context, params, 1013)
        imgRes = AdImageResources.getBitmap(8)
        Utils.setBackground(
            webViewLayout,
            if (imgRes == null) null else NinePatchHelper.createNinePathWithCapInsets(
                this.context,
                imgRes,
                1,
                21,
                3,
                23,
                Rect(13, 0, 13, 0)
            )
        )

        //webview
        params =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        val webView = LayoutUtils.inflateWebView(context, params, 10)
        val settings = webView.settings
        // JavaScript is on so ad pages can run scripts; page navigation events go to
        // AdWebViewClient, which gets this overlay.
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "utf-8"
        val chromeClient = object : WebChromeClient() {}
        webView.webChromeClient = chromeClient
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        val client = AdWebViewClient(this)
        webView.webViewClient = client
        // Routes keys pressed while the WebView has focus to onKeyDown, so Back walks history or
        // closes.
        webView.setOnKeyListener { v, keyCode, event -> onKeyDown(keyCode, event) }
        webViewLayout.addView(webView)

        // assemble
        viewLayout.addView(bottomBar)
        viewLayout.addView(topLayout)
        viewLayout.addView(webViewLayout)

        //progress
        params = RelativeLayout.LayoutParams(titleBarHeight, titleBarHeight)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        val progressBar = LayoutUtils.inflateProgressBar(context, params, 9)
        // showProgress gives the spinner focus, so it needs the same key routing for Back to work
        // while loading.
        progressBar.setOnKeyListener { v, keyCode, event -> onKeyDown(keyCode, event) }
        viewLayout.addView(progressBar)

        baseLayout.addView(viewLayout)
        this.addView(baseLayout)

        // In progress mode only the spinner shows until showWebView is called.
        if (progressMode) {
            hideWebView()
        }
    }


    /**
     * Only the Back key-down is consumed: it goes back one page when there is history, otherwise
     * closes the overlay; all other keys return false so others may handle them.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val webView = webView
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
            } else {
                removeFromParent()
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Focus goes back to parentView before the overlay is detached. The listener is notified on
     * every call, including when the overlay was already detached.
     */
    fun removeFromParent() {
        parentView.requestFocus()

        val parent = parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(this)
        }
        if (listener != null) listener!!.onComplete()
    }


    fun setBannerAd(bannerAd: Boolean) {
        this.bannerAd = bannerAd
    }

    fun setBottomText(text: String?) {
        val textView = findViewById(2) as TextView
        textView.text = text
    }

    /**
     * Besides swapping the close button image, centers the title in the bar and centers the button
     * cell vertically instead of pinning both to the bottom.
     */
    fun setCloseButtonBackground(bg: Drawable?) {
        val closeButton = findViewById(8) as Button
        closeButton.background = bg

        //layout
        var params: RelativeLayout.LayoutParams

        //title text
        val title = findViewById(1) as TextView
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        title.layoutParams = params

        //close button layout
        val button_layout = findViewById(7) as RelativeLayout
        params = RelativeLayout.LayoutParams(buttonSize, buttonSize)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        button_layout.layoutParams = params
    }

    fun setDefaultTitle(title: String?) {
        defaultTitle = title
    }

    /**
     * The title shown is defaultTitle whenever Utils.isNull reports it is set; otherwise the
     * argument is shown.
     */
    fun setTitle(title: String?) {
        var title = title
        if (Utils.isNull(defaultTitle) !== true) {
            title = defaultTitle
        }
        val textView = findViewById(1) as TextView
        textView.text = title
    }

    /**
     * Recolors the title bar, then swaps the bottom bar for a freshly built one with a flat color
     * in place of its image background, and makes the web area white. The new bar carries a new
     * empty text view, so bottom text must be set again afterward.
     */
    fun setTitleBottomLayoutColor(color: Int) {
        val topLayout = findViewById(1012) as RelativeLayout
        var bottom: View? = findViewById(1011) as RelativeLayout
        topLayout.setBackgroundColor(color)
        val base = findViewById(1010) as RelativeLayout
        base.removeView(bottom)
        bottom = createBottomBar()
        bottom!!.setBackgroundColor(color)
        base.addView(bottom)

        val webViewLayout = findViewById(1013) as RelativeLayout
        webViewLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
    }

    fun setTitleBottomTextColor(color: Int) {
        val title = findViewById(1) as TextView
        val bottomText = findViewById(2) as TextView

        title.setTextColor(color)
        bottomText.setTextColor(color)
    }

    /**
     * Focus moves to the spinner so Back still reaches onKeyDown while the page loads.
     */
    fun showProgress() {
        val progress = findViewById(9) as ProgressBar
        progress.visibility = View.VISIBLE
        progress.requestFocus()
    }

    fun showWebView() {
        Logger.d("# showWebView...")
        findViewById<View>(1012)?.visibility = View.VISIBLE
        findViewById<View>(1011)?.visibility = View.VISIBLE
        findViewById<View>(1013)?.visibility = View.VISIBLE
    }

    companion object {

        /**
         * Finds the overlay by id 95, the id inflate gives every instance; returns null when none
         * is attached.
         */
        fun getCurrentAdWebView(activity: Activity?): AdWebView? {
            return LayoutUtils.getViewById(activity, 95) as AdWebView?
        }

        /**
         * Creates an overlay sized to its parent's inner area with a transparent background,
         * replacing the grey that init set.
         */
        @JvmOverloads
        fun inflate(
            parentView: ViewGroup,
            progressMode: Boolean,
            isBannerAd: Boolean = false
        ): AdWebView {
            val adWebView = AdWebView(parentView, progressMode, 95)
            adWebView.setBannerAd(isBannerAd)
            adWebView.layoutParams = ViewGroup.LayoutParams(
                adWebView.width,
                adWebView.height
            )
            adWebView.setBackgroundColor(0x00FFFFFF)
            // swallow clicks on the overlay
            adWebView.setOnClickListener { }

            return adWebView
        }

        fun popup(
            title: String?,
            url: String,
            parentView: ViewGroup?,
            progressMode: Boolean
        ) {
            // Convenience form with no listener and not a banner ad.
            popup(title, url, parentView, null as TnkAdOnCompleteListener?, progressMode, false)
        }

        fun removeCurrentAdWebView(activity: Activity?) {
            val adWebView = getCurrentAdWebView(activity)
            adWebView?.removeFromParent()
        }

        /**
         * Does nothing when parentView is null. The overlay is always inflated in progress mode,
         * whatever progressMode is, so its content stays hidden until load or another caller shows
         * it. It is added to the parent's own parent when that is a ViewGroup, so it sits beside
         * parentView as an overlay; otherwise it goes inside parentView.
         */
        fun popup(
            title: String?,
            url: String,
            parentView: ViewGroup?,
            listener: TnkAdOnCompleteListener?,
            progressMode: Boolean,
            isBannerAd: Boolean
        ) {
            parentView ?: return
            val adWebView = inflate(parentView, true, isBannerAd)

            var adWebParent = parentView.parent
            if (adWebParent is ViewGroup) adWebParent.addView(adWebView)
            else parentView.addView(adWebView)

            // The overlay must be focusable and focused to receive Back key events.
            adWebView.focusableInTouchMode = true
            adWebView.isFocusable = true
            adWebView.requestFocus()

            // Set before load, so a URL that handleUrl closes right away still notifies the
            // listener.
            adWebView.listener = listener

            adWebView.setTitle(title)
            adWebView.load(url)
        }

    }

    /**
     * URLs that handleUrl takes are not loaded. Otherwise the page is loaded, and if it has not
     * finished and more than 700 ms have passed since startTime, the content is shown for normal
     * ads and the overlay is closed for banner ads.
     */
    fun load(url: String) {
        if (handleUrl(url)) {
            return
        }
        webView?.loadUrl(url)
        if (pageLoaded == false && (System.currentTimeMillis() - startTime) > 700) {
            if (bannerAd == false) showWebView()
            else {
                removeFromParent()
            }
        }


    }
}
