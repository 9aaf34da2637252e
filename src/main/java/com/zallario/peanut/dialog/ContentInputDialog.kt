/*
 * A bottom-anchored dialog for typing a short message, with an optional emoji panel, that passes
 * the trimmed text to an OnTextSendListener on send. The constructor picks a portrait or landscape
 * layout from the host activity's requested orientation, then binds the views and wires the
 * listeners, so the public setters work once it returns. mInputType is the shared switch between
 * keyboard and emoji modes: showSoftInput and showEmotionLayout flip it, and the
 * SoftKeyBoardListener callbacks act only in keyboard mode. Emoji tokens from EmotionUtils.emoMap
 * are inserted and deleted as whole strings.
 */
package com.zallario.peanut.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.R
import com.zallario.peanut.bean.EmojiBean
import com.zallario.peanut.listener.SoftKeyBoardListener
import com.zallario.ui.textview.util.EmotionUtils
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.LogUtils
import com.zalroro.common.widget.CommonItemDecoration

class ContentInputDialog : Dialog {

    /**
     * Input modes, a prefs key and layout variants; the show type also sets the emoji grid width.
     */
    companion object {
        const val INPUT_TYPE_KEYBOARD = 1
        const val INPUT_TYPE_EMOJI = 2
        const val KEYBOARD_HEIGHT_KEY = "keyboard_height_key"

        const val SHOW_TYPE_BLACK_LAND = 1
        const val SHOW_TYPE_WHITE_PORT = 2
    }

    /**
     * Keyboard callbacks are ignored unless this is INPUT_TYPE_KEYBOARD, so hiding the keyboard
     * for the emoji panel does not close the dialog.
     */
    private var mInputType = INPUT_TYPE_KEYBOARD

    /**
     * Limit used by both send checks, the counter and emoji insertion; setMaxNumber also installs
     * it as an input filter.
     */
    private var maxCount: Int = 40
    private val mContext: Activity
    private var mListener: OnTextSendListener? = null

    lateinit var mEtInput: EditText
    /**
     * Every lateinit view is bound before this returns, because initDialog runs here.
     */
    constructor(mContext: Activity, mInputType: Int = INPUT_TYPE_KEYBOARD) : super(
        mContext,
        R.style.input_dialog
    ) {
        this.mContext = mContext
        this.mInputType = mInputType
        LogUtils.logInfoWithTag("ContentInputDialog", "init $mInputType")
        initDialog()
    }

    private var imm: InputMethodManager? = null

    /**
     * Loaded from prefs in initDialogParams and overwritten each time the keyboard opens in
     * keyboard mode.
     */
    private var mKeyBordHeight = 400
    private var mShowType = SHOW_TYPE_BLACK_LAND

    /**
     * The show call is posted so it runs after the focus request takes effect. Setting keyboard
     * mode there re-enables dismiss-on-keyboard-hide.
     */
    private fun showSoftInput() {
        mEtInput.requestFocus()
        mEtInput.post {
            imm?.showSoftInput(mEtInput, 0)
            mInputType = INPUT_TYPE_KEYBOARD
        }
    }


    /**
     * Does nothing if the panel is not on screen, so the keyboard is reopened only when actually
     * leaving emoji mode.
     */
    private fun hideEmotionLayout(showSoftInput: Boolean) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE)
            if (showSoftInput) {
                showSoftInput()
            }
        }
    }

    /**
     * The mode is set before the keyboard is hidden, so the resulting keyBoardHide callback
     * returns early instead of dismissing.
     */
    private fun showEmotionLayout() {
        mInputType = INPUT_TYPE_EMOJI
        hideSoftInput()
        mEmotionLayout.setVisibility(View.VISIBLE)
    }

    private fun hideSoftInput() {
        imm?.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0)
    }


    private lateinit var mRootView: View
    private lateinit var mRlInputContent: RelativeLayout
    private lateinit var mTvSend: TextView
    private lateinit var mTvCount: TextView
    private lateinit var mRvEmojiList: RecyclerView
    private lateinit var mEmojiAdapter: EmojiAdapter
    private lateinit var mIvChangeInputType: ImageView
    private lateinit var mEmotionLayout: RelativeLayout
    private lateinit var mRlDelete: RelativeLayout
    private lateinit var mTvEmojiSend: TextView

    private var mKeyBoardListener: SoftKeyBoardListener? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun initDialog() {
        LogUtils.logInfoWithTag("ContentInputDialog", "initDialog")

        //竖屏
        if (mContext.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Any requested orientation other than exactly SCREEN_ORIENTATION_LANDSCAPE, including
            // unspecified or sensor landscape, gets the portrait layout.
            mShowType = SHOW_TYPE_WHITE_PORT
            setContentView(R.layout.dialog_content_input_portrait)
        } else {
            mShowType = SHOW_TYPE_BLACK_LAND
            setContentView(R.layout.dialog_danmaku_input)
        }
        // This must follow setContentView because it looks up views by id, so both layouts need
        // the same ids.
        initDialogParams()
    }

    private fun initDialogParams() {
        // The window spans the full width, wraps its content and is pinned to the bottom of the
        // screen.
        window?.setGravity(Gravity.BOTTOM)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setAttributes(lp)
        setCancelable(true)

        mKeyBordHeight = PrefsUtil.getInt2(KEYBOARD_HEIGHT_KEY)
        imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mRootView = findViewById(R.id.rootView)
        mRlInputContent = findViewById(R.id.rl_input_content)
        mEtInput = findViewById(R.id.et_input_comment)
        mTvSend = findViewById(R.id.tv_send)
        mTvCount = findViewById(R.id.tv_count)
        mRvEmojiList = findViewById(R.id.rv_emoji_list)
        mIvChangeInputType = findViewById(R.id.iv_change_input_type)
        mEmotionLayout = findViewById(R.id.rl_emoji_content)
        mRlDelete = findViewById(R.id.rl_delete)
        mTvEmojiSend = findViewById(R.id.tv_emoji_send)

        mEtInput.requestFocus()

        // In emoji mode the field keeps focus for its cursor, but the keyboard is suppressed on
        // focus and hidden by the window mode. Otherwise the window asks for the keyboard at once.
        if (mInputType == INPUT_TYPE_EMOJI) {
            mEtInput.showSoftInputOnFocus = false
            mEmotionLayout.visibility = View.VISIBLE
            mIvChangeInputType.setImageResource(R.mipmap.icon_change_keybord)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        } else {
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
        }

        mTvSend.setOnClickListener {
            // Strips leading and trailing chars up to and including space, so "  hi \n" sends as
            // "hi" and whitespace-only input is rejected as empty.
            val input = mEtInput.text.toString().trim { it <= ' ' }
            // The check uses the trimmed length, so padding never counts against the limit.
            if (input.length > maxCount) {
                ToastUtil.show("最多输入" + maxCount + "个字哦")
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(input)) {
                mListener?.onSend(input)
            } else {
                ToastUtil.show("请输入内容")
            }
        }

        // Same checks as the main send button, for the send button inside the emoji panel.
        mTvEmojiSend.setOnClickListener {
            val input = mEtInput.text.toString().trim { it <= ' ' }
            if (input.length > maxCount) {
                ToastUtil.show("最多输入" + maxCount + "个字哦")
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(input)) {
                mListener?.onSend(input)
                imm?.showSoftInput(mEtInput, InputMethodManager.SHOW_FORCED)
                imm?.hideSoftInputFromWindow(mEtInput.windowToken, 0)
            } else {
                ToastUtil.show("请输入内容")
            }
        }

        mEtInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // The counter appears only at or past the limit. With maxCount 40, 39 chars hides it,
            // while 40 shows "40/40" plus a toast. Both send buttons enable for any non-empty
            // text, even whitespace, which the click handlers then reject.
            override fun afterTextChanged(s: Editable) {
                mTvCount.text = s.length.toString() + "/" + maxCount
                if (s.length >= maxCount) {
                    mTvCount.visibility = View.VISIBLE
                    ToastUtil.show("最多输入" + maxCount + "个字哦")
                } else {
                    mTvCount.visibility = View.GONE
                }
                mTvSend.isEnabled = s.isNotEmpty()
                mTvEmojiSend.isEnabled = s.isNotEmpty()
            }
        })

        // The icon always shows the mode that the next tap switches to.
        mIvChangeInputType.setOnClickListener {
            if (mEmotionLayout.isShown) {
                hideEmotionLayout(true)
                mIvChangeInputType.setImageResource(R.mipmap.icon_change_emoji)
            } else {
                showEmotionLayout()
                mIvChangeInputType.setImageResource(R.mipmap.icon_change_keybord)
            }
        }

        mRlDelete.setOnClickListener {
            deleteContent()
        }

        // Tapping the field while the panel is open returns to the keyboard. Returning false still
        // lets the EditText handle the touch for focus and cursor placement.
        mEtInput.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (mEmotionLayout.isShown) {
                    hideEmotionLayout(true)
                    mIvChangeInputType.setImageResource(R.mipmap.icon_change_emoji)
                }
            }
            false
        }

        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                // Only the first press dismisses, not auto-repeats. Returning false leaves the
                // event to default handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                    dismiss()
                }
                return false
            }
        })

        // In keyboard mode a closing keyboard ends input, so the dialog dismisses. The heights are
        // only logged or stored.
        mKeyBoardListener =
            SoftKeyBoardListener(mRootView, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    LogUtils.logInfoWithTag("SoftKeyBoardListener", "keyBoardShow $height")
                    if (mInputType != INPUT_TYPE_KEYBOARD) {
                        return
                    }
                    mKeyBordHeight = height
                }

                override fun keyBoardHide(height: Int) {
                    LogUtils.logInfoWithTag("SoftKeyBoardListener", "keyBoardShow $height")
                    if (mInputType != INPUT_TYPE_KEYBOARD) {
                        return
                    }
                    dismiss()

                }
            })

        initRvEmoji()
    }

    private fun initRvEmoji() {
        mEmojiAdapter = EmojiAdapter()
        mRvEmojiList.adapter = mEmojiAdapter
        // The landscape grid uses 15 columns and portrait uses 7.
        if (mShowType == SHOW_TYPE_BLACK_LAND) {
            mRvEmojiList.layoutManager = GridLayoutManager(context, 15)
        } else {
            mRvEmojiList.layoutManager = GridLayoutManager(context, 7)
        }
        mRvEmojiList.addItemDecoration(CommonItemDecoration(10f, true))
        // One bean per emoMap entry, in map iteration order; a click inserts that bean's des into
        // the text.
        val list = java.util.ArrayList<EmojiBean>()
        for ((key, value) in EmotionUtils.emoMap) {
            list.add(EmojiBean(key, value))
        }
        mEmojiAdapter.setNewInstance(list)
        mEmojiAdapter.setOnItemClickListener { _, _, position ->
            val bean = mEmojiAdapter.data[position]
            showEmoJi(bean.des)
        }
    }

    /**
     * Works as backspace for the emoji panel, acting on the char before the cursor. With text
     * "ab[x]" and the cursor at 5, the last char is "]" and "[" is found at 2. If "[x]" is a map
     * key, all three chars go; otherwise only "]" is removed.
     */
    private fun deleteContent() {
        // Nothing happens on empty text, and nothing past this check with the cursor at 0.
        if (TextUtils.isEmpty(mEtInput.text)) return
        val selectionStart: Int = mEtInput.selectionStart
        if (selectionStart > 0) {
            val body = mEtInput.text.toString()
            val index = body.substring(selectionStart - 1, selectionStart)
            if (index == "]") {
                // Only look for the opening bracket before the cursor
                val startIndex =
                    body.lastIndexOf("[", selectionStart - 1)
                if (startIndex != -1) {
                    val key = body.substring(startIndex, selectionStart)
                    if (EmotionUtils.emoMap.containsKey(key)) {
                        mEtInput.editableText.delete(startIndex, selectionStart)
                        return
                    }
                }
            }
            mEtInput.editableText.delete(selectionStart - 1, selectionStart)
        }
    }

    /**
     * The whole text is rebuilt and run through parseEmoJi so every token, old and new, gets its
     * image. The cursor lands right after the insert; a 4-char token at 3 leaves it at 7.
     */
    private fun showEmoJi(emoji: String) {
        val selectionStart: Int = mEtInput.selectionStart
        // The limit is checked against the current text length plus the token length. With 35
        // chars, a 6-char token and maxCount 40, 41 >= 40, so nothing is inserted.
        if (mEtInput.text.length + emoji.length >= maxCount) {
            LogUtils.logInfoWithTag("showEmoJi", "" + (mEtInput.text.length + emoji.length) + "--" + maxCount)
            return
        }
        val body = mEtInput.text.toString()
        val sb = StringBuilder(body)
        sb.insert(selectionStart, emoji)
        mEtInput.setText(EmotionUtils.parseEmoJi(mContext, sb.toString()))
        mEtInput.setSelection(selectionStart + emoji.length)
    }

    fun setHint(content: String?) {
        LogUtils.logInfoWithTag("ContentInputDialog", "setHint")
        mEtInput.hint = content
    }

    @SuppressLint("SetTextI18n")
    fun setMaxNumber(maxCount: Int) {
        LogUtils.logInfoWithTag("ContentInputDialog", "setMaxNumber")
        this.maxCount = maxCount
        mEtInput.filters = arrayOf(InputFilter.LengthFilter(this.maxCount))
        mTvCount.text = "0/$maxCount"
    }

    /**
     * The listener is told after the window closes. Clearing the keyboard callback stops later
     * keyboard changes from calling dismiss again.
     */
    override fun dismiss() {
        super.dismiss()
        mListener?.dismiss()
        if (mKeyBoardListener != null) {
            mKeyBoardListener?.setOnSoftKeyBoardChangeListener(null)
            mKeyBoardListener = null
        }
    }

    /**
     * A null listener makes sends do nothing except the empty and length toasts.
     */
    fun setTextSendListener(listener: OnTextSendListener?) {
        mListener = listener
    }

    /**
     * onSend receives trimmed, non-empty text within the limit; dismiss is called on every dismiss
     * of the dialog.
     */
    interface OnTextSendListener {
        fun onSend(mess: String?)
        fun dismiss()
    }

    /**
     * Binds only the image; taps are handled by the click listener set in initRvEmoji.
     */
    class EmojiAdapter(layoutResId: Int = R.layout.item_emoji) :
        BaseQuickAdapter<EmojiBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: EmojiBean) {
            helper.setImageResource(R.id.iv_emoji, item.resId)
        }
    }

    /**
     * Uses the application-level InputMethodManager rather than the cached imm, and acts only when
     * it reports isActive.
     */
    fun showSoftInput11() {
        //显示软键盘  
        val imm: InputMethodManager =
            AppInitializer.application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            //显示键盘  
            imm.showSoftInput(mEtInput, InputMethodManager.SHOW_FORCED)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    /**
     * Toggles the keyboard, then hides it using the given view's window token rather than the
     * input field's.
     */
    fun hideSoftInput(view: View) {
        val imm: InputMethodManager =
            AppInitializer.application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
