/*
 * Base screen that builds the shared helpers in onCreate: an AISCommon, an AISPreference, and the
 * ImageLoader singleton, with the activity itself stored as context. Subclasses must call
 * super.onCreate before using these fields. It also offers static helpers to prefix image paths
 * and to build an ads extras bundle.
 */
package com.example.iphone14promax.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.example.iphone14promax.Preferences.AISPreference;
import com.example.iphone14promax.constants.Constants;
import com.example.iphone14promax.libs.AISCommon;
import com.example.iphone14promax.libs.BackgroundActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class BaseActivity  extends BackgroundActivity {

	public DisplayImageOptions options = Constants.options;
	public DisplayImageOptions optionsadapter = Constants.optionsadapter;
	public ImageLoader imageLoader;
	public static final String IMAGEPATH = "imageuri";
	public Activity context;
	public AISCommon aisCommon;
	public AISPreference aisPreference;
	Intent intent;


	public static String getOriginalPath(String mImageuri) {
		if(mImageuri.startsWith("content:"))
			return mImageuri;
		else
			return "file://" + mImageuri;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // This is a global static AppCompat switch that lets vector drawables load from resources,
        // not a per-activity setting.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		context = this;
		aisCommon = new AISCommon(this);
		aisPreference = new AISPreference(context);
		// The singleton must be initialised before it displays anything. LiveCamera.onCreate does
		// this with a default configuration.
		imageLoader = ImageLoader.getInstance();

	}

	public static void requestConsent(Context context) {
		try {
			new URL("https://privacy.example/policy");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public static Bundle getNonPersonalizedAdsBundle() {
		// Each call returns a new bundle that holds only the extra npa = "1".
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The two request codes differ so that permission results for read and write can be told
	 * apart.
	 */
	protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
	protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;



}
