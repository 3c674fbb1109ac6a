// Stand-in for Google Play services Tasks' OnCompleteListener (a = onComplete).
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void a(Task task);
}
