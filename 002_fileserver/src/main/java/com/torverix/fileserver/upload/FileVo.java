package com.torverix.fileserver.upload;

import java.io.InputStream;

/**
 * One file to upload: its stream and names on the way in, the upload flag and the path relative
 * to the storage base on the way out.
 */
public class FileVo {
	private String path;
	private InputStream fileInputStream;
	private long size;
	private String type;
	private String nameOrg;
	private String nameNew;
	private boolean upload;
	private String relativePath;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public InputStream getFileInputStream() {
		return fileInputStream;
	}

	public void setFileInputStream(InputStream fileInputStream) {
		this.fileInputStream = fileInputStream;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNameOrg() {
		return nameOrg;
	}

	public void setNameOrg(String nameOrg) {
		this.nameOrg = nameOrg;
	}

	public void setNameNew(String nameNew) {
		this.nameNew = nameNew;
	}

	public boolean isUpload() {
		return upload;
	}

	public void setUpload(boolean upload) {
		this.upload = upload;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}
}
