/*
 * Bridges the IKeyAccountDetailProvider interface to the detail screen: lunch hands its context,
 * keyboardId and type unchanged to KeyAccountDetailActivity.start, and @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.peltenix.fire.keyaccount.provider;

import android.content.Context;

import androidx.annotation.Keep;

import com.peltenix.fire.keyaccount.activity.KeyAccountDetailActivity;
import com.vallarex.businessbase.provider.IKeyAccountDetailProvider;

@Keep
public class KeyAccountDetailProvider implements IKeyAccountDetailProvider {
    @Override
    public void lunch(Context context, long keyboardId, int type) {
        KeyAccountDetailActivity.start(context, keyboardId, type);
    }
}
