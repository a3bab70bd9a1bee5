/*
 * Checks the compressor's file and byte-array entry points against patterned images drawn at test
 * time in a JUnit temporary folder. It reads each output back with ImageIO to compare pixel sizes
 * and byte lengths, and every test also hands in a non-image input to pin down what comes back for
 * it.
 */
package com.torverix.fileserver.upload;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageCompressUtilTest {

	/** Writes a patterned test image of the given size and format. */
	static File writeImage(File file, int width, int height, String format) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Packs red, green and blue from the coordinates so neighbouring pixels differ; at
				// x=10, y=20 that is red 70, green 4 (260 mod 256) and blue 200.
				image.setRGB(x, y, (x * 7 % 256) << 16 | (y * 13 % 256) << 8 | (x * y % 256));
			}
		}
		ImageIO.write(image, format, file);
		return file;
	}

	@Test
	void fileGetsASmallerCopyBesideIt(@TempDir Path dir) throws IOException {
		File photo = writeImage(dir.resolve("lift.jpg").toFile(), 1200, 900, "jpg");

		String min = ImageCompressUtil.compressAutoWidthHeight(photo);
		// The copy sits beside the source, named by its absolute path plus "._min_.jpg", and the
		// auto mode halves each side, so 1200x900 gives 600x450.
		assertEquals(photo.getAbsolutePath() + "._min_.jpg", min);
		BufferedImage copy = ImageIO.read(new File(min));
		assertEquals(600, copy.getWidth());
		assertEquals(450, copy.getHeight());
		assertTrue(new File(min).length() < photo.length());
		// A file that does not exist gives null, while a file that ImageIO cannot read as an image
		// gives back its own path unchanged.
		assertNull(ImageCompressUtil.compressAutoWidthHeight(dir.resolve("none.jpg").toFile()));
		File text = Files.writeString(dir.resolve("notes.jpg"), "text").toFile();
		assertEquals(text.getAbsolutePath(), ImageCompressUtil.compressAutoWidthHeight(text));
	}

	@Test
	void definedWidthKeepsTheAspectRatio(@TempDir Path dir) throws IOException {
		File photo = writeImage(dir.resolve("lift.png").toFile(), 800, 600, "png");

		// A height of 0 lets the height follow the width: 600 * 200 / 800 = 150.
		String min = ImageCompressUtil.compressDefineWidthHeight(photo, 200, 0, 0.8f);
		BufferedImage copy = ImageIO.read(new File(min));
		assertEquals(200, copy.getWidth());
		assertEquals(150, copy.getHeight());
		File text = Files.writeString(dir.resolve("notes.png"), "text").toFile();
		assertEquals(text.getAbsolutePath(), ImageCompressUtil.compressDefineWidthHeight(text, 200, 0, 0.8f));
	}

	@Test
	void bytesGiveASmallerImageOrNull(@TempDir Path dir) throws IOException {
		byte[] photo = Files.readAllBytes(writeImage(dir.resolve("lift.png").toFile(), 640, 480, "png").toPath());

		try (InputStream min = ImageCompressUtil.compressAutoWidthHeight(photo, "png")) {
			byte[] bytes = min.readAllBytes();
			assertTrue(bytes.length < photo.length);
			assertEquals(320, ImageIO.read(ImageCompressUtil.byte2Input(bytes)).getWidth());
		}
		// Unlike the file form, empty or non-image bytes give null rather than anything derived
		// from the input.
		assertNull(ImageCompressUtil.compressAutoWidthHeight(new byte[0], "png"));
		assertNull(ImageCompressUtil.compressAutoWidthHeight("not an image".getBytes(), "png"));
	}
}
