/*
 * Callback for the inventory query that SetupFinishedListener starts. It decides the shared static
 * premium flag from whether the premium SKU is among the purchases, then hands the result to the
 * activity's onPremiumQueried.
 */
package org.cynera.andinfo;

import org.cynera.andinfo.billing.IabResult;
import org.cynera.andinfo.billing.Inventory;
import org.cynera.andinfo.billing.InventoryCallback;
import org.cynera.andinfo.billing.Purchase;

class InventoryFinishedListener implements InventoryCallback {
	final ThemedBillingActivity activity;

	InventoryFinishedListener(ThemedBillingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		if (activity.billingHelper == null) { // the helper was disposed of in the meantime
			return;
		} // Is it a failure?
		// On failure, onPremiumQueried is not called and premium keeps its earlier value.
		if (result.isFailure()) {
			activity.logError("Failed to query inventory: " + result);
			return;
		}
		activity.logDebug("Query inventory was successful.");
		Purchase premiumPurchase = inventory.getPurchase(ThemedBillingActivity.PREMIUM_SKU);
		// premium is static, so the result holds for every ThemedBillingActivity in the process.
		// Once it is true, initBilling skips billing setup in later activities.
		ThemedBillingActivity.premium = (premiumPurchase != null && activity.verifyPurchase(premiumPurchase));
		activity.logDebug("User is " + (ThemedBillingActivity.premium ? "PREMIUM" : "NOT PREMIUM"));
		activity.onPremiumQueried(ThemedBillingActivity.premium);
	}
}
