/*
 * EditText that strips emoji and related symbol characters from typed or pasted text. Each
 * constructor calls initFilter, which appends an EmojiFilter to the filters the view already has.
 * On every edit the filter walks the incoming text by code point, drops the code points that
 * isEmoji matches and returns what remains.
 */
package com.sf.shop.hdjl.entity;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情的输入框：输入的表情字符被过滤掉
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		initFilter();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFilter();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFilter();
	}

	// 在已有的过滤器（如 maxLength）之后加上表情过滤
	private void initFilter() {
		InputFilter[] old = getFilters();
		// Copying the old filters into a longer array keeps any existing filters, such as a length
		// limit from XML attributes, which setFilters would otherwise replace.
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new EmojiFilter();
		setFilters(filters);
	}

	private static class EmojiFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder sb = new StringBuilder();
			boolean hasEmoji = false;
			int i = start;
			while (i < end) {
				// Reading by code point keeps surrogate pairs together, and charCount then
				// advances by 2 for a supplementary character. For "a" followed by U+1F600, the
				// first step keeps "a", the second drops U+1F600 and moves 2 chars, giving "a".
				int codePoint = Character.codePointAt(source, i);
				if (isEmoji(codePoint)) {
					hasEmoji = true;
				} else {
					sb.appendCodePoint(codePoint);
				}
				i += Character.charCount(codePoint);
			}
			// 没有表情时保持原输入
			if (!hasEmoji) {
				// Null keeps the original text together with any spans on it; the String built in
				// sb carries no spans.
				return null;
			}
			return sb.toString();
		}
	}

	/**
	 * Whole blocks are matched, so plain symbols in these ranges are dropped too; the joiner
	 * U+200D and the selectors up to U+FE0F are also removed, so a joined emoji sequence leaves no
	 * stray joiners behind.
	 */
	private static boolean isEmoji(int codePoint) {
		return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) // 表情、交通、旗帜等
				|| (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 箭头、星形等
				|| (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变体选择符
				|| (codePoint >= 0xE0020 && codePoint <= 0xE007F) // 旗帜标签
				|| codePoint == 0x200D // 表情连接符
				|| codePoint == 0x20E3; // 数字键帽
	}
}
