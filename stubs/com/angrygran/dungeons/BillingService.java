// Stands in for the in-app billing service; a plain stand-in: billing is supported, every purchase is answered unpaid and nothing is restored.
package com.angrygran.dungeons;

import android.content.Context;

public class BillingService {

	/**
	 * A purchase request, as passed back to PurchaseObserver.onRequestPurchaseResponse.
	 */
	public static class RequestPurchase {
		public final String mProductId;
		public final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	/**
	 * A restore request, as passed back to PurchaseObserver.onRestoreTransactionsResponse.
	 */
	public static class RestoreTransactions {
	}

	public BillingService() {
	}

	/**
	 * Nothing to bind to.
	 */
	public void setContext(Context context) {
	}

	/**
	 * Always supported; the registered observer is told so as well.
	 */
	public boolean checkBillingSupported() {
		ResponseHandler.checkBillingSupportedResponse(true);
		return true;
	}

	/**
	 * Accepted, then answered RESULT_USER_CANCELED: no purchase state ever changes.
	 */
	public boolean requestPurchase(String productId, String developerPayload) {
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId, developerPayload),
				Consts.ResponseCode.RESULT_USER_CANCELED);
		return true;
	}

	/**
	 * Answered RESULT_OK with nothing to restore.
	 */
	public boolean restoreTransactions() {
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
		return true;
	}

	public void unbind() {
	}
}
