/*
 * Moves each page's background image against the page's scroll offset, which creates a parallax
 * effect.
 */
package app.ui.transform

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.R

class ParallaxPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        if (position !in -1f..1f) {
            return
        }
        val pageWidth = view.width
        val imageView = view.findViewById<ImageView>(R.id.img_background_item)
        // Example: a page 400 px wide at position 0.5 gets its image translated by -200 px.
        imageView?.translationX = -position * pageWidth
    }
}
