/*
 * Hosts an offer wall page in a NasWebView inside a RelativeLayout and reports its lifecycle to a
 * PageStateListener. Construction inflates the layout, tints the progress bar, sets up the close
 * button for the CodedEnum type and asks ApiInitRequester for config. onConfigLoaded then stores
 * the config, attaches the web view, builds the page URL with key and owtid and loads it.
 * callLifecycleScript and setBackgroundState call JavaScript functions named in that stored
 * config, so both need a successful onConfigLoaded first.
 */
package kr.veltefen.naswallkit.obfuscated

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import kr.veltefen.naswallkit.NasWallResources
import kr.veltefen.naswallkit.define.NasWallError
import kr.veltefen.naswallkit.ui.webview.AppLifecycleObserver

public class OfferWallView(
    val type: CodedEnum,
    activity: Activity,
    listener: PageStateListener,
) : RelativeLayout(activity) {

    var activity: Activity = activity
    var listener: PageStateListener = listener

    /**
     * Null until onConfigLoaded succeeds; the JavaScript helpers dereference it with !!, which
     * throws NullPointerException before then.
     */
    var config: ApiInitInfo? = null
    /**
     * Gates callLifecycleScript for the embed type only.
     */
    var ready: Boolean = false
    var dismissed: Boolean = false
    /**
     * Last keyboard state pushed to the page; setBackgroundState compares against it so each
     * change is sent once.
     */
    var inBackground: Boolean = false

    var window: Window = this.activity.window
    val lifecycleObserver: AppLifecycleObserver = AppLifecycleObserver(this)

    val uiContainer: RelativeLayout
    var progressBar: ProgressBar? = null
    val closeButton: RelativeLayout
    val closeButtonImage: ImageView

    val webView: NasWebView

    init {
        LayoutInflater.from(context).inflate(NasWallResources.layout.web_view_container, this, true)

        uiContainer = findViewById(NasWallResources.id.ui_container)
        progressBar = findViewById(NasWallResources.id.progress_bar)
        closeButton = findViewById(NasWallResources.id.close_btn)
        closeButtonImage = findViewById(NasWallResources.id.close_btn_image)

        // The tint is translucent white when NasWallConfig.isInitialized is true and translucent
        // black otherwise; the CC alpha is about 80% opacity.
        progressBar?.indeterminateTintList = ColorStateList.valueOf(
            when (NasWallConfig.isInitialized) {
                true -> Color.parseColor("#CCFFFFFF")
                else -> Color.parseColor("#CC000000")
            }
        )

        // Embed hides the close button entirely, and popup types get default colors and a click
        // handler; any other type keeps the layout's button with no handler.
        when {
            // Embed type
            listOf(CodedEnum.EMBED_OFFER_WALL).contains(type) -> {
                // Hide the close button
                closeButton.visibility = GONE

            }
            // Popup type
            type.isPopup() -> {
                // Apply close button colors, only for popup type
                when (NasWallConfig.isInitialized) {
                    true -> applyCloseButtonColors("#CCFFFFFF", "#CC000000")
                    else -> applyCloseButtonColors("#CC000000", "#CCFFFFFF")
                }

                // Add a click event handler for the close button, for popup type only
                closeButton.setOnClickListener(this::onCloseClick)
            }
        }

        // The callback may run after construction returns; until it succeeds the web view exists
        // but is not attached.
        ApiInitRequester.requestInit(false, this::onConfigLoaded)

        // Create the WebView that hosts the offer wall
        webView = NasWebView(context = activity, listener = AuthUrlBuilder(this))
    }

    private fun onConfigLoaded(error: NasWallError?) {
        val requestedConfig = ApiInitRequester.getData() as ApiInitInfo?
        if (error == null && requestedConfig != null) {
            // Apply Config and Style
            config = requestedConfig

            // Apply the configured close button colors, only for popup type
            if(type.isPopup()) {
                // The colors from the config replace the defaults applied during construction.
                applyCloseButtonColors(requestedConfig.textColor, requestedConfig.bgColor)
            }

            listener.onAttachedWithTag(this, requestedConfig.bgColor)

            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // Add the webView to the view hierarchy
            uiContainer.addView(webView, layoutParams)

            // The web view is added after the progress bar and close button, so both are brought
            // back on top of it.
            progressBar?.bringToFront()
            // Bring the close button to the front
            if(type.isPopup()) {
                closeButton.bringToFront()
            }
            // Pick the page url and the offer wall type id
            var url: String
            var owtid: Int
            // EXTERNAL uses its own path but shares the popup owtid code; POPUP and EMBED share
            // the offer wall path and differ only in owtid.
            when (type) {
                CodedEnum.POPUP_OFFER_WALL -> {
                    // Popup type
                    url = NasWallHelper.buildUrl(requestedConfig, requestedConfig.paths.offerWallPath)
                    owtid = PopupType.SDK_BUILT_IN_POPUP.code

                }

                CodedEnum.EMBED_OFFER_WALL -> {
                    // Embed type
                    url = NasWallHelper.buildUrl(requestedConfig, requestedConfig.paths.offerWallPath)
                    owtid = PopupType.SDK_BUILT_IN_EMBED.code
                }

                CodedEnum.EXTERNAL_OFFER_WALL -> {
                    // External type
                    url = NasWallHelper.buildUrl(requestedConfig, requestedConfig.paths.externalOfferWallPath)
                    owtid = PopupType.SDK_BUILT_IN_POPUP.code

                }
            }

            // Example: base/path with key k and owtid 1 becomes base/path?key=k&owtid=1, with
            // values percent-encoded by Uri.Builder.
            val uriBuilder = Uri.parse(url).buildUpon()
            // Add nswall key
            uriBuilder.appendQueryParameter("key", requestedConfig.key)
            // Add OfferWall Tid
            uriBuilder.appendQueryParameter("owtid", owtid.toString())

            val popupUrl = uriBuilder.build().toString()
            // Load the url
            webView.loadUrl(popupUrl)

            listener.onDetached(this)
            // Hook Activity lifecycle only for popup and embed
            if (listOf(CodedEnum.POPUP_OFFER_WALL, CodedEnum.EMBED_OFFER_WALL).contains(type)) {
                listener.onAttachedWithOwner(this, lifecycleObserver)
            }

            if (listOf(CodedEnum.EMBED_OFFER_WALL).contains(type)) {
                // Embed only: the lambda forwards a boolean read from the insets to
                // setBackgroundState and returns the insets unchanged.
                N.Y_2.E0(window.decorView) {
                        v: View, insets: N.z0_2 ->
                    setBackgroundState(insets.o(N.z0_2.o_2.b()))
                    insets
                }
            }
        } else {
            // On failure no web view is attached; a null error with missing data is reported as
            // genericError999.
            listener.onAttachedWithError(this, error ?: ErrorCodes2.genericError999)
            listener.onAttached(this)
        }
    }


    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, so config colors
     * must be in a form it accepts, such as #AARRGGBB.
     */
    fun applyCloseButtonColors(bgColor: String, textColor: String) {
        // Create a solid circle drawable and apply back to close button layer
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 1000f // Make it a circle
        shape.setColor(Color.parseColor(bgColor))
        closeButtonImage.background = shape
        // SRC_IN tints the icon's visible pixels with textColor and keeps their alpha.
        closeButtonImage.setColorFilter(
            Color.parseColor(textColor),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Closing is left to the listener; the view itself neither hides nor removes anything.
     */
    private fun onCloseClick(v: View) {
        listener.onAttached(this)
    }

    /**
     * Returns whether the page's backFn was invoked: for embed walls only when ready is true, for
     * every other type always. Example: embed with ready false returns false and loads nothing.
     */
    fun callLifecycleScript(): Boolean {
        return if (listOf(CodedEnum.EMBED_OFFER_WALL).contains(type)) {
            if (ready) {
                webView.loadUrl("javascript:${config!!.backFn}()")
                true
            } else false
        } else {
            webView.loadUrl("javascript:${config!!.backFn}()")
            true
        }
    }

    /**
     * Runs the show or hide keyboard function only on a change: the sequence true, true, false
     * sends show once, then hide once.
     */
    fun setBackgroundState(showKeyboardInset: Boolean) {
        if (showKeyboardInset != inBackground) {

            inBackground = showKeyboardInset

            val jsFnRef = when (showKeyboardInset) {
                true -> config!!.showKeyboardFn
                else -> config!!.hideKeyboardFn
            }

            webView.loadUrl("javascript:$jsFnRef()")

        }
    }
}
