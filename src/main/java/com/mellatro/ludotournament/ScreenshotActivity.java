/*
 * Runs the screenshot screen. It shows the match name, lets the player pick an image through a
 * content chooser and previews it. The image is then stored as JPEG Base64 text for the upload
 * handler, which is handed this activity and the match-name view.
 */
package com.mellatro.ludotournament;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Upload of a match screenshot: the match name comes as the extra "MyData"; the player picks an
 * image, sees it and uploads it, kept as Base64 text (encodedImage).
 */
public class ScreenshotActivity extends AppCompatActivity {

    /**
     * Null until a pick succeeds; each later pick replaces it.
     */
    public String encodedImage;

    public ImageView screenshotView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);

        TextView matchName = findViewById(R.id.matchname);
        matchName.setText(getIntent().getStringExtra("MyData"));
        screenshotView = findViewById(R.id.screenshot);

        findViewById(R.id.choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The same code, 1000, is checked in onActivityResult to tell that the result came
                // from this chooser.
                startActivityForResult(intent, 1000);
            }
        });

        findViewById(R.id.upload).setOnClickListener(new ScreenshotUploadHandler(this, matchName));

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick (result not OK) keeps the previous preview and text.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                screenshotView.setImageBitmap(bitmap);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Every pick is re-encoded as a full-size JPEG at quality 80, whatever its
                // original format. DEFAULT Base64 wraps the text with line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
