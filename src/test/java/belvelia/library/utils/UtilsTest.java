/*
 * Checks library helpers the screens depend on. AFile is a named key-value store, and values put
 * through one handle read back through another handle of the same name. JsonParse returns null
 * instead of throwing on input it cannot map. FlowLayout places children left to right and wraps
 * to a new row when the next child does not fit the width.
 */
package belvelia.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import belvelia.library.widgets.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The library's stores, parsing and row layout that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aFileKeepsStringsAndObjectsAndAnEmptiedObjectReadsAsNone() {
		// A second AFile.get with the same name reads what the first handle wrote, so values are
		// shared by name rather than held per handle.
		AFile store = AFile.get(context, "store");
		store.put("name", "value");
		store.put("list", new ArrayList<>(java.util.Arrays.asList("a", "b")));
		assertEquals("value", AFile.get(context, "store").getAsString("name"));
		assertEquals(java.util.Arrays.asList("a", "b"), AFile.get(context, "store").getAsObject("list"));
		// Overwriting a key with an empty string makes getAsObject return null for it; a key never
		// written also returns null.
		store.put("list", "");
		assertNull(store.getAsObject("list"));
		assertNull(store.getAsString("missing"));
	}

	@Test
	public void badJsonParsesToNull() {
		assertNull(JsonParse.parse("not json", BaseEntity.class));
		assertNull(JsonParse.parse("", BaseEntity.class));
		// A JSON array where a string field is expected yields null rather than an exception.
		assertNull(JsonParse.parseObjFromType("{\"status_code\":[1]}", BaseEntity.class));
		assertEquals("1", JsonParse.parse("{\"status_code\":\"1\"}", BaseEntity.class).getStatusCode());
	}

	@Test
	public void flowLayoutStartsANewRowWhenTheNextChildDoesNotFit() {
		FlowLayout flow = new FlowLayout(context, null);
		for (int i = 0; i < 3; i++) {
			View child = new View(context);
			child.setLayoutParams(new ViewGroup.MarginLayoutParams(40, 10));
			flow.addView(child);
		}
		// The width is fixed at 100 and the height left free, so the measured height comes from
		// the rows alone.
		flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		flow.layout(0, 0, 100, flow.getMeasuredHeight());
		// Worked example: each child is 40 by 10. Two children use 80 of the 100 width; a third
		// would need 120, so it wraps. That gives two rows of 10, a height of 20, child 1 at left
		// 40, and child 2 at left 0, top 10.
		assertEquals(20, flow.getMeasuredHeight());
		assertEquals(40, flow.getChildAt(1).getLeft());
		assertEquals(0, flow.getChildAt(2).getLeft());
		assertEquals(10, flow.getChildAt(2).getTop());
	}
}
