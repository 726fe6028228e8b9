/*
 * Lists the files in the wallpapers asset folder as a grid of cropped thumbnails, each decoded by
 * its own LoadLockScreenFromAssetTask. A tap stores that file name under "imageid", calls
 * Utility.onRunning so a running lock service reloads its background, and closes the screen. The
 * grid is built in code, not from a layout.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.altedor.lockscreeniphone.ilockscreen.ultils.LoadLockScreenFromAssetTask;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.Utility;

import java.io.IOException;

/**
 * Shows the built-in wallpapers; the one tapped is saved as "imageid" and the lock window, when
 * it is up, takes it at once.
 */
public class SetWallpagerActivity extends Activity
{
	private String[] mWallpapers;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// These are bare file names inside the folder; LoadLockScreenFromAssetTask adds the
			// folder back when it opens one. If the folder cannot be read, the grid is simply
			// empty.
			mWallpapers = getAssets().list(LoadLockScreenFromAssetTask.WALLPAPER_FOLDER);
		}
		catch (IOException e)
		{
			mWallpapers = new String[0];
		}
		// 160 dp sets the cell height, and half of it sets the column width. AUTO_FIT then fits as
		// many columns as the width allows. At density 2, size is 320 px and columns are 160 px
		// wide.
		final int size = (int) Utility.dipToPx(this, 160);
		GridView grv_wallpager = new GridView(this);
		grv_wallpager.setNumColumns(GridView.AUTO_FIT);
		grv_wallpager.setColumnWidth(size / 2);
		grv_wallpager.setAdapter(new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				return mWallpapers.length;
			}

			@Override
			public Object getItem(int position)
			{
				return mWallpapers[position];
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// convertView is not reused. Every call makes a new ImageView and starts a new
				// decode for that position.
				final ImageView imageView = new ImageView(SetWallpagerActivity.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
				new LoadLockScreenFromAssetTask(SetWallpagerActivity.this, new LoadLockScreenFromAssetTask.CommunicatorLoadPhoto()
				{
					@Override
					public void onPostExecute(Bitmap bitmap)
					{
						// This runs on the main thread once decoding ends. A null bitmap, from an
						// unreadable asset, leaves the cell blank.
						imageView.setImageBitmap(bitmap);
					}
				}).execute(mWallpapers[position]);
				return imageView;
			}
		});
		grv_wallpager.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The name is saved before onRunning, because the service reloads its background
				// from the saved settings.
				SharedPreferencesUtil.savePreferences(SetWallpagerActivity.this, "imageid", mWallpapers[position]);
				Utility.onRunning(SetWallpagerActivity.this, mWallpapers[position]);
				finish();
			}
		});
		setContentView(grv_wallpager);
	}
}
