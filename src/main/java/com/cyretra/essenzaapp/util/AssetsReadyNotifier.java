/*
 * Calls the assets-ready listener from the shared params; FilesDownloadUtility posts this to the
 * main thread.
 */
package com.cyretra.essenzaapp.util;

class AssetsReadyNotifier implements Runnable
{
	final FilesDownloadUtility utility;

	AssetsReadyNotifier(FilesDownloadUtility utility)
	{
		this.utility = utility;
	}

	public void run()
	{
		this.utility.params.getAssetsReadyListener().onReady();
	}
}
