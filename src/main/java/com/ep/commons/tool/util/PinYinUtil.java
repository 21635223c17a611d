/*
 * Reduces text to first letters for search: each Chinese character becomes the first letter of its
 * pinyin. For example, 李四 gives "ls".
 */
package com.ep.commons.tool.util;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinYinUtil{

	/** 每个汉字拼音的首字母, 其他字符不变 */
	public static String getFirstSpell(String text){
		if(null == text)
			return null;
		StringBuilder spell = new StringBuilder();
		for(char c : text.toCharArray()){
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			// Characters with no pinyin reading, such as digits or Latin letters, are kept as they
			// are; for a character with several readings, only the first is used.
			spell.append(null == pinyin || pinyin.length == 0 ? c : pinyin[0].charAt(0));
		}
		return spell.toString();
	}
}
