/*
 * Read-only content provider that serves files from the app's assets, taking the URI path without
 * its leading slash as the asset name. query reports a single row with name, optional size and a
 * fixed image/jpeg type; openAssetFile and openTypedAssetFile hand out the asset's descriptor,
 * turning open failures into FileNotFoundException with a localized message. Inserts, updates and
 * deletes change nothing.
 */
package com.mivorio.dev677622.app705508;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
	private AssetManager assetManager;

	private static String buildErrorMessage(Uri uri) {
		// Needs MivorioApplication.onCreate to have run first, since getAppResources returns a
		// field set there.
		return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public boolean onCreate()
	{
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// determine the size of the file being opened
		String fileName = uri.getPath().substring(1);
		// Stays 0 when the asset cannot be opened, which also drops the SIZE column below.
		long fileSize = 0;
		try
		{
			if (fileName != null)
			{
				AssetFileDescriptor fd = assetManager.openFd(fileName);
				if (fd != null)
				{
					fileSize = fd.getLength();
					fd.close();
				}
			}
		} catch (IOException e)
		{
		}

		// Column lists and row values must stay in the same order; a URI like /img/a.jpg yields
		// display name and data a.jpg.
		String[] CONTENT_RESOLVER_COLUMNS = (fileSize == 0) ? new String[]
		{
				OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA
		} : new String[]
		{
				OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA
		};

		MatrixCursor cursor = new MatrixCursor(CONTENT_RESOLVER_COLUMNS);
		if (fileSize == 0)
			cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		else
			cursor.addRow(new Object[] { uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() });
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		// Every URI is reported as image/jpeg, regardless of the asset's extension.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
	{
		// Readers are served through openAssetFile instead; this returns no descriptor.
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		// Drops the first character, so a path /img/a.jpg opens asset img/a.jpg.
		String fileName = uri.getPath().substring(1);
		if (fileName != null)
		{
			try
			{
				return assetManager.openFd(fileName);
			}
			catch (IOException e)
			{
				throw new FileNotFoundException(buildErrorMessage(uri));
			}
		}

		throw new FileNotFoundException(buildErrorMessage(uri));
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts)
			throws FileNotFoundException
	{
		String fileName = uri.getPath().substring(1);
		if (fileName != null)
		{
			try
			{
				return assetManager.openFd(fileName);
			}
			catch (IOException e)
			{
				throw new FileNotFoundException(buildErrorMessage(uri));
			}
		}

		throw new FileNotFoundException(buildErrorMessage(uri));
	}
}
