/*
 * Runs FileUploadFactory in local mode. It checks upload, compressed image copies, reading back,
 * download, listing and deletion, and it checks that relative paths climbing out of the storage
 * base are refused.
 */
package com.torverix.fileserver.upload;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Local mode: src/test/local/fileserver.properties stores under target/fileserver-local/.
 */
class FileUploadLocalTest {

	static final Path BASE = Path.of("target/fileserver-local");

	@Test
	void imageIsStoredReadListedAndDeleted(@TempDir Path dir) throws Exception {
		File photo = ImageCompressUtilTest.writeImage(dir.resolve("lift.jpg").toFile(), 1200, 900, "jpg");

		// Without a folder argument the file goes under upload/, then the date sub-folder, under a
		// 32-hex-character name with the original extension.
		String relative = FileUploadFactory.uploadFile(photo.getPath());
		assertTrue(relative.matches("upload/" + FileUploadHelper.getSubTimeFolder() + "[0-9a-f]{32}\\.jpg"), relative);
		Path stored = BASE.resolve(relative);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored));
		BufferedImage min = ImageIO.read(new File(stored + "._min_.jpg"));
		assertEquals(600, min.getWidth());
		// The compressed copy must be 600 pixels wide and smaller on disk than the source photo.
		assertTrue(new File(stored + "._min_.jpg").length() < photo.length());

		readListAndDelete(relative, photo, stored, dir);
	}

	/** The stored bytes come back, are copied to a local file and listed; then the file is deleted. */
	static void readListAndDelete(String relative, File original, Path stored, Path dir) throws Exception {
		// The caller owns the returned stream, and try-with-resources closes it.
		try (InputStream in = FileUploadFactory.getFileInputStream(relative)) {
			assertArrayEquals(Files.readAllBytes(original.toPath()), in.readAllBytes());
		}
		Path copy = dir.resolve("copy");
		assertTrue(FileUploadFactory.downloadFile(relative, copy.toString()));
		assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(copy));
		// The folder is everything before the last slash; listFiles returns bare file names.
		String folder = relative.substring(0, relative.lastIndexOf('/'));
		assertTrue(FileUploadFactory.listFiles(folder).contains(stored.getFileName().toString()));

		assertTrue(FileUploadFactory.deleteFile(relative));
		assertFalse(Files.exists(stored));
		// Once the file is deleted, reading it gives null rather than throwing.
		assertNull(FileUploadFactory.getFileInputStream(relative));
	}

	@Test
	void streamAndOtherTypesAreStoredUnderTheGivenPath(@TempDir Path dir) throws Exception {
		FileVo fv = new FileVo();
		fv.setFileInputStream(new ByteArrayInputStream("维保记录".getBytes("UTF-8")));
		fv.setType(".txt");
		fv.setNameOrg("record.txt");
		// A nested folder is kept as given, followed by year/month/day folders.
		FileUploadFactory.uploadFileInputStream(fv, "lift/records");
		assertTrue(fv.isUpload());
		assertTrue(fv.getRelativePath().matches("lift/records/\\d{4}/\\d{2}/\\d{2}/[0-9a-f]{32}\\.txt"));
		assertEquals("维保记录", Files.readString(BASE.resolve(fv.getRelativePath())));

		// Non-image files are stored the same way under the given folder.
		File doc = Files.writeString(dir.resolve("manual.pdf"), "pdf").toFile();
		String relative = FileUploadFactory.uploadFile(doc.getPath(), "docs");
		assertTrue(FileUploadFactory.listFiles(relative.substring(0, relative.lastIndexOf('/'))).contains(relative.substring(relative.lastIndexOf('/') + 1)));
		// A source file that does not exist gives null.
		assertNull(FileUploadFactory.uploadFile(dir.resolve("missing.pdf").toString()));
	}

	@Test
	void pathsLeavingTheBaseAreRefused(@TempDir Path dir) throws Exception {
		File doc = Files.writeString(dir.resolve("a.txt"), "a").toFile();
		// A file just outside the base, used to show that deletes and reads cannot reach it.
		Files.writeString(Path.of("target/outside.txt"), "keep");

		// An upload into a folder containing .. throws FileException and creates nothing outside.
		// Delete, download and read instead report failure with false or null.
		assertThrows(FileException.class, () -> FileUploadFactory.uploadFile(doc.getPath(), "../escaped"));
		assertFalse(Files.exists(Path.of("target/escaped")));
		assertFalse(FileUploadFactory.deleteFile("../outside.txt"));
		assertTrue(Files.exists(Path.of("target/outside.txt")));
		assertFalse(FileUploadFactory.downloadFile("../outside.txt", dir.resolve("b.txt").toString()));
		assertNull(FileUploadFactory.getFileInputStream("../outside.txt"));
		// Listing the parent of the base is refused too.
		assertNull(FileUploadFactory.listFiles("../"));
	}
}
