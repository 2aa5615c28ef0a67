/*
 * Lists three quest categories and caches its constants in a private array.
 */
package com.prirevik.greedforglory.message;

public enum QuestCategory {
	NONE, 
	RAILS, 
	DAILY; 

    private static QuestCategory[] cachedValues = values();
}
