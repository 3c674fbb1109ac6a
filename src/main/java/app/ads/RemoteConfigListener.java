/*
 * Handles the Firestore query over the ads collection. Each returned document's fields are turned
 * into a JSONObject, and the recognised keys are copied into the shared AdConfig preferences, with
 * some values converted on the way. AdMob ids go through AdManager.buildAdUnitId, Facebook ids and
 * the update URL are stored as given, rates stay integers, the show limit becomes milliseconds,
 * and the version number becomes an update flag. After either outcome of the query, the load
 * callback is notified so the splash flow can continue.
 */
package app.ads;

import android.util.Log;

import app.mdh.cleanner.screen.splash.SplashActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigListener implements OnCompleteListener<QuerySnapshot> {

    /**
     * Used only to turn remote AdMob values into full unit ids.
     */
    public final AdManager adManager;
    /**
     * Holds the editor that every stored setting is written and committed through.
     */
    public final AdConfig prefsHolder;

    /**
     * When not null it must be a SplashActivity.ConfigLoadCallback, since it is cast at the end.
     */
    public final AdManager.LoadCallback callback;

    // Stores every remote ad setting of the fetched documents in the preferences.
    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        AdManager manager = this.adManager;
        AdConfig prefs = this.prefsHolder;
        AdManager.LoadCallback loadCallback = this.callback;
        // Fails with NullPointerException before any document is read, even when the task itself
        // failed.
        Objects.requireNonNull(manager);
        if (task.isSuccessful()) {
            Iterator<QueryDocumentSnapshot> iterator = task.getResult().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                QueryDocumentSnapshot document = iterator.next();
                Log.d("ads", document.getId() + " => " + document.getData());
                // Each document is handled on its own, so a key repeated in a later document
                // overwrites the earlier stored value.
                JSONObject json = new JSONObject(document.getData());
                // Keys are visited in the order JSONObject.names gives, which need not match the
                // document. Each case writes a different preference, so that order does not change
                // the result.
                for (int index = 0; index < json.names().length(); index++) {
                    // The try covers one key, so a value that cannot be read as the requested type
                    // is logged and skipped while the remaining keys are still handled.
                    try {
                        String key = json.names().getString(index);
                        switch (key) {
                            case "admob_full": {
                                // The stored AdMob id is the built unit id, not the raw remote
                                // string.
                                String value = manager.buildAdUnitId(json.getString(key));
                                prefs.editor.putString("admob_full", value);
                                prefs.editor.commit();
                                break;
                            }
                            case "admob_native_main": {
                                String value = manager.buildAdUnitId(json.getString(key));
                                prefs.editor.putString("admob_native_main", value);
                                prefs.editor.commit();
                                break;
                            }
                            case "admob_native_banner_home": {
                                String value = manager.buildAdUnitId(json.getString(key));
                                prefs.editor.putString("admob_native_banner_home", value);
                                prefs.editor.commit();
                                break;
                            }
                            case "fb_full": {
                                // Facebook placement ids are stored exactly as received.
                                String value = json.getString(key);
                                prefs.editor.putString("fb_full", value);
                                prefs.editor.commit();
                                break;
                            }
                            case "fb_native_main": {
                                String value = json.getString(key);
                                prefs.editor.putString("fb_native_main", value);
                                prefs.editor.commit();
                                break;
                            }
                            case "fb_native_banner_home": {
                                String value = json.getString(key);
                                prefs.editor.putString("fb_native_banner_home", value);
                                prefs.editor.commit();
                                break;
                            }
                            case "rate_admob": {
                                // getInt truncates a fractional number, so 3.7 is stored as 3.
                                int value = json.getInt(key);
                                prefs.editor.putInt("rate_admob", value);
                                prefs.editor.commit();
                                break;
                            }
                            case "rate_fb": {
                                int value = json.getInt(key);
                                prefs.editor.putInt("rate_fb", value);
                                prefs.editor.commit();
                                break;
                            }
                            case "limit_showads": {
                                int value = json.getInt(key);
                                // The product is computed in int and widened to long only
                                // afterwards, so it is exact up to 35791 minutes. Example: 5
                                // becomes 300000 ms.
                                prefs.editor.putLong("limit_showads", value * 60 * 1000);
                                prefs.editor.commit();
                                break;
                            }
                            case "version_11": {
                                int value = json.getInt(key);
                                // isUpdate is true whenever the remote number differs from 11. For
                                // example, 12 gives true and 11 gives false.
                                prefs.editor.putBoolean("isUpdate", value != 11);
                                prefs.editor.commit();
                                break;
                            }
                            case "version_update_url": {
                                String url = json.getString(key);
                                prefs.editor.putString("version_update_url", url);
                                prefs.editor.commit();
                                break;
                            }
                            default:
                                break;
                        }
                        Log.d("ads", "key = " + key + ":" + json.getString(key));
                        AdNetwork.codes();
                        // Set after each key read without error, recognised or not, so one
                        // readable key is enough to mark the config as loaded.
                        prefs.editor.putBoolean("isInit", true);
                        prefs.editor.commit();
                        // Only the day (1 to 31) is kept, without month or year.
                        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        // Rewritten for each key with the current day of the month.
                        prefs.editor.putInt("old_date", dayOfMonth);
                        prefs.editor.commit();

                    } catch (JSONException ex) {
                        Log.d("ads", "Lỗi");
                        ex.printStackTrace();
                    }
                }
                Log.d("ads", document.getId() + " => " + document.getData());
            }
        } else {
            // On failure nothing is written, and the callback below still runs.
            Log.d("ads", "Error getting documents.", task.getException());
        }
        // Runs after both success and failure, so the caller proceeds with whatever values were
        // stored before.
        if (loadCallback != null) {
            ((SplashActivity.ConfigLoadCallback) loadCallback).onConfigLoaded();
        }
    }

    public RemoteConfigListener(AdManager adManager, AdConfig prefsHolder, AdManager.LoadCallback callback) {
        this.adManager = adManager;
        this.prefsHolder = prefsHolder;
        this.callback = callback;
    }

}
