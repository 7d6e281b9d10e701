// Stand-in for CaptureActivity of SimpleZXing (com.acker.simplezxing): no registry serves this library, and a QR
// scanner is a device (the camera), which is not here. The code only starts it for a result it never reads.
package com.acker.simplezxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Scans nothing: it finishes at once, with RESULT_OK and the text given in the starting intent's "SCAN_RESULT" extra
 * (so a caller or test can play the scanned code), or RESULT_CANCELED when there is none (no camera here).
 * The settings in the "SETTING_BUNDLE" extra (beep, vibration, flashlight, orientation...) concern the camera only.
 */
public class CaptureActivity extends Activity {

    private static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
