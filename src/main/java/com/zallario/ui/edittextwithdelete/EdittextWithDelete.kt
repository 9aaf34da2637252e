/*
 * Wraps an EditText with a clear icon and an optional underline view. Every constructor inflates
 * layout_edittexxt_with_delete and then calls initView, which applies the edittextWithDelete
 * styleable attributes: hint, digits, colours, input type, max length, size, underline and
 * four-digit grouping. A TextWatcher shows the icon only while there is text, optionally regroups
 * the text into blocks of four separated by spaces, and then passes the Editable to
 * textChangeAfterListener. Clicking the icon empties and refocuses the field. Callers read the
 * value through getTextWithoutSpace or getInputContent.
 */
package com.zallario.ui.edittextwithdelete

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zallario.ui.R

class EdittextWithDelete : RelativeLayout {

    /**
     * Runs at the end of every afterTextChanged. When grouping rewrites the text, it runs twice
     * for one edit: once from the nested call made by setText and once from the outer call.
     */
    var textChangeAfterListener: ((Editable?) -> Unit)? = null

    var isFourSpace: Boolean = false

    /**
     * The last grouped string written back. Matching it stops the nested afterTextChanged from
     * calling setText again.
     */
    var mNewText: String = ""
    lateinit var ivClose:ImageView
    lateinit var etInputContent:EditText
    lateinit var deleteLine: View
    /**
     * The layout must be inflated before initView, because initView looks up the child views by
     * id.
     */
    constructor(context: Context):super(context) {
        View.inflate(getContext(), R.layout.layout_edittexxt_with_delete, this)
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs) {
        View.inflate(getContext(), R.layout.layout_edittexxt_with_delete, this)
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.layout_edittexxt_with_delete, this)
        initView(context, attrs)
    }

    fun initView(context: Context, attrs: AttributeSet?) {
        ivClose = findViewById(R.id.iv_clear)
        etInputContent = findViewById(R.id.et_input_content)
        deleteLine = findViewById(R.id.delete_line)

        // This TypedArray is recycled only after every attribute has been read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.edittextWithDelete)

        val text: String? = array.getString(R.styleable.edittextWithDelete_text)

        val hintText: String? = array.getString(R.styleable.edittextWithDelete_hintText)

        val digits: String? = array.getString(R.styleable.edittextWithDelete_digits)

        val textColor: Int = array.getColor(R.styleable.edittextWithDelete_textColor, ContextCompat.getColor(context, R.color.color_251))

        val hintTextColor: Int = array.getColor(R.styleable.edittextWithDelete_hintTextColor, ContextCompat.getColor(context, R.color.color_bd9))

        // 0 gives plain text, 1 gives password text, and 2 gives a number field. Any other value
        // keeps the layout's own input type.
        val inputType: Int = array.getInteger(R.styleable.edittextWithDelete_dlInputType, 0)

        val maxLength: Int = array.getInteger(R.styleable.edittextWithDelete_maxLength, Int.MAX_VALUE)
        // The default is 12sp converted to pixels; at a scaled density of 2.0 that is 24. The size
        // is applied with COMPLEX_UNIT_PX so it is not scaled twice.
        val textSize:Int = array.getDimensionPixelSize(R.styleable.edittextWithDelete_size,applyUnit(TypedValue.COMPLEX_UNIT_SP, 12.0f))

        val isShowLine: Boolean = array.getBoolean(R.styleable.edittextWithDelete_isShowLine,false)

        isFourSpace  = array.getBoolean(R.styleable.edittextWithDelete_isFourSpace,false)

        if (isShowLine) {
            deleteLine.visibility = View.VISIBLE
        } else {
            deleteLine.visibility = View.GONE
        }
        if (digits != null) {
            etInputContent.keyListener = DigitsKeyListener.getInstance(digits)
        }else{
            etInputContent.keyListener = null
        }

        etInputContent.hint = hintText

        etInputContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))

        etInputContent.setTextColor(textColor)

        etInputContent.setHintTextColor(hintTextColor)

        etInputContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

        when (inputType) {
            0 -> etInputContent.inputType = InputType.TYPE_CLASS_TEXT

            1 -> etInputContent.inputType = (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)

            2 -> etInputContent.inputType = InputType.TYPE_CLASS_NUMBER
            else -> {
            }

        }

        // Setting inputType above installs its own key listener, so the digits listener is set
        // again. Setting a key listener also replaces the input type, so setRawInputType puts the
        // saved type back without touching the listener.
        if (digits != null) {
            val currentType = etInputContent.inputType
            etInputContent.keyListener = DigitsKeyListener.getInstance(digits)
            etInputContent.setRawInputType(currentType)
        }

        array.recycle()

        // Clearing the text fires afterTextChanged, which hides the icon too, and notifies
        // textChangeAfterListener with the empty text.
        ivClose.setOnClickListener {
            etInputContent.setText("")

            etInputContent.requestFocus()

            ivClose.visibility = View.INVISIBLE
        }

        etInputContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    ivClose.visibility = View.INVISIBLE
                } else {
                    if (s?.length!! > 0) {
                        ivClose.visibility = View.VISIBLE
                    } else {
                        ivClose.visibility = View.INVISIBLE
                    }
                }
                // Spaces are stripped, then one is appended after every fourth character while the
                // result is shorter than the max length. For example, "123456789" becomes "1234
                // 5678 9", and "12345678" becomes "1234 5678 " with a trailing space.
                if (isFourSpace) {
                    val numStr = s.toString().replace(" ", "")
                    var result = ""
                    val indexChar = ' '
                    for (i in numStr.indices) {
                        result += numStr.subSequence(i, i + 1)
                        if ((i + 1) % 4 == 0) {
                            if (result.length < getMaxLength(etInputContent)) {
                                result += indexChar
                            }
                        }
                    }
                    if (mNewText == null
                            || result != mNewText) {
                        mNewText = result
                        etInputContent.setText(result)
                        // setText leaves the cursor at the start, so it is moved to the end of the
                        // grouped text.
                        etInputContent.setSelection(result.length)
                    }
                }

                textChangeAfterListener?.let { it(s) }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    /**
     * Converts the value to pixels, dropping any fraction.
     */
    private fun applyUnit(applyUnit: Int,value:Float): Int {
        return TypedValue.applyDimension(applyUnit,value,resources.displayMetrics).toInt()
    }


    /**
     * @description 获取最大长度
     */
    private fun getMaxLength(view: EditText): Int {
        // Scans the filters for an InputFilter.LengthFilter by class name and reads its private
        // mMax by reflection. If several match, the last one wins. It returns 0 when none matches
        // or reflection throws, and then grouping adds no spaces.
        var maxLength = 0
        try {
            val filters = view.filters
            for (filter in filters) {
                val cls = filter.javaClass
                if (cls.name == "android.text.InputFilter" + "\$" + "LengthFilter") {
                    val fields = cls.declaredFields
                    for (field in fields) {
                        if (field.name == "mMax") {
                            field.isAccessible = true
                            maxLength = field.getInt(filter)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return maxLength
    }

    /**
     * 获取去除空格后的输入内容
     */
    fun getTextWithoutSpace():String{
        return etInputContent.text.toString().replace(" ","")

    }

    fun getInputContent(): String {
        // Only leading and trailing whitespace is removed, so the grouping spaces inside the text
        // remain.
        return etInputContent.text.toString().trim()
    }

    fun getEdittext():EditText{
        return etInputContent
    }

    /**
     * The icon stays hidden only until the next text change, when afterTextChanged sets its
     * visibility again.
     */
    fun setCloseInvisible(){
        ivClose.visibility = View.INVISIBLE
    }
}
