/*
 * Maps a charge source type to its charge-amount page; newFragment is another name for the same
 * call.
 */
package app.charge3

import androidx.fragment.app.Fragment
import constants.ChargeSource.ChargeSourceType

/** 결제수단의 충전금액 페이지 */
fun ChargeSourceType.createFragment(): Fragment = ChargeFragment.newInstance(this)

fun ChargeSourceType.newFragment(): Fragment = createFragment()
