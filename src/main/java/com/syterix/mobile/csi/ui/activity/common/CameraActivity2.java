package com.syterix.mobile.csi.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a photo (extra fileType 0, jpg) or a video (fileType 1, mp4) with the system camera into a
 * new file under JZLOG on external storage, and returns the file's URI string in the extra "path".
 * Without a result file it returns RESULT_CANCELED and no data.
 */
public class CameraActivity2 extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("file") != null) {
            file = new File(savedInstanceState.getString("file"));
            return;
        }
        boolean video = getIntent().getIntExtra("fileType", 0) == 1;
        File dir = new File(Environment.getExternalStorageDirectory(), "JZLOG");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("file", file.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && file != null && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file).toString()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
