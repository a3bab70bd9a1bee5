/*
 * Static entry point that picks the FTP or local back end from FileUploadHelper's ftp.use setting
 * on every call and forwards the operation to a new instance. uploadFile turns a local file path
 * into a FileVo, uploads it and returns the stored relative path. It returns null when the file is
 * absent or the back end did not mark fv as uploaded.
 */
package com.torverix.fileserver.upload;

import com.torverix.fileserver.upload.impl.FileUploadFtp;
import com.torverix.fileserver.upload.impl.FileUploadLocal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUploadFactory {
	static Logger LOG = LoggerFactory.getLogger(FileUploadFactory.class);

	/**
	 * isFtpUse returns a Boolean that is unboxed here, so it must not be null or a
	 * NullPointerException follows. No back end instance is cached.
	 */
	private static IFileUpload getFileUpload() {
		IFileUpload upload = null;
		if (FileUploadHelper.getInstance().isFtpUse()) {
			upload = new FileUploadFtp();
		} else {
			upload = new FileUploadLocal();
		}
		return upload;
	}

	/**
	 * 上传文件
	 * 
	 * @param fv
	 * @param path
	 */
	public static void uploadFileInputStream(FileVo fv, String path) {
		// Always overwrites fv's path, even with null or empty, unlike the two-argument method in
		// FileUploadAbstract.
		fv.setPath(path);
		uploadFileInputStream(fv);
	}

	/**
	 * 上传文件
	 * 
	 * @param fv
	 */
	public static void uploadFileInputStream(FileVo fv) {
		getFileUpload().uploadFileInputStream(fv);
	}

	/**
	 * 上传文件，返回上传路径
	 * 
	 * @param file
	 * @param path
	 * @return
	 */
	public static String uploadFile(String file, String path) {
		// For "C:/tmp/photo.jpg" the type becomes ".jpg" and nameOrg "photo.jpg". For "readme",
		// getExtensionName returns the whole name, so the type is ".readme". The opened stream
		// goes to the back end inside fv and is not closed here.
		File f = new File(file);
		if (f != null && f.exists()) {
			InputStream inputStream;
			try {
				inputStream = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				LOG.error("待上传文件不存在", e);
				return null;
			}
			FileVo fv = new FileVo();
			fv.setFileInputStream(inputStream);
			fv.setPath(path);
			fv.setSize(f.length());
			fv.setType("." + FileUploadHelper.getExtensionName(file));
			fv.setNameOrg(f.getName());
			IFileUpload upload = null;
			if (FileUploadHelper.getInstance().isFtpUse()) {
				upload = new FileUploadFtp();
			} else {
				upload = new FileUploadLocal();
			}
			upload.uploadFileInputStream(fv);
			// isUpload and getRelativePath are read back from fv after the back end has filled
			// them in.
			if (fv.isUpload()) {
				return fv.getRelativePath();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 上传文件，返回上传路径upload/
	 * 
	 * @param file
	 * @return
	 */
	public static String uploadFile(String file) {
		return uploadFile(file, FileUploadHelper.DEFAULT_UPLOAD_DIR);
	}

	public static boolean deleteFile(String deleteFile) {
		return getFileUpload().deleteFile(deleteFile);
	}

	public static boolean downloadFile(String source, String destination) {
		return getFileUpload().downloadFile(source, destination);
	}

	public static InputStream getFileInputStream(String source) {
		return getFileUpload().getFileInputStream(source);
	}

	public static List<String> listFiles(String directory) {
		return getFileUpload().listFiles(directory);
	}

}
