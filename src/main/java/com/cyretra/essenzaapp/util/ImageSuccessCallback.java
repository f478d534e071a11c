package com.cyretra.essenzaapp.util;

import com.android.volley.Response;

import java.io.File;

/**
 * Moves a downloaded image to its persistent name, records its path and posts the ready event.
 */
class ImageSuccessCallback implements Response.Listener<String>
{
	final FilesDownloadUtility utility;
	final String imageFileName;
	final String tempFileName;
	final String prefKey;

	ImageSuccessCallback(FilesDownloadUtility utility, String imageFileName, String tempFileName, String prefKey)
	{
		this.utility = utility;
		this.imageFileName = imageFileName;
		this.tempFileName = tempFileName;
		this.prefKey = prefKey;
	}

	@Override
	public void onResponse(String newCurrentPayloadImagePath)
	{
		try
		{
			//Delete any currently downloaded version
			File currentImageFile = new File(utility.imagesDir, this.imageFileName);
			// The old file is removed first, so the rename does not collide with an existing file.
			if (currentImageFile.exists())
			{
				currentImageFile.delete();
			}

			//Rename to persistent file name
			currentImageFile = new File(utility.imagesDir, this.tempFileName);
			currentImageFile.renameTo(new File(utility.imagesDir, this.imageFileName));

			// Write it to the prefs, this will let us not redownload it in the future
			PreferencesUtility.putString(prefKey, newCurrentPayloadImagePath);

			// Notify that the image is ready
			utility.notifyImageReady(this.imageFileName);
		}
		catch (Exception ex)
		{
			Logger.error("Essenza.FilesDownloadUtility", "Error post-processing image file: " + this.imageFileName, ex);
		}
	}
}
