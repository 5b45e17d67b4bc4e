/*
 * Wraps the billing service for six coin and gem packs. onCreate builds the handler, observer,
 * billing service and purchase database, then requests a transaction restore; onDestroy releases
 * them. Each buy method requests a purchase for a SKU taken from CATALOG by its index constant.
 * The observer records bought IDs in mOwnedItems, and doInitializeOwnedItems reads the purchase
 * database and credits the game currency for quantities not yet recorded in the save data.
 */
package inAppPurchases;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.sytera.bradsave.SaveData;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.VikingDefenderActivity;
import com.angrygran.dungeons.BillingService;
import com.angrygran.dungeons.Consts;
import com.angrygran.dungeons.PurchaseDatabase;
import com.angrygran.dungeons.PurchaseObserver;
import com.angrygran.dungeons.ResponseHandler;

import java.util.HashSet;
import java.util.Set;

public class InAppClass {
	private static final String TAG = "InApp";

	/**
	 * Preference key; set true only after a restore answers RESULT_OK, and read by restoreDatabase
	 * so that later restores are skipped.
	 */
	private static final String DB_INITIALIZED = "db_initialized";

	/**
	 * Dialog ids passed to activity.showDialog; if that call throws, each caller falls back to a
	 * short toast.
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	/**
	 * The SKU of the item to purchase
	 */
	public static final String COINS_1 = "zombie_defense_20.000_goldcoins";

	/**
	 * A {@link PurchaseObserver} is used to get callbacks when Android Market
	 * sends messages to this application so that we can update the UI.
	 */
	private InAppPurchaseObserver mInAppPurchaseObserver;
	/**
	 * Both are created in onCreate and stay null before it.
	 */
	private BillingService mBillingService;
	private PurchaseDatabase mPurchaseDatabase;

	/**
	 * A handler on the main thread used to schedule {@link PurchaseObserver}
	 * runnables. The {@link PurchaseObserver} methods can be invoked from
	 * background threads and we need to execute methods that update the UI in
	 * the UI thread.
	 */
	private Handler mHandler;

	/**
	 * Cursor over all purchased rows, handed to the activity's cursor management and requeried
	 * after each purchase state change.
	 */
	private Cursor mOwnedItemsCursor;

	/**
	 * Pairs a SKU with its Managed flag; all six entries are UNMANAGED.
	 */
	private static class CatalogEntry {
		public String sku;
		public Managed managed;

		public CatalogEntry(String sku, Managed managed) {
			this.sku = sku;
			this.managed = managed;
		}
	}

	/**
	 * Product IDs seen as purchased; IDs are only ever added, never removed.
	 */
	private Set<String> mOwnedItems = new HashSet<String>();

	/**
	 * Index into CATALOG, not into the save data's purchase slots.
	 */
	private static final int COINS_1_UNLOCK = 0;
	public static final String COINS_2 = "zombie_defense_60.000_goldcoins";
	private static final int COINS_2_UNLOCK = 1;
	public static final String COINS_3 = "zombie_defense_250.000_goldcoins";
	private static final int COINS_3_UNLOCK = 2;

	public static final String GEMS_1 = "zombie_defense_200_gems";
	private static final int GEMS_1_UNLOCK = 3;
	public static final String GEMS_2 = "zombie_defense_600_gems";
	private static final int GEMS_2_UNLOCK = 4;
	public static final String GEMS_3 = "zombie_defense_3600_gems";
	private static final int GEMS_3_UNLOCK = 5;


	/**
	 * The SKUs for the items we are interested in. The *_UNLOCK constants
	 * index into this array, so its order must not change.
	 */
	private static final CatalogEntry[] CATALOG = new CatalogEntry[] {
			new CatalogEntry(COINS_1, Managed.UNMANAGED),
			new CatalogEntry(COINS_2, Managed.UNMANAGED),
			new CatalogEntry(COINS_3, Managed.UNMANAGED),
			new CatalogEntry(GEMS_1, Managed.UNMANAGED),
			new CatalogEntry(GEMS_2, Managed.UNMANAGED),
			new CatalogEntry(GEMS_3, Managed.UNMANAGED), };

	private Activity activity;

	/**
	 * Only stores the activity; the billing objects wait for onCreate.
	 */
	public InAppClass(Activity act) {
		activity = act;
	}

	public void onDestroy() {
		if (mPurchaseDatabase != null) {
			mPurchaseDatabase.close();
		}
		if (mPurchaseDatabase != null) {
			mBillingService.unbind();
		}
		// Unregistering sits in a try so an exception there does not escape onDestroy.
		try {
			ResponseHandler.unregister(mInAppPurchaseObserver);
		} catch (Exception e) {

		}

		System.gc();
	}

	/**
	 * Must run on a thread with a Looper, normally the UI thread, because new Handler() binds to
	 * the calling thread and observer updates are posted there. The handler is built before the
	 * observer that uses it.
	 */
	public void onCreate() {
		mHandler = new Handler();
		mInAppPurchaseObserver = new InAppPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(activity);
		mPurchaseDatabase = new PurchaseDatabase(activity);

		// The observer is registered before the billing check and the restore request are sent.
		ResponseHandler.register(mInAppPurchaseObserver);
		// Check if billing is supported.
		if (!mBillingService.checkBillingSupported()) {

			try {
				activity.showDialog(DIALOG_CANNOT_CONNECT_ID);
			} catch (Exception e) {
				Toast.makeText(activity, "unable to connect to billing service",
						Toast.LENGTH_SHORT).show();
			}
		}

		mOwnedItemsCursor = mPurchaseDatabase.queryAllPurchasedItems();

		activity.startManagingCursor(mOwnedItemsCursor);
		initializeOwnedItems();

		// Sent on every onCreate whatever DB_INITIALIZED holds; restoreDatabase adds a further
		// request only while the flag is false.
		mBillingService.restoreTransactions();
	}

	/**
	 * If the database has not been initialized, we send a
	 * RESTORE_TRANSACTIONS request to Android Market to get the list of
	 * purchased items for this user.
	 */
	private void restoreDatabase() {

		// Defaults to false, so until a restore succeeds this requests another one.
		boolean initialized = activity.getPreferences(Activity.MODE_PRIVATE)
				.getBoolean(DB_INITIALIZED, false);
		if (!initialized) {
			mBillingService.restoreTransactions();

		}
	}

	/**
	 * Starts a background thread that currently does nothing; owned items are
	 * loaded through {@link #doInitializeOwnedItems}.
	 */
	private void initializeOwnedItems() {
		new Thread(new Runnable() {
			public void run() {
			}
		}).start();
	}

	/**
	 * Retrieves the set of owned items from the database, credits any
	 * purchases not yet recorded in the save data and adds them to the set of
	 * owned items kept in memory.
	 */
	public void doInitializeOwnedItems(SaveData save, VikingDefenderActivity vik) {
		// A separate cursor from mOwnedItemsCursor; this one is closed in the finally block.
		Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();

		// With no cursor, neither the save data nor the owned set changes.
		if (cursor == null) {
			return;
		}

		final Set<String> ownedItems = new HashSet<String>();
		try {
			System.out.println("GEMS CHECKING FIRST");
			// getColumnIndexOrThrow throws IllegalArgumentException if a column is missing; the
			// finally block still closes the cursor.
			int productIdCol = cursor.getColumnIndexOrThrow("_id");
			int quantColumn = cursor.getColumnIndexOrThrow("quantity");

			while (cursor.moveToNext()) {
				System.out.println("GEMS CHECKING");

				String productId = cursor.getString(productIdCol);
				ownedItems.add(productId);
				// The stored quantity is a running total per product, compared with the total
				// already credited in the matching save slot.
				int inAppBought = cursor.getInt(quantColumn);
				// The save slots (0-5) differ from the CATALOG indices
				if (productId.equals(GEMS_1)) {
					System.out.println("GEMS " + inAppBought);
					// Only the excess is credited: with quantity 3 and slot 0 holding 1,
					// crystalAmount grows by (3 - 1) * 200 = 400.
					if (save.getInApp(0) < inAppBought) {
						Settings.crystalAmount += (inAppBought - save
								.getInApp(0)) * 200;
						save.setCrystals(Settings.crystalAmount);
						// Raising the slot to the database quantity before saving makes a rerun
						// credit nothing more for the same purchases.
						save.saveInApp(vik, inAppBought, 0, vik);
						save.save(vik);
					}
				} else if (productId.equals(GEMS_2)) {
					System.out.println("GEMS " + inAppBought);
					if (save.getInApp(1) < inAppBought) {
						Settings.crystalAmount += (inAppBought - save
								.getInApp(1)) * 600;
						save.setCrystals(Settings.crystalAmount);
						save.saveInApp(vik, inAppBought, 1, vik);
						save.save(vik);
					}
				} else if (productId.equals(GEMS_3)) {
					System.out.println("GEMS " + inAppBought);
					if (save.getInApp(2) < inAppBought) {
						Settings.crystalAmount += (inAppBought - save
								.getInApp(2)) * 3600;
						save.setCrystals(Settings.crystalAmount);
						save.saveInApp(vik, inAppBought, 2, vik);
						save.save(vik);
					}
				} else if (productId.equals(COINS_1)) {
					System.out.println("Coins " + inAppBought);
					if (save.getInApp(3) < inAppBought) {
						Settings.tagAmount += (inAppBought - save
								.getInApp(3)) * 20000;
						save.setMoney(Settings.tagAmount);
						save.saveInApp(vik, inAppBought, 3, vik);
						save.save(vik);
					}
				} else if (productId.equals(COINS_2)) {
					System.out.println("Coins " + inAppBought);
					if (save.getInApp(4) < inAppBought) {
						Settings.tagAmount += (inAppBought - save
								.getInApp(4)) * 60000;
						save.setMoney(Settings.tagAmount);
						save.saveInApp(vik, inAppBought, 4, vik);
						save.save(vik);
					}
				} else if (productId.equals(COINS_3)) {
					System.out.println("Coins " + inAppBought);
					if (save.getInApp(5) < inAppBought) {
						Settings.tagAmount += (inAppBought - save
								.getInApp(5)) * 250000;
						save.setMoney(Settings.tagAmount);
						save.saveInApp(vik, inAppBought, 5, vik);
						save.save(vik);
					}
				}
			}

		} finally {
			// Runs whether or not the loop finished or threw.
			System.out.println("GEMS FAILED");
			cursor.close();
		}

		// Posted to mHandler so the merge runs on the handler's thread after this method returns;
		// IDs matching no pack are still added.
		mHandler.post(new Runnable() {
			public void run() {
				mOwnedItems.addAll(ownedItems);
			}
		});
	}

	/**
	 * Whether a catalog item is managed by the store or not.
	 */
	private enum Managed {
		MANAGED, UNMANAGED
	};

	/**
	 * A {@link PurchaseObserver} is used to get callbacks when Android Market
	 * sends messages to this application so that we can update the UI.
	 */
	private class InAppPurchaseObserver extends PurchaseObserver {
		public InAppPurchaseObserver(Handler handler) {
			// Passes the enclosing activity and the shared handler to the base observer.
			super(activity, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			if (supported) {
				// Support confirmed: a restore is requested only if none has succeeded yet.
				restoreDatabase();
			} else {
				try {
					activity.showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				} catch (Exception e) {
					Toast.makeText(activity, "Billing not supported",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime,
				String developerPayload) {

			Log.v(TAG, "response " + itemId);

			// Only PURCHASED adds the ID; other states leave the set as it is, and no currency is
			// credited here.
			if (purchaseState == Consts.PurchaseState.PURCHASED) {
				mOwnedItems.add(itemId);
				Log.v(TAG, "bought " + itemId);
			}
			// Refreshes the managed cursor; it is null unless onCreate has run.
			mOwnedItemsCursor.requery();
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			// No branch acts on the response code.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {

			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				// The user canceled the purchase.

			} else {
				// The purchase failed.
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			Log.v(TAG, "restore");
			// The flag is set only on RESULT_OK, so after a failed restore the next check asks
			// again.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				SharedPreferences prefs = activity
						.getPreferences(Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();

				edit.putBoolean(DB_INITIALIZED, true);
				edit.commit();
			}
		}
	}

	/**
	 * requestPurchase returning false shows the not-supported dialog or toast. Any exception,
	 * including a null billing service before onCreate, is swallowed and nothing happens. The same
	 * fixed payload string is sent with every pack.
	 */
	public void buy20000Coins() {
		try {

			boolean scheduledDownload = mBillingService.requestPurchase(
					CATALOG[COINS_1_UNLOCK].sku, "woop de do");
			if (!scheduledDownload) {
				try {
					activity.showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				} catch (Exception e) {
					Toast.makeText(activity, "Billing not supported",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same flow as buy20000Coins for CATALOG index COINS_2_UNLOCK.
	 */
	public void buy60000Coins() {
		try {

			boolean scheduledDownload = mBillingService.requestPurchase(
					CATALOG[COINS_2_UNLOCK].sku, "woop de do");
			if (!scheduledDownload) {
				try {
					activity.showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				} catch (Exception e) {
					Toast.makeText(activity, "Billing not supported",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same flow as buy20000Coins for CATALOG index COINS_3_UNLOCK.
	 */
	public void buy250000Coins() {
		try {

			boolean scheduledDownload = mBillingService.requestPurchase(
					CATALOG[COINS_3_UNLOCK].sku, "woop de do");
			if (!scheduledDownload) {
				try {
					activity.showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				} catch (Exception e) {
					Toast.makeText(activity, "Billing not supported",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same flow as buy20000Coins for CATALOG index GEMS_1_UNLOCK; the gems are credited from save
	 * slot 0, not from index 3.
	 */
	public void buy200Gems() {
		try {

			boolean scheduledDownload = mBillingService.requestPurchase(
					CATALOG[GEMS_1_UNLOCK].sku, "woop de do");
			if (!scheduledDownload) {
				try {
					activity.showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				} catch (Exception e) {
					Toast.makeText(activity, "Billing not supported",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {

		}
	}
	/**
	 * Same flow as buy20000Coins for CATALOG index GEMS_2_UNLOCK, credited from save slot 1.
	 */
	public void buy600Gems() {
		try {

			boolean scheduledDownload = mBillingService.requestPurchase(
					CATALOG[GEMS_2_UNLOCK].sku, "woop de do");
			if (!scheduledDownload) {
				try {
					activity.showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				} catch (Exception e) {
					Toast.makeText(activity, "Billing not supported",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {

		}
	}
	/**
	 * Same flow as buy20000Coins for CATALOG index GEMS_3_UNLOCK, credited from save slot 2.
	 */
	public void buy3600Gems() {
		try {

			boolean scheduledDownload = mBillingService.requestPurchase(
					CATALOG[GEMS_3_UNLOCK].sku, "woop de do");
			if (!scheduledDownload) {
				try {
					activity.showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				} catch (Exception e) {
					Toast.makeText(activity, "Billing not supported",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {

		}
	}

}
