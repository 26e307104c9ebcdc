// Stand-in for the in-app billing helper's purchase listener (IabHelper.OnIabPurchaseFinishedListener);
// no billing service is bundled with this build.
package org.cynera.andinfo.billing;

public interface PurchaseCallback {
	void onPurchaseFinished(IabResult result, Purchase purchase);
}
