// Stand-in for the FileDownloader library: downloads a URL over HTTP into a file in the save directory, named as the URL's last path part, reporting progress.
package com.wwj.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import android.content.Context;

public class FileDownloader {
	private final URL url;
	private final File saveFile;
	private final int fileSize;
	private volatile boolean exited;

	/**
	 * threadNum is ignored: one connection fetches the whole file, where the library splits it
	 * among that many threads.
	 */
	public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum) throws Exception {
		url = new URL(downloadUrl);
		String path = url.getPath();
		saveFile = new File(saveDir, URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setRequestMethod("HEAD");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new RuntimeException("server response: " + conn.getResponseCode());
			fileSize = conn.getContentLength();
		} finally {
			conn.disconnect();
		}
		if (fileSize <= 0)
			throw new RuntimeException("unknown file size");
	}

	public int getFileSize() {
		return fileSize;
	}

	public void exit() {
		exited = true;
	}

	public int download(DownloadProgressListener listener) throws Exception {
		int done = 0;
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(saveFile);
			try {
				byte[] buf = new byte[8192];
				int n;
				while (!exited && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					if (listener != null)
						listener.onDownloadSize(done);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		return done;
	}
}
