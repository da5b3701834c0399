// Stand-in for a Play services task's failure callback.
package com.google.android.gms.tasks;

public interface OnFailureListener {
	void onFailure(Exception e);
}
