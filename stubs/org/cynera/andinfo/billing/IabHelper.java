// Stand-in for the in-app billing helper (IabHelper); no billing service is bundled with this
// build. It answers unpaid: setup succeeds, the inventory holds no purchase and a purchase flow
// ends unpaid. Only a test's own call to setOwnedForTest makes the inventory report a SKU as owned.
// The key passed in is kept as given; it is neither decoded nor checked.
package org.cynera.andinfo.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	static final int BILLING_RESPONSE_RESULT_OK                  = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	/**
	 * Static, so it holds for every helper and every later test in the same run until set to null
	 * again.
	 */
	private static String ownedSku;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private       boolean disposed;

	public IabHelper(Context context, String publicKey) {
	}

	/** For tests only: the inventory reports this SKU as owned from now on (null: nothing owned). */
	public static void setOwnedForTest(String sku) {
		ownedSku = sku;
	}

	public void enableDebugLogging(boolean enable, String tag) {
	}

	// Results arrive later on the main thread, as the real helper's do.
	public void startSetup(final SetupCallback listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!disposed) {
					listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
				}
			}
		});
	}

	public void queryInventoryAsync(final InventoryCallback listener) {
		// The owned SKU is read when the query is made, not when its result is delivered.
		final Purchase owned = ownedSku == null ? null : new Purchase(ownedSku, "");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!disposed) {
					listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
													  new Inventory(owned));
				}
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, final PurchaseCallback listener,
								   String extraData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!disposed) {
					listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
															  "No billing service in this build; nothing was bought."), null);
				}
			}
		});
	}

	/** The stand-in starts no activity, so no result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		disposed = true;
	}
}
