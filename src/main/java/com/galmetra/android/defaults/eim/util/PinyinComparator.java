/*
 * Sorts contacts by pinyin, ignoring case. Entries whose pinyin is blank or starts with the
 * PINYIN_OTHER marker come after all the others.
 */
package com.galmetra.android.defaults.eim.util;

import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.constants.EimConstants;
import com.galmetra.android.mc.character.StringUtils;

import java.util.Comparator;

/**
 * @描述 联系人按拼音a-z排序，拼音不以字母开头（"#"）的排在最后
 */
public class PinyinComparator implements Comparator<EimContacts> {

	@Override
	public int compare(EimContacts contacts1, EimContacts contacts2) {
		String pinyin1 = pinyinOf(contacts1);
		String pinyin2 = pinyinOf(contacts2);
		boolean isOther1 = pinyin1.startsWith(EimConstants.PINYIN_OTHER);
		boolean isOther2 = pinyin2.startsWith(EimConstants.PINYIN_OTHER);
		// When exactly one side is an "other" entry, that side goes last; for example "zhang"
		// sorts before a contact with blank pinyin.
		if (isOther1 != isOther2) {
			return isOther1 ? 1 : -1;
		}
		return pinyin1.compareToIgnoreCase(pinyin2);
	}

	private static String pinyinOf(EimContacts contacts) {
		String pinyin = contacts.getPinyin();
		// Blank pinyin is replaced by the marker, so such contacts join the trailing group.
		return StringUtils.isBlank(pinyin) ? EimConstants.PINYIN_OTHER : pinyin;
	}
}
