/*
 * Handles the confirm button on the device-binding sheet. It reloads the stored email into the
 * activity, then queues a DeviceUpdateRequest, and DeviceUpdateResponseListener closes this
 * object's dialog when the reply is "yes".
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mellatro.ludotournament.RequestQueues;

public final class DeviceConfirmClickListener implements View.OnClickListener {

    public final HomeDataListener listener;
    public final BottomSheetDialog dialog;
    /**
     * Holds the ANDROID_ID that HomeDataListener captured when it built the sheet, and this is the
     * value that gets posted.
     */
    public final String deviceId;

    public DeviceConfirmClickListener(HomeDataListener  listener, BottomSheetDialog dialog, String deviceId) {
        this.listener = listener;
        this.dialog = dialog;
        this.deviceId = deviceId;
    }

    @Override
    public final void onClick(View v) {
        // The email must be put on the activity before the request is queued, because
        // DeviceUpdateRequest reads activity.email when Volley builds the body. With nothing
        // stored, it becomes "No Data".
        SharedPreferences sharedPreferences = listener.activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
        listener.activity.email = sharedPreferences.getString("Email", "No Data");
        RequestQueues.of(listener.activity).add(new DeviceUpdateRequest(this, new DeviceUpdateResponseListener(this), new SilentErrorListener()));

    }

}
