package app.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dialog.AlertDialogBuilder
import app.ui.binding.ImageTextItemBinding
import app.util.DateUtil
import app.util.InputFilters
import com.bumptech.glide.request.RequestOptions
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.ui.activity.account.AccountAuthUiState
import com.zenvotor.mobile.ui.activity.present.Command
import com.zenvotor.mobile.ui.activity.use.UsePlaceDetailActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Adapter for the use-place selection screen.
 *
 * Behaviour rules, unless the caller sets its own handler with [setOnItemClickListener]:
 *   - When svcStopFlag and svcStopAnd match the stop markers, tapping shows a dialog with
 *     the place name, the stop cause and the stop period.
 *   - Otherwise, when the place has a site link or an Android store URL:
 *       * infoFlag empty -> open the Android store URL (or the site link) externally.
 *       * otherwise -> open UsePlaceDetailActivity (single-top).
 */
class UsePlaceAdapter(val context: Context) : RecyclerView.Adapter<UsePlaceAdapter.UsePlaceViewHolder>() {
    private var items: List<UsePlaceVO> = emptyList()

    private val defaultClickHandler: (UsePlaceVO) -> Unit = {
        onItemSelected(it)
    }
    private var clickHandler: (UsePlaceVO) -> Unit = defaultClickHandler

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsePlaceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ImageTextItemBinding.inflate(inflater, parent, false)
        return UsePlaceViewHolder(binding)
    }

    fun setItems(newItems: List<UsePlaceVO>) {
        this.items = newItems
    }

    fun clear() {
        this.items = emptyList()
    }

    fun setOnItemClickListener(listener: (UsePlaceVO) -> Unit) {
        this.clickHandler = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: UsePlaceViewHolder, position: Int) {
        onBindItem(holder, position)
    }

    fun onBindItem(holder: UsePlaceViewHolder, i: Int) {
        if (items.size - 1 < i) {
            return
        }

        holder.bind(i, items[i])
    }

    inner class UsePlaceViewHolder(binding: ImageTextItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val thumbnail: ImageView = binding.trailingIcon
        private val titleText: TextView = binding.titleView
        private val badge: ImageView = binding.leadingIcon

        init {
            itemView.setOnClickListener {
                this@UsePlaceAdapter.onItemClicked(this, this@UsePlaceAdapter, it)
            }
        }

        fun bind(i: Int, vo: UsePlaceVO) {
            titleText.text = vo.placeName

            // Show the badge when the place has either an outbound site link
            // or an Android store URL.
            badge.visibility = if (
                !vo.siteLink.isNullOrEmpty() || !vo.androidStoreUrl.isNullOrEmpty()
            ) View.VISIBLE else View.GONE

            Glide.with(context)
                .load(vo.imageUrl)
                .apply(RequestOptions().centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(thumbnail)
        }
    }

    private fun onItemClicked(holder: UsePlaceViewHolder, adapter: UsePlaceAdapter, v: View) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION || adapter.itemCount - 1 < holder.adapterPosition) {
            return
        }

        val vo = adapter.items[holder.adapterPosition]
        clickHandler(vo)
        // A handler that the caller set takes the tap in place of the rules below.
        if (clickHandler !== defaultClickHandler) return

        if (vo.svcStopFlag == AccountAuthUiState.decode("") && vo.svcStopAnd == Command.decode("")) {
            val b = AlertDialogBuilder(
                context,
                AccountAuthUiState.decode("") + vo.placeName + Command.decode(""),
                AccountAuthUiState.decode("") + vo.svcStopCaus + Command.decode("") +
                    DateUtil.formatDate(vo.svcStopStrtDtime) + AccountAuthUiState.decode("") + DateUtil.formatDate(vo.svcStopEndDtime),
                listener = object : AlertDialogBuilder.ConfirmDialogListener {
                    override fun onConfirm() {
                    }
                })
            b.show()
            return
        }

        val androidStoreUrl = vo.androidStoreUrl
        if (vo.siteLink.isNullOrEmpty() && (androidStoreUrl == null || androidStoreUrl.isEmpty())) {
            // No deep-link or store URL configured; nothing to do.
            return
        }

        if (vo.infoFlag == "") {
            InputFilters.Factory.openUrl(context, if (androidStoreUrl.isNullOrEmpty()) vo.siteLink ?: "" else androidStoreUrl)
        } else {
            val intent = Intent(context, UsePlaceDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(Command.decode(""), vo.placeId)
            context.startActivity(intent)
            return
        }
    }

    private fun onItemSelected(vo: UsePlaceVO) {
        // Default handler does nothing.
    }
}

// The model's names for what this adapter reads
private val UsePlaceVO.siteLink get() = siteUrl
private val UsePlaceVO.androidStoreUrl get() = androidUrl
private val UsePlaceVO.svcStopFlag get() = svcStopYn
private val UsePlaceVO.placeName get() = usePlaceName
private val UsePlaceVO.imageUrl get() = imgUrl
private val UsePlaceVO.infoFlag get() = infoYn
private val UsePlaceVO.placeId get() = usePlaceId
private fun Command.Companion.decode(value: Any?) = xorDecode(value)
private fun InputFilters.Factory.openUrl(context: Context, url: String) = InputFilters.openUrl(context, url)
