/*
 * Routes each back press to the OfferWallView first and returns it to the hosting activity only
 * when the view does not handle it.
 */
package kr.veltefen.naswallkit.obfuscated;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

public final class BackPressCallback extends OnBackPressedCallback {
  public final OfferWallView controller;
  public final EmbedOfferWallView host;

  public BackPressCallback(OfferWallView controller, EmbedOfferWallView host) {
    // Starts enabled, so the dispatcher sends back presses here as soon as the callback is
    // registered.
    super(true);
    this.controller = controller;
    this.host = host;
  }

  @Override
  public final void handleOnBackPressed() {
    if (!this.controller.callLifecycleScript()) {
      // Not handled by the page: step aside and let the activity handle back
      setEnabled(false);

      // Disabling first matters, since the dispatcher would otherwise call this callback again and
      // recurse; nothing here re-enables it, and the host activity must be a ComponentActivity or
      // the cast fails.
      OnBackPressedDispatcher dispatcher = ((ComponentActivity) host.getActivity()).getOnBackPressedDispatcher();
      dispatcher.onBackPressed();
    }
  }
}
