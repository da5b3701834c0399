// Stand-in for a Play services task that has succeeded; its listeners are called later on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
	private final TResult result;

	public Task(TResult result) {
		this.result = result;
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
		return this;
	}

	/** The task has succeeded, so the listener is never called. */
	public Task<TResult> addOnFailureListener(OnFailureListener listener) {
		return this;
	}
}
