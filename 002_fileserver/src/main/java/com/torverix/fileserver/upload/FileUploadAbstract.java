/*
 * Base for storage back ends: subclasses implement storing, deleting, downloading, streaming and
 * listing, while path defaults are handled here.
 */
package com.torverix.fileserver.upload;

import java.io.InputStream;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FileUploadAbstract {
	protected static Logger LOG = LoggerFactory.getLogger(FileUploadAbstract.class);

	/**
	 * Rewrites fv's path in place: empty becomes "upload/", a trailing slash is added, then the
	 * day folder is appended, so "images" becomes "images/" plus year/month/day/. Each call
	 * appends again, so run it once per upload.
	 */
	public void checkPath(FileVo fv) {
		if (StringUtils.isEmpty(fv.getPath())) {
			fv.setPath(FileUploadHelper.DEFAULT_UPLOAD_DIR);
		}
		if (!fv.getPath().endsWith("/")) {
			fv.setPath(fv.getPath() + "/");
		}
		// 追加基于时间的子文件夹
		fv.setPath(fv.getPath() + FileUploadHelper.getSubTimeFolder());
	}

	public void uploadFileInputStream(FileVo fv, String uploadPath) {
		// An empty uploadPath keeps the path already set on fv.
		if (StringUtils.isNotEmpty(uploadPath)) {
			fv.setPath(uploadPath);
		}
		uploadFileInputStream(fv);
	}

	public abstract void uploadFileInputStream(FileVo fv);

	/**
	 * 删除文件
	 * 
	 * @param deleteFile
	 */
	public abstract boolean deleteFile(String deleteFile);

	public abstract boolean downloadFile(String source, String destination);

	public abstract InputStream getFileInputStream(String source);

	public abstract List<String> listFiles(String directory);

}
