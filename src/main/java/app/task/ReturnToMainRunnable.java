/*
 * Brings the user back to MainActivity once a ForceStopTask has finished, using that task's
 * context.
 */
package app.task;

import android.content.Intent;

import app.mdh.cleanner.screen.main.MainActivity;

public class ReturnToMainRunnable implements Runnable {

    public void run() {
        Intent main = new Intent(task.context, MainActivity.class);
        // Starts MainActivity in a fresh task that replaces the old one, stays out of recents and
        // shows no transition.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        main.putExtra("data open result screen", 5);
        task.context.startActivity(main);
    }


    public final ForceStopTask task;

    public ReturnToMainRunnable(ForceStopTask forceStopTask) {
        this.task = forceStopTask;
    }
}
