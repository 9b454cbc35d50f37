package unnamed;

public final class ClickDelegate implements android.view.View.OnClickListener {

    public final tf4 target;

    // Runs the wrapped action, if one was given.
    @Override
    public final void onClick(android.view.View v) {
        // A null target turns the click into a no-op; the result of the call is discarded.
        if (this.target != null) {
            le4 result = (le4) this.target.a();
        }
    }

    public ClickDelegate(tf4 target) {
        this.target = target;
    }
}
