/*
 * Shows one banner image scaled to fit its bounds and, when the banner has a link, opens that link
 * with an ACTION_VIEW intent on tap. All of this is set up once in init from the BoardVO passed
 * in, which may be null.
 */
package widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.zenvotor.mobile.net.models.BoardVO

/**
 * 배너 한 개: 이미지를 보이고, 누르면 배너 링크를 연다
 */
class BoardItemView(context: Context, val board: BoardVO?) : AppCompatImageView(context) {

    init {
        adjustViewBounds = true
        scaleType = ScaleType.FIT_CENTER
        // With no board or no image URL, Glide is not called and the view stays empty.
        board?.imgUrl?.let { Glide.with(context).load(it).into(this) }
        val link = board?.linkUrl
        // Without a link no click listener is set, so the banner does not react to taps.
        if (!link.isNullOrEmpty()) {
            setOnClickListener {
                // FLAG_ACTIVITY_NEW_TASK lets the view's context start an activity even when that
                // context is not an activity.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
