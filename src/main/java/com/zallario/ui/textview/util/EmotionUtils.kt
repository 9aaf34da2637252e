/*
 * Turns bracketed emoji tags such as "[微笑]" in a string into inline images for text views. The
 * singleton's init block fills emoMap once, on first access. Each key is the tag text including
 * its brackets, and each value is a mipmap resource id. parseEmoJi scans the text with a regex for
 * bracketed tokens and looks each one up in emoMap. It covers every known token with an ImageSpan
 * of that drawable and leaves unknown tokens as plain text.
 */
package com.zallario.ui.textview.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import com.zallario.ui.R
import java.util.regex.Pattern

object EmotionUtils {
    /**
     * Public and mutable, so callers can add or replace tags; parseEmoJi reads whatever the map
     * holds at call time. A key is only ever found if it has brackets and uses only the characters
     * the regex accepts, so "[a b]" with a space never matches.
     */
    var emoMap: MutableMap<String, Int> = mutableMapOf()

    init {
        emoMap["[微笑]"] = R.mipmap.emoji_weixiao
        emoMap["[撇嘴]"] = R.mipmap.emoji_piezui
        emoMap["[色]"] = R.mipmap.emoji_se
        emoMap["[发呆]"] = R.mipmap.emoji_fadai
        emoMap["[得意]"] = R.mipmap.emoji_deyi
        emoMap["[流泪]"] = R.mipmap.emoji_liulei
        emoMap["[闭嘴]"] = R.mipmap.emoji_bizui
        emoMap["[睡]"] = R.mipmap.emoji_shui
        emoMap["[哭]"] = R.mipmap.emoji_ku
        emoMap["[尴尬]"] = R.mipmap.emoji_ganga
        emoMap["[发怒]"] = R.mipmap.emoji_fanu
        emoMap["[调皮]"] = R.mipmap.emoji_tiaopi
        emoMap["[呲牙笑]"] = R.mipmap.emoji_ciyaxiao
        emoMap["[惊讶]"] = R.mipmap.emoji_jingya
        emoMap["[难过]"] = R.mipmap.emoji_nanguo
        emoMap["[囧]"] = R.mipmap.emoji_jiong
        emoMap["[吐]"] = R.mipmap.emoji_tu
        emoMap["[偷笑]"] = R.mipmap.emoji_touxiao
        emoMap["[愉快]"] = R.mipmap.emoji_yukuai
        emoMap["[白眼]"] = R.mipmap.emoji_baiyan
        emoMap["[傲慢]"] = R.mipmap.emoji_aoman
        emoMap["[困]"] = R.mipmap.emoji_kun
        emoMap["[憨笑]"] = R.mipmap.emoji_hanxiao
        emoMap["[喜笑颜开]"] = R.mipmap.emoji_xixiaoyankai
        emoMap["[咒骂]"] = R.mipmap.emoji_zhouma
        emoMap["[思考]"] = R.mipmap.emoji_sikao
        emoMap["[嘘]"] = R.mipmap.emoji_xu
        emoMap["[晕]"] = R.mipmap.emoji_yun
        emoMap["[骷髅]"] = R.mipmap.emoji_kulou
        emoMap["[再见]"] = R.mipmap.emoji_zaijian
        emoMap["[流汗]"] = R.mipmap.emoji_liuhan
        emoMap["[笑]"] = R.mipmap.emoji_xiao
        emoMap["[鄙视]"] = R.mipmap.emoji_bishi
        emoMap["[哭]"] = R.mipmap.emoji_ku
        emoMap["[鄙视]"] = R.mipmap.emoji_bishi
        emoMap["[委屈]"] = R.mipmap.emoji_weiqu
        emoMap["[快哭了]"] = R.mipmap.emoji_kuaikule
        emoMap["[阴险]"] = R.mipmap.emoji_yinxian
        emoMap["[亲亲]"] = R.mipmap.emoji_qinqin
        emoMap["[可怜]"] = R.mipmap.emoji_kelian
        emoMap["[笑脸]"] = R.mipmap.emoji_xiaolian
        emoMap["[生病]"] = R.mipmap.emoji_shengbing
        emoMap["[脸红]"] = R.mipmap.emoji_lianhong
        emoMap["[破涕为笑]"] = R.mipmap.emoji_pogtiweixiao
        emoMap["[恐惧]"] = R.mipmap.emoji_kongju
        emoMap["[失望]"] = R.mipmap.emoji_shiwang
        emoMap["[无语]"] = R.mipmap.emoji_wuyu
        emoMap["[天啊]"] = R.mipmap.emoji_tiana
        emoMap["[Emm]"] = R.mipmap.emoji_emm
        emoMap["[叹气]"] = R.mipmap.emoji_tanqi
        emoMap["[嘴唇]"] = R.mipmap.emoji_zuichun
        emoMap["[爱心]"] = R.mipmap.emoji_aixin
        emoMap["[心碎]"] = R.mipmap.emoji_xinsui
        emoMap["[强]"] = R.mipmap.emoji_qiang
        emoMap["[low]"] = R.mipmap.emoji_low
        emoMap["[握手]"] = R.mipmap.emoji_woshou
        emoMap["[666]"] = R.mipmap.emoji_666
        emoMap["[比耶]"] = R.mipmap.emoji_biye
        emoMap["[比心]"] = R.mipmap.emoji_bixin
        emoMap["[鼓掌]"] = R.mipmap.emoji_guzhang
        emoMap["[加油]"] = R.mipmap.emoji_jiayou
        emoMap["[OK]"] = R.mipmap.emoji_ok
        emoMap["[保佑]"] = R.mipmap.emoji_baoyou
        emoMap["[玫瑰]"] = R.mipmap.emoji_meigui
        emoMap["[凋谢]"] = R.mipmap.emoji_diaoxie
        emoMap["[炸弹]"] = R.mipmap.emoji_zhadan
        emoMap["[月亮]"] = R.mipmap.emoji_yueliang
        emoMap["[太阳]"] = R.mipmap.emoji_taiyang
        emoMap["[庆祝]"] = R.mipmap.emoji_qingzhu
        emoMap["[便便]"] = R.mipmap.emoji_bianbian
        emoMap["[礼物]"] = R.mipmap.emoji_liwu
        emoMap["[烟花]"] = R.mipmap.emoji_yanhua
    }

    fun parseEmoJi(context: Context, text: String?): SpannableString? {
        // The spannable keeps every original character and spans only overlay them, so match
        // indices from the matcher stay valid.
        val spString = SpannableString(text)
        // Matches "[" then one or more ASCII letters, digits or characters in the CJK range u4e00
        // to u9fa5, then "]". The pattern is compiled again on every call.
        val pattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]")
        val m = pattern.matcher(text)
        // Each find resumes after the previous match, so tokens never overlap. For "hi[微笑]x", the
        // match is "[微笑]" with start 2 and end 6.
        while (m.find()) {
            val key = m.group()
            val start = m.start()
            val end = m.end()
            val value = emoMap[key] //将匹配到的结果作为匹配关键字查找对应的图片
            // Tokens that match the pattern but are not in the map, such as "[abc]", stay as plain
            // text.
            if (value != null) {
                // 匹配得到的值即图片资源id
                val rId = value
                val drawable = context.getResources().getDrawable(rId)
                // A Drawable's bounds start empty, so without this the span would have zero size;
                // here it is drawn at its intrinsic size.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val span = ImageSpan(drawable, text!!) //用一个ImageSpan来包装图片
                // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the tag is not
                // pulled under the image.
                spString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) //将该图片替换字符串中规定的位置中
            }
        }
        // Returned even when nothing matched; it then carries only the plain text.
        return spString
    }

}
