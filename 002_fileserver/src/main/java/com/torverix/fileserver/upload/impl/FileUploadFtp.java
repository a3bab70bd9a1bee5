/*
 * Stores uploads on an FTP server through the shared FtpHelper from FileUploadHelper, and hands
 * delete, download, stream and listing calls to the same helper. An upload buffers the whole input
 * in memory so the bytes can be sent once as the original. For JPEG and PNG files, when
 * compression is enabled, the same bytes are sent a second time as a reduced copy.
 */
package com.torverix.fileserver.upload.impl;

import com.torverix.fileserver.ftp.FtpHelper;
import com.torverix.fileserver.upload.FileException;
import com.torverix.fileserver.upload.FileUploadAbstract;
import com.torverix.fileserver.upload.FileUploadHelper;
import com.torverix.fileserver.upload.FileVo;
import com.torverix.fileserver.upload.IFileUpload;
import com.torverix.fileserver.upload.ImageCompressUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FileUploadFtp extends FileUploadAbstract implements IFileUpload{

	@Override
	public void uploadFileInputStream(FileVo fv) {
		checkPath(fv);
		String destFilename = FileUploadHelper.getUUID() + fv.getType();
		String returnFilePath=fv.getPath()+destFilename;
		fv.setNameNew(destFilename);
		InputStream compresInputStream = null;
		try {
			FtpHelper ftp=FileUploadHelper.getInstance().getFtpHelper();
			// The bytes are buffered and the FileVo stream is replaced with a byte-backed one
			// because the same data is needed again for compression; the finally block closes that
			// replacement.
			byte[] fileByte = ImageCompressUtil.readBytes(fv.getFileInputStream());
			InputStream inputStream=ImageCompressUtil.byte2Input(fileByte);
			fv.setFileInputStream(inputStream);
			LOG.info("\u6587\u4ef6\u4e0a\u4f20\u5f00\u59cb \uff1a{}",fv.getNameOrg() );
				boolean flag=ftp.uploadFTPFileFromInputStream(fv.getFileInputStream(), destFilename,fv.getPath());
				LOG.info("\u6587\u4ef6\u4e0a\u4f20:{} \u4e3a:{} ", flag,fv.getPath());
				// A failed original upload returns without marking fv as uploaded or setting its
				// path, and no exception is thrown.
				if (!flag) {
					return ;
				}
				if (FileUploadHelper.getInstance().getImageCompress()
						&& (fv.getType().toLowerCase().equals(".jpg") || fv.getType().toLowerCase().equals(".jpeg")
								|| fv.getType().toLowerCase().equals(".png"))) {
					// 另存一份压缩后的图片.
					String subfix = destFilename.substring(destFilename.lastIndexOf(".") + 1, destFilename.length());
					String newName = ImageCompressUtil.getCompressFileNamePath(destFilename);
					compresInputStream = ImageCompressUtil.compressAutoWidthHeight(fileByte, subfix);
					// The copy goes to the same FTP directory under a name such as
					// uuid.jpg._min_.jpg. Its result is only logged and does not change the upload
					// outcome.
					boolean flagCompress = ftp.uploadFTPFileFromInputStream(compresInputStream, newName,
							fv.getPath());
					LOG.info("\u6587\u4ef6\uff0c\u73b0\u5728\u538b\u7f29:{} \u4e3a:{} ", flagCompress, newName);
				}

				fv.setUpload(true);
				fv.setRelativePath(returnFilePath);
		} catch (Exception e) {
			// Any failure, including a runtime error during compression, reaches callers as
			// FileException.
			throw new FileException("\u4fdd\u5b58\u6587\u4ef6\u51fa\u9519", e);
		}finally{
			try {
				if(fv!=null&&fv.getFileInputStream()!=null){
					fv.getFileInputStream().close();
				}
			} catch (IOException e) {
				LOG.error("\u5173\u95ed\u539finputstream\u5931\u8d25", e);
			}
			try {
				if(null != compresInputStream){
					compresInputStream.close();
				}
			} catch (IOException e) {
				LOG.error("\u5173\u95ed\u538b\u7f29\u540einputstream\u5931\u8d25", e);
			}
		}
	}

	@Override
	public boolean deleteFile(String deleteFile) {
		return FileUploadHelper.getInstance().getFtpHelper().deleteFTPFile(deleteFile);
	}

	@Override
	public boolean downloadFile(String source, String destination) {
		// 下载
		return FileUploadHelper.getInstance().getFtpHelper().downloadFTPFile(source, destination);
	}

	@Override
	public InputStream getFileInputStream(String source) {
		// 下载
		return FileUploadHelper.getInstance().getFtpHelper().downloadFTPFile(source);
	}

	@Override
	public List<String> listFiles(String directory) {
		return FileUploadHelper.getInstance().getFtpHelper().listFTPFiles(directory);
	}
}
