/*
 * Wraps the confirm step so the commission request can reach its fields and the player's data.
 */
package app.home;

/**
 * The join whose refer commission ReferCommissionRequest sends: its confirm step.
 */
public final class ReferCommissionOwner {
    public final JoinDialogClickListener.ConfirmClickListener confirm;

    public ReferCommissionOwner(JoinDialogClickListener.ConfirmClickListener confirm) {
        this.confirm = confirm;
    }
}
