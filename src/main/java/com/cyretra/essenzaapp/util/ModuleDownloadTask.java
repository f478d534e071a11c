/*
 * Runs a FilesDownloadUtility's startup work off the calling thread, in a fixed order. That order
 * is directories, tutorial, hero image, drawer header image, assets, then modules.
 */
package com.cyretra.essenzaapp.util;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

import java.io.IOException;

class ModuleDownloadTask implements Runnable
{
	final FilesDownloadUtility utility;

	ModuleDownloadTask(FilesDownloadUtility utility)
	{
		this.utility = utility;
	}

	public void run()
	{
		try
		{
			// Must run first, because it sets the directory paths that every later step builds on.
			this.utility.initDirectories();

			this.utility.downloadTutorial();
			this.utility.downloadImage(
					PayloadRepository.getPayload().getAppSettings().getAndroidHeroImageFileLocation(),
					PayloadRepository.getCachedPayload().getAppSettings().getAndroidHeroImageFileLocation(),
					"hero.png",
					"HERO_IMAGE_PATH_CURRENTLY_DOWNLOADED");
			this.utility.downloadImage(
					PayloadRepository.getPayload().getAppSettings().getLeftNavHeaderImageFileLocation(),
					PayloadRepository.getCachedPayload().getAppSettings().getLeftNavHeaderImageFileLocation(),
					"drawer_header.png",
					"DRAWER_HEADER_IMAGE_PATH_CURRENTLY_DOWNLOADED");
			this.utility.downloadAssets();
			this.utility.downloadModules();
		}
		catch (IOException ex)
		{
			// An IOException from directory setup skips every later step. One from module handling
			// stops the remaining modules.
			Logger.error("Essenza.FilesDownloadUtility", "IO Error in FilesDownloadUtility.", ex);
			CrashReportingUtility.reportException(ex);
		}
	}
}
