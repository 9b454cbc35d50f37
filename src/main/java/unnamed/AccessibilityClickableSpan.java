/*
 * Turns a click on a span of text into an accessibility action. Each span carries an id, a node
 * wrapper and an action code, and onClick forwards the action to the wrapper's node.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeWrapper nodeProvider;
    public final int action;

    public AccessibilityClickableSpan(int spanId2, AccessibilityNodeWrapper nodeProvider2, int action2) {
        this.spanId = spanId2;
        this.nodeProvider = nodeProvider2;
        this.action = action2;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        // A fresh Bundle is built for each click, so the span id is the only argument sent with
        // the action.
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.nodeProvider.node.performAction(this.action, arguments);
    }
}
