/*
 * Bundles everything FilesDownloadUtility and its helper tasks need. That is the context, the
 * Volley request queue, the success and error listeners for module and asset downloads, the two
 * ready callbacks and the shared asset version map. Each field is set once in the constructor, and
 * the class has no setters.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.cyretra.essenzaapp.callbacks.ReadyCallback;
import com.cyretra.essenzaapp.data.models.core.Asset;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadParams
{
	private final Context context;
	private final RequestQueue requestQueue;
	private final Response.Listener<PartnerClientModule> moduleCallback;
	private final Response.ErrorListener moduleErrorCallback;
	private final Response.Listener<Asset> assetCallback;
	private final Response.ErrorListener assetErrorCallback;
	/**
	 * Invoked on the main thread by ModulesReadyNotifier whenever a module is marked runnable or
	 * not runnable.
	 */
	private ReadyCallback modulesReadyListener;
	/**
	 * Maps asset ID to the version recorded as downloaded. The constructor stores the caller's map
	 * itself.
	 */
	private ConcurrentHashMap<Integer, Integer> assetVersions;
	private ReadyCallback assetsReadyListener;

	public DownloadParams(RequestQueue requestQueue,
						  Context context,
						  Response.Listener<PartnerClientModule> moduleCallback,
						  Response.ErrorListener moduleErrorCallback,
						  Response.Listener<Asset> assetCallback,
						  Response.ErrorListener assetErrorCallback,
						  ReadyCallback modulesReadyListener,
						  ConcurrentHashMap<Integer, Integer> assetVersions,
						  ReadyCallback assetsReadyListener)
	{
		this.requestQueue = requestQueue;
		this.context = context;
		this.moduleCallback = moduleCallback;
		this.moduleErrorCallback = moduleErrorCallback;
		this.assetCallback = assetCallback;
		this.assetErrorCallback = assetErrorCallback;
		this.modulesReadyListener = modulesReadyListener;
		this.assetVersions = assetVersions;
		this.assetsReadyListener = assetsReadyListener;
	}

	public RequestQueue getRequestQueue()
	{
		return this.requestQueue;
	}

	public Context getContext()
	{
		return this.context;
	}

	public Response.Listener<PartnerClientModule> getModuleCallback()
	{
		return this.moduleCallback;
	}

	public Response.ErrorListener getModuleErrorCallback()
	{
		return this.moduleErrorCallback;
	}

	public Response.Listener<Asset> getAssetCallback()
	{
		return this.assetCallback;
	}

	public Response.ErrorListener getAssetErrorCallback()
	{
		return this.assetErrorCallback;
	}

	public ReadyCallback getModulesReadyListener()
	{
		return this.modulesReadyListener;
	}

	/**
	 * Returns the same map instance the constructor received. Puts and the clear done by
	 * FilesDownloadUtility therefore change the caller's map too.
	 */
	public ConcurrentHashMap<Integer, Integer> getAssetVersions()
	{
		return this.assetVersions;
	}

	public ReadyCallback getAssetsReadyListener()
	{
		return this.assetsReadyListener;
	}
}
