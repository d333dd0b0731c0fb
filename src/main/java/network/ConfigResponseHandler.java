/*
 * Applies a remote JSON config on the loader's behalf: it stores a reward counter, decides from
 * the response version, the stored pref_current_version, the rename flag and the saved song count
 * whether to refresh songs, and applies per-song title and hidden changes to both the full and
 * favourite lists. Unless a newer response lacks songs, it then copies the general block into
 * default preferences and the settings file, including backup ads. finish is called after
 * processing, also when there is no holder or a JSONException is caught.
 */
package network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.Response;
import loader.SongLoader;
import model.MediaItem;

public final class ConfigResponseHandler implements Runnable {
    public final ConfigLoader service;
    public final Response response;

    /**
     * The response must carry a JSONObject in result; the loader supplies the holder with the
     * Context and receives the final finish call.
     */
    public ConfigResponseHandler(ConfigLoader service, Response response) {
        this.service = service;
        this.response = response;
    }



    @Override
    public final void run() {

        // With no holder nothing is read or written, but the loader is still finished below.
        ConfigLoader service = this.service;

        ConfigRequestListener holder = service.holder;
        if (holder != null) {
            JSONObject responseJson = (JSONObject) response.result;
            Context context = holder.context;

            try {
                // The result is re-parsed from its string form; a null result becomes the text
                // null, which is not an object and lands in the catch block.
                JSONObject jsonResponse = new JSONObject(String.valueOf(responseJson));

                // optInt falls back to 0 when the key is missing or not a number, so an
                // unversioned response counts as version 0.
                int jsonVersion = jsonResponse.optInt("version", 0);
                Log.e("DataFromJson", "Version: " + jsonVersion);

                int enable = jsonResponse.optInt("enable", 0);
                Log.e("DataFromJson", "Enable: " + enable);
                SongHelper.rewardCounter = enable;

                Log.e("DataFromJson", "jsonVersion: " + jsonVersion + "  CurrentVersion: " + PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_current_version", 0));
                // A newer response without songs leaves the general settings untouched
                boolean processGeneral = true;
                // The first branch runs when the response is not newer than the stored version and
                // either renaming is off or no songs are saved. Stored 3, response 3, renaming on
                // with 10 saved songs therefore takes the update branch, while stored 3, response
                // 2, renaming off takes this one.
                if (jsonVersion <= PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_current_version", 0)
                        && (!SongHelper.isRenameEnabled(context) || SongHelper.getAllSongs(context).size() == 0)) {
                    // The ad counter keeps the stored version here and ads are switched off.
                    SongHelper.showAdCounter = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_current_version", 0);
                    SongHelper.adsEnabled = false;
                    // Songs are only loaded when nothing is saved yet, so an existing list is left
                    // as is.
                    if (SongHelper.getAllSongs(context).size() == 0) {
                        SongLoader.loadSongs(context);
                    }
                } else {

                    // Songs are loaded before the saved lists are read below, so renames apply to
                    // the freshly loaded set.
                    SongLoader.loadSongs(context);
                    // The ad counter takes the response version and ads are switched on.
                    SongHelper.showAdCounter = jsonVersion;
                    SongHelper.adsEnabled = true;

                    JSONArray jsonSongs = jsonResponse.optJSONArray("songs");

                    // A missing or empty songs array clears processGeneral, so this response's
                    // general block is skipped as well.
                    if (jsonSongs != null && jsonSongs.length() != 0) {
                        ArrayList<MediaItem> allSongs = SongHelper.getAllSongs(context);
                        ArrayList<MediaItem> favSongs = SongHelper.getFavSongs(context);

                        for (int j = 0; j < jsonSongs.length(); j++) {
                            JSONObject jsonSong = jsonSongs.optJSONObject(j);
                            String id = jsonSong.optString("id", "unknown");
                            String name = jsonSong.optString("name", "unknown");
                            // getInt throws when removed is missing or not a number, which aborts
                            // the remaining songs and the general block; only the value 1 hides a
                            // song.
                            boolean removed = jsonSong.getInt("removed") == 1;

                            Log.e("DataFromJson", "id: " + jsonSong.optString("id", "unknown"));
                            Log.e("DataFromJson", "name  : " + jsonSong.optString("name", "unknown"));

                            // Every entry with a matching id is updated, duplicates included.
                            for (int i = 0; i < allSongs.size(); i++) {
                                if (allSongs.get(i).id.equals(id)) {
                                    allSongs.get(i).title = name;
                                    allSongs.get(i).hidden = removed;
                                }

                                // The favourites scan runs for each entry of the full list but
                                // only acts on a match, copying the new title and hidden flag, so
                                // the work grows with full list size times favourites size per
                                // response song.
                                for (int k = 0; k < favSongs.size(); k++) {
                                    if (allSongs.get(i).id.equals(id) && favSongs.get(k).id.equals(id)) {
                                        favSongs.get(k).hidden = removed;
                                        favSongs.get(k).title = allSongs.get(i).title;
                                    }
                                }
                            }
                            // Saving happens inside the per-song loop, once per response song,
                            // while later iterations keep editing the original lists. The HashSet
                            // drops items that MediaItem's equals and hashCode treat as equal and
                            // does not keep list order.
                            HashSet<MediaItem> uniqueItems = new HashSet<>(allSongs);
                            ArrayList<MediaItem> uniqueList = new ArrayList<>(uniqueItems);
                            SongHelper.saveAllSongs(context, uniqueList);

                            // Favourites are deduplicated and saved the same way, also once per
                            // response song.
                            HashSet<MediaItem> uniqueFavItems = new HashSet<>(favSongs);
                            ArrayList<MediaItem> uniqueFavList = new ArrayList<>(uniqueFavItems);
                            SongHelper.saveFavSongs(context, uniqueFavList);

                        }
                    } else {
                        Log.e("DataFromJson", "No songs found in the response");
                        processGeneral = false;
                    }
                }

                if (processGeneral) {
                    // A missing or empty general object writes nothing and only logs.
                    JSONObject jsonGeneral = jsonResponse.optJSONObject("general");
                    if (jsonGeneral != null && jsonGeneral.length() > 0) {
                        Log.e("DataFromJson", "jsonGeneral size: " + jsonGeneral.length());
                        System.out.println(jsonGeneral);

                        // Each of these five values goes to default preferences through its own
                        // editor and apply; the reward flags and the download button default to 0.
                        int rewardAdD = jsonGeneral.optInt("reward_ad_d", 0);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putInt("PREFS_Enable_Reward_Download", rewardAdD);
                        editor.apply();

                        int rewardAdR = jsonGeneral.optInt("reward_ad_r", 0);
                        SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor2.putInt("PREFS_Enable_Reward_Ringtone", rewardAdR);
                        editor2.apply();

                        int showDownloadBtn = jsonGeneral.optInt("show_download_btn", 0);
                        SharedPreferences.Editor editor3 = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor3.putInt("PREFS_Enable_DownloadBtn", showDownloadBtn);
                        editor3.apply();

                        // The two ad counts default to 2 when the keys are missing.
                        int rewardNumD = jsonGeneral.optInt("reward_num_d", 2);
                        SharedPreferences.Editor editor4 = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor4.putInt("NumberOfShowAdsForDownload", rewardNumD);
                        editor4.apply();

                        int rewardNumR = jsonGeneral.optInt("reward_num_r", 2);
                        SharedPreferences.Editor editor5 = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor5.putInt("NumberOfShowAdsForRingtone", rewardNumR);
                        editor5.apply();

                        // The remaining values are gathered first and written together to the
                        // settings file; absent numbers become 0 and absent texts become empty
                        // strings.
                        int showHideSplashOpenApp = jsonGeneral.optInt("show_hide_splash_open_app", 0);
                        int adDisplayConditionOpenApp = jsonGeneral.optInt("adDisplayConditionOpenApp", 0);
                        int showHideBanner = jsonGeneral.optInt("show_hide_banner", 0);
                        int showHideBannerLoadBackupAd = jsonGeneral.optInt("show_hide_banner_loadBackupAd", 0);
                        int showHideInterstitial = jsonGeneral.optInt("showHideInterstitial", 0);
                        int newVersionUpdate = jsonGeneral.optInt("new_version_update", 0);
                        int showUpdateCancel = jsonGeneral.optInt("show_update_cancel", 0);
                        int adsSystem = jsonGeneral.optInt("AdsSystem", 0);
                        // clicks defaults to 5 when missing.
                        int clicks = jsonGeneral.optInt("clicks", 5);
                        // admob_id is written twice: to default preferences here and to the
                        // settings file below.
                        String admobId = jsonGeneral.optString("admob_id", "");
                        SharedPreferences.Editor editorAdmob = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editorAdmob.putString("pref_APPLICATION_ID_Admob", admobId);
                        editorAdmob.apply();
                        String banner = jsonGeneral.optString("banner", "");
                        String interstitial = jsonGeneral.optString("interstitial", "");
                        String rewardedAdAdUnitId = jsonGeneral.optString("RewardedAdAdUnitId", "");
                        String openApplAdUnitId = jsonGeneral.optString("OpenApplAdUnitId", "");
                        String updateUrl = jsonGeneral.optString("update_url", "");
                        String updateText = jsonGeneral.optString("update_text", "");
                        String updateButtonText = jsonGeneral.optString("update_button_text", "");
                        String closeButtonText = jsonGeneral.optString("close_button_text", "");
                        String laterButtonText = jsonGeneral.optString("later_button_text", "");
                        int showActionButtonDeveloper = jsonGeneral.optInt("showActionButtonDeveloper", 0);
                        int showWhatsapp = jsonGeneral.optInt("show_whatsapp", 0);
                        int showInstagram = jsonGeneral.optInt("show_instagram", 0);
                        int showFacebook = jsonGeneral.optInt("show_facebook", 0);
                        int showTelegram = jsonGeneral.optInt("show_telegram", 0);
                        int showEmail = jsonGeneral.optInt("show_email", 0);
                        int showDeveloperImage = jsonGeneral.optInt("show_developer_image", 0);
                        String whatsappNumber = jsonGeneral.optString("whatsapp_number", "");
                        String instagramUsername = jsonGeneral.optString("instagram_username", "");
                        String facebookPageId = jsonGeneral.optString("facebook_page_id", "");
                        String telegramUsername = jsonGeneral.optString("telegram_username", "");
                        String emailDeveloper = jsonGeneral.optString("emailDeveloper", "");
                        String developerInfoText = jsonGeneral.optString("developerInfoText", "");
                        String developerImageUrl = jsonGeneral.optString("developer_image_url", "");

                        // Nothing in this editor is stored until apply at the end, so all settings
                        // keys and the ads set are written together.
                        SharedPreferences.Editor settingsEditor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
                        settingsEditor.putInt("show_hide_splash_open_app", showHideSplashOpenApp);
                        settingsEditor.putInt("adDisplayConditionOpenApp", adDisplayConditionOpenApp);
                        settingsEditor.putInt("show_hide_banner", showHideBanner);
                        settingsEditor.putInt("show_hide_banner_loadBackupAd", showHideBannerLoadBackupAd);
                        settingsEditor.putInt("showHideInterstitial", showHideInterstitial);
                        settingsEditor.putInt("new_version_update", newVersionUpdate);
                        settingsEditor.putInt("show_update_cancel", showUpdateCancel);
                        settingsEditor.putInt("AdsSystem", adsSystem);
                        settingsEditor.putInt("clicks", clicks);
                        settingsEditor.putString("admob_id", admobId);
                        settingsEditor.putString("banner", banner);
                        settingsEditor.putString("interstitial", interstitial);
                        settingsEditor.putString("RewardedAdAdUnitId", rewardedAdAdUnitId);
                        settingsEditor.putString("OpenApplAdUnitId", openApplAdUnitId);
                        settingsEditor.putString("update_url", updateUrl);
                        settingsEditor.putString("update_text", updateText);
                        settingsEditor.putString("update_button_text", updateButtonText);
                        settingsEditor.putString("close_button_text", closeButtonText);
                        settingsEditor.putString("later_button_text", laterButtonText);
                        settingsEditor.putInt("showActionButtonDeveloper", showActionButtonDeveloper);
                        settingsEditor.putInt("show_whatsapp", showWhatsapp);
                        settingsEditor.putInt("show_instagram", showInstagram);
                        settingsEditor.putInt("show_facebook", showFacebook);
                        settingsEditor.putInt("show_telegram", showTelegram);
                        settingsEditor.putInt("show_email", showEmail);
                        settingsEditor.putInt("show_developer_image", showDeveloperImage);
                        settingsEditor.putString("whatsapp_number", whatsappNumber);
                        settingsEditor.putString("instagram_username", instagramUsername);
                        settingsEditor.putString("facebook_page_id", facebookPageId);
                        settingsEditor.putString("telegram_username", telegramUsername);
                        settingsEditor.putString("emailDeveloper", emailDeveloper);
                        settingsEditor.putString("developerInfoText", developerInfoText);
                        settingsEditor.putString("developer_image_url", developerImageUrl);

                        // A missing backupAds array leaves any stored ads set unchanged.
                        JSONArray jsonArray = jsonGeneral.optJSONArray("backupAds");
                        if (jsonArray != null) {
                            List<String> adsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                // Non-object entries are skipped; each object becomes imageUrl and
                                // redirectUrl joined by a bar, so one with only redirectUrl b
                                // gives |b.
                                if (jsonObject != null) {
                                    String imageUrl = jsonObject.optString("imageUrl", "");
                                    String redirectUrl = jsonObject.optString("redirectUrl", "");
                                    String ad = imageUrl + "|" + redirectUrl;
                                    adsList.add(ad);
                                }
                            }
                            // The set drops repeated image and redirect pairs and does not keep
                            // their order.
                            Set<String> adSet = new HashSet<>(adsList);
                            settingsEditor.putStringSet("ads", adSet);
                        }

                        // apply writes in the background and reports no failure here.
                        settingsEditor.apply();
                        System.out.println("Updated values successfully.");
                    } else {
                        Log.e("DataFromJson", "No general data found");
                    }
                }
            } catch (JSONException e) {
                Log.e("DataFromJson", "catch_onError: " + e.getMessage());
            }
        }

        // finish runs last, after the lists and preferences have been written.
        service.finish();
    }


}
