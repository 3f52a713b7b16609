/*
 * Each search dialog is a Dialog whose only content is an EditText with the given hint. The four
 * subclasses differ only in the hint they pass.
 */
package cardiac.live.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.EditText

/**
 * The plainest search dialog: a search box with a hint naming what it searches.
 */
open class BaseSearchDialog(context: Context, hint: String) : Dialog(context) {
    init {
        // this.hint names the EditText property; a bare hint would be the constructor parameter.
        setContentView(EditText(context).apply { this.hint = hint })
    }
}

class MainLoveSearchDialog(context: Context) : BaseSearchDialog(context, "搜索交友")

class ChatRoomSearchDialog(context: Context) : BaseSearchDialog(context, "搜索派对")

class LiveSearchDialog(context: Context) : BaseSearchDialog(context, "搜索直播")

class ShortVideoSearchDialog(context: Context) : BaseSearchDialog(context, "搜索小视频")
