package app.mdh.cleanner.service;

import android.accessibilityservice.AccessibilityService;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.mdh.cleanner.window.DeepboostWindowmanager;

/**
 * Presses the force-stop button of the system's app details screen, then the confirm button, for
 * each app that ForceStopTask opens while the hibernation overlay covers the screen.
 * States: 1 idle, 4 a details screen was opened (ForceStopTask sets it), 5 force stop was pressed.
 */
public class ForceStopAccessibility extends AccessibilityService {
    public static ForceStopAccessibility instance;
    public DeepboostWindowmanager deepboostWindow;
    public int state;
    public long stateChangedAt;

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // Lets other code set the state; onDestroy clears it only while it still points here.
        instance = this;
        this.deepboostWindow = new DeepboostWindowmanager(this);
        setState(1);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // A screen that never shows the expected button gives up after 5 s.
        if (this.state != 1 && System.currentTimeMillis() - this.stateChangedAt > 5000) {
            setState(1);
            return;
        }
        // With no active window there is nothing to search; the next event tries again.
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (this.state == 4) {
            // The button is found by its visible text, so the label must be in the device's
            // language.
            AccessibilityNodeInfo button = findNode(root, null, forceStopLabel());
            // No button yet: the state stays 4 and later events retry until the 5 s limit.
            if (button != null) {
                // A disabled button means the app is stopped already.
                if (button.isEnabled() && button.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                    setState(5);
                } else {
                    setState(1);
                }
            }
        } else if (this.state == 5) {
            // android:id/button1 is the positive button of a system dialog, here the confirm
            // button.
            AccessibilityNodeInfo button = findNode(root, "android:id/button1", null);
            if (button != null && button.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                // A failed click keeps state 5, so later events retry until the 5 s limit.
                setState(1);
            }
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer connected instance must not be cleared by an older one being destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    public void setState(int state) {
        this.state = state;
        this.stateChangedAt = System.currentTimeMillis();
    }

    /**
     * The settings app's own label of its force-stop button, in the device's language.
     */
    public String forceStopLabel() {
        try {
            // Any failure, such as no settings package, falls back to the English label below.
            Resources res = getPackageManager().getResourcesForApplication("com.android.settings");
            int id = res.getIdentifier("force_stop", "string", "com.android.settings");
            if (id != 0) {
                return res.getString(id);
            }
        } catch (Exception e) {
        }
        return "Force stop";
    }

    /**
     * Depth-first search for the first node with the given view id, or with the given text
     * (ignoring case).
     */
    public static AccessibilityNodeInfo findNode(AccessibilityNodeInfo node, String viewId, String text) {
        // A null viewId or text skips that test; with both null nothing matches. Null children are
        // skipped.
        if (viewId != null && viewId.equals(node.getViewIdResourceName())) {
            return node;
        }
        if (text != null && node.getText() != null && text.equalsIgnoreCase(node.getText().toString())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                AccessibilityNodeInfo found = findNode(child, viewId, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
