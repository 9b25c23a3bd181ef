/*
 * Turns the whole screen into a ZXing camera scanner and sends the text of each decoded code to
 * the server as a campus-challenge completion for currentUserAccount from Values. The camera runs
 * from onResume to onPause. handleResult puts the request on a new thread. The reply comes back
 * through pushServerResponse, which switches to the UI thread to close the screen on success, or
 * to show an error and scan again.
 */
package com.sq.freelaundry.view.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.Result;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.freelaundry.Values;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a campus challenge's QR code; the code completes that challenge on the server.
 */
public class ScanQRActivity extends Activity implements ZXingScannerView.ResultHandler, ChristyListener, Values {
	private ZXingScannerView scannerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scannerView = new ZXingScannerView(this);
		setContentView(scannerView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		scannerView.setResultHandler(this);
		scannerView.startCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scannerView.stopCamera();
	}

	@Override
	public void handleResult(final Result result) {
		// The request runs off the main thread, because Android does not allow network calls
		// there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HeyChristy.completeCampusChallengeForThisUser(ScanQRActivity.this, currentUserAccount, result.getText());
			}
		}).start();
	}

	@Override
	public void pushServerResponse(int action, final BasicServerResponse response) {
		// Toasts, finish and the scanner preview must run on the UI thread, and the reply may
		// arrive on the request's thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An error number of 0 means the server accepted the code; any other number is
				// shown as a code that matches no challenge.
				if (response.getErrorNo() == 0) {
					Toast.makeText(ScanQRActivity.this, "Challenge completed!", Toast.LENGTH_LONG).show();
					finish();
				} else {
					Toast.makeText(ScanQRActivity.this, "This code matches no campus challenge.", Toast.LENGTH_LONG).show();
					scannerView.resumeCameraPreview(ScanQRActivity.this);
				}
			}
		});
	}
}
