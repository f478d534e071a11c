package com.cyretra.essenzaapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyretra.essenzaapp.config.ModuleProcessResult;
import com.cyretra.essenzaapp.events.downloads.DrawerHeaderChangedEvent;
import com.cyretra.essenzaapp.events.downloads.HeroImageReadyEvent;
import com.cyretra.essenzaapp.events.downloads.TutorialDownloadedEvent;
import com.cyretra.essenzaapp.data.repositories.ModuleRepository;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.core.Asset;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.request.FileDownloadRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

/**
 * Downloads the tutorial, two images, assets and modules into folders under the files directory.
 * The checks run on a background thread started by create; the results arrive through Volley
 * callbacks.
 */
public class FilesDownloadUtility
{
	final DownloadParams params;
	/**
	 * Module IDs queued by this instance. An ID is never removed, so a module whose download fails
	 * is not queued again by this instance.
	 */
	private HashSet<Integer> downloadingModuleIds;

	private FilesDownloadUtility(DownloadParams params)
	{
		this.params = params;
		downloadingModuleIds = new HashSet<>();
	}

	//region Static Methods
	public static FilesDownloadUtility create(DownloadParams params)
	{
		FilesDownloadUtility util = new FilesDownloadUtility(params);
		// Work starts right away. The directory fields stay null until initDirectories runs on
		// that thread, and processModule builds its paths from them.
		util.start();

		return util;
	}

	/**
	 * The callback runs on the new thread, not on the UI thread.
	 */
	public static void deleteClientFilesInBackground(Context context, Runnable callback)
	{
		Thread t = new Thread(new ClientFilesDeleteTask(context, callback));
		t.start();
	}
	//endregion

	//region Instance Methods and Fields
	/**
	 * The location of the directory that assets are located in.
	 */
	private String assetsDir;

	/**
	 * The location of the directory that tutorial files are located in.
	 */
	String tutorialDir;
	/**
	 * The tutorial zip is saved here, then extracted into tutorialDir.
	 */
	String tutorialBeingDownloadedDir;

	/**
	 * Holds the persistent hero.png and drawer_header.png. A download first lands here under its
	 * server file name and is renamed afterwards.
	 */
	String imagesDir;

	/**
	 * The location of the directory that modules are extracted to and run from (runnable modules).
	 */
	private String runnableModulesDir;

	/**
	 * The location of the directory that modules are downloaded to. Once a module is downloaded,
	 * it is moved to the runnable modules directory.
	 */
	private String modulesBeingDownloadedDir;

	/**
	 * The location of the cache root directory.
	 */
	private String cacheRoot;

	private void start()
	{
		Thread t = new Thread(new ModuleDownloadTask(this));
		t.start();
	}

	/**
	 * Must run before any download method, because they all build paths from these fields. Every
	 * path ends in "/" so that names can be appended directly. A null params or context throws
	 * IllegalArgumentException, which ModuleDownloadTask does not catch.
	 */
	final void initDirectories() throws IOException
	{
		if (params == null)
		{
			throw new IllegalArgumentException("params can not be null");
		}
		if (params.getContext() == null)
		{
			throw new IllegalArgumentException("params.getContext() can not be null");
		}

		cacheRoot = FileUtility.getFilesDirectory(params.getContext()).getPath();
		modulesBeingDownloadedDir = cacheRoot + "/modulesBeingDownloaded/";
		runnableModulesDir = cacheRoot + "/runnableModules/";
		assetsDir = cacheRoot + "/assets/";
		tutorialDir = cacheRoot + "/tutorial/";
		tutorialBeingDownloadedDir = cacheRoot + "/tutorialBeingDownloaded/";
		imagesDir = cacheRoot + "/images/";

		createDirectories();
	}

	final void downloadTutorial()
	{
		Logger.debug("Essenza.FilesDownloadUtility", "In downloadTutorial()");
		if (!tutorialNeedsDownload())
		{
			Logger.debug("Essenza.FilesDownloadUtility", "Tutorial doesn't need downloaded, exiting downloadTutorial()");
			// The ready event is still posted, so listeners do not wait when no download happens.
			notifyTutorialReady();
			return;
		}

		TutorialDownloadedEvent.downloaded = false;

		//Start downloading the tutorial zip file
		String zipFilePath = PayloadRepository.getPayload().getAppSettings().getHelpTutorialZipFileLocation();
		String url = PayloadRepository.getPayload().getFileServerUrl() + zipFilePath;
		String filePath = tutorialBeingDownloadedDir;
		// Only the last path segment is kept, e.g. "help/v2/tut.zip" becomes "tut.zip".
		// TutorialZipCallback looks for the zip under that name.
		String fileName = new File(filePath + zipFilePath).getName();
		FileDownloadRequest request = new FileDownloadRequest(zipFilePath, url, filePath, fileName, new TutorialZipCallback(this, fileName), new TutorialErrorListener(this));
		params.getRequestQueue().add(request);
	}

	final void notifyTutorialReady()
	{
		de.greenrobot.event.EventBus.getDefault().post(new TutorialDownloadedEvent());
	}

	/**
	 * Returns false if the payload has no tutorial path. Returns true if tutorialDir is empty.
	 * Returns false if the path matches the cached payload's path, or matches the path stored in
	 * preferences. Returns true otherwise. Comparisons ignore case. In the cached-path case, the
	 * folder is also cleaned and the bundled files are copied again when preferences hold a
	 * different path.
	 */
	private boolean tutorialNeedsDownload()
	{
		boolean doesTutorialNeedDownloaded = true;
		String currentPayloadTutorialPath = PayloadRepository.getPayload().getAppSettings().getHelpTutorialZipFileLocation();
		String initialPayloadTutorialPath = PayloadRepository.getCachedPayload().getAppSettings().getHelpTutorialZipFileLocation();

		if (currentPayloadTutorialPath != null && !currentPayloadTutorialPath.isEmpty())
		{
			if (!FileUtility.directoryHasFiles(tutorialDir))
			{
				Logger.debug("Essenza.FilesDownloadUtility", "There are no files in the tutorial directory, it needs downloaded. Exiting doesTutorialNeedDownloaded(true).");
			}
			else
			{
				String currentlyDownloadedTutorialPath = PreferencesUtility.getString("TUTORIAL_ZIP_PATH_CURRENTLY_DOWNLOADED");
				if (currentPayloadTutorialPath.equalsIgnoreCase(initialPayloadTutorialPath))
				{
					//This is the payload's initial zip file, no need to download
					//A special case here is most likely a sandbox log out, so we clean out the tutorial folder and copy the bundled tutorial files again
					if (currentlyDownloadedTutorialPath != null && !currentlyDownloadedTutorialPath.equalsIgnoreCase(currentPayloadTutorialPath))
					{
						Logger.debug("Essenza.FilesDownloadUtility", "doesTutorialNeedDownloaded: Special case for (most likely) sandbox log out. Cleaning out tutorial folder on disk and calling SystemAssetFileUtility.forceCopyTutorialFilesToDisk. Exiting doesTutorialNeedDownloaded(false).");
						try
						{
							// The folder is cleaned first, so files from the other tutorial do not
							// remain next to the bundled copy.
							org.apache.commons.io.FileUtils.cleanDirectory(new File(tutorialDir));
							SystemAssetFileUtility.forceCopyTutorialFiles(params.getContext());
						} catch (IOException ex)
						{
							Logger.error("Essenza.FilesDownloadUtility", "Error cleaning up tutorial zip file and extracting again from assets.", ex);
						}
					}
					else
					{
						Logger.debug("Essenza.FilesDownloadUtility", "The payload's tutorial file name is the same as the initial payload's tutorial file, it doesn't need downloaded. Exiting doesTutorialNeedDownloaded(false).");
					}
					doesTutorialNeedDownloaded = false;
				}
				else if (currentlyDownloadedTutorialPath != null && currentlyDownloadedTutorialPath.equalsIgnoreCase(currentPayloadTutorialPath))
				{
					Logger.debug("Essenza.FilesDownloadUtility", "The payload's tut file name is the same as what's stored in preferences, we've already downloaded it so it doesn't need downloaded. Exiting doesTutorialNeedDownloaded(false).");
					doesTutorialNeedDownloaded = false;
				}
			}
		}
		else
		{
			Logger.debug("Essenza.FilesDownloadUtility", "There is no zip file path, we can't download anything. Exiting doesTutorialNeedDownloaded(false).");
			doesTutorialNeedDownloaded = false;
		}
		return doesTutorialNeedDownloaded;
	}

	/**
	 * imageFileName is the persistent name on disk. The request saves under the server's file name
	 * and ImageSuccessCallback renames it.
	 */
	final void downloadImage(String currentPayloadImagePath, String initialPayloadImagePath, final String imageFileName, String preferenceKey)
	{
		Logger.debug("Essenza.FilesDownloadUtility", "In downloadImage(" + imageFileName + ")");

		if (!imageNeedsDownload(currentPayloadImagePath, initialPayloadImagePath, imageFileName, preferenceKey))
		{
			Logger.debug("Essenza.FilesDownloadUtility", "Image doesn't need downloaded, exiting downloadImage(" + imageFileName + ")");
			return;
		}

		//Start downloading
		String imagePath = PayloadRepository.getPayload().getFileServerUrl() + currentPayloadImagePath;
		String filePath = imagesDir;
		String fileName = new File(filePath + currentPayloadImagePath).getName();
		FileDownloadRequest request = new FileDownloadRequest(currentPayloadImagePath, imagePath, filePath, fileName, new ImageSuccessCallback(this, imageFileName, fileName, preferenceKey), new ImageErrorListener(this, imageFileName));
		params.getRequestQueue().add(request);
	}

	/**
	 * Determines if an image path in the current payload needs downloaded or not.
	 *
	 * @param currentPayloadImagePath The image path in the current payload.
	 * @param initialPayloadImagePath The image path in the initial payload.
	 * @param imageFileName           The image file name.
	 * @param preferenceKey           The key in the preferences for the last file path we downloaded.
	 * @return True if it needs downloaded, else false.
	 */
	private boolean imageNeedsDownload(String currentPayloadImagePath, String initialPayloadImagePath, String imageFileName, String preferenceKey)
	{
		boolean downloadImage = false;
		if (currentPayloadImagePath != null && !currentPayloadImagePath.isEmpty())
		{
			File imageFile = new File(imagesDir, imageFileName);
			if (currentPayloadImagePath.equalsIgnoreCase(initialPayloadImagePath))
			{
				//This is the payload's initial image file, no need to download
				//A special case here is most likely a sandbox log out, so we delete the image file if it is there on disk
				if (imageFile.exists())
				{
					Logger.debug("Essenza.FilesDownloadUtility", "doesImageNeedDownloaded: Special case for (most likely) sandbox log out. Deleting file on disk and calling ready event. Exiting doesImageNeedDownloaded(false).");
					imageFile.delete();

					notifyImageReady(imageFileName);
				}

				Logger.debug("Essenza.FilesDownloadUtility", "The payload's image file name (for " + imageFileName + ") is the same as the initial payload's image file, it doesn't need downloaded. Exiting doesImageNeedDownloaded(false).");
			}
			else if (!imageFile.exists())
			{
				Logger.debug("Essenza.FilesDownloadUtility", "The cache/images/" + imageFileName + " file does not exist when we expect it to, it needs downloaded. Exiting doesImageNeedDownloaded(true).");
				downloadImage = true;
			}
			else
			{
				String currentlyDownloadedImagePath = PreferencesUtility.getString(preferenceKey);
				if (currentlyDownloadedImagePath != null && currentlyDownloadedImagePath.equalsIgnoreCase(currentPayloadImagePath))
				{
					Logger.debug("Essenza.FilesDownloadUtility", "The payload's image file name (for " + imageFileName + ") is the same as what's stored in preferences, we've already downloaded it so it doesn't need downloaded. Exiting doesImageNeedDownloaded(false).");
				}
				else
				{
					downloadImage = true;
				}
			}
		}
		else
		{
			Logger.debug("Essenza.FilesDownloadUtility", "There is no currentPayloadImagePath, we can't download anything. Exiting doesImageNeedDownloaded(false).");
		}
		return downloadImage;
	}

	/**
	 * Fires a ready event for images
	 *
	 * @param imageFileName The image file name.
	 */
	void notifyImageReady(String imageFileName)
	{
		// Only these two names post an event. Any other name posts nothing.
		switch (imageFileName)
		{
			case "hero.png":
				de.greenrobot.event.EventBus.getDefault().post(new HeroImageReadyEvent());
				break;
			case "drawer_header.png":
				de.greenrobot.event.EventBus.getDefault().post(new DrawerHeaderChangedEvent());
				break;
		}
	}

	/**
	 * An IOException while deleting an old module version stops the loop, and later modules in the
	 * payload are not handled.
	 */
	final void downloadModules() throws IOException
	{
		Logger.debug("Essenza.FilesDownloadUtility", "In downloadModules()...");

		for (PartnerClientModule partnerClientModule : PayloadRepository.getPayload().getPartnerClient().getModules())
		{
			if (downloadingModuleIds.contains(partnerClientModule.getModuleID()))
			{
				// Downloading already, skip it.
				Logger.debug("Essenza.FilesDownloadUtility", "This PCM's module files are already downloading/downloaded, skipping. PCMID: " + partnerClientModule.getID() + ", MID: " + partnerClientModule.getModuleID());
				continue;
			}

			boolean moduleNeedsDownloaded = moduleNeedsDownload(partnerClientModule);
			if (!moduleNeedsDownloaded)
			{
				prepareModuleDownload(partnerClientModule);
			}
			else
			{
				// Cleanup only runs when the repository has a recorded version for this module.
				if (ModuleRepository.hasModule(partnerClientModule.getModuleID()))
				{
					cleanUpExistingModuleVersion(partnerClientModule);
				}
				queueModuleDownload(partnerClientModule);
			}
		}
	}

	/**
	 * Returns false only when the repository holds this exact version and every manifest file
	 * exists in its runnable folder. Returns true otherwise.
	 */
	private boolean moduleNeedsDownload(PartnerClientModule partnerClientModule)
	{
		if (ModuleRepository.hasModule(partnerClientModule.getModuleID())
				&&
				ModuleRepository.getModuleVersionDownloaded(partnerClientModule.getModuleID())
						== partnerClientModule.getVersion())
		{
			// We already have the module of this version, but only if the files exist
			String runnablePh = getRunnableModuleDir(partnerClientModule.getVersion(), partnerClientModule.getModuleID());

			// Check if any of the module files are missing: if so, re-download
			for (PartnerClientModule.ModuleFile moduleFile : partnerClientModule.getManifestObject().getFiles())
			{
				File modFile = new File(runnablePh, moduleFile.getName());
				if (!modFile.exists())
				{
					Logger.debug("Essenza.FilesDownloadUtility", String.format("Module file '%s' doesn't exist on disk! Re-downloading moduleid: %s", modFile.getAbsolutePath(), partnerClientModule.getModuleID()));
					// Re-download
					return true;
				}
			}

			return false;
		}

		return true;
	}

	/**
	 * Used for a module that is already up to date: it is marked runnable at its versioned path
	 * and listeners are notified.
	 */
	private void prepareModuleDownload(PartnerClientModule partnerClientModule)
	{
		// No need to download, just mark it as runnable
		ModuleRepository.setModuleRunnable(partnerClientModule.getModuleID(), true);
		ModuleRepository.setModuleRunnablePath(
				partnerClientModule.getModuleID(),
				getRunnableModuleDir(partnerClientModule.getVersion(), partnerClientModule.getModuleID()));
		notifyModulesChanged();
	}

	/**
	 * The module is marked not runnable and listeners are notified before its files are deleted.
	 * The folder removed belongs to the downloaded version, not the payload version. For example,
	 * module 7 downloaded at v2 with v3 in the payload removes runnableModules/7-v2.
	 */
	private void cleanUpExistingModuleVersion(PartnerClientModule partnerClientModule) throws IOException
	{
		// The module has to be downloaded again; mark it as no longer runnable and delete old files
		ModuleRepository.setModuleRunnable(partnerClientModule.getModuleID(), false);
		notifyModulesChanged();

		// Delete the old files
		String dir = getRunnableModuleDir(ModuleRepository.getModuleVersionDownloaded(partnerClientModule.getModuleID()), partnerClientModule.getModuleID());
		Logger.debug("Essenza.FilesDownloadUtility", "In cleanUpExistingModuleVersion: Deleting old directory: " + dir);
		org.apache.commons.io.FileUtils.deleteDirectory(new File(dir));
	}

	private void queueModuleDownload(final PartnerClientModule partnerClientModule)
	{
		// The ID is added before queueing, so a later pass skips this module even while the
		// request is still pending.
		downloadingModuleIds.add(partnerClientModule.getModuleID());
		String downloadDirectory = getModuleDownloadDir(partnerClientModule);
		FileUtility.ensureDirectoryExists(downloadDirectory);

		queueModuleZipDownload(partnerClientModule, downloadDirectory);
	}

	private void createDirectories() throws IOException
	{
		// Downloading
		FileUtility.ensureDirectoryExists(modulesBeingDownloadedDir);

		// Runnable modules
		FileUtility.ensureDirectoryExists(runnableModulesDir);

		// Assets
		FileUtility.ensureDirectoryExists(assetsDir);

		// Tutorial
		FileUtility.ensureDirectoryExists(tutorialDir);
		FileUtility.ensureDirectoryExists(tutorialBeingDownloadedDir);

		// Images
		FileUtility.ensureDirectoryExists(imagesDir);

		// This must run after assetsDir is set, because the stale folder's path is built from it.
		deleteStaleAssetFiles();
	}

	private void deleteStaleAssetFiles() throws IOException
	{
		// If the old assetfiles directory exists, delete it and clear the asset version cache
		File assetDir = new File(assetsDir + "assetfiles/");
		if (assetDir.isDirectory())
		{
			Logger.debug("Essenza.FilesDownloadUtility", "Special case for ENG-513! Deleting directory and nuking asset version cache!!");

			org.apache.commons.io.FileUtils.deleteDirectory(assetDir);
			// With the version map empty, no asset matches a recorded version, so every asset is
			// downloaded again.
			params.getAssetVersions().clear();
		}
	}

	/**
	 * Downloads the asset files that are missing or out of date.
	 */
	final void downloadAssets()
	{
		Logger.info("Essenza.FilesDownloadUtility", "In downloadAssets()...");

		boolean anyAssetsNeedDownloading = false;

		for (Asset asset : PayloadRepository.getPayload().getPartnerClient().getAssets())
		{
			// Local paths must be computed before assetNeedsDownload, because that check reads the
			// file on disk.
			asset.calculateFilePaths(assetsDir, PayloadRepository.getPayload().getAssetFileServerUrl());

			boolean needsDownload = assetNeedsDownload(asset);
			if (needsDownload)
			{
				anyAssetsNeedDownloading = true;
				queueAssetDownload(asset);
			}
		}

		// All assets are up-to-date
		if (!anyAssetsNeedDownloading)
		{
			if (PayloadRepository.getPayload().getPartnerClient().areAllAssetsDownloaded(params.getAssetVersions()))
			{
				notifyAssetsChanged();
			}
		}
	}

	/**
	 * An asset needs downloading when its recorded version differs or is missing, or when its file
	 * is gone from disk. cordova.js is never downloaded.
	 */
	private boolean assetNeedsDownload(final Asset asset)
	{
		boolean needsDownload;

		if (asset.getFileNameOnDevice() != null && asset.getFileNameOnDevice().equalsIgnoreCase("cordova.js"))
		{
			Logger.debug("Essenza.FilesDownloadUtility", "Skipping cordova.js asset.");
			needsDownload = false;

			// Record it as up to date
			params.getAssetVersions().put(asset.getID(), asset.getVersion());

		}
		// Check to see if we already have that non-cordova.js asset downloaded
		else if (params.getAssetVersions().containsKey(asset.getID())
				&&
				params.getAssetVersions().get(asset.getID()) == asset.getVersion())
		{
			// If the file doesn't exist, we need to re-download it
			if (!asset.doesFileExistOnDisk())
			{
				Logger.debug("Essenza.FilesDownloadUtility", String.format("Asset file '%s' doesn't exist on disk! Re-downloading assetid: %s", asset.getFullLocalFilePath(), asset.getID()));
				needsDownload = true;
			}
			else
			{
				needsDownload = false;
			}
		}
		else
		{
			needsDownload = true;
		}

		return needsDownload;
	}

	private void queueAssetDownload(Asset asset)
	{
		// Create the directory
		FileUtility.ensureDirectoryExists(asset.getLocalDirectory());

		Logger.info("Essenza.FilesDownloadUtility", "Queueing global asset file download: " + asset.getFullFileUrl() + ", saving to: " + asset.getFullLocalFilePath());

		// Add the request to the queue
		FileDownloadRequest assetDownloadRequest = new FileDownloadRequest(asset, asset.getFullFileUrl(), asset.getLocalDirectory(), asset.getFileNameToSave(), params.getAssetCallback(), params.getAssetErrorCallback());
		params.getRequestQueue().add(assetDownloadRequest);
	}

	private void queueModuleZipDownload(PartnerClientModule partnerClientModule, String downloadDirectory)
	{
		// Mark not runnable because we're going to re-download it
		ModuleRepository.setModuleRunnable(partnerClientModule.getModuleID(), false);

		// This is plain concatenation, so the server URL and the path must carry their own
		// slashes. For example, "S/" + "m/7/" + "p.zip" gives "S/m/7/p.zip".
		String url = PayloadRepository.getPayload().getFileServerUrl() + partnerClientModule.getPath() + partnerClientModule.getPackageName();

		Logger.info("Essenza.FilesDownloadUtility", "Queueing partnerClientModule zip file download. ModuleId: " + partnerClientModule.getModuleID() + ", url: " + url);

		FileDownloadRequest request = new FileDownloadRequest(
				partnerClientModule,
				url,
				downloadDirectory,
				partnerClientModule.getPackageName(),
				params.getModuleCallback(),
				params.getModuleErrorCallback());

		params.getRequestQueue().add(request);
	}

	/**
	 * Failures are returned as a result, not thrown. The steps are: extract the zip in its
	 * download folder, delete the zip, record the runnable path, copy the folder to that path,
	 * then mark the module runnable. The runnable flag is set last, so a failed move leaves the
	 * module not runnable even though its path is already recorded.
	 */
	public ModuleProcessResult processModule(PartnerClientModule partnerClientModule)
	{
		String downloadDir = getModuleDownloadDir(partnerClientModule);
		File packageZipFile = new File(downloadDir, partnerClientModule.getPackageName());
		if (!packageZipFile.exists())
		{
			// This would happen if our zip package name wasn't correct or if it didn't download.
			return ModuleProcessResult.failure(String.format("Zip file is not found! Path: %s", packageZipFile.getAbsolutePath()));
		}
		else
		{
			// Unzip the package into the download directory
			try
			{
				ArchiveExtractUtility.extractZip(packageZipFile.getAbsolutePath(), downloadDir);
			} catch (net.lingala.zip4j.exception.ZipException e)
			{
				return ModuleProcessResult.failure(String.format("Error unzipping module zip! ModuleId: %s, Zipfile: %s", partnerClientModule.getModuleID(), packageZipFile.getAbsolutePath()), e);
			}

			// Delete the zip we were packaged in
			packageZipFile.delete();

			// Move the module's folder to the runnable path. It will now be ready to run!
			String runnablePh = getRunnableModuleDir(partnerClientModule.getVersion(), partnerClientModule.getModuleID());

			// Update the path we need to build the urls with in order to access the files
			ModuleRepository.setModuleRunnablePath(partnerClientModule.getModuleID(), runnablePh);
			Logger.debug("Essenza.FilesDownloadUtility", String.format("In processModuleFileDownloadComplete, module is runnable and has not been processed yet. About to call moveModuleDirectoryToRunnable(). ModuleId: %d", partnerClientModule.getModuleID()));

			try
			{
				moveModuleDirectoryToRunnable(getModuleDownloadDir(partnerClientModule), runnablePh);
			} catch (IOException e)
			{
				return ModuleProcessResult.failure(String.format("Error moving module directory to runnable. ModuleId: %d", partnerClientModule.getModuleID()), e);
			}

			// Set the module as runnable
			ModuleRepository.setModuleRunnable(partnerClientModule.getModuleID(), true);

			return ModuleProcessResult.success();
		}
	}

	private String getModuleDownloadDir(PartnerClientModule partnerClientModule)
	{
		// For module 7 at version 3 this gives modulesBeingDownloaded/7-v3, with no trailing
		// slash.
		return String.format("%s%s-v%s", modulesBeingDownloadedDir, partnerClientModule.getModuleID(), partnerClientModule.getVersion());
	}

	/**
	 * The parameter order is version first, then moduleId, the reverse of the order in the folder
	 * name.
	 */
	private String getRunnableModuleDir(int version, int moduleId)
	{
		return String.format("%s%s-v%s", runnableModulesDir, moduleId, version);
	}

	private void moveModuleDirectoryToRunnable(String downloadDirectory, String runnableDirectory) throws IOException
	{
		Logger.debug("Essenza.FilesDownloadUtility", String.format("moveModuleDirectoryToRunnable: Moving downloadDirectory: %s to runnableDirectory: %s", downloadDirectory, runnableDirectory));
		File sourceDirectory = new File(downloadDirectory);
		File destinationDirectory = new File(runnableDirectory);
		// Copy-then-delete is used rather than a rename. If the copy throws, the downloaded folder
		// stays. If the delete throws, the copy is already complete but the move is still reported
		// as a failure.
		org.apache.commons.io.FileUtils.copyDirectory(sourceDirectory, destinationDirectory);
		org.apache.commons.io.FileUtils.deleteDirectory(sourceDirectory);
	}

	/**
	 * Notify listeners that the module list has changed on the UI thread
	 */
	private void notifyModulesChanged()
	{
		// The notification is posted to the main looper, so the listener runs on the UI thread
		// whether the caller is the download thread or a Volley callback.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ModulesReadyNotifier(this));
	}

	/**
	 * Notify listeners that the asset list has changed on the UI thread
	 */
	private void notifyAssetsChanged()
	{
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new AssetsReadyNotifier(this));
	}
	//endregion
}
