/*
 * Scans a barcode with the rear camera and returns its text to the caller. Preview starts once
 * both the camera permission and the preview surface exist, from whichever of onCreate,
 * onRequestPermissionsResult or surfaceCreated sees both first. Frames are taken one at a time:
 * onPreviewFrame hands the bytes to the decode HandlerThread, the outcome is posted back to the
 * main thread, and a miss requests the next frame, so one frame is decoded at a time. onResume
 * creates the decode thread and onPause closes the camera before quitting it; a found code sets
 * RESULT_OK with the text and finishes.
 */
package com.zxing.demo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描二维码：相机预览，后台线程逐帧解码，识别成功后以 RESULT_OK 返回，
 * 结果文字放在 String extra "BarcodeText" 中。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String EXTRA_BARCODE_TEXT = "BarcodeText";

	private static final int REQUEST_CAMERA = 1;
	/**
	 * Delay in milliseconds between autofocus calls for cameras without continuous focus.
	 */
	private static final long AUTO_FOCUS_INTERVAL = 2000L;

	private SurfaceView previewView;
	/**
	 * openCamera needs a live surface, and surfaceCreated may arrive before or after onResume, so
	 * this flag records which has happened.
	 */
	private boolean hasSurface;
	private boolean hasPermission;
	private Camera camera;
	/**
	 * Read back after setParameters; decode needs the exact size to interpret the frame bytes.
	 */
	private int previewWidth;
	private int previewHeight;
	private boolean autoFocusLoop;

	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * Created during field initialisation on the main thread, so its runnables run on the UI
	 * thread.
	 */
	private Handler mainHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 预览界面和取景框
		FrameLayout root = new FrameLayout(this);
		previewView = new SurfaceView(this);
		previewView.setId(R.id.zxing_preview_view);
		root.addView(previewView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ViewfinderView viewfinderView = new ViewfinderView(this);
		viewfinderView.setId(R.id.zxing_viewfinder_view);
		root.addView(viewfinderView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);

		// targetSdk 23 起相机权限需要运行时申请
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
		} else {
			hasPermission = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh decode thread on each resume, because onPause quits the previous one and a quit
		// HandlerThread cannot be restarted.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());

		SurfaceHolder holder = previewView.getHolder();
		// After a pause the surface may still exist and surfaceCreated won't fire again, so the
		// camera is opened directly; otherwise surfaceCreated opens it.
		if (hasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// The camera is closed first so no preview callback is pending while decodeHandler is
		// cleared; onPreviewFrame also drops frames once it is null.
		closeCamera();
		// quit drops pending decode tasks; one already running still posts its result, which
		// handleDecode or requestPreviewFrame then ignores.
		decodeThread.quit();
		decodeThread = null;
		decodeHandler = null;
		// The callback is removed only when the surface never existed; otherwise it stays so
		// surfaceDestroyed can still clear hasSurface.
		if (!hasSurface) {
			previewView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CAMERA) {
			// An empty grantResults means the request was interrupted; it is handled like a
			// denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				hasPermission = true;
				if (hasSurface) {
					openCamera(previewView.getHolder());
				}
			} else {
				Toast.makeText(this, "没有相机权限，无法扫描", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; the camera is released in onPause.
		hasSurface = false;
	}

	/**
	 * 打开后置相机并开始预览
	 */
	private void openCamera(SurfaceHolder holder) {
		// Returns early without permission or with a camera already open, so the several call
		// paths cannot open it twice.
		if (!hasPermission || camera != null) {
			return;
		}
		// Camera 0 is used when no rear-facing camera is found.
		int cameraId = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				break;
			}
		}
		try {
			camera = Camera.open(cameraId);
			// info is read again for cameraId because the loop may have stopped on a different
			// camera.
			Camera.getCameraInfo(cameraId, info);
			// 竖屏显示
			camera.setDisplayOrientation(info.orientation);

			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			// Continuous focus is preferred; plain auto focus needs autoFocusTask to trigger it
			// again and again; with neither, no focus mode is set.
			autoFocusLoop = false;
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				autoFocusLoop = true;
			}
			camera.setParameters(parameters);

			// Parameters are fetched again so the size is the one the camera actually uses.
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;

			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			cameraFailed();
			return;
		} catch (RuntimeException e) {
			cameraFailed();
			return;
		}
		if (autoFocusLoop) {
			mainHandler.post(autoFocusTask);
		}
		// Starts the one-frame-at-a-time decode cycle.
		requestPreviewFrame();
	}

	private void cameraFailed() {
		closeCamera();
		Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		finish();
	}

	private void closeCamera() {
		// The autofocus loop is removed before release so it never calls autoFocus on a released
		// camera.
		mainHandler.removeCallbacks(autoFocusTask);
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	// 不支持连续对焦的相机定时自动对焦
	private Runnable autoFocusTask = new Runnable() {
		@Override
		public void run() {
			if (camera != null) {
				try {
					camera.autoFocus(null);
				} catch (RuntimeException e) {
					// 对焦过程中再次对焦会失败，下次再试
				}
				// Reposts itself every 2000 ms while a camera is open; once camera is null it
				// stops reposting.
				mainHandler.postDelayed(this, AUTO_FOCUS_INTERVAL);
			}
		}
	};

	/**
	 * 取下一帧预览图
	 */
	private void requestPreviewFrame() {
		if (camera != null) {
			// A one-shot callback delivers a single frame and then unregisters, so decoding sets
			// the pace.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// decodeHandler is null after onPause; a frame arriving late is dropped.
		if (decodeHandler == null) {
			return;
		}
		// The size is copied now so the decode task pairs these bytes with the size in use when
		// they arrived.
		final int width = previewWidth;
		final int height = previewHeight;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				// Decoding runs on the decode thread; acting on the result happens back on the
				// main thread.
				final String text = decode(data, width, height);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (text != null) {
							handleDecode(text);
						} else {
							requestPreviewFrame();
						}
					}
				});
			}
		});
	}

	/**
	 * 识别成功，返回结果
	 */
	private void handleDecode(String text) {
		// A result arriving after finish has begun is ignored.
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra(EXTRA_BARCODE_TEXT, text);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 解码一帧 NV21 预览图，返回条码文字，没有识别到时返回 null
	 */
	public static String decode(byte[] data, int width, int height) {
		// The crop covers the whole frame, not just the drawn square; only the Y plane, the first
		// width*height bytes of NV21, is read, e.g. 921600 bytes for 1280x720.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				0, 0, width, height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// UTF-8 is used as the character set when the barcode's own data doesn't give one.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		// A new reader per frame with no format hint, so every format MultiFormatReader supports
		// is tried.
		MultiFormatReader reader = new MultiFormatReader();
		try {
			Result result = reader.decode(bitmap, hints);
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/**
	 * 取景框：中间的方框之外加半透明遮罩
	 */
	private static class ViewfinderView extends View {
		/**
		 * Paint and Rect are reused across draws instead of being allocated in onDraw.
		 */
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Rect frame = new Rect();

		ViewfinderView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int width = getWidth();
			int height = getHeight();
			// The square is 5/8 of the shorter side and centred; e.g. 1080x1920 gives side 675,
			// left 202, top 622.
			int side = Math.min(width, height) * 5 / 8;
			int left = (width - side) / 2;
			int top = (height - side) / 2;
			frame.set(left, top, left + side, top + side);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(0x60, 0, 0, 0));
			// Four rectangles cover above, left of, right of and below the square, leaving the
			// square itself clear.
			canvas.drawRect(0, 0, width, frame.top, paint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
			canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
			canvas.drawRect(0, frame.bottom, width, height, paint);

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setColor(Color.GREEN);
			// The square is only drawn; decoding still reads the whole preview frame.
			canvas.drawRect(frame, paint);
		}
	}
}
