/*
 * Manages the images the app keeps on external storage: the ALBUM_PATH directory, background
 * downloads into it, and turning a gallery pick or camera result into a downscaled Bitmap plus a
 * file path. Downloads run on the shared cached pool from ThreadPoolUtil and report back only
 * through one Message, so the caller's Handler decides which thread sees the outcome. Both parsing
 * methods end in decodeScaled, which reads the bounds first and then decodes with a power-of-two
 * sample size. parsingByPick falls back to copyToCache when the picked Uri gives no readable file
 * path. Paths are appended to the caller's StringBuffer, so any text already in it stays in front
 * of the path.
 */
package com.sf.shop.utility;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 图片工具：本地相册目录、图片下载、选图/拍照结果解析
 */
public class ImageUtil {

	/** 应用图片保存目录（以 "/" 结尾） */
	public static final String ALBUM_PATH = Environment.getExternalStorageDirectory()
			+ "/ZHONGDIBAO/";

	/** 解析后图片的最大边长（像素） */
	private static final int IMAGE_MAX_SIZE = 800;

	/**
	 * 读取本地图片
	 * @param path 文件路径
	 * @return 文件不存在或不是图片时为 null
	 */
	public static Bitmap getSDCardImg(String path) {
		// decodeFile decodes at full resolution with no sampling; decodeScaled is the bounded
		// route for large photos.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 下载图片到 ALBUM_PATH（以地址最后一段为文件名），已存在的不再下载；完成后以 what 通知 handler：
	 * arg1=1 全部就绪，-1 有失败；arg2 为就绪的张数
	 * @param handler
	 * @param what
	 * @param urls 图片地址
	 * @param quality 保存时的压缩质量（0-100）
	 */
	public static void downloadImageIfNotExists(final Handler handler, final int what,
			final List<String> urls, final int quality) {
		// The whole loop runs on a pool thread, so network and disk work never block the caller.
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				File dir = new File(ALBUM_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				int count = 0;
				for (String url : urls) {
					// The file name is everything after the last slash, e.g. a URL ending in
					// /img/pic.png gives pic.png; two URLs ending in the same name map to one
					// file, and the later one counts as already present.
					String fileName = url.substring(url.lastIndexOf("/") + 1);
					File file = new File(ALBUM_PATH + fileName);
					// An existing file counts as ready and is not downloaded again.
					if (file.exists()) {
						count++;
						continue;
					}
					try {
						// 下载
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setConnectTimeout(20000);
						conn.setReadTimeout(20000);
						conn.setRequestMethod("GET");
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream is = conn.getInputStream();
							// The body is decoded and re-encoded rather than copied byte for byte,
							// so the saved file is the recompressed Bitmap, not the server's
							// bytes.
							Bitmap bmp = BitmapFactory.decodeStream(is);
							is.close();
							// A body that does not decode as an image saves nothing and is not
							// counted.
							if (bmp != null) {
								// 保存
								Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
										? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
								// Names ending in .png in any letter case are written as PNG, for
								// which Bitmap.compress ignores quality; every other name is
								// written as JPEG at the given quality.
								OutputStream os = new FileOutputStream(file);
								try {
									bmp.compress(format, quality, os);
									os.flush();
								} finally {
									os.close();
								}
								count++;
							}
						}
						conn.disconnect();
					} catch (IOException e) {
						// A failure on one URL is logged and the loop goes on with the next one.
						LogUtil.writeErrorLogs(e.toString());
					}
				}
				Message msg = Message.obtain(handler, what);
				// Example: 3 URLs with 2 ready give arg1 = -1 and arg2 = 2; an empty list gives
				// arg1 = 1 and arg2 = 0.
				msg.arg1 = count == urls.size() ? 1 : -1;
				msg.arg2 = count;
				msg.sendToTarget();
			}
		});
	}

	/**
	 * 解析相册选图结果：取得图片文件路径（不能直接读的复制到缓存目录）并追加到 outPath
	 * @param activity
	 * @param data 选图返回的 Intent
	 * @param outPath 输出：图片文件路径
	 * @return 缩小后的图片；不是图片时为 null
	 */
	public static Bitmap parsingByPick(Activity activity, Intent data, StringBuffer outPath) {
		// A null Intent or a missing data Uri returns null and leaves outPath untouched.
		if (data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		String path = null;
		// file: Uris carry the path directly; any other scheme is looked up in the media store's
		// DATA column.
		if ("file".equals(uri.getScheme())) {
			path = uri.getPath();
		} else {
			// 从媒体库查询文件路径
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// index is -1 when the provider lacks the DATA column, and moveToFirst fails on an
				// empty cursor; either way path stays null and the copy fallback below runs.
				if (index >= 0 && cursor.moveToFirst()) {
					path = cursor.getString(index);
				}
				cursor.close();
			}
		}
		// Both a missing path and a path that exists but cannot be read fall back to reading the
		// Uri through the ContentResolver.
		if (path == null || !new File(path).canRead()) {
			// 路径不可读时，复制内容到缓存目录
			path = copyToCache(activity, uri);
			if (path == null) {
				return null;
			}
		}
		// outPath is appended only after a successful decode, so on a null return the caller's
		// buffer is unchanged.
		Bitmap bmp = decodeScaled(path);
		if (bmp == null) {
			return null;
		}
		outPath.append(path);
		return bmp;
	}

	/**
	 * 解析拍照结果：读取 <外部存储>/relDir/fileName，并把路径追加到 outPath
	 * @param relDir 外部存储下的相对目录，如 "DCIM/ZHONGDIBAO"
	 * @param fileName 文件名
	 * @param outPath 输出：图片文件路径
	 * @return 缩小后的图片；不是图片时为 null
	 * @throws Exception 文件不存在
	 */
	public static Bitmap parsingByCamera(String relDir, String fileName, StringBuffer outPath) throws Exception {
		// relDir is joined under the external storage root with a slash, e.g. relDir DCIM/X and
		// name a.jpg give <root>/DCIM/X/a.jpg.
		File file = new File(Environment.getExternalStorageDirectory() + "/" + relDir, fileName);
		// A missing file throws instead of returning null, so callers can tell "no file" apart
		// from "file is not an image".
		if (!file.exists()) {
			throw new java.io.FileNotFoundException(file.getPath());
		}
		Bitmap bmp = decodeScaled(file.getPath());
		if (bmp == null) {
			return null;
		}
		outPath.append(file.getPath());
		return bmp;
	}

	/**
	 * 把 Uri 的内容复制到缓存目录
	 * @return 文件路径，失败为 null
	 */
	private static String copyToCache(Activity activity, Uri uri) {
		// The name is the current time to the millisecond with a .jpg suffix, whatever the real
		// content type.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		File file = new File(activity.getCacheDir(), timeStampFormat.format(new Date()) + ".jpg");
		try {
			InputStream is = activity.getContentResolver().openInputStream(uri);
			// A null stream counts as failure; no file has been created yet at this point.
			if (is == null) {
				return null;
			}
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			} finally {
				os.close();
				is.close();
			}
			return file.getPath();
		} catch (IOException e) {
			LogUtil.writeErrorLogs(e.toString());
			// The partly written file is deleted so a failed copy leaves nothing in the cache
			// directory.
			file.delete();
			return null;
		}
	}

	/**
	 * 按最大边长缩小解码图片
	 * @return 不是图片时为 null
	 */
	private static Bitmap decodeScaled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds the first pass only fills outWidth and outHeight; no pixel
		// memory is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A file that isn't a decodable image leaves the sizes non-positive and gives null.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// The sample size doubles until the longer side fits; e.g. 3264x2448: 3264, 1632, 816 are
		// too big, 408 fits, so sampleSize is 8 and the result is about 408x306.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > IMAGE_MAX_SIZE) {
			sampleSize *= 2;
		}
		// inJustDecodeBounds must be reset, or the second pass would again return no Bitmap.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
