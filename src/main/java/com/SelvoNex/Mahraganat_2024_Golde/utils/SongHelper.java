/*
 * Static helpers built on the default SharedPreferences. Song and favorite lists are stored there
 * as Gson JSON strings, while ad modes, the rename flag and the version are read or written as
 * single values. Storage permission is requested according to the Android version. Both list
 * readers turn a missing key into an empty list instead of null. The public static fields hold
 * process-wide state shared with other classes, and these methods do not save them.
 */
package com.SelvoNex.Mahraganat_2024_Golde.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Objects;

import model.MediaItem;

import com.google.gson.Gson;

public abstract class SongHelper {
    public static final String MY_APPLICATION_VERSION_PREFERENCE = "pref_current_version";
    public static final String FAVORITES = "FavSongs";
    public static final String ALL_SONGS = "AllSongs";
    /**
     * The trailing space is part of the stored key, so anything reading this count must use this
     * exact constant.
     */
    private static final String PREFS_Reward_Download_Count = "NumberOfShowAdsForDownloadInPhone ";
    private static final String PREFS_Reward_Ringtone_Count = "NumberOfShowAdsForRingtoneInPhone ";
    private static final String PREFS_Enable_Reward_Download = "PREFS_Enable_Reward_Download";
    private static final String PREFS_Enable_Reward_Ringtone = "PREFS_Enable_Reward_Ringtone";

    static {
        // Looks up the public downloads directory; the result is not kept.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static boolean adsEnabled = false;
    public static int showAdCounter = 0;
    public static ArrayList<MediaItem> songs = new ArrayList<>();
    public static ArrayList<MediaItem> ringtones = new ArrayList<>();
    public static int rewardCounter = 0;

    /**
     * Parses the FAVORITES JSON with SongListTypeToken to keep the element type. A missing key
     * makes getString return null, Gson returns null for null input, and the check below turns
     * that into an empty list. A parse exception from malformed JSON reaches the caller.
     */
    public static ArrayList<MediaItem> getFavSongs(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        ArrayList<MediaItem> song = null;
        song = (ArrayList<MediaItem>) gson.fromJson(pref.getString(FAVORITES, null), new SongListTypeToken().getType());
        if (song == null) {
            song = new ArrayList<>();
        }
        return song;
    }

    public static boolean isRenameEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_enable_rename", false);
    }

    /**
     * Returns 0 when no mode was ever stored.
     */
    public static int getDownloadAdMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREFS_Enable_Reward_Download, 0);
    }

    /**
     * Defaults to 2 when unset, unlike the download mode, which defaults to 0.
     */
    public static int getRingtoneAdMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREFS_Enable_Reward_Ringtone, 2);
    }

    /**
     * Works like getFavSongs but for ALL_SONGS, building the ArrayList<MediaItem> type with
     * getParameterized instead of a TypeToken subclass; both describe the same type.
     */
    public static ArrayList<MediaItem> getAllSongs(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = pref.getString(ALL_SONGS, null);
        ArrayList<MediaItem> song = null;
        song = (ArrayList<MediaItem>) gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, MediaItem.class).getType());
        if (song == null) {
            song = new ArrayList<>();
        }
        return song;
    }

    /**
     * From API 33 (TIRAMISU), audio access needs READ_MEDIA_AUDIO, so only that permission is
     * requested; older versions ask for external storage read and write. The answer arrives
     * asynchronously in the activity's permission-result callback, matched by request code 1009.
     */
    public static void requestStoragePermission(Activity context) {
        int versionCode = Build.VERSION.SDK_INT;

        if (versionCode >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 1009);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1009);
        }
    }

    /**
     * A null list is not written, so the previously stored favorites remain in place.
     */
    public static void saveFavSongs(Context context, ArrayList<MediaItem> list) {
        if (list == null) {
            Log.e("Helper", "No favorite songs to save.");
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();

        // تحويل القائمة إلى JSON
        String gson = new Gson().toJson(list);

        edit.putString(FAVORITES, gson);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new list.
        edit.apply();
    }

    /**
     * There is no null check here: Gson writes a null list as the text null, which getAllSongs
     * parses back to null and replaces with an empty list.
     */
    public static void saveAllSongs(Context context, ArrayList<MediaItem> list) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        String gson = new Gson().toJson(list);
        edit.putString(ALL_SONGS, gson);
        edit.apply();
    }

    /**
     * Stores verCode under pref_current_version, replacing any earlier value.
     */
    public static void setCurrentVersion(Context context, int verCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(MY_APPLICATION_VERSION_PREFERENCE, verCode);
        edit.apply();
    }

    /**
     * Stores the given value under the download count key; setRingtoneAdCount does the same under
     * the ringtone key.
     */
    public static void setDownloadAdCount(Context context, int verCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREFS_Reward_Download_Count, verCode);
        edit.apply();
    }

    public static void setRingtoneAdCount(Context context, int verCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREFS_Reward_Ringtone_Count, verCode);
        edit.apply();
    }
}
