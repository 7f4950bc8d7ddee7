/*
 * Shows the privacy prompt as a DialogFragment with a transparent window. Two character ranges of
 * the prompt text become links that open PrivacyHtml, once without and once with type "1". Confirm
 * records acceptance through SharedPreferencesUtils and reports "ok", while quit reports "quit".
 * Both buttons dismiss the dialog first and then call the itemClickUnit callback, which the host
 * sets before showing.
 */
package com.example.administrator.sdsweather.privacy

import android.app.DialogFragment
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

// 用户隐私对话框
class PrivacyTipsDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clearing the window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater?.inflate(R.layout.privacydialog_tips, container)!!
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var contentStr = view!!.findViewById<TextView>(R.id.clickContent).text
        val strBuilder = SpannableStringBuilder(contentStr)
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans set
        // below.
        view.findViewById<TextView>(R.id.clickContent).movementMethod = LinkMovementMethod.getInstance()
        val span = SpannableString(strBuilder)
        val clickString01 = object : ClickableSpan() {
             override fun onClick(view: View) {
                 val intent = Intent(getActivity(), PrivacyHtml::class.java)
                 startActivity(intent)
             }
        }
        // The offsets index the layout's text: characters 4 through 10 (end 11 is exclusive)
        // become the first link. The text must be at least 18 characters long, or the second
        // setSpan throws.
        span.setSpan(clickString01, 4, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickString02 = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(getActivity(), PrivacyHtml::class.java)
                intent.putExtra("type","1")
                startActivity(intent)
            }
        }
        span.setSpan(clickString02, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<TextView>(R.id.clickContent).setText(span)
        view.findViewById<Button>(R.id.queDingBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "select_city", "YINSI", "1")
                this@PrivacyTipsDialog.dismiss()
                itemClickUnit.invoke("ok")
            }
        })
        view.findViewById<Button>(R.id.btn_quit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                this@PrivacyTipsDialog.dismiss()
                itemClickUnit.invoke("quit")
            }
        })
    }

    /**
     * The default is a no-op, so both buttons still dismiss the dialog when no callback was
     * registered.
     */
    var itemClickUnit: (String) -> Unit = { _ -> }

    fun itemClickUnit(itemClickDoing: (String) -> Unit = { _ -> }) {
        itemClickUnit = itemClickDoing
    }


}
