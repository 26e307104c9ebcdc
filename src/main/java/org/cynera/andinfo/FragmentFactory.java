/*
 * Single-method factory that builds a new tab Fragment on each call.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;

interface FragmentFactory {
	Fragment create();
}
