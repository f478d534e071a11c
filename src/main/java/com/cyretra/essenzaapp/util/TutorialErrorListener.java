/*
 * Logs a failed tutorial zip download with the error's cause. No TutorialDownloadedEvent is
 * posted, and the current tutorial files are not touched.
 */
package com.cyretra.essenzaapp.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TutorialErrorListener implements Response.ErrorListener
{
	final FilesDownloadUtility utility;

	TutorialErrorListener(FilesDownloadUtility utility)
	{
		this.utility = utility;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		Logger.error("Essenza.FilesDownloadUtility", "Error downloading tutorial! Message: " + error.getMessage(), error.getCause());
	}
}
