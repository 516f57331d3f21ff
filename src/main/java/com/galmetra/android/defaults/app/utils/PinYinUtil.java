/*
 * Builds an initials string from text with pinyin4j, configured for lowercase pinyin without tone
 * marks.
 */
package com.galmetra.android.defaults.app.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinYinUtil {

    /**
     * 取每个汉字拼音的首字母（小写），非汉字原样保留，如 "张三abc" -> "zsabc"
     */
    public static String getFirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder spell = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyins = null;
            // Characters at or below 128 are copied without a lookup. For the others, when the
            // library gives no reading (null, an empty array or an empty first entry), the
            // character is kept as is.
            if (c > 128) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // The format above is fixed, so this branch only prints the trace and then
                    // keeps the character.
                    e.printStackTrace();
                }
            }
            if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                // For a character with several readings, only the first one in the array is used.
                spell.append(pinyins[0].charAt(0));
            } else {
                spell.append(c);
            }
        }
        return spell.toString();
    }
}
