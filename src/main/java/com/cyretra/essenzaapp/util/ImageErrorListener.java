/*
 * Logs a failed image download under its device file name. No ready event is posted, and any image
 * already in the images folder stays in place.
 */
package com.cyretra.essenzaapp.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImageErrorListener implements Response.ErrorListener
{
	final FilesDownloadUtility utility;
	final String imageName;

	ImageErrorListener(FilesDownloadUtility utility, String imageName)
	{
		this.utility = utility;
		this.imageName = imageName;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		Logger.error("Essenza.FilesDownloadUtility", "Error downloading image: " + this.imageName + " Message: " + error.getMessage(), error.getCause());
	}
}
