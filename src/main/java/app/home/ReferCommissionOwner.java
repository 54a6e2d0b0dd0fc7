package app.home;

/**
 * The join whose refer commission ReferCommissionRequest sends: its confirm step (section).
 */
public final class ReferCommissionOwner {
    public final JoinDialogClickListener.ConfirmClickListener section;

    public ReferCommissionOwner(JoinDialogClickListener.ConfirmClickListener section) {
        this.section = section;
    }
}
