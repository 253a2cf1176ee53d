/*
 * Shows a country list loaded from a bundled JSON asset, sorted by the pinyin of each Chinese
 * name, and hands the tapped name back to the caller. initViews reads and parses the asset, sorts
 * mDatas with ComparatorPY, and only then binds it to the RecyclerView, so list indices match
 * adapter positions for the letter bar's scrolling. A tap returns the name under the "country"
 * extra with result code 999 and finishes, and AuthenticationActivity reads that in
 * onActivityResult.
 */
package cn.bramevik.suiyu.ui.activity

import android.content.Context
import android.content.Intent

import cn.bramevik.suiyu.R
import cn.bramevik.suiyu.databinding.AcAuthCountryBinding
import cn.bramevik.suiyu.databinding.ItemCountryInfoBinding

import com.alibaba.security.common.utils.JsonUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.pridavio.common.base.BaseActivity
import com.pridavio.common.base.BaseBindingAdapter
import com.pridavio.common.kt.extend.jump
import com.pridavio.common.kt.extend.updateList

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

class AuthCountryActivity : BaseActivity<AcAuthCountryBinding>() {

    override fun getLayoutId() = R.layout.ac_auth_country

    private val mDatas = arrayListOf<AreaBean>()

    companion object {

        fun start(context: Context?) {
            context?.jump(AuthCountryActivity::class.java, 111)
        }

    }

    override fun initViews() {
        // If reading the asset fails, getFromAssets passes an empty string to parseJsonArray.
        mDatas.updateList(JsonUtils.parseJsonArray(getFromAssets("area_phone_code.json"), AreaBean::class.java))

        mDatas.sortWith(ComparatorPY())

        val adapter = object : BaseBindingAdapter<ItemCountryInfoBinding, AreaBean>(mDatas) {

            override fun onBindItem(
                binding: ItemCountryInfoBinding?,
                item: AreaBean,
                position: Int,
                holder: BaseViewHolder
            ) {
                binding?.txtName?.text = item.name
            }

            override fun getLayoutResId(viewType: Int): Int {
                return R.layout.item_country_info
            }

        }
        // Sends back the Chinese name, not the code, with result code 999, the value
        // AuthenticationActivity.onActivityResult checks.
        adapter.setItemClickListener { o1, _, _ ->
            val bean = o1 as AreaBean
            Intent().apply {
                putExtra("country", bean.name)
                setResult(999, this)
            }
            finish()
        }
        mBinding.rvCountry.adapter = adapter

        // it is the touched letter; every bean whose fisrtSpell equals it, ignoring case, triggers
        // a scroll to that bean's index.
        mBinding.sideBar.setOnTouchingLetterChangedListener {
            if (mDatas.isNullOrEmpty()) return@setOnTouchingLetterChangedListener
            mDatas.forEachIndexed { i, bean ->
                val fisrtSpell = bean.fisrtSpell
                if (fisrtSpell.compareTo(it, true) == 0) {
                    mBinding.rvCountry.scrollToPosition(i)
                }
            }
        }
    }


    /**
     * Returns the whole asset as one string with the lines joined without separators. Any
     * exception is printed and an empty string is returned instead, and use closes the reader on
     * both paths.
     */
    private fun getFromAssets(file: String): String {
        try {
            val inputReader = InputStreamReader(assets.open(file))
            BufferedReader(inputReader).use { bufReader ->
            val builder = StringBuilder()

            var line: String? = ""
            while (bufReader.readLine().also {
                    line = it
                } != null) {
                builder.append(line)
            }
            return builder.toString()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * One country row parsed from the asset. name returns zh and en_name returns en, and both
     * pinyin getters below work on zh.
     */
    data class AreaBean(val code: Int, val tw: String, val zh: String, val locale: String, val en: String){
        val en_name: String
            get() = en

        val name: String
            get() = zh

        /**
         * Recomputed on every access. Each character in the U+4E00 to U+9FA5 range becomes its
         * first lowercase, toneless pinyin reading, with ü written as v, and other characters are
         * kept, so 中国 gives zhongguo. An exception ends the loop and returns what was built so
         * far.
         */
        val name_py: String
            get() {
                val format = HanyuPinyinOutputFormat().apply {
                    caseType = HanyuPinyinCaseType.LOWERCASE
                    toneType = HanyuPinyinToneType.WITHOUT_TONE
                    vCharType = HanyuPinyinVCharType.WITH_V
                }
                val cs = zh.toCharArray()
                var sb = ""
                try {
                    for (c in cs) {
                        if (Pattern.matches("[\\u4E00-\\u9FA5]+", c.toString())) {
                            sb += PinyinHelper.toHanyuPinyinStringArray(c, format)[0]
                        } else {
                            sb += c.toString()
                        }
                    }
                } catch (ignored: Exception) {
                }
                return sb
            }

        /**
         * Uses only the first character of zh, so substring throws if zh is empty. A character
         * above code 128 yields the first letter of its first pinyin reading, so 中国 gives z, while
         * lower characters are kept unchanged.
         */
        val fisrtSpell: String
            get() {
                val sb = StringBuffer()
                val zhServer = zh.substring(0, 1).toCharArray()
                val format = HanyuPinyinOutputFormat()
                format.caseType = HanyuPinyinCaseType.LOWERCASE
                format.toneType = HanyuPinyinToneType.WITHOUT_TONE
                zhServer.forEach {
                    if (it.code > 128) {
                        try {
                            PinyinHelper.toHanyuPinyinStringArray(it, format)?.run {
                                sb.append(this[0][0])
                            }
                        } catch (e: Exception) { }
                    } else {
                        sb.append(it)
                    }
                }
                return sb.toString().replace("\\W", "").trim()
            }

    }


    /**
     * Compares name_py ignoring case. A null bean counts as an empty string, so it sorts before
     * any named one.
     */
    class ComparatorPY : Comparator<AreaBean?> {
        override fun compare(lhs: AreaBean?, rhs: AreaBean?): Int {
            return (lhs?.name_py ?: "").compareTo((rhs?.name_py ?: ""), true)
        }

    }


}
