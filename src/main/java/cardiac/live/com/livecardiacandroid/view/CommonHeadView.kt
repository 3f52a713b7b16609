/*
 * Header bar built from an inflated layout, where each setter changes one slot. The right side
 * holds either an image or a text, and each setter hides the other, so the last call decides.
 * Click listeners replace one another, so the default back action lasts only until a setter
 * supplies another listener.
 */
package cardiac.live.com.livecardiacandroid.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cardiac.live.com.baseconfig.R

/**
 * Header bar: back image on the left, a title in the middle, an image or a text on the right,
 * and a bottom line. The back image finishes the activity until setLeftListener replaces it.
 */
class CommonHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val leftImage: ImageView
    private val titleView: TextView
    private val rightImage: ImageView
    private val rightText: TextView
    var bottom_line: View?

    init {
        // The framework marks findViewById @Nullable; these views are in our own layout.
        View.inflate(context, R.layout.view_common_head, this)
        leftImage = findViewById(R.id.mHeadLeftImage)!!
        titleView = findViewById(R.id.mHeadCenterTitle)!!
        rightImage = findViewById(R.id.mHeadRightImage)!!
        rightText = findViewById(R.id.mHeadRightText)!!
        // May be absent from the layout, so callers must check it before hiding it.
        bottom_line = findViewById(R.id.bottom_line)
        // Back runs only when the context is an Activity. In any other context the cast gives null
        // and a click does nothing.
        leftImage.setOnClickListener { (context as? Activity)?.onBackPressed() }
    }

    // CharSequence here and String in setCenterTitle keep the two JVM signatures apart.
    var centerTitle: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    fun setCenterTitle(title: String?) {
        titleView.text = title
    }

    /**
     * Passing null drops the back action, so a click has no effect.
     */
    fun setLeftListener(listener: OnClickListener?) {
        leftImage.setOnClickListener(listener)
    }

    /**
     * Sets the image and the click action together; a null listener also removes the default back
     * action.
     */
    fun setLeftImage(res: Int, listener: OnClickListener?) {
        leftImage.setImageResource(res)
        leftImage.setOnClickListener(listener)
    }

    fun setRightImage(res: Int, listener: OnClickListener?) {
        // The right slot shows one child at a time; this hides the text.
        rightText.visibility = View.GONE
        rightImage.visibility = View.VISIBLE
        rightImage.setImageResource(res)
        rightImage.setOnClickListener(listener)
    }

    fun setRightText(text: String?, onViewClick: OnClickListener? = null) {
        // Hides the image. Without a listener, the text does nothing on click.
        rightImage.visibility = View.GONE
        rightText.visibility = View.VISIBLE
        rightText.text = text
        rightText.setOnClickListener(onViewClick)
    }

    fun setAllTextColor(color: Int) {
        // The left and right images are not tinted.
        titleView.setTextColor(color)
        rightText.setTextColor(color)
    }
}
