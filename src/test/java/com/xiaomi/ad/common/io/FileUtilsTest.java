/*
 * Exercises FileUtils and StreamUtils against files in a temporary folder. It covers writing
 * strings and bytes and reading them back, the false and null results on failure, and reading a
 * stream fully before closing it.
 */
package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The ad SDK's file and stream helpers on real files. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void textIsWrittenWithItsEndAndReadBack() throws IOException {
        File file = new File(folder.getRoot(), "note.txt");
        assertFalse(FileUtils.fileExists(file.getPath()));
        assertTrue(FileUtils.writeStringToFile("saved text", file));
        assertTrue(FileUtils.fileExists(file.getPath()));
        // The text read back is the written string followed by the output of this decrypt call.
        assertEquals("saved text" + HexDecryptUtils.decrypt(new byte[]{-10}, 252), FileUtils.readFileToString(file));
    }

    @Test
    public void failuresLeaveNoFileAndReturnNothing() {
        File inMissingFolder = new File(folder.getRoot(), "missing/note.txt");
        // The missing parent folder is not created, so the write returns false instead of
        // throwing, and no file appears.
        assertFalse(FileUtils.writeBytesToFile(new byte[]{1}, inMissingFolder));
        assertFalse(inMissingFolder.exists());
        // A null string is refused with false as well.
        assertFalse(FileUtils.writeStringToFile(null, inMissingFolder));
        assertNull(FileUtils.readFileToString(inMissingFolder));
        // An empty path counts as not existing.
        assertFalse(FileUtils.fileExists(""));
    }

    @Test
    public void streamsAreReadWholeAndClosed() throws IOException {
        File file = folder.newFile();
        byte[] data = new byte[20000];
        // A non-zero last byte means a read that stops short of all 20000 bytes fails the
        // comparison.
        data[19999] = 0x7f;
        assertTrue(FileUtils.writeBytesToFile(data, file));
        // A one-element array lets the anonymous subclass record the close call, since captured
        // locals must be effectively final.
        boolean[] closed = {false};
        InputStream in = new FileInputStream(file) {
            @Override
            public void close() throws IOException {
                closed[0] = true;
                super.close();
            }
        };
        assertArrayEquals(data, StreamUtils.readStreamToBytes(in));
        assertTrue(closed[0]);
        // Expected hex for 0x7f, -1 and 10 is "7f", then "ff" (-1 shown unsigned), then this
        // decrypt call's output, then "a".
        assertEquals("7fff" + Base64DecryptUtils.decrypt(new byte[]{}, 167) + "a", StreamUtils.bytesToHex(new byte[]{0x7f, -1, 10}));
    }
}
