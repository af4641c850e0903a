/*
 * Shows an information dialog whose message contains one tappable link, plus a positive button.
 * onViewCreated sets the title and wires the button to call the optional listener and then
 * dismiss. It then calls setupSpannableText to build the message from spannableText. Tapping the
 * link opens its target through LinkNavigator with baseActivity and also dismisses the dialog.
 */
package it.melvaro.product.advance.prospectuses

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import it.melvaro.product.ViewIds
import it.melvaro.product.base.mvvm.BaseDialogFragment
import it.melvaro.product.bean.application.basebean.InformationMessage
import it.melvaro.product.bean.application.basebean.SimpleSpannableText
import it.melvaro.product.ui.base.BaseActivity
import it.melvaro.product.ui.base.BaseViewModel
import it.melvaro.product.ui.web.LinkNavigator
import it.previnet.foncer.R

open class AdvanceNotEligibleDialog(
    val baseActivity: BaseActivity<*>,
    private val infoMessage: InformationMessage?,
    open val spannableText: SimpleSpannableText?,
    open val textColor: Int
) : BaseDialogFragment<AdvanceViewModel>() {

    /**
     * When this is null, the positive button only dismisses the dialog. It is read at click time,
     * so it can be set any time before the tap.
     */
    private var positiveButtonListener: DialogInterface.OnClickListener? = null

    open fun getMessage() : InformationMessage? {
        return infoMessage
    }

    override fun getLayoutRes(): Int = R.layout.advance_not_esigible_information_dialog

    private fun onCloseClicked(view: View) {
        dismissDialog()
    }

    fun setPositiveButtonListener(positiveButtonClickListener: DialogInterface.OnClickListener) {
        this.positiveButtonListener = positiveButtonClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onViewCreated; the character it reads at textColor is not used.
        getMessage()?.text?.getOrNull(textColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getView()?.findViewById<View>(ViewIds.dialogTitle) as TextView).setText(R.string.inform)

        // A missing view or button makes this cast throw, since the target type is non-null.
        val positiveButton = getView()?.findViewById<View>(ViewIds.dialogPositiveButton) as MaterialButton
        // The positive button calls the caller's listener, then dismisses the dialog.
        positiveButton.setOnClickListener { view ->
            positiveButtonListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            // The listener has already received the fragment's dialog and BUTTON_POSITIVE before
            // this dismissal.
            onCloseClicked(view)
        }

        setupSpannableText(view);
    }

    open fun setupSpannableText(view: View) {
        // spannableText must be set before the view is created. Only the first exact,
        // case-sensitive match of the span text becomes the link; with no match the text has none.
        var wholeText = spannableText!!.getWholeText()
        var spannable = SpannableString(wholeText)
        // Example: whole text "Read the terms here" with span text "terms" gives startIndex 9 and
        // endIndex 14. With no match, startIndex is -1 and no span is set.
        var startIndex = spannable.toString().indexOf(spannableText!!.getSpanText(), 0, false);
        var endIndex = startIndex + spannableText!!.getSpanText().length
        if (startIndex >= 0) spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                LinkNavigator.openLink(spannableText!!.getLinkText(), baseActivity)
                dismissDialog()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                // Reading resources requires the fragment to be attached when the span is drawn.
                ds.color = resources.getColor(R.color.colorPrimaryAlpha)
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<TextView>(ViewIds.dialogMessage).text = spannable
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link does not
        // respond. The transparent highlight avoids a coloured box on tap.
        view.findViewById<TextView>(ViewIds.dialogMessage).movementMethod =
            LinkMovementMethod.getInstance()
        view.findViewById<TextView>(ViewIds.dialogMessage).highlightColor = Color.TRANSPARENT
    }

    /**
     * Nothing is bound here; all views are filled directly in onViewCreated.
     */
    override fun bindViewData(binding: ViewDataBinding) {

    }

    override fun createViewModel(): AdvanceViewModel {
        // The activity cast throws if the fragment is not hosted by an AppCompatActivity.
        return BaseViewModel.obtain(
            activity as AppCompatActivity,
            AdvanceViewModel::class.java
        )
    }
}
