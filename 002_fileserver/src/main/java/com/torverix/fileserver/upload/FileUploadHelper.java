/*
 * Reads the fileserver resource bundle once, in the constructor of an eagerly created singleton.
 * It exposes the storage mode, FTP credentials, local upload directory, public server URL and type
 * setting. When ftp.use is "true" it reads the FTP keys; otherwise it picks the Windows or Linux
 * local directory by os.name and creates it if missing. Static helpers supply per-day folders,
 * random names and file extensions.
 */
package com.torverix.fileserver.upload;

import com.torverix.fileserver.ftp.FtpHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileUploadHelper {
	static Logger LOG = LoggerFactory.getLogger(FileUploadHelper.class);
	private final static FileUploadHelper instance = new FileUploadHelper();
	// Set by the constructor; no initializer so the bundle is not reset afterwards
	private static ResourceBundle RESOURCE;

	private FileUploadHelper() {
		// ResourceBundle.getString throws MissingResourceException for an absent key. ftp.use,
		// file.image.compress, file.server.url and upload.type must therefore exist, plus the keys
		// of the chosen mode, or class initialisation fails.
		RESOURCE = ResourceBundle.getBundle("fileserver");
		if (RESOURCE == null || RESOURCE.getString("ftp.use") == null) {
			return;
		}
		String os = System.getProperty("os.name").toLowerCase();
		LOG.info("System name is ： {}", os);
		// 不设置文件服务器
		if (null == RESOURCE.getString("ftp.use")) {
			ftpUse = null;
			LOG.info("System is not config fileserver");
			return;
		} else {
			// 设置文件服务器，上传路径
			ftpUse = RESOURCE.getString("ftp.use").equals("true") ? Boolean.TRUE : Boolean.FALSE;
		}
		imageCompress = RESOURCE.getString("file.image.compress").equals("true") ? Boolean.TRUE : Boolean.FALSE;
		LOG.info("upload.use.ftp ： {}", ftpUse);
		if (null != ftpUse) {
			if (ftpUse) {
				ftpHost = RESOURCE.getString("ftp.host");
				ftpPort = Integer.valueOf(RESOURCE.getString("ftp.port"));
				ftpUser = RESOURCE.getString("ftp.user");
				ftpPwd = RESOURCE.getString("ftp.pwd");
			} else {
				// os.name is lowercased first, so "Windows 10" matches.
				if (os.contains("windows")) {
					uploadLocalPath = RESOURCE.getString("upload.path.local.windows");
				} else {
					uploadLocalPath = RESOURCE.getString("upload.path.local.linux");
				}
				LOG.warn(
						"please config Context Path in server.xml,windows:{},linux:{} for localUploadFilePath:{}",
						"<Context docBase=\"C:/fileserver/\" path=\"/files\" reloadable=\"false\"/>",
						"<Context docBase=\"/home/fileserver/\" path=\"/files\" reloadable=\"false\"/>", uploadLocalPath);
				File fileCheckDir = new File(uploadLocalPath);
				if (fileCheckDir.exists() && fileCheckDir.isDirectory()) {
					LOG.info("upload.path exist ： {}", uploadLocalPath);
				} else {
					// A failed mkdirs is only logged, and startup goes on with the configured
					// path.
					boolean flag = fileCheckDir.mkdirs();
					if (flag) {
						LOG.info("upload.path {} not exist , create OK", uploadLocalPath);
					} else {
						LOG.error("upload.path {} not exist , create error , please check authorities of the director",
								uploadLocalPath);
					}
				}
			}

			fileServerUrl = RESOURCE.getString("file.server.url");
			// A trailing slash is added so relative paths can be appended directly, e.g. "files"
			// becomes "files/".
			if (!fileServerUrl.endsWith("/"))
				fileServerUrl += "/";
			fileType = RESOURCE.getString("upload.type");
			LOG.info("file.server.url ： {}", fileServerUrl);
		}
	}

	public static FileUploadHelper getInstance() {
		return instance;
	}

	public static int MAX_FILESIZE = 20971520;
	public static int MAX_MEM_SIZE = 4096;
	public static final String ROOT_PATH = "/";
	public static final String DEFAULT_UPLOAD_DIR = "upload/";
	public static final String CHAR_UTF8 = "UTF-8";

	private Boolean ftpUse;
	private boolean imageCompress ;
	private String uploadLocalPath;
	private String fileServerUrl;
	private String ftpHost;
	private String ftpUser;
	private String ftpPwd;
	private Integer ftpPort;
	private String fileType;

	public static ResourceBundle getRESOURCE() {
		return RESOURCE;
	}

	public Boolean isFtpUse() {
		return ftpUse;
	}

	public String getUploadLocalPath() {
		return uploadLocalPath;
	}

	public String getFileServerUrl() {
		return fileServerUrl;
	}

	public String getFtpHost() {
		return ftpHost;
	}

	public String getFtpUser() {
		return ftpUser;
	}

	public String getFtpPwd() {
		return ftpPwd;
	}

	public Integer getFtpPort() {
		return ftpPort;
	}

	public String getFileType() {
		return fileType;
	}

	public FtpHelper getFtpHelper() {
		// Each call returns a new FtpHelper with its own connection state. ftpPort is unboxed
		// here, so it must be set, which happens only in FTP mode.
		return new FtpHelper(ftpHost, ftpPort, ftpUser, ftpPwd);
	}

	private final static String DEFAULT_SUB_FOLDER_FORMAT = "yyyy/MM/dd/";

	public static String getSubTimeFolder() {
		// A new SimpleDateFormat is built per call because that class is not thread-safe. It gives
		// year/month/day/ with two-digit month and day in the default time zone.
		DateFormat df = new SimpleDateFormat(DEFAULT_SUB_FOLDER_FORMAT);
		return df.format(new Date());
	}

	public static String getUUID() {
		// Yields 32 hex characters: the 36-character UUID text minus its four hyphens.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public static String getExtensionName(String filename) {
		// "photo.jpg" gives "jpg". "archive." has the dot as its last character, so the whole name
		// is returned; "readme" is returned as is, and null or "" come back unchanged.
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	/**
	 * Get Temp directory
	 * 
	 * @return the location of temp directory
	 */
	public static final String getTmpDir() {
		return System.getProperty("java.io.tmpdir");
	}

	public boolean getImageCompress() {
		return imageCompress;
	}

}
