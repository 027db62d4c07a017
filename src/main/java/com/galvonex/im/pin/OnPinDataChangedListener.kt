package com.galvonex.im.pin

/** What the pin list tells its screen: a row's "more" button, and the count of selected pins. */
interface OnPinDataChangedListener {
    fun onMoreClick(position: Int, pinModel: PinModel, userName: String)

    fun onSelectionChanged(position: Int)
}
