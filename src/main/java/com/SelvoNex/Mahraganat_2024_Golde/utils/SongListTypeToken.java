/*
 * Captures ArrayList<MediaItem> in a subclass so Gson can recover the generic element type at
 * runtime.
 */
package com.SelvoNex.Mahraganat_2024_Golde.utils;

import java.util.ArrayList;

import model.MediaItem;

class SongListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<MediaItem>> {
    public SongListTypeToken() {
    }
}
