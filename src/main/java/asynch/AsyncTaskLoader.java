package asynch;

import android.os.AsyncTask;

/**
 * Runs each callback's workToDo in the background, in the order given, then each onComplete on
 * the UI thread. A workToDo that throws stops the run: its onComplete and those of the callbacks
 * after it are not called, and the failure is thrown again on the UI thread once the callbacks
 * that did finish have had their onComplete.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Void, Integer> {

	private IAsyncCallback[] callbacks;
	private Throwable failure;

	@Override
	protected Integer doInBackground(IAsyncCallback... params) {
		callbacks = params;
		int done = 0;
		try {
			for (IAsyncCallback callback : params) {
				callback.workToDo();
				done++;
			}
		} catch (RuntimeException e) {
			failure = e;
		} catch (Error e) {
			failure = e;
		}
		return done;
	}

	@Override
	protected void onPostExecute(Integer done) {
		for (int i = 0; i < done; i++) {
			callbacks[i].onComplete();
		}
		if (failure instanceof RuntimeException) {
			throw (RuntimeException) failure;
		}
		if (failure instanceof Error) {
			throw (Error) failure;
		}
	}
}
