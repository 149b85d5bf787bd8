package com.peltenix.util;

import java.util.List;

/**
 * @Description 字符串判断
 */
public class StringUtils {

	/**
	 * 当字符不为null并且不是空的时候，返回<code>true</code>
	 * 
	 * @param str
	 *            字符
	 * @return 当字符不为null并且不是空的时候，返回<code>true</code>，否则，返回<code>false</code>
	 */
	public static boolean isNotBlank(String str) {
		// Whitespace-only strings count as blank because of trim.
		return (str != null) && (!"".equals(str.trim()));
	}

	public static boolean isEqual(String s1, String s2) {
		// A null on either side is never equal, even when both are null, while two blank strings
		// such as "" and "  " are equal.
		if (s1 == null || s2 == null) {
			return false;
		}
		if (isBlank(s1) && isBlank(s2)) {
			return true;
		}
		return s1 == s2 || s1.equals(s2);
	}

	/**
	 * 判断集合不为空
	 * @param list 集合
	 * @return 是否不为空
	 */
	@SuppressWarnings("rawtypes")
	public static boolean isNotEmpty(List list) {
		if(list == null) return false;
		return list.size() != 0;
	}

	/**
	 * 当字符为null或是空的时候，返回<code>true</code>
	 * 
	 * @param str
	 *            字符
	 * @return 当字符为null或是空的时候，返回<code>true</code>，否则，返回<code>false</code>
	 */
	public static boolean isBlank(String str) {
		return (str == null) || ("".equals(str.trim()));
	}

}
