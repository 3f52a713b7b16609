package cardiac.live.bean

/**
 * One main-screen page: the FragmentManager tag, the fragment class and the bottom button id.
 */
data class FragmentHolder(val tag: String?, val fragment: Class<*>?, val resId: Int)
