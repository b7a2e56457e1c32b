/*
 * Shows a preview of an image file whose path arrives in the launching intent, and hands that path
 * back as the activity result. onCreate checks the path, then a worker thread decodes the bitmap
 * through LBitmap and passes it to the handler, which puts it in the image view. The top-right
 * button returns the path. Every exit, bad input included, uses RESULT_OK, so callers read the
 * path extra and treat null as no image.
 */
package com.miroro.corelib.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.miroro.corelib.R;
import com.miroro.corelib.utils.LBitmap;
import com.miroro.corelib.utils.Tips;

import java.io.File;

public class SelectAlbumActivity extends Activity {

	/**
	 * The same key names the path in the incoming intent and in the result intent.
	 */
	public static final String FILE_PATH_KEY = "filePath";
	public static final int REQUEST_CODE = 969;

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_album);

		String filePath = getIntent().getStringExtra(FILE_PATH_KEY);
		if (TextUtils.isEmpty(filePath)) {
			Tips.tipLong(this, "数据异常");
			doResult(null);
			return;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			doResult(null);
			return;
		}

		findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doResult(filePath);
			}
		});

		imageView = (ImageView) findViewById(R.id.imageview);

		new Thread(new MyRunnable(file)).start();
	}

	private void doResult(String filePath) {
		Intent it = new Intent();

		it.putExtra(FILE_PATH_KEY, filePath);

		setResult(Activity.RESULT_OK, it);
		finish();
	}

	/**
	 * The handler is built while the activity is constructed on the main thread, so this callback
	 * and the image view update run on the UI thread even though the message comes from the
	 * worker.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Bitmap bm = (Bitmap) msg.obj;
			if (bm != null) {
				imageView.setImageBitmap(bm);
			}
			return true;
		}
	});

	private class MyRunnable implements Runnable {
		private File file;

		MyRunnable(File file) {
			this.file = file;
		}

		@Override
		public void run() {
			Bitmap bm = LBitmap.getRotatePhotoBitmap(file);

			Message m = handler.obtainMessage();
			m.obj = bm;
			handler.sendMessage(m);
		}
	}
}
