/*
 * Downloads a file to a local path and reports progress to a DownloadListener2. create attaches
 * the listener. download starts an asynchronous Retrofit call whose DownloadCallback and WriteTask
 * copy the body to disk through writeResponseToFile. cancel drops the listener, deletes a partly
 * written file and cancels the call. The shared completed flag, set by WriteTask after a full
 * write, is what keeps cancel from deleting a finished file.
 */
package com.vallarex.businessbase.net;

import com.peltenix.net.RetrofitClient;
import com.peltenix.util.Logger;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MaterialDownloader {

	private FileDownloadApi api;
	private Call<ResponseBody> call;
	private String savePath;
	/**
	 * Reset by each download and set by WriteTask on success; deleteIncompleteFile reads it.
	 */
	boolean completed = false;
	/**
	 * Package-private so DownloadCallback and WriteTask can read it; it is null after cancel.
	 */
	DownloadListener2 listener;

	static {
		new MaterialDownloader();
	}

	public interface DownloadListener2 {
		/**
		 * @param percent  0~100
		 * @param current  currentByte
		 * @param total    totalByte
		 * @param fileUrl  下载url
		 */
		void onProgress(int percent, long current, long total, String fileUrl);
		void onSuccess(File file, String fileUrl);
		void onFailure(String errorInfo, String fileUrl);
		/**
		 * @param savePath 本地保持路径
		 * @param fileUrl  下载url
		 * @param totalBytes 文件总byte size
		 */
		void onStart(String savePath, String fileUrl, long totalBytes);

	}

	private MaterialDownloader() {
		this.api = RetrofitClient.createService(FileDownloadApi.class);
	}

	public static MaterialDownloader create(DownloadListener2 listener) {
		MaterialDownloader downloader = new MaterialDownloader();
		downloader.listener = listener;
		return downloader;
	}

	/**
	 * Each call replaces the stored call and savePath, so cancel and file deletion affect only the
	 * latest download.
	 */
	public MaterialDownloader download(String savePath, String fileUrl, boolean showError) {
		this.call = api.downloadFile(fileUrl);
		this.savePath = savePath;
		completed = false;
		Logger.d("VLogMaterialDownloaderHelper", "downloadFileToSD ---" + fileUrl);
		this.call.enqueue(new DownloadCallback(this, fileUrl, savePath, showError));
		return this;
	}

	public void cancel() {
		// The listener is cleared before anything else so that callbacks already running stop
		// reporting.
		listener = null;
		if (this.call != null) {
			// The file is deleted before the call is cancelled; deleteIncompleteFile does nothing
			// once completed is true.
			deleteIncompleteFile();
			this.call.cancel();
		}
	}

	/**
	 * Creates the file if it does not exist and copies the body in 4096-byte chunks, reporting
	 * progress after each chunk. It returns the file after a full copy, or null when any
	 * IOException occurs.
	 */
	final File writeResponseToFile(ResponseBody responseBody, String savePath, DownloadListener2 listener, String url) {
		try {
			File futureStudioIconFile = new File(savePath);
			if (!futureStudioIconFile.exists()) {
				futureStudioIconFile.createNewFile();
			}
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				byte[] fileReader = new byte[4096];
				final long fileSize = responseBody.contentLength();
				long fileSizeDownloaded = 0;
				inputStream = responseBody.byteStream();
				outputStream = new FileOutputStream(futureStudioIconFile);
				while (true) {
					int read = inputStream.read(fileReader);
					if (read == -1) {
						break;
					}
					outputStream.write(fileReader, 0, read);
					fileSizeDownloaded += read;
					Logger.d("FileDownLoadManager", "file download: " + fileSizeDownloaded + " of " + fileSize);
					// Example: after 2048 of 8192 bytes the percent is 2048 * 100 / 8192 = 25.
					int percent = (int) ((float) fileSizeDownloaded * 100.0F / (float) fileSize);
					if (null != listener) {
						listener.onProgress(percent, fileSizeDownloaded, fileSize, url);
					}
				}
				outputStream.flush();
				return futureStudioIconFile;
			} catch (IOException e) {
				// The finally block still closes both streams before this null is returned.
				return null;
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * showToast
	 *
	 * @param showError
	 * @param content
	 */
	final void showToastIf(boolean showError, String content) {
		if (!showError) {
			return;
		}
		ToastUtils.showCustomToast(BaseApplication.getApplicationInstance(), content);
	}

	/**
	 * A finished download is kept; a failure while deleting is only logged.
	 */
	private void deleteIncompleteFile() {
		if (completed) {
			return;
		}
		try {
			File file = new File(savePath);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}
	}
}
