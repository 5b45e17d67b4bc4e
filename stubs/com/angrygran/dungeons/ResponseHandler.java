// Stands in for the in-app billing response dispatcher; a plain stand-in that keeps one observer and posts the billing answers to it.
package com.angrygran.dungeons;

public class ResponseHandler {

	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	private static synchronized PurchaseObserver current() {
		return sPurchaseObserver;
	}

	static void checkBillingSupportedResponse(final boolean supported) {
		final PurchaseObserver observer = current();
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					if (current() == observer) {
						observer.onBillingSupported(supported);
					}
				}
			});
		}
	}

	static void responseCodeReceived(final BillingService.RequestPurchase request,
			final Consts.ResponseCode responseCode) {
		final PurchaseObserver observer = current();
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					if (current() == observer) {
						observer.onRequestPurchaseResponse(request, responseCode);
					}
				}
			});
		}
	}

	static void responseCodeReceived(final BillingService.RestoreTransactions request,
			final Consts.ResponseCode responseCode) {
		final PurchaseObserver observer = current();
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					if (current() == observer) {
						observer.onRestoreTransactionsResponse(request, responseCode);
					}
				}
			});
		}
	}
}
