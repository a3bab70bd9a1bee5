/*
 * Runs FileUploadFactory in FTP mode against an embedded Apache FtpServer. The server's host,
 * port, user and password come from FileUploadHelper, so it listens where the upload code will
 * connect. Stored files land under target/ftp-home and are checked directly on disk.
 */
package com.torverix.fileserver.upload;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.torverix.fileserver.ftp.FtpHelper;

/**
 * FTP mode: src/test/ftp/fileserver.properties points at the Apache FtpServer started here on
 * 127.0.0.1.
 */
class FileUploadFtpTest {

	static final Path HOME = Path.of("target/ftp-home");
	static FtpServer server;

	@BeforeAll
	static void startServer() throws Exception {
		FileUploadHelper settings = FileUploadHelper.getInstance();
		// The home directory is wiped first so that files from an earlier run cannot satisfy the
		// assertions.
		FileUtils.deleteDirectory(HOME.toFile());
		Files.createDirectories(HOME);
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName(settings.getFtpUser());
		user.setPassword(settings.getFtpPwd());
		user.setHomeDirectory(HOME.toAbsolutePath().toString());
		// Without WritePermission the user could log in but could not store or delete files.
		user.setAuthorities(List.of(new WritePermission()));
		users.save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(settings.getFtpHost());
		listener.setPort(settings.getFtpPort());
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
	}

	@AfterAll
	static void stopServer() {
		server.stop();
	}

	@Test
	void imageIsStoredReadListedAndDeletedOnFtp(@TempDir Path dir) throws Exception {
		File photo = ImageCompressUtilTest.writeImage(dir.resolve("lift.jpg").toFile(), 1200, 900, "jpg");

		// Stored as the given folder, then the date sub-folder, then a 32-hex-character name
		// keeping the extension.
		String relative = FileUploadFactory.uploadFile(photo.getPath(), "lift");
		assertTrue(relative.matches("lift/" + FileUploadHelper.getSubTimeFolder() + "[0-9a-f]{32}\\.jpg"), relative);
		Path stored = HOME.resolve(relative);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored));
		// A compressed copy 600 pixels wide is stored beside the original with the suffix
		// ._min_.jpg.
		assertEquals(600, ImageIO.read(new File(stored + "._min_.jpg")).getWidth());

		// Reuses the local test's read, download, list and delete checks, which go through
		// FileUploadFactory the same way.
		FileUploadLocalTest.readListAndDelete(relative, photo, stored, dir);
	}

	@Test
	void streamIsStoredUnderTheGivenPath() throws Exception {
		FileVo fv = new FileVo();
		fv.setFileInputStream(new ByteArrayInputStream("维保记录".getBytes("UTF-8")));
		fv.setType(".txt");
		fv.setNameOrg("record.txt");
		// The upload reports back through the FileVo by setting the upload flag and filling
		// relativePath.
		FileUploadFactory.uploadFileInputStream(fv, "records");
		assertTrue(fv.isUpload());
		assertEquals("维保记录", Files.readString(HOME.resolve(fv.getRelativePath())));
	}

	@Test
	void wrongPasswordIsRefused() {
		FileUploadHelper settings = FileUploadHelper.getInstance();
		// A helper with the wrong password fails to connect, and upload then returns false instead
		// of throwing.
		FtpHelper ftp = new FtpHelper(settings.getFtpHost(), settings.getFtpPort(), settings.getFtpUser(), "wrong");
		assertFalse(ftp.connnectFtp());
		assertFalse(ftp.uploadFTPFileFromInputStream(new ByteArrayInputStream(new byte[] {1}), "x.bin", "records"));
	}
}
