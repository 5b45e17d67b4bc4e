package asynch;

/**
 * Work handed to AsyncTaskLoader: workToDo runs off the UI thread, onComplete afterwards on the
 * UI thread.
 */
public interface IAsyncCallback {

	public void workToDo();

	public void onComplete();
}
