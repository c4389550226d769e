package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric: the stand-in kits need no start, so with() does nothing.
 */
public class Fabric {

    private Fabric() {
    }

    /**
     * This stub returns nothing, while Fabric's with() returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
    }
}
