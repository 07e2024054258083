/*
 * Orders content items by their initials using the default-locale Collator, so ordering follows
 * locale rules, not raw character codes. Each argument must be a ContentItem2, or the cast throws.
 */
package com.almero.app.appsplay.ui.activity;

import java.text.Collator;
import java.util.Comparator;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class TitleCollatorComparator
	implements Comparator
{
	private final Collator collator = Collator.getInstance();

	TitleCollatorComparator()
	{
	}
	
	public final int compare(Object a_oObj1, Object a_oObj2)
	{
		ContentItem2 object1 = (ContentItem2) a_oObj1;
		ContentItem2 object2 = (ContentItem2) a_oObj2;
		return collator.compare(object1.getInitial(), object2.getInitial());

	}
}
