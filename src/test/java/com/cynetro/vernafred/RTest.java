/*
 * Robolectric tests that check the generated resource class against the packaged app resources.
 * They confirm that each resource id maps back to its own name, that sample resources load, that
 * the manifest points at them, and that the ad attributes resolve through their styleable.
 */
package com.cynetro.vernafred;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageManager;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void idsNameTheirResources() throws Exception {
        for (var type : R.class.getClasses()) {
            // Styleable fields are skipped because they hold int arrays and index constants, not
            // resource ids, so getInt would fail or check the wrong thing.
            for (var field : type == R.styleable.class ? new Field[0] : type.getFields()) {
                // The replace runs over the whole name, so both the package dots and dotted style
                // names such as Theme.IAPTheme become underscores and match the field names.
                assertEquals("com_cynetro_vernafred:" + type.getSimpleName() + "/" + field.getName(),
                        app.getResources().getResourceName(field.getInt(null)).replace('.', '_'));
            }
        }
    }

    @Test
    public void resourcesLoad() throws Exception {
        assertEquals("Vernafred", app.getString(R.string.app_name));
        var config = app.getResources().getXml(R.xml.config);
        // Move the parser to the root element so its name can be read.
        config.next();
        config.nextTag();
        assertEquals("config", config.getName());
        assertEquals(1, app.getDrawable(R.mipmap.icon).getIntrinsicWidth());
    }

    @Test
    public void manifestRegistersApp() throws Exception {
        var info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.icon, info.icon);
        assertEquals(R.style.Theme_IAPTheme, info.theme);
        assertEquals(1, info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void adsAttrsReadAttributes() {
        // Build an attribute set of literal values so the AdsAttrs index constants can be shown to
        // pick out the matching entries.
        var attrs = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "size").addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        assertEquals("size", attrs.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("unit", attrs.getString(R.styleable.AdsAttrs_adUnitId));
    }
}
