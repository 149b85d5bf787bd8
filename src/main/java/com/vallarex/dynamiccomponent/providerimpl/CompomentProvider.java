/*
 * Supplies the component provider: each getCustomView call builds a new MallComponentView for the
 * given context. @Keep stops code shrinking from removing or renaming the class.
 */
package com.vallarex.dynamiccomponent.providerimpl;

import android.content.Context;

import androidx.annotation.Keep;

import com.vallarex.businessbase.provider.CustomView;
import com.vallarex.businessbase.provider.IComponentProvider;
import com.vallarex.dynamiccomponent.view.MallComponentView;

@Keep
public class CompomentProvider implements IComponentProvider {

    @Override
    public CustomView getCustomView(Context context) {
        return new MallComponentView(context);
    }
}
