/*
 * Adapts a Kotlin no-argument function to a View click listener: each click invokes it, and clicks
 * are ignored when the function is null.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener {

    public final Function0 target;

    @Override
    public final void onClick(View view) {
        Function0 target = this.target;
        if (target != null) {
            target.invoke();
        }
    }

    public ClickActionListener(Function0 target) {
        this.target = target;
    }
}
