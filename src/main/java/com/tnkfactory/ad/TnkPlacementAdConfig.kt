/*
 * Keeps a mutable map from placement keys to list layout configs, seeded with a single entry under
 * "test".
 */
package com.tnkfactory.ad

import com.tnkfactory.ad.basic.PlacementFeedViewLayout
import com.tnkfactory.ad.basic.TnkAdListItemNormal

class TnkPlacementAdConfig {
    /**
     * The map key is repeated as the layout's first constructor argument.
     */
    var placementLayout: HashMap<String, TnkAdLayoutConfig.TnkPlacementAdListLayout> = hashMapOf(
        "test" to TnkAdLayoutConfig.TnkPlacementAdListLayout(
            "test",
            TnkAdListItemNormal::class,
            PlacementFeedViewLayout::class
        )
    )
}
