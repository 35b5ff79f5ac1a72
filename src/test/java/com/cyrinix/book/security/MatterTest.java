package com.cyrinix.book.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The chapter format: the encoder's command line, file and string round trips, and the gzip and
 * RC4 steps under them.
 */
public class MatterTest {

	private static final String KEY = "DD15740C-3AE4-4CD1-A117-3F7A990CC74A";
	private static final String TEXT = "Ilse wrote: \"calm, grey\"\nCafé — 灯塔 ✓";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String run(String... args) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream saved = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			MatterEncoder.main(args);
		} finally {
			System.setOut(saved);
		}
		return out.toString("UTF-8").trim();
	}

	@Test
	public void commandLineEncodesOrSaysWhy() throws Exception {
		File source = folder.newFile("chapter.txt");
		Files.write(source.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
		String dest = new File(folder.getRoot(), "chapter.dat").getPath();

		assertEquals("SUCCESS!", run(source.getPath(), dest, KEY));
		assertEquals(TEXT, MatterDecoder.DecodeFile(dest, KEY));
		assertEquals("ERROR:Insufficient parameters!", run(source.getPath(), dest));
		assertEquals("ERROR:encode failed!", run(folder.getRoot() + "/missing.txt", dest, KEY));
	}

	@Test
	public void fileRoundTripNeedsTheKey() throws Exception {
		File source = folder.newFile("plain.txt");
		Files.write(source.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
		String dest = new File(folder.getRoot(), "plain.dat").getPath();

		assertEquals(true, MatterEncoder.EncodeFile(source.getPath(), dest, KEY));
		assertEquals(TEXT, MatterDecoder.DecodeFile(dest, KEY));
		assertEquals("", MatterDecoder.DecodeFile(dest, "another key"));
		assertEquals("", MatterDecoder.DecodeFile(folder.getRoot() + "/none.dat", KEY));
	}

	@Test
	public void stringRoundTrip() {
		assertEquals("Hello world", MatterDecoder.DecodeString(MatterEncoder.EncodeString("Hello world", KEY), KEY));
		assertEquals(TEXT, MatterDecoder.DecodeString(MatterEncoder.EncodeString(TEXT, KEY), KEY));
	}

	@Test
	public void gzipAndRc4Steps() {
		byte[] plain = TEXT.getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(plain, Compressor.decompress(Compressor.compress(plain)));
		assertNull(Compressor.decompress(plain));

		// the published RC4 test vector for key "Key" and text "Plaintext"
		byte[] cipher = MatterAnalyzer.RC4.RC4("Plaintext".getBytes(StandardCharsets.US_ASCII), "Key");
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher)
			hex.append(String.format("%02X", b));
		assertEquals("BBF316E8D940AF0AD3", hex.toString());
		assertArrayEquals(plain, MatterAnalyzer.RC4.RC4(MatterAnalyzer.RC4.RC4(plain, KEY), KEY));
	}
}
