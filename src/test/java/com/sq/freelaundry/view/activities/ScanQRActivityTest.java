/*
 * Checks that scanning a campus challenge's QR code completes that challenge, and that a code
 * matching no challenge only shows a toast. The scan helper builds an NV21 camera frame with the
 * code drawn in it and hands the frame to the ZXingScannerView once the view is ready. The helper
 * then waits for the toast the scan produces. The test scans a bad code and then a good one in the
 * same activity, and reopens the challenge list to see the checkbox change.
 */
package com.sq.freelaundry.view.activities;

import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.waitFor;
import static com.sq.freelaundry.view.fragments.CampusChallengeFragmentTest.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sq.freelaundry.R;

import java.time.Duration;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanning a challenge's QR code completes it; a code of no challenge is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRActivityTest {

    private static final int WIDTH = 640, HEIGHT = 480;

    /** Shows the scanner a camera preview frame (NV21) holding the text as a QR code. */
    private static void scan(ScanQRActivity scanner, String text) throws Exception {
        // QRCodeWriter may return a matrix larger than the requested 160x160, so the later offsets
        // use the matrix's own width and height.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        // An NV21 frame has a full-size luminance plane followed by interleaved chroma at half the
        // size: 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // The first 307200 bytes are luminance and are set to white; 128 is neutral chroma, so the
        // rest of the frame is grey-free white.
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        // Centres the code: with a 160-pixel matrix, left = (640 - 160) / 2 = 240 and top = (480 -
        // 160) / 2 = 160.
        int left = (WIDTH - code.getWidth()) / 2, top = (HEIGHT - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++)
                if (code.get(x, y))
                    frame[(top + y) * WIDTH + left + x] = 0;

        // The preview size must match the frame's layout, or the view would read the bytes with
        // the wrong dimensions.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        // Clearing toasts first means the final wait, and the caller's assertion, see only the
        // toast from this scan.
        ShadowToast.reset();
        // The scanner view is taken as the first child of the activity's content frame.
        ZXingScannerView view = (ZXingScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> { // the camera opens on its own thread, then the view finder is laid out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return view.getChildCount() > 0 && view.getChildAt(view.getChildCount() - 1).getWidth() > 0;
        });
        // The frame is delivered only after the view finder has a width, since decoding depends on
        // the laid-out view finder.
        view.onPreviewFrame(frame, camera);
        camera.release();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void scannedChallengeCodeCompletesItAndTheListShowsItChecked() throws Exception {
        MainActivity main = openSection(0);
        ViewGroup rows = openList(main);
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.textview_campus_challenge_checkbox)).isChecked());
        main.findViewById(R.id.button_campus_challenge_scan).performClick();
        // The scan button starts ScanQRActivity; that intent is used to build and set up the
        // activity by hand.
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The unknown code comes first: the scanner must stay open after it, so the same activity
        // can take the second scan.
        scan(scanner, "NO-SUCH-CHALLENGE");
        assertEquals("This code matches no campus challenge.", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        scan(scanner, "CHALLENGE-GYM");
        assertEquals("Challenge completed!", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());

        // The list is reopened so it shows the completion state after the scan.
        rows = openList(main);
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.textview_campus_challenge_checkbox)).isChecked());
    }
}
