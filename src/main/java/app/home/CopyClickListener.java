/*
 * Copies the text currently shown in a room TextView to the system clipboard when clicked, then
 * confirms with a short toast.
 */
package app.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class CopyClickListener implements View.OnClickListener {
    public final RoomIdClickListener roomIdClickListener;
    public final TextView roomText;

    public CopyClickListener(RoomIdClickListener roomIdClickListener, TextView roomText) {
        this.roomIdClickListener = roomIdClickListener;
        this.roomText = roomText;
    }

    @Override
    public final void onClick(View v) {
        ((ClipboardManager) this.roomIdClickListener.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", this.roomText.getText().toString()));
        Toast.makeText(this.roomIdClickListener.adapter.context, "Copy successfully", Toast.LENGTH_SHORT).show();
    }
}
