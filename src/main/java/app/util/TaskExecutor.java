/*
 * Runs an AsyncTask on the shared thread pool, so tasks can run in parallel rather than one after
 * another.
 */
package app.util;

import android.os.AsyncTask;

public final class TaskExecutor {
    public static <Params, Progress, Result> void executeAsyncTask(AsyncTask<Params, Progress, Result> asyncTask, Params... paramsArr) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsArr);
    }
}
