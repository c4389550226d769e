package com.welvovan.fortuapp.utils;

import android.content.Context;

import com.welvovan.fortuapp.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide constants: the Facebook read permissions asked at sign-in, and the date categories
 * by server id.
 */
public class Constants {
    /**
     * The profile, email and birthday of the sign-up, and what the Graph requests read: schools,
     * jobs and album photos.
     */
    public static final List<String> REQUIRED_PERMISSIONS = Arrays.asList("public_profile", "email",
            "user_birthday", "user_education_history", "user_work_history", "user_photos");

    /**
     * Category name by server id, filled by {@link #fillCategory(Context)}.
     */
    public static Map<Integer, String> categoryMap = new HashMap<>();

    /**
     * Pairs the ids of category_position with the names of feed_category, position by position.
     */
    public static void fillCategory(Context context) {
        // category_position must have at least as many entries as feed_category, or this throws.
        // Extra ids are left out. Calling this again overwrites the same keys.
        int[] ids = context.getResources().getIntArray(R.array.category_position);
        String[] names = context.getResources().getStringArray(R.array.feed_category);
        // The two arrays are matched only by index, so their order has to line up.
        for (int i = 0; i < names.length; i++) {
            categoryMap.put(ids[i], names[i]);
        }
    }
}
