/* Stand-in for Play Core in-app review (play-core 1.x), which no registry here serves: only the members the app calls. */
package com.google.android.play.core.tasks;

/** A task that has already completed, successfully with a result or with an exception. */
public class Task<ResultT> {
    private final ResultT result;
    private final Exception exception;

    public Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        // Runs the listener inline, before returning, while the library posts it to the main
        // thread.
        listener.onComplete(this);
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
