package action

/** A row of an action sheet: its text, the text's colour and the type code it reports. */
class ActionModel private constructor(val textResId: Int, val colorResId: Int, val type: Int) {
    companion object {
        @JvmStatic
        fun create(textResId: Int, colorResId: Int, type: Int) = ActionModel(textResId, colorResId, type)
    }
}
