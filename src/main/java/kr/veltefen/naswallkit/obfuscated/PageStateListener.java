/*
 * Callbacks that receive an OfferWallView when it attaches, when it attaches with an error, a tag
 * name or an androidx.lifecycle.e_2 owner, and when it detaches.
 */
package kr.veltefen.naswallkit.obfuscated;

import kr.veltefen.naswallkit.define.NasWallError;

public interface PageStateListener {

    void onAttached(OfferWallView offerWallView);

    void onAttachedWithError(final OfferWallView offerWallView, final NasWallError error);

    void onAttachedWithTag(final OfferWallView offerWallView, final String tagName);

    void onAttachedWithOwner(final OfferWallView offerWallView, final androidx.lifecycle.e_2 stateOwner);

    void onDetached(OfferWallView offerWallView);

}
