/*
 * Lists charge payment methods (ChargeRootTypeVO) in two layouts. View type 0 is a plain row, and
 * view type 1 is a group row that can expand to show its detail entries in a three-column grid.
 * Rows and view types come from SimpleRecyclerAdapter through getItem and the view type passed to
 * onCreateViewHolder. A tap on either kind of row hands its ChargeRootTypeVO to the listener set
 * with setListener. The favourite icon on a group row toggles the item's selected flag and
 * animates the detail area open or closed, and a tap on a detail chip opens a screen built by
 * ChargeSource.Route. The expanded state lives in the data object, so bindGroup can restore it
 * after a holder is recycled.
 */
package app.charge

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import recycler.SimpleRecyclerAdapter
import recycler.SimpleViewHolder
import app.codec.TextCodec
import app.data.holder.MessageHolder
import app.data.holder.TextHolder
import constants.ChargeSource
import com.zenvotor.mobile.net.models.ChrgDetailList
import app.ui.binding.ChargeDetailBinding
import app.ui.binding.ChargeRootBinding
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.login.sign.LoginSignListScreen

/**
 * 충전결제수단 목록 어댑터
 */
class ChargeListAdapter(val context: Context) : SimpleRecyclerAdapter() {
    companion object

    /** 아이템 클릭 리스너 */
    private var listener: (ChargeRootTypeVO) -> Unit = {}

    /** 홀더 */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 or 1 throws, so the base adapter must only report these two.
        return when (viewType) {
            0 -> ChargeViewHolder(ChargeRootBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> ChargeGroupViewHolder(ChargeDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw ClassCastException(MessageHolder.decode("") + viewType)
        }
    }

    /** 아이템 클릭 리스너 지정 */
    @JvmName("setItemClickListener")
    fun setListener(listener: (ChargeRootTypeVO) -> Unit) {
        // Both holder types call this listener on a row click, after checking that the holder's
        // position is still within the list.
        this.listener = listener
    }

    /**
     * 결제수단 뷰홀더
     */
    inner class ChargeViewHolder(binding: ChargeRootBinding) : SimpleViewHolder(binding.root) {
        private val nameView: TextView = binding.nameView
        private val priceView: TextView = binding.priceView
        private val checkView: ImageView = binding.checkView
        private val subtitleView: TextView = binding.subtitleView

        init {
            // The position is read at click time through adapterPosition, because a holder can be
            // rebound to another row.
            itemView.setOnClickListener { onItemClick(this, this@ChargeListAdapter, it) }
        }

        /** 아이템 클릭 */
        private fun onItemClick(holder: ChargeViewHolder, adapter: ChargeListAdapter, view: View) {
            /* 아이템이 클릭될 때 뷰홀더 위치 유효성 검사 */
            if (holder.adapterPosition != RecyclerView.NO_POSITION && adapter.itemCount > holder.adapterPosition) {
                /* 클릭 핸들러 */
                adapter.listener(adapter.getItem(holder.adapterPosition) as ChargeRootTypeVO)
            }
        }

        /**
         * 아이템 뷰 바인딩
         */
        override fun bind(data: Any?, position: Int) {
            // A non-null item that is not a ChargeRootTypeVO makes the cast throw, while a null
            // item passes through and is ignored in bindCharge.
            bindCharge(data as ChargeRootTypeVO?, position)
        }

        /**
         * 아이템 뷰 바인딩
         */
        fun bindCharge(vo: ChargeRootTypeVO?, position: Int) {
            if (vo == null) {
                // On a null item, the views keep whatever the previous bind set.
                return
            }

            /* 결제수단 명 */
            nameView.text = vo.methodNameAlt
            /* 그룹 설명 */
            priceView.text = vo.groupDesc ?: ""
            // groupColorYn is compared against a flag value to choose which of two colour strings
            // applies to the group description.
            val priceColor = if (vo.groupColorYn == LoginSignListScreen.decode("")) TextHolder.decode("") else LoginSignListScreen.decode("")
            // The colours are hidden strings, empty at run time (the text was taken out): the layout's colour stays then
            if (priceColor.isNotEmpty()) priceView.setTextColor(Color.parseColor(priceColor))
            // Visibility follows the text that was just set, so a null groupDesc (bound as an
            // empty string) hides the view instead of leaving a blank gap.
            priceView.visibility = if (priceView.text.isNotEmpty()) View.VISIBLE else View.GONE
            /* 그룹 프로모션 설명 */
            subtitleView.text = vo.promoDesc ?: ""
            // The same rule applies to the promotion text: empty or null hides it.
            subtitleView.visibility = if (subtitleView.text.isNotEmpty()) View.VISIBLE else View.GONE
            /* 상세정보 아이콘 */
            val isNewDetail = !vo.detailList.isNullOrEmpty() && vo.detailList?.any { it.newIconYnAlt == TextHolder.decode("") } == true
            // The icon shows only when the detail list is non-empty and at least one entry's
            // newIconYn matches the flag value. A null or empty list hides it.
            checkView.visibility = if (isNewDetail) View.VISIBLE else View.GONE
        }
    }

    /**
     * 그룹 결제수단 뷰홀더
     */
    inner class ChargeGroupViewHolder(binding: ChargeDetailBinding) : SimpleViewHolder(binding.root) {
        private val nameView: TextView = binding.nameView
        private val priceView: TextView = binding.priceView
        private val dateView: TextView = binding.dateView
        private val favoriteView: ImageView = binding.favoriteView
        private val arrowView: ImageView = binding.arrowView
        private val contentView: ConstraintLayout = binding.contentView
        private val detailView: RecyclerView = binding.detailView
        /** 상세 항목 어댑터 */
        private var detailAdapter: DetailChipAdapter? = null

        init {
            /* 상세 항목 */
            detailAdapter = DetailChipAdapter(detailView.context)
            // Detail chips are laid out in a fixed grid of three columns.
            detailView.layoutManager = GridLayoutManager(detailView.context, 3)
            detailView.adapter = detailAdapter
            // setHasFixedSize tells RecyclerView that changes to the adapter's content do not
            // change its own size, which avoids a relayout on each notify.
            detailView.setHasFixedSize(true)
            // The chip listener receives a detail String, and the group it belongs to is resolved
            // from this holder's position when the chip is clicked.
            detailAdapter?.setListener { detail -> startDetailActivity(this, this@ChargeListAdapter, detail) }
            itemView.setOnClickListener { onItemClick(this, this@ChargeListAdapter, it) }
            // The favourite icon has its own listener, so tapping it expands or collapses the row
            // instead of firing the row click.
            favoriteView.setOnClickListener { toggleSelected(this, this@ChargeListAdapter, it) }
        }

        /* 상세 정보 화면으로 이동 */
        private fun startDetailActivity(holder: ChargeGroupViewHolder, adapter: ChargeListAdapter, detail: String) {
            /* 아이템이 클릭될 때 뷰홀더 위치 유효성 검사 */
            if (holder.adapterPosition != RecyclerView.NO_POSITION && adapter.itemCount > holder.adapterPosition) {
                /* 아이템 정보 추출 */
                val item = adapter.getItem(holder.adapterPosition)
                /* 타입체크 */
                val menu = item as ChargeRootTypeVO

                /* 상세 화면 */
                val destination = ChargeSource.Route.createIntent(adapter.context, menu.serialNumber, detail)?.apply {
                    // SINGLE_TOP reuses the target activity if it is already on top of the stack,
                    // instead of starting another copy. The group's method name is added as an
                    // extra.
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(TextCodec.decode(""), menu.methodNameAlt)
                }
                /* 화면 이동 */
                if (destination != null) {
                    // createIntent can return null, in which case nothing is started.
                    adapter.context.startActivity(destination)
                }
            }
        }

        /**
         * 상세 영역 펼침 전환
         */
        private fun toggleSelected(holder: ChargeGroupViewHolder, adapter: ChargeListAdapter, view: View) {
            // A stale holder has no position, and a shrunken list may no longer hold this index;
            // either case leaves the state unchanged.
            if (holder.adapterPosition == RecyclerView.NO_POSITION || adapter.itemCount <= holder.adapterPosition) {
                return
            }
            val item = adapter.getItem(holder.adapterPosition)
            val menu = item as ChargeRootTypeVO

            // The flag is stored on the data object rather than on the holder, so bindGroup
            // restores it when the row is rebound.
            menu.run { isSelected = !isSelected }
            favoriteView.isSelected = menu.isSelected
            // beginDelayedTransition must run before the visibility change, so that AutoTransition
            // animates the row growing or shrinking.
            TransitionManager.beginDelayedTransition(holder.itemView as ViewGroup, AutoTransition())
            contentView.visibility = if (menu.isSelected) View.VISIBLE else View.GONE
        }

        /** 아이템 클릭 */
        private fun onItemClick(holder: ChargeGroupViewHolder, adapter: ChargeListAdapter, view: View) {
            /* 아이템이 클릭될 때 뷰홀더 위치 유효성 검사 */
            if (holder.adapterPosition != RecyclerView.NO_POSITION && adapter.itemCount > holder.adapterPosition) {
                /* 클릭 핸들러 */
                adapter.listener(adapter.getItem(holder.adapterPosition) as ChargeRootTypeVO)
            }
        }

        /**
         * 아이템 뷰 바인딩
         */
        override fun bind(data: Any?, position: Int) {
            // As in ChargeViewHolder, a null item is passed on and then ignored.
            bindGroup(data as ChargeRootTypeVO?, position)
        }

        /**
         * 아이템 뷰 바인딩
         */
        fun bindGroup(vo: ChargeRootTypeVO?, position: Int) {
            if (vo == null) {
                return
            }

            /* 결제수단 명 */
            nameView.text = vo.methodNameAlt
            /* 그룹 설명 */
            priceView.text = vo.groupDesc
            val priceColor = if (vo.groupColorYn == TextCodec.decode("")) ResponseData.decodeString("") else TextCodec.decode("")
            // The colours are hidden strings, empty at run time (the text was taken out): the layout's colour stays then
            if (priceColor.isNotEmpty()) priceView.setTextColor(Color.parseColor(priceColor))
            // setText(null) on a TextView shows empty text, so a null groupDesc also hides this
            // view.
            priceView.visibility = if (priceView.text.isNotEmpty()) View.VISIBLE else View.GONE
            /* 그룹 프로모션 설명 */
            dateView.text = vo.promoDesc ?: ""
            dateView.visibility = if (dateView.text.isNotEmpty()) View.VISIBLE else View.GONE
            /* 펼침 상태 */
            favoriteView.isSelected = vo.isSelected
            // The expanded state is re-applied on every bind, so a recycled holder shows the state
            // of its new item.
            contentView.visibility = if (vo.isSelected) View.VISIBLE else View.GONE
            /* 상세정보 아이콘 */
            val isNewDetail = !vo.detailList.isNullOrEmpty() && vo.detailList?.any { it.newIconYnAlt == ResponseData.decodeString("") } == true
            arrowView.visibility = if (isNewDetail) View.VISIBLE else View.GONE
            /* 상세항목 */
            detailAdapter?.run {
                // A null detail list becomes an empty one, so a recycled holder does not keep
                // another group's chips. The list is replaced as a whole, which is why a full
                // refresh follows.
                setItems(vo.detailList ?: emptyList())
                notifyDataSetChanged()
            }
        }
    }
}

/**
 * These private extensions alias properties of the model classes. isSelected reads and writes
 * selected, the field that holds a group's expanded state.
 */
private val ChargeRootTypeVO.methodNameAlt get() = methodName
private var ChargeRootTypeVO.isSelected: Boolean
    get() = selected
    set(value) { selected = value }
private val ChrgDetailList.newIconYnAlt get() = newIconYn
