package com.bellebex.util;

/** 下载线程类 */
final class DownloadThread extends Thread{

	/**
	 * 当前线程属于哪个 service
	 */
	final DownloadService service;

	/**
	 * Its run makes the two service calls in order on this thread, passing the service's downloadTarget to
	 * the second.
	 */
	DownloadThread(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		this.service.setProgress(0);
		this.service.download(this.service.downloadTarget);
	}
}
