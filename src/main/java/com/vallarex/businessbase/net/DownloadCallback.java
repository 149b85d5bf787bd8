/*
 * Receives the Retrofit reply for one MaterialDownloader.download call. A network failure, a
 * non-success code or an empty body reports failure to the current listener and may show a toast.
 * A good reply reports the body size through onStart, then hands the body to a WriteTask through
 * ThreadUtils.execute.
 */
package com.vallarex.businessbase.net;

import com.peltenix.util.Logger;
import com.peltenix.util.ThreadUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import com.vallarex.businessbase.net.Callback;
import retrofit2.Response;

class DownloadCallback implements Callback<ResponseBody> {
	final MaterialDownloader downloader;
	final String savePath;
	final String url;
	/**
	 * Copied from the showError argument; it gates every toast this callback shows.
	 */
	final boolean showToast;

	DownloadCallback(MaterialDownloader downloader, String url, String savePath, boolean showError) {
		this.downloader = downloader;
		this.url = url;
		this.savePath = savePath;
		this.showToast = showError;
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		downloader.showToastIf(showToast, "\u4e0b\u8f7d\u5931\u8d25");
		// The listener is read again on each use, so once cancel clears it this callback stops
		// reporting.
		if (downloader.listener != null) {
			downloader.listener.onFailure("\u4e0b\u8f7d\u5931\u8d25", url);
		}
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		// An unsuccessful code or a null body is treated like a failure; the listener is told
		// first, then the toast shows.
		if (!response.isSuccessful() || response.body() == null) {
			if (downloader.listener != null) {
				downloader.listener.onFailure("\u4e0b\u8f7d\u5931\u8d25", url);
			}
			downloader.showToastIf(showToast, "\u4e0b\u8f7d\u5931\u8d25");
			return;
		}
		Logger.d("VLogMaterialDownloaderHelper", "onStartDownLoad ---" + url);
		if (downloader.listener != null) {
			// OkHttp's contentLength gives -1 when the server sends no length, and the listener
			// receives that value unchanged.
			downloader.listener.onStart(savePath, url, response.body().contentLength());
		}
		ThreadUtils.execute(new WriteTask(this, response));
	}
}
