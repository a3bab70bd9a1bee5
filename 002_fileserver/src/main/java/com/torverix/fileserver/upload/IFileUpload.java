/*
 * Contract FileUploadFactory uses for back ends: upload a FileVo, optionally with a new path, plus
 * delete, download to file, read as stream and list.
 */
package com.torverix.fileserver.upload;

import java.io.InputStream;
import java.util.List;

public interface IFileUpload {

	public void uploadFileInputStream(FileVo fv, String uploadPath);

	public void uploadFileInputStream(FileVo fv);

	public boolean deleteFile(String deleteFile);
	
	public boolean downloadFile(String source, String destination);

	public InputStream getFileInputStream(String source);

	public List<String> listFiles(String directory);

}
