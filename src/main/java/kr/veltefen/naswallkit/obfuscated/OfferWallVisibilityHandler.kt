/*
 * Reacts to page load events from the web client according to the holder's offer wall type.
 * Embedded types hide the close button when a page starts and show it again once the page is
 * committed. Otherwise, EMBED_OFFER_WALL sets ready on start and clears it on commit.
 */
package kr.veltefen.naswallkit.obfuscated

import android.view.View

class OfferWallVisibilityHandler(private val webView: NasWebView) {

    fun onPageStarted(sender: NasWallWebClient) {
        val holder = webView.listener.holder

        if (holder.type.isEmbedded()) {
            holder.closeButton.visibility = View.GONE
        } else if (holder.type in listOf(CodedEnum.EMBED_OFFER_WALL)) {
            holder.ready = true
        }
    }

    fun onPageFinished(sender: NasWallWebClient) {
        // Nothing to do once the page has finished loading.
    }

    fun onPageCommitted(sender: NasWallWebClient) {
        val holder = webView.listener.holder

        if (holder.type.isEmbedded()) {
            holder.closeButton.visibility = View.VISIBLE
        } else if (holder.type in listOf(CodedEnum.EMBED_OFFER_WALL)) {
            holder.ready = false
        }
    }
}
