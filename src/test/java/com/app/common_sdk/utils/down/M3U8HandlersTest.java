/*
 * Checks two handlers used when playlists are downloaded through Aria. BandWidthUrlConverter turns
 * a variant line of a master playlist into a full URL. TsMergeHandler joins segment files into the
 * entity's file path. The merge test builds its own AES-128 segments with the JDK cipher and
 * compares the merged file with the concatenated plain text, so both decryption and segment order
 * are checked.
 */
package com.app.common_sdk.utils.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.arialyy.aria.core.download.M3U8Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The playlist handlers the video downloads give Aria. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class M3U8HandlersTest {

    @Test
    public void variantsOfAMasterPlaylistResolveAgainstItsUrl() {
        BandWidthUrlConverter converter = new BandWidthUrlConverter();
        // An absolute variant URL is kept as given, even when its scheme and host differ from the
        // playlist's.
        assertEquals("https://cdn.example/v/720/index.m3u8",
                converter.convert("http://h.example/a/index.m3u8", "https://cdn.example/v/720/index.m3u8"));
        // A relative line resolves against the playlist's directory: /a/index.m3u8 plus
        // 720/index.m3u8 gives /a/720/index.m3u8, and the port is kept.
        assertEquals("http://127.0.0.1:8080/a/720/index.m3u8",
                converter.convert("http://127.0.0.1:8080/a/index.m3u8", "720/index.m3u8"));
        // A line starting with a slash keeps only the playlist's host, so the /a directory is
        // dropped.
        assertEquals("http://h.example/b/720/index.m3u8",
                converter.convert("http://h.example/a/index.m3u8", "/b/720/index.m3u8"));
    }

    @Test
    public void anAes128PlaylistIsDecryptedWhenMerged() throws Exception {
        File dir = Files.createTempDirectory("merge").toFile();
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        // The IV is all zeros except the last byte, which equals the hex IV set on the playlist,
        // so encryption here and decryption in the merge use the same IV.
        byte[] iv = new byte[16];
        iv[15] = 0x2a;
        M3U8Entity playlist = new M3U8Entity();
        playlist.setKeyPath(Files.write(new File(dir, "k.key").toPath(), key).toString());
        playlist.setMethod("AES-128");
        playlist.setIv("0x0000000000000000000000000000002A");
        playlist.setFilePath(new File(dir, "video.ts").getPath());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        List<String> chunks = new ArrayList<>();
        // Each segment is encrypted on its own, with a fresh cipher and the same key and IV, so
        // each file carries its own PKCS5 padding. "segment 0" is 9 bytes and becomes one 16-byte
        // block, so the merge has to decrypt file by file rather than over the joined bytes.
        for (int i = 0; i < 2; i++) {
            byte[] chunk = ("segment " + i).getBytes(StandardCharsets.US_ASCII);
            plain.write(chunk);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            chunks.add(Files.write(new File(dir, i + ".ts").toPath(), cipher.doFinal(chunk)).toString());
        }
        // The merged file must equal the plain text of segment 0 followed by segment 1, in the
        // order of the chunks list.
        assertTrue(new TsMergeHandler().merge(playlist, chunks));
        assertArrayEquals(plain.toByteArray(), Files.readAllBytes(new File(playlist.getFilePath()).toPath()));
    }
}
