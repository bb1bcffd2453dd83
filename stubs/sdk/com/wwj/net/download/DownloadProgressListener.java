// Stand-in for the FileDownloader library's DownloadProgressListener: told the bytes downloaded so far.
package com.wwj.net.download;

public interface DownloadProgressListener {
	void onDownloadSize(int size);
}
