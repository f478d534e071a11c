package com.cyretra.essenzaapp.util;

import com.android.volley.Response;

import java.io.File;

/**
 * Replaces the tutorial folder with the downloaded zip's contents.
 */
class TutorialZipCallback implements Response.Listener<String>
{
	final FilesDownloadUtility utility;
	final String fileName;

	TutorialZipCallback(FilesDownloadUtility utility, String fileName)
	{
		this.utility = utility;
		this.fileName = fileName;
	}

	@Override
	public void onResponse(String newCurrentPayloadTutorialPath)
	{
		try
		{
			//Delete the current tutorial that is on disk
			org.apache.commons.io.FileUtils.cleanDirectory(new File(utility.tutorialDir));

			//Unzip the package
			File tutorialZipFile = new File(utility.tutorialBeingDownloadedDir, this.fileName);
			ArchiveExtractUtility.extractZip(tutorialZipFile.getAbsolutePath(), utility.tutorialDir);

			// Delete the zip we were packaged in
			tutorialZipFile.delete();

			// Write it to the prefs, this will let us not redownload it next time the app is run
			PreferencesUtility.putString("TUTORIAL_ZIP_PATH_CURRENTLY_DOWNLOADED", newCurrentPayloadTutorialPath);

			// Notify that the tutorial is ready
			utility.notifyTutorialReady();
		}
		catch (Exception ex)
		{
			Logger.error("Essenza.FilesDownloadUtility", "Error post-processing tutorial zip file.", ex);
		}
	}
}
