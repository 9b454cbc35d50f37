/*
 * Wraps a single platform AccessibilityNodeInfo in a public final field that the constructor sets,
 * with no other state or behaviour.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Holds the platform node that an AccessibilityClickableSpan acts on (AccessibilityNodeInfoCompat's role). */
public class AccessibilityNodeWrapper {
    public final AccessibilityNodeInfo node;

    public AccessibilityNodeWrapper(AccessibilityNodeInfo node) {
        this.node = node;
    }
}
