/*
 * Callback for the IabHelper setup started in initBilling. On failure it stores the result text in
 * billingSetupError, which launchPurchase shows instead of purchasing. On success it starts the
 * inventory query, whose result InventoryFinishedListener handles.
 */
package org.cynera.andinfo;

import org.cynera.andinfo.billing.IabResult;
import org.cynera.andinfo.billing.SetupCallback;

class SetupFinishedListener implements SetupCallback {
	final ThemedBillingActivity activity;

	SetupFinishedListener(ThemedBillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(IabResult result) {
		if (!result.isSuccess()) { // Oh noes, there was a problem.
			activity.billingSetupError = result.toString();
			activity.logDebug("Problem setting up In-app Billing: " + result);
			return;
		} // Have we been disposed of in the meantime? If so, quit.
		if (activity.billingHelper == null) {
			return;
		} // query the inventory.
		activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
	}
}
