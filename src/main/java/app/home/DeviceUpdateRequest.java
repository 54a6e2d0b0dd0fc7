/*
 * POSTs the signed-in email and the device id captured by DeviceConfirmClickListener to the device
 * update endpoint. DeviceUpdateResponseListener handles the reply.
 */
package app.home;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class DeviceUpdateRequest extends StringRequest {

    public final DeviceConfirmClickListener confirm;

    public DeviceUpdateRequest(DeviceConfirmClickListener confirm, DeviceUpdateResponseListener listener, SilentErrorListener errorListener) {
        super(Request.Method.POST, "https://server.example/AndroidUpdate.php", listener, errorListener);
        this.confirm = confirm;


    }

    @Override
    public final Map<String, String> getParams() {
        // Both values are read through the confirm listener at send time: activity.email as set by
        // the click, and the deviceId fixed when the sheet was built.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Email", confirm.listener.activity.email);
        hashMap.put("Device", confirm.deviceId);

        return hashMap;
    }
}
