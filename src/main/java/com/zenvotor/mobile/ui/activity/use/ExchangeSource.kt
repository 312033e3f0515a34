package com.zenvotor.mobile.ui.activity.use

import android.content.Context
import com.zenvotor.mobile.R

/**
 * The partners that cash is exchanged to. [Kind] is the exchange the user picked (the terms screen's extra);
 * [ChargeCategory] is the partner whose accumulate route the confirm screen submits to.
 */
object ExchangeSource {

    enum class ChargeCategory(private val nameRes: Int) : java.io.Serializable {
        /** Naver Pay point (/Api/Exchange/NaverPay/PointAccumulate) */
        PHONE(R.string.exchange_partner_naverpay),
        /** ONE store point (/Api/Exchange/onestore/PointAccumulate) */
        EMAIL(R.string.exchange_partner_onestore),
        /** Happy point (/Api/Exchange/HappyPoint/PointAccumulate) */
        CODE(R.string.exchange_partner_happypoint);

        fun displayName(context: Context): String = context.getString(nameRes)
    }

    /** What the amount and confirm screens show of the partner. */
    interface Item : java.io.Serializable {
        val category: ChargeCategory
        val id: String
        val link: String

        fun title(context: Context): String = category.displayName(context)

        fun subtitle(context: Context): String = context.getString(R.string.exchange_point_amount_guide)

        /** the agreement box's text */
        fun caption(context: Context): String = context.getString(R.string.exchange_point_agree, title(context))

        fun displayName(context: Context): String = title(context)

        companion object {
            /** no partner: the screen was opened without one */
            val EMPTY: Item? = null
        }
    }

    /** [code]: the terms of the exchange (GetTermsInfo); [value]: the partner's page. */
    enum class Kind(val code: String, val value: String, override val category: ChargeCategory) : Item {
        /** pick a linked Naver Pay account first */
        POINT("4", "exchange/NAVERPAY", ChargeCategory.PHONE),
        /** look up the Happy point member number */
        WITHDRAW("4", "exchange/HAPPYPOINT", ChargeCategory.CODE),
        /** check the ONE store login */
        OTHER("4", "exchange/ONESTORE", ChargeCategory.EMAIL);

        override val id: String get() = name
        override val link: String get() = value

        fun getTitle(context: Context): String = category.displayName(context)

        fun getDescription(context: Context): String =
            context.getString(R.string.exchange_terms_description, category.displayName(context))
    }
}
