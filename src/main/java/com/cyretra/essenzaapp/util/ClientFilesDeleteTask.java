/*
 * Empties the client assets folder under the app files directory on a background thread, then runs
 * the given callback in every case, including after an IO error.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

final class ClientFilesDeleteTask implements Runnable
{
	final Context context;
	final Runnable onDone;

	ClientFilesDeleteTask(Context context, Runnable onDone)
	{
		this.context = context;
		this.onDone = onDone;
	}

	public void run()
	{
		try
		{
			String cacheRoot = FileUtility.getFilesDirectory(context).getPath();
			String clientAssetsDir = cacheRoot + "/assets/client/";

			File clientAssetsDirDirFile = new File(clientAssetsDir);
			// The clean is skipped when the folder is missing or is not a directory, such as on a
			// first run. It empties the folder's contents but keeps the folder itself.
			if (clientAssetsDirDirFile.exists() && clientAssetsDirDirFile.isDirectory())
			{
				org.apache.commons.io.FileUtils.cleanDirectory(clientAssetsDirDirFile);
			}

		}
		catch (IOException ex)
		{
			Logger.error("Essenza.FilesDownloadUtility", "IO Error in FilesDownloadUtility.deleteClientSpecificFilesInBackground", ex);
			CrashReportingUtility.reportException(ex);
		}
		finally
		{
			onDone.run();
		}
	}
}
