/*
 * Keeps one process-wide ad list in memory and looks ads up by code, returning the first match.
 * When the list is null or empty, or no entry matches, it returns a new empty AdInfoEntity, so
 * lookups never yield null.
 */
package com.obtato.zytg.config;

import com.obtato.zytg.model.entity.AdInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class AdCache {

    public static List<AdInfoEntity> ads = new ArrayList<>();

    public static void setAds(List<AdInfoEntity> ads) {
        AdCache.ads = ads;
    }

    public static AdInfoEntity findAdByCode(String code) {
        if (ads == null || ads.size() == 0) return new AdInfoEntity();
        for (AdInfoEntity ad : ads) {
            // Compares ad.getCode() against code, so every cached entry is expected to have a code
            // set.
            if (ad.getCode().equals(code)) return ad;
        }
        return new AdInfoEntity();
    }

}
