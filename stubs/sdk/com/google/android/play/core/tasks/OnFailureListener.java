/* Stand-in for Play Core in-app review (play-core 1.x), which no registry here serves: only the members the app calls. */
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
