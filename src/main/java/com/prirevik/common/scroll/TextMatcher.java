/*
 * Lets a list item widget report whether it matches a filter text.
 */
package com.prirevik.common.scroll;

public interface TextMatcher {
	public boolean matches(String text);
}
