/*
 * Function object that passes each reload click's integer argument on to the receiver's
 * onClickReload.
 */
package com.tnkfactory.ad.basic

class OnClickReloadRef(private val receiver: TnkBasicCurationTypeNew) :
            (Int) -> Unit {
            override fun invoke(p1: Int) {
                receiver.onClickReload(p1)
            }
        }
