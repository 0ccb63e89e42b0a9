/*
 * Shows a QR code for a share address built from the aid and leadername held statically by
 * GroupDetailsActivity, with the creator's name above it. createQRImage encodes the text as UTF-8
 * with ZXing into a 400×400 BitMatrix. Each set module becomes a black pixel and every other one
 * white, and the image view shows the resulting bitmap. onDestroy recycles that bitmap.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrActivity extends AppActivity {
	private int QR_WIDTH = 400, QR_HEIGHT = 400;
	private ImageView imageView_qr;
	private Bitmap bitmap;
	private TextView tv_name;

	public void createQRImage(String url) {
		try {

			// Null or empty input returns early and leaves the image view blank.
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// Pixels are stored row by row, so (x, y) maps to index y*400+x. For example, x=3, y=2
			// lands at index 803.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (matrix.get(x, y))
						pixels[y * QR_WIDTH + x] = Color.BLACK;
					else {
						pixels[y * QR_WIDTH + x] = Color.WHITE;
					}
				}
			}
			// The bitmap is kept in a field so onDestroy can recycle it.
			bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			imageView_qr.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr);
		imageView_qr = (ImageView) findViewById(R.id.imageView_qr);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("创建人: " + GroupDetailsActivity.leadername);
		// If building the address throws, path stays empty and createQRImage then draws nothing.
		String path = "";
		try {
			path = "http://www.tripapp.example/d.php?aid=" + GroupDetailsActivity.aid + "&leadername=" + GroupDetailsActivity.leadername;
		} catch (Exception e) {
			e.printStackTrace();
		}

		createQRImage(path);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
