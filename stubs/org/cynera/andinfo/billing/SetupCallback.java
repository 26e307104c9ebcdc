// Stand-in for the in-app billing helper's setup listener (IabHelper.OnIabSetupFinishedListener);
// no billing service is bundled with this build.
package org.cynera.andinfo.billing;

public interface SetupCallback {
	void onSetupFinished(IabResult result);
}
