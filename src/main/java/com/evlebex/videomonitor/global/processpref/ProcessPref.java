/*
 * Opens the named file in multi-process mode; callers that pass the same name share one preference
 * file.
 */
package com.evlebex.videomonitor.global.processpref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The named preference file, shared by the screens and the recorder services: it is read anew on each
 * call, so a value that one process writes is seen by the other.
 */
public class ProcessPref {

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }
}
