/*
 * Adapts a Kotlin no-argument function into a View click listener; each click invokes it, and a
 * null function turns clicks into no-ops.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ClickDelegate implements android.view.View.OnClickListener {

    public final Function0 target;

    // Runs the wrapped action, if one was given.
    @Override
    public final void onClick(android.view.View v) {
        if (this.target != null) {
            this.target.invoke();
        }
    }

    public ClickDelegate(Function0 target) {
        this.target = target;
    }
}
