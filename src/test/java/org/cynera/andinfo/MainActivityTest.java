/*
 * Checks MainActivity's first screen: the toolbar title, the tab count and names, and the tab it
 * opens on.
 */
package org.cynera.andinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.Toolbar;

import org.cynera.andinfo.util.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsOnItsEightTitledTabs() {
		MainActivity activity = AppTestHelper.startApp();
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		assertEquals("AndInfo", toolbar.getTitle());
		android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.tabs);
		assertEquals(8, tabs.getTabCount());
		// Index 7 is the last of the eight tabs.
		assertEquals("Thermal", tabs.getTabAt(7).getText());
		assertEquals(0, activity.viewPager.getCurrentItem());
		assertNotNull(activity.getTabFragment(0).getView());
	}

	@Test
	public void opensOnTheLastUsedTabWhenPrefTabsSaysSo() {
		// commit writes synchronously, so the prefs are in place before the app starts.
		AppUtils.getDefaultPrefs(RuntimeEnvironment.getApplication()).edit()
				.putString("pref_tabs", "8").putInt("pref_last_tab", 6).commit();
		// With pref_tabs set to "8", the stored pref_last_tab of 6 is the tab the app opens on.
		assertEquals(6, AppTestHelper.startApp().viewPager.getCurrentItem());
	}
}
