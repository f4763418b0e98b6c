/*
 * Three separate checks under Robolectric. ReadData.initMetaData reads a JSON asset from a zip
 * built on the fly. MySharedPreferences.DeleteInfo clears a named preferences file.
 * ConcreteSubject delivers a change only to observers attached to that subject.
 */
package com.valronex.android.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.valronex.android.tools.observer.ConcreteSubject;
import com.valronex.android.tools.record.MySharedPreferences;
import com.valronex.android.tools.record.ReadData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The tools: the asset reader, deleting a preferences file's data, and the observer subject. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * A new folder for each test, removed afterward, holds the built archive.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void metaDataKeepsChineseTextWhole() throws Exception {
        // 6 bytes, then 3 bytes a character: the 1024-byte reads split characters
        String json = "{\"n\":\"" + "停车场".repeat(400) + "\"}";
        // The JSON is 6 + 1200 × 3 + 2 = 3608 bytes. The first 1024-byte boundary falls after 1018
        // bytes of characters, which is 339 characters plus 1 byte, so the 340th character is
        // split across reads.
        File apk = tmp.newFile("meta.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Stored under assets/, the folder AssetManager serves asset names from.
            zip.putNextEntry(new ZipEntry("assets/meta.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden, so the reader gets the built archive while everything else
        // comes from the application.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // The whole string must come back equal, so bytes decoded chunk by chunk would show up as
        // mismatched characters.
        assertEquals(json, ReadData.initMetaData(context));
    }

    @Test
    public void deleteInfoDeletesTheFilesData() {
        Context context = RuntimeEnvironment.getApplication();
        MySharedPreferences.Writ(context, "PARK", "pid", "1");
        MySharedPreferences.DeleteInfo(context, "PARK");
        // After deletion, the key must read back as an empty string.
        assertEquals("", MySharedPreferences.Read(context, "PARK", "pid"));
    }

    @Test
    public void aSubjectNotifiesOnlyItsOwnObservers() {
        ConcreteSubject first = new ConcreteSubject(), second = new ConcreteSubject();
        List<Integer> got = new ArrayList<>();
        first.addach(got::add);
        // The change on second comes first and must not reach got; only first's change does,
        // leaving [1].
        second.change(2);
        first.change(1);
        assertEquals(List.of(1), got);
    }
}
