/*
 * Calls the modules-ready listener from the shared params; FilesDownloadUtility posts this to the
 * main thread.
 */
package com.cyretra.essenzaapp.util;

class ModulesReadyNotifier implements Runnable
{
	final FilesDownloadUtility utility;

	ModulesReadyNotifier(FilesDownloadUtility utility)
	{
		this.utility = utility;
	}

	public void run()
	{
		this.utility.params.getModulesReadyListener().onReady();
	}
}
