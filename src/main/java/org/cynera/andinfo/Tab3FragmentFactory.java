/*
 * Builds a new EmptyRefreshFragment for tab position 3 in FragmentFactories.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;

import org.cynera.andinfo.fragments.EmptyRefreshFragment;

class Tab3FragmentFactory implements FragmentFactory {
	@Override
	public Fragment create() {
		return new EmptyRefreshFragment();
	}
}
