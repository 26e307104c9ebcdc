/*
 * Builds a new ListInfoFragment for tab position 6 in FragmentFactories.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;

import org.cynera.andinfo.fragments.ListInfoFragment;

class Tab6FragmentFactory implements FragmentFactory {
	@Override
	public Fragment create() {
		return new ListInfoFragment();
	}
}
