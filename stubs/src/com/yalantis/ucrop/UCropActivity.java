// Replacement for the uCrop library: the crop screen, showing the source in the cropper's
// CropImageView and writing the cropped image (JPEG) to the destination Uri on "Done".
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {
    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT);
        final Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        Bitmap bitmap;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null) throw new IOException("Cannot decode " + source);
        } catch (Exception e) {
            finishWithError(e);
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Only the root, toolbar and widget colours are read here, so frame, dimmed-layer and
        // active-widget colours set through UCrop.Options have no effect, unlike in uCrop.
        root.setBackgroundColor(in.getIntExtra(UCrop.ROOT_COLOR, Color.BLACK));
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(in.getIntExtra(UCrop.TOOLBAR_COLOR, Color.DKGRAY));
        Button done = new Button(this);
        done.setText("Done");
        done.setTextColor(in.getIntExtra(UCrop.WIDGET_COLOR, Color.WHITE));
        done.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(done);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cropView = new CropImageView(this);
        cropView.setImageBitmap(bitmap);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try (OutputStream os = getContentResolver().openOutputStream(destination)) {
                    cropView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, os);
                } catch (Exception e) {
                    finishWithError(e);
                    return;
                }
                // The result holds only the output Uri, whereas uCrop also returns the crop's
                // aspect ratio, size and offsets.
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, destination));
                finish();
            }
        });
    }

    private void finishWithError(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
