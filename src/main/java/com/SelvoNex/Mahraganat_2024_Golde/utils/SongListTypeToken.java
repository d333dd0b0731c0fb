package com.SelvoNex.Mahraganat_2024_Golde.utils;

import java.util.ArrayList;

import model.MediaItem;

/**
 * Subclassing keeps the ArrayList<MediaItem> type argument readable at run time. getFavSongs
 * relies on this.
 */
class SongListTypeToken extends c9.a_2<ArrayList<MediaItem>> {
    public SongListTypeToken() {
    }
}
